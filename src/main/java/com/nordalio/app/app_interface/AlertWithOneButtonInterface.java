/*
 * Callback with one method for a dialog's positive button.
 */
package com.nordalio.app.app_interface;

public interface AlertWithOneButtonInterface {

	public void buttonPositive();

}
