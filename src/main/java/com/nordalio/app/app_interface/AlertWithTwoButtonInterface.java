/*
 * Callback with separate methods for a dialog's positive and negative buttons.
 */
package com.nordalio.app.app_interface;

public interface AlertWithTwoButtonInterface {

	public void buttonPositive();

	public void buttonNegative();
	
}
