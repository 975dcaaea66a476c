package com.nordalio.app.models;

import com.nordalio.app.back_operation.WebServicesConstants;
import com.qb.gson.Gson;
import com.qb.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Status fields every web service answer carries.
 */
public class BaseModel implements Serializable {
    /**
     * Fields missing from the answer stay null.
     */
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

    /**
     * Reads the status fields of an answer; one that does not read as them carries the message
     * for an answer that is not valid JSON.
     */
    public static BaseModel read(String answer) {
        try {
            return new Gson().fromJson(answer, BaseModel.class);
        } catch (RuntimeException e) {
            BaseModel invalid = new BaseModel();
            invalid.message = WebServicesConstants.logErrorMessage(WebServicesConstants.RESPONSE_JSON_NOT_VALID);
            return invalid;
        }
    }
}
