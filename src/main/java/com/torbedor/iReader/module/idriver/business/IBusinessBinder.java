package com.torbedor.iReader.module.idriver.business;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.module.idriver.IBinder;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

import org.json.JSONObject;

/**
 * The business module (a plug-in): the reading widget, web page hooks and exposure reports.
 */
public interface IBusinessBinder extends IBinder {
    IReadWidget getReadWidget(Activity activity, ViewGroup container);
    boolean processUrl(String url);
    boolean onJSAction(JavascriptAction action, String params, String js_callback);
    void onPageFinish(String url);
    void onFragmentResume(BaseFragment fragment);
    void onFragmentPause(BaseFragment fragment);
    void onFragmentDestroy(BaseFragment fragment);
    void onFragmentRefresh(BaseFragment fragment, String from);
    void init(Context context, String from);
    void onExpose(String clickId);
    void onClick(String clickId);
    void onExpose(String clickId, View view);
    void onVideoExpose(String clickId, View view, int percent);
    void stop(String from);
    void onJSExpose(String clickId, View view);
    void onJSVideoExpose(String clickId, View view);
    void terminateSDK();
    void miaozhenJsExpose(JSONObject params);
    void setWebViewContainer(View v, Bundle params);
    void setLogState(boolean logState);
}
