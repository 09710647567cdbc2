package com.wellatro.apidatasource.api;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.wellatro.network.bean.reponse.Bean;

/**
 * The envelope every API answer shares: code 0 means success, any other code comes with a status
 * and a reason.
 */
@Keep
public class BaseBean implements Bean {

    @SerializedName("code")
    private int code;

    @SerializedName("reason")
    private String reason;

    @SerializedName("status")
    private String status;

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getReason() {
        return reason;
    }

    @Override
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public boolean isOk() {
        return code == 0;
    }

    /**
     * Nothing to do by default; a bean that needs its parsed fields linked up overrides it.
     */
    @Override
    public void postProcess() {
    }
}
