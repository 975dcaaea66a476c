/*
 * Callback pair for a dialog; the positive button receives its EditText.
 */
package com.nordalio.app.app_interface;

import android.widget.EditText;

public interface AlertWithInput {

	public void buttonPositive(EditText et);

	public void buttonNegative();
	
}
