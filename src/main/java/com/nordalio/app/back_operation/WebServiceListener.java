package com.nordalio.app.back_operation;

/**
 * 
 *         Any Module who want to call webservice api to the server will be
 *         implement this interface.
 */
public interface WebServiceListener {

	/**
	 * This method is used to return response of server to the implemented
	 * module
	 */
	void getServerValues(String serverResult, int receivedResultId);

	/**
	 * This method is used to return error code of the server to implemented
	 * module
	 */
	void getError(int errorCode, int receivedErrorId);
}
