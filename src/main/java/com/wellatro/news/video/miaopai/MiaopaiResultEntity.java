/*
 * Maps the JSON reply of the play-URL request onto status, msg and result fields with Gson.
 */
package com.wellatro.news.video.miaopai;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class MiaopaiResultEntity {
    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String msg;
    @SerializedName("result")
    public String result;

    public static MiaopaiResultEntity getResult(String result) {
        Gson gson = new Gson();
        MiaopaiResultEntity miaopaiResultEntity = null;
        try {
            // Malformed JSON is caught and printed, so callers get null instead of an exception.
            // Gson also returns null for a null or empty input.
            miaopaiResultEntity = gson.fromJson(result, MiaopaiResultEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return miaopaiResultEntity;
    }
}
