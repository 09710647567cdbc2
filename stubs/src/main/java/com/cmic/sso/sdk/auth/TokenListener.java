// Stand-in for the China Mobile SSO SDK's TokenListener: receives a request's JSON answer.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
