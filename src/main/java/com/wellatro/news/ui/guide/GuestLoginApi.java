/*
 * Names guest-login call sites by an apiName string, which toString prefixes with "position= ".
 */
package com.wellatro.news.ui.guide;

public enum GuestLoginApi {
        DEFAULT("default"),
        LOGIN_AS_GUEST("login"),
        OTHER("other");

    public final String apiName;

    GuestLoginApi(String apiName) {
        this.apiName = apiName;
    }

    @Override
    public String toString() {
        return "position= " + apiName;
    }

    public String getApiName() {
        return apiName;
    }
}
