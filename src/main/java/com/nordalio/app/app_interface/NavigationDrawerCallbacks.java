/*
 * Callback reporting the position of the selected navigation drawer item.
 */
package com.nordalio.app.app_interface;

public interface NavigationDrawerCallbacks {

	void onNavigationDrawerItemSelected(int position);
}
