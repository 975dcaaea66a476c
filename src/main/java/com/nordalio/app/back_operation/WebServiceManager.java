package com.nordalio.app.back_operation;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 
 *         This is the Manager Of WebService
 */
public class WebServiceManager {

    private HashMap<String, String> headerPairs;
    private WebServiceListener webServiceListener;
    private Context context;
    private String url;
    private boolean isProgress = true;
    private String message = "";
    /**
     * Defaults to 0 when the three-argument constructor is used.
     */
    private int requestcode = 0;

    public WebServiceManager(Context context, String url, int requestcode,
                             WebServiceListener serviceListener) {
        this.context = context;
        this.url = url;
        webServiceListener = serviceListener;
        this.requestcode = requestcode;
    }

    /**
     * @param context         { Context of Activity/Fragment/Service etc}
     * @param url             { Url of the WebService}
     * @param serviceListener { Listener to get response from WebService}
     */
    public WebServiceManager(Context context, String url,
                             WebServiceListener serviceListener) {
        this.context = context;
        this.url = url;
        webServiceListener = serviceListener;
    }

    /**
     * This method is used to set the visibility of the progress dialog while
     * connecting to the server true- show progress false- dont show progress
     * while connecting to server
     */
    public void showProgress(boolean value) {
        isProgress = value;
    }

    /**
     * This method is used to set the progress dialog text {Message}
     */
    public void progressValue(String value) {
        // Setting a message also turns the dialog back on, even after showProgress(false).
        this.isProgress = true;
        message = value;
    }

    /**
     * This method is used to set the headers for the request first= header
     * second= value
     */
    public void setPropertyHeader(HashMap<String, String> headerPairs) {
        // The map is kept by reference, so later changes by the caller affect requests sent
        // afterwards.
        this.headerPairs = headerPairs;
    }

    /**
     * This method is used to hit server using POST method
     *
     * @param jsonObject {json object for input}
     */
    public void hitPost(JSONObject jsonObject) {
        // Each call builds a new task, because an AsyncTask can only be executed once.
        new WebServiceAsyn(context, url,
                jsonObject, "POST", isProgress, message, headerPairs,
                requestcode, webServiceListener).execute();
    }

    /**
     * This method is used to hit server using GET method
     */
    public void hitGet() {
        // GET sends no body, so the json argument is null.
        new WebServiceAsyn(context, url, null,
                "GET", isProgress, message, headerPairs, requestcode,
                webServiceListener).execute();
    }
}
