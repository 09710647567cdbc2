/*
 * Holds the outcome of one API call: a success flag, an error code and message, the parsed JSON
 * body and the response length. Success is decided only by error code 0.
 */
package com.wellatro.news.api;

import org.json.JSONObject;

public class APIResult {
    private boolean mIsSuccessful;
    private final JSONObject mResponseContent;
    private final int mErrorCode;
    private String mErrorString;
    private long mSendTime;
    private int mResponseLength;

    /**
     * The flag is set only when errorCode is 0. mErrorString always ends up as errMsg, because it
     * is assigned after the "success" default.
     */
    public APIResult(int errorCode, String errMsg, JSONObject ret, int responseLength) {
        if (errorCode == 0) {
            this.mIsSuccessful = true;
            this.mErrorString = "success";
        }

        mErrorCode = errorCode;
        mErrorString = errMsg;
        mResponseContent = ret;
        mResponseLength = responseLength;
    }

    /**
     * A success with a body; the response length stays 0.
     */
    public APIResult(JSONObject ret) {
        mIsSuccessful = true;
        mResponseContent = ret;
        mErrorCode = 0;
        mErrorString = "success";
    }

    public boolean isSuccessful() {
        return mIsSuccessful;
    }

    public JSONObject getResponseContent() {
        return mResponseContent;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorString() {
        return mErrorString;
    }

    public long getSendTime() {
        return mSendTime;
    }

    public int getResponseLength() {
        return mResponseLength;
    }
}
