/*
 * Callback interface with one no-argument method, progressRetry.
 */
package com.nordalio.app.app_interface;

public interface ProgressCallback {	
	
	void progressRetry();
}
