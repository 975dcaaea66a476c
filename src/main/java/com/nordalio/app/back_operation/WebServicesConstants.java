/*
 * Defines the integer error codes set by WebServiceAsyn and maps each to a readable message for
 * logs and toasts.
 */
package com.nordalio.app.back_operation;

public class WebServicesConstants
{

	/**
	 * Codes run from 1 to 8; any other value, including 0, maps to "Unknown error" in
	 * logErrorMessage.
	 */
	public static final int INTERNET_NOT_AVAILABLE = 1;
	public static final int WRONG_URL = 2;
	public static final int WRONG_METHOD_NAME = 3;
	public static final int URL_CONNECTION_ERROR = 4; // internet slow or could
														// not make connection
														// with server
	public static final int BAD_RESPONSE_CODE = 5;
	public static final int BAD_RESPONSE_DATA = 6;
	public static final int RESPONSE_JSON_NOT_VALID = 7;
	public static final int MODEL_TYPE_CAST_EXCEPTION = 8;

	/**
	 * Returns a fixed message per known code; for example 5 gives the wrong-response-code text,
	 * while 99 reaches the default branch.
	 */
	public static String logErrorMessage(int mError)
	{
		String errorMessage;
		switch (mError)
		{
			case INTERNET_NOT_AVAILABLE :
				errorMessage = "Internet connection is not available. Please check it and try again";
				break;
			case WRONG_URL :
				errorMessage = "You are trying to hit wrong url, Please check it and try again";
				break;
			case WRONG_METHOD_NAME :
				errorMessage = "You are passing wrong method name. i.e POST, GET, DELETE etc";
				break;
			case URL_CONNECTION_ERROR :
				errorMessage = "Connection not established, Your internet is not working properly";
				break;
			case BAD_RESPONSE_CODE :
				errorMessage = "You are getting wrong response code.";
				break;
			case BAD_RESPONSE_DATA :
				errorMessage = "You are getting empty response";
				break;
			case RESPONSE_JSON_NOT_VALID :
				errorMessage = "Json you are getting is not valid";
				break;
			case MODEL_TYPE_CAST_EXCEPTION :
				errorMessage = "You are trying to type cast wrong model with response";
				break;
			// Unrecognised codes still yield a non-null string, so callers can show the result
			// directly.
			default :
				errorMessage = "Unknown error";
				break;
		}

		return errorMessage;
	}

}
