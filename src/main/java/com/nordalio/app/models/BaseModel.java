package com.nordalio.app.models;

import com.qb.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Status fields every web service answer carries.
 */
public class BaseModel implements Serializable {
    @SerializedName("response")
    private String response;

    @SerializedName("message")
    private String message;

    public String getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
