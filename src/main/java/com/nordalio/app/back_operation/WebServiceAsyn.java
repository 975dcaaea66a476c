/*
 * Runs one HTTP request off the main thread and hands the outcome to a WebServiceListener.
 * onPreExecute creates the WebServiceAsynUtils helper and optionally shows a progress dialog.
 * doInBackground opens the connection through that helper and accepts only a 200 response whose
 * body parses as JSON; otherwise it records a WebServicesConstants code in mError. onPostExecute,
 * back on the main thread, dismisses the dialog and calls either getServerValues on success or,
 * after a toast, getError, both tagged with receivedId. isSuccess and mError carry the outcome
 * from the background step to the post step.
 */
package com.nordalio.app.back_operation;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Gets the response from the server in the background and passes it to a
 * WebServiceListener
 * 
 */
public class WebServiceAsyn extends AsyncTask<String, String, String> {

	private static String TAG = "WebServiceAsyncJson";
	private String url_str = null;
	private Context context;
	private WebServiceListener interfaceListener = null;
	private int receivedId;
	private boolean isProgressVisible = true;
	HashMap<String, String> headerPairs = null;
	private String connection_method;
	private JSONObject jsonObject;
	private String progressString = "";
	private boolean isTest = false;

	public WebServiceAsyn(Context context, String url_str,
			JSONObject jsonObject, String connection_method,
			boolean isProgressVisible, String progressString,
			HashMap<String, String> headerPairs, int receivedId,
			WebServiceListener listener) {

		this.interfaceListener = listener;
		this.url_str = url_str;
		this.context = context;
		this.receivedId = receivedId;
		this.jsonObject = jsonObject;
		this.isProgressVisible = isProgressVisible;
		this.progressString = progressString;
		this.connection_method = connection_method;
		this.headerPairs = headerPairs;
	}

	// Error code of the request, see WebServicesConstants
	private int mError;
	private boolean isSuccess;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The helper is created here rather than in the constructor, so doInBackground and
		// onPostExecute rely on onPreExecute having run first, which AsyncTask.execute ensures.
		asynUtils = new WebServiceAsynUtils();
		if (isProgressVisible == true) {
			// A null or empty progress text falls back to a default message.
			if (TextUtils.isEmpty(progressString)) {
				asynUtils.viewProgressVisible(context, "Please wait..");
			} else {
				asynUtils.viewProgressVisible(context, progressString);
			}
		}
	}

	private WebServiceAsynUtils asynUtils;

	@Override
	protected String doInBackground(String... params) {
		// Get Response Code from Server

		String resultObject = null;
		HttpURLConnection connection = null;
		Log.d("Url::::::", url_str);
		if (jsonObject != null) {
			Log.d("Input::::::", jsonObject.toString());
		}
		// With no active network, no connection is attempted, the result stays null and mError is
		// INTERNET_NOT_AVAILABLE.
		if (asynUtils.isInternetOn(context) == true) {
			try {

				connection = asynUtils.getServerConn(url_str, connection_method, headerPairs, jsonObject);
				Log.d(TAG, "Response:" + connection.getResponseCode());
				// Only a 200 response is read
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream in = new BufferedInputStream(
							connection.getInputStream());

					String result = asynUtils.convertStreamToString(in);
					Log.d(TAG, "Result:" + result);
					// A 200 with an empty body gives BAD_RESPONSE_DATA; a body that parses as
					// neither a JSON object nor an array gives RESPONSE_JSON_NOT_VALID.
					if (result != null && !result.equalsIgnoreCase("")) {
						if (asynUtils.isJSONValid(result)) {

							resultObject = result;
							isSuccess = true;
						} else {
							mError = WebServicesConstants.RESPONSE_JSON_NOT_VALID;
						}
					} else {
						mError = WebServicesConstants.BAD_RESPONSE_DATA;
					}
				} else {
					mError = WebServicesConstants.BAD_RESPONSE_CODE;
				}
			} catch (MalformedURLException e) {
				mError = WebServicesConstants.WRONG_URL;
				e.printStackTrace();
			} catch (ProtocolException e) {
				mError = WebServicesConstants.WRONG_METHOD_NAME;
				e.printStackTrace();
			} catch (IOException e) {
				mError = WebServicesConstants.URL_CONNECTION_ERROR;
				e.printStackTrace();
			} finally {
				// The connection is released whichever branch ran, including after a caught
				// exception.
				if (connection != null) {
					connection.disconnect();
				}
			}
		} else {
			mError = WebServicesConstants.INTERNET_NOT_AVAILABLE;
		}

		return resultObject;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		asynUtils.viewProgressGone();
		if (interfaceListener != null) {
			// isSuccess, not a null check on result, picks the branch; on success the listener
			// receives the raw JSON string.
			if (isSuccess) {

				interfaceListener.getServerValues(result, receivedId);

			} else {
				// Viewing error in logs
				Log.e(TAG, "Error Occured. Error Code is:" + mError);

				// Try to get error message
				Log.e(TAG,
						"Error Occured. Error message:"
								+ WebServicesConstants.logErrorMessage(mError));
				Toast.makeText(context,
						WebServicesConstants.logErrorMessage(mError),
						Toast.LENGTH_SHORT).show();
				interfaceListener.getError(mError, receivedId);

			}
		}
	}
}
