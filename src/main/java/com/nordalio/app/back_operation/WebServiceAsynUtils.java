package com.nordalio.app.back_operation;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is Utils class of WebServiceAsync For Getting Connection,Set Connection,
 * InputStream from string, From inputStream to String etc etc...
 * 
 */
public class WebServiceAsynUtils {

	private ProgressDialog authDialog;

	public String convertStreamToString(InputStream is) {
		/*
		 * 
		 * To convert the InputStream to String we use the
		 * BufferedReader.readLine() method. We iterate until the BufferedReader
		 * return null which means there's no more data to read. Each line will
		 * appended to a StringBuilder and returned as String.
		 */

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		// Every line, including the last, ends with '\n', so the result is never identical to the
		// raw body.
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line).append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed even when reading fails; whatever was read before the
				// failure is still returned.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}

	/**
	 * Opens a connection to the url and, for POST, writes the json object
	 * as the request body
	 * 
	 * @param url_str
	 * @param method
	 * @param header_pairs
	 * @param jsonObject
	 * @return
	 * @throws IOException
	 * @throws ProtocolException
	 * @throws MalformedURLException
	 */
	public HttpURLConnection getServerConn(String url_str, String method,
			HashMap<String, String> header_pairs, JSONObject jsonObject)
			throws MalformedURLException, ProtocolException, IOException {
		// Throws MalformedURLException for a bad url, which the caller maps to WRONG_URL.
		URL url = new URL(url_str);

		HttpURLConnection connection = (HttpURLConnection) url.openConnection();

		setMethodInput(connection, method);
		setRequestProperties(connection, header_pairs);
		// Method and headers must be set before connect(); setting them afterwards throws.
		connection.connect();
		// Only POST writes a body; jsonObject must be non-null then or toString() throws.
		if (method.equalsIgnoreCase("POST")) {
			DataOutputStream wr = new DataOutputStream(
					connection.getOutputStream());
			// getBytes() uses the platform default charset while the header declares utf-8.
			wr.write(jsonObject.toString().getBytes());
			wr.close();
		}
		return connection;
	}

	/**
	 * This method set method,connection time out and 
	 * Content Type according to method
	 * 
	 * @param connection
	 * @param method
	 * @return
	 * @throws ProtocolException
	 */
	private HttpURLConnection setMethodInput(HttpURLConnection connection,
			String method) throws ProtocolException {

		// An unknown method name throws ProtocolException, which the caller maps to
		// WRONG_METHOD_NAME.
		connection.setRequestMethod(method);
		// 10000 ms limits only connecting; reading has no timeout set here.
		connection.setConnectTimeout(10000);
		if (method.equalsIgnoreCase("POST")) {
			connection.setRequestProperty("Content-Type",
					"application/json;charset=utf-8");

			connection.setDoInput(true);
			// Output must be enabled or getOutputStream() fails for the POST body.
			connection.setDoOutput(true);
		}

		return connection;
	}


	/**
	 * This Method set All request Header and Value which send to Server
	 * For example if Server need "Authorization", "Bearer VALUE"
	 * then method set header property like wise
	 * 
	 * @param connection
	 * @param headerPairs
	 */
	private void setRequestProperties(HttpURLConnection connection,
			HashMap<String, String> headerPairs) {
		// A null map means no extra headers; duplicate keys cannot occur in a map, and each key
		// replaces any earlier value for it, including Content-Type.
		if (headerPairs != null) {
			for (Map.Entry<String, String> entry : headerPairs.entrySet()) {
				connection.setRequestProperty(entry.getKey(), entry.getValue());
			}
		}
	}


	/**
	 * Parses twice in the worst case: first as an object, then as an array.
	 */
	public boolean isJSONValid(String test) {
		try {
			new JSONObject(test);
		} catch (JSONException ex) {
			try {
				new JSONArray(test);
			} catch (JSONException ex2) {
				return false;
			}
		}
		return true;
	}

	public boolean isInternetOn(Context context) {

		ConnectivityManager conMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// netInfo is null when no network is active, which is treated as offline.
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

		// test for connection
		if (netInfo != null
				&& netInfo.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}
	}


	public void showToast(Context mActivity, String mMessage) {
		Toast toast = Toast.makeText(mActivity, mMessage, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void showError(Context context, int mError) {
		// Codes follow WebServicesConstants; 7 and 8 show nothing.
		if (mError == WebServicesConstants.INTERNET_NOT_AVAILABLE) {
			showToast(context,
					"Internet connection not found. Please enable your internet connection");
		}

		if (mError == WebServicesConstants.WRONG_URL) {
			showToast(context, "Url is not correct. Please check.");
		} else if (mError == WebServicesConstants.WRONG_METHOD_NAME) {
			showToast(context, "Method name is not correct. Please check.");

		} else if (mError == WebServicesConstants.URL_CONNECTION_ERROR) {
			showToast(context, "Server is not Responding. Please try again");
		} else if (mError == WebServicesConstants.BAD_RESPONSE_CODE) {
			showToast(context, "Server is not Responding. Please try again");
		} else if (mError == WebServicesConstants.BAD_RESPONSE_DATA) {
			showToast(context, "Server is not Responding. Please try again");
		}
	}

	public void viewProgressGone() {
		Log.e("", "Inside viewProgressGone()");
		// Safe to call when no dialog was shown, since authDialog stays null then.
		if (authDialog != null) {
			authDialog.dismiss();
		}
	}

	public void viewProgressVisible(Context context, String message) {
		// Indeterminate and not cancelable, so the user cannot dismiss it before the task ends.
		authDialog = ProgressDialog.show(context, "", message, true, false);
	}
	
	public void writeFile(String line,String filename)
	{
		try {

		    // Writes under external storage in the sample_user folder, creating it when missing.
		    File fileDir = new File(Environment.getExternalStorageDirectory()+"/sample_user");

		if(!fileDir.exists())
		{

		fileDir.mkdirs();
		}

		    File saveFilePath= new File(fileDir,filename+".txt");

		    // FileWriter overwrites any file with the same name instead of appending.
		    FileWriter fw = new FileWriter(saveFilePath);
		    BufferedWriter bw=  new BufferedWriter(fw);
		    try {
		        bw.write(line);
		    } finally {
		        bw.close();
		    }
		    Log.d("Suceess","Sucess");
		} catch (IOException e) {
		    e.printStackTrace();
		}
	}
}
