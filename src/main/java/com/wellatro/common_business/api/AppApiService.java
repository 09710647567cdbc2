/*
 * Declares a service contract, extending ApiService, that groups app-wide operations behind one
 * interface. It covers sign-off state, app info reporting, link handling in TextViews, account
 * data parsing from JSON, a preserved channel and plugin download.
 */
package com.wellatro.common_business.api;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.wellatro.beehive.api.ApiService;

import org.json.JSONObject;

public interface AppApiService extends ApiService {

    /**
     * Passed to getInfo. It has separate success and failure hooks and carries no data.
     */
    interface OnGetInfo {
        void onSuccess();

        void onFail();
    }

    boolean isEnterAppStatusSignOff();

    void saveLoginLastOperationTime();

    void sendAppInfo(boolean reportImmediately);

    boolean isUserGuideActivity(Context context);


    void setHyperClickListener(TextView view, SpannableStringBuilder sb, URLSpan span);

    void setTextViewHTML(TextView view, Context context);

    void parseAccountExtraData(JSONObject json, int apiId);

    String getPreservedChannel();

    void dealPreservedMessage();

    void doSignOff(Context context);

    void getInfo(OnGetInfo callback);

    void downloadPlugin(String via);
}
