/*
 * Passes business calls to the binder held in the inherited mBinder field: read widgets, URL and
 * JavaScript handling, page and fragment lifecycle events, expose and click reports, and SDK
 * control. Every method except getModuleId first checks that binder for null. Without a binder,
 * void calls do nothing, getReadWidget returns null, and processUrl and onJSAction return false.
 * The class declares no fields of its own, so what a call does depends only on whether a binder is
 * present at that moment.
 */
package com.torbedor.iReader.module.proxy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.module.idriver.business.IBusinessBinder;
import com.torbedor.iReader.module.idriver.business.IReadWidget;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

import org.json.JSONObject;

public class BusinessProxy extends Proxy<IBusinessBinder> implements IBusinessBinder {

    @Override
    public IReadWidget getReadWidget(Activity activity, ViewGroup container) {
        if (mBinder != null) {
            return mBinder.getReadWidget(activity, container);
        }
        return null;
    }

    @Override
    public boolean processUrl(String url) {
        if (mBinder != null) {
            return mBinder.processUrl(url);
        }
        // Without a binder the result is false, so a caller cannot tell a missing binder from a
        // binder that declined the URL.
        return false;
    }

    @Override
    public boolean onJSAction(JavascriptAction action, String params, String js_callback) {
        if (mBinder != null) {
            return mBinder.onJSAction(action, params, js_callback);
        }
        // Same fallback as processUrl: false when no binder is set, with the action, params and
        // callback name dropped.
        return false;
    }

    @Override
    public void onPageFinish(String url) {
        if (mBinder != null) {
            mBinder.onPageFinish(url);
        }
    }

    /**
     * Lifecycle events are forwarded one to one and nothing is queued, so events raised before a
     * binder is set are lost and a later binder never sees them.
     */
    @Override
    public void onFragmentResume(BaseFragment fragment) {
        if (mBinder != null) {
            mBinder.onFragmentResume(fragment);
        }

    }

    @Override
    public void onFragmentPause(BaseFragment fragment) {
        if (mBinder != null) {
            mBinder.onFragmentPause(fragment);
        }
    }

    @Override
    public void onFragmentDestroy(BaseFragment fragment) {
        if (mBinder != null) {
            mBinder.onFragmentDestroy(fragment);
        }
    }

    @Override
    public void onFragmentRefresh(BaseFragment fragment, String from) {
        if (mBinder != null) {
            mBinder.onFragmentRefresh(fragment, from);
        }
    }

    @Override
    public void init(Context context, String from) {
        if (mBinder != null) {
            mBinder.init(context, from);
        }
    }

    @Override
    public void onExpose(String clickId) {
        if (mBinder != null) {
            mBinder.onExpose(clickId);
        }
    }

    @Override
    public void onClick(String clickId) {
        if (mBinder != null) {
            mBinder.onClick(clickId);
        }
    }

    @Override
    public void onExpose(String clickId, View view) {
        if (mBinder != null) {
            mBinder.onExpose(clickId, view);
        }
    }

    /**
     * The percent value is passed on unchanged; no range check happens here.
     */
    @Override
    public void onVideoExpose(String clickId, View view, int percent) {
        if (mBinder != null) {
            mBinder.onVideoExpose(clickId, view, percent);
        }

    }

    @Override
    public void stop(String from) {
        if (mBinder != null) {
            mBinder.stop(from);
        }
    }

    /**
     * The JavaScript expose variants forward the click id and view exactly as given, just like the
     * native onExpose overload.
     */
    @Override
    public void onJSExpose(String clickId, View view) {
        if (mBinder != null) {
            mBinder.onJSExpose(clickId, view);
        }

    }

    @Override
    public void onJSVideoExpose(String clickId, View view) {
        if (mBinder != null) {
            mBinder.onJSVideoExpose(clickId, view);
        }
    }

    /**
     * Only forwards the request; with no binder the call returns silently and nothing is shut
     * down.
     */
    @Override
    public void terminateSDK() {
        if (mBinder != null) {
            mBinder.terminateSDK();
        }
    }

    @Override
    public void miaozhenJsExpose(JSONObject params) {
        if (mBinder != null) {
            mBinder.miaozhenJsExpose(params);
        }

    }

    @Override
    public void setWebViewContainer(View v, Bundle params) {
        if (mBinder != null) {
            mBinder.setWebViewContainer(v, params);
        }
    }

    /**
     * The log flag is not stored here, so a value set while no binder exists is not replayed when
     * one appears.
     */
    @Override
    public void setLogState(boolean logState) {
        if (mBinder != null) {
            mBinder.setLogState(logState);
        }
    }

    @Override
    public String getModuleId() {
        // Constant id, returned whether or not a binder is present.
        return "pluginwebdiff_business";
    }
}
