package com.wellatro.apidatasource.api.lovereward.response;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One answer a question offers.
 */
@Keep
public class TacitAnswerBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("a_id")
    private int id;

    @SerializedName("option")
    private String option;

    public int getId() {
        return id;
    }

    public String getOption() {
        return option;
    }
}
