/*
 * Forwards every ad call except getModuleId to the binder held in the inherited mBinder field, and
 * answers with a fixed fallback when that binder is null instead of failing. Without a binder,
 * calls that return nothing are dropped, and lookups for the splash view, ad views, ad type and ad
 * sources return null. In that case showAd, isSwitchOn and isShowAd return true, so a true result
 * does not prove a binder answered.
 */
package com.torbedor.iReader.module.proxy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.torbedor.iReader.module.idriver.ad.IAdBinder;
import com.torbedor.iReader.module.idriver.ad.IAdView;
import com.torbedor.iReader.module.idriver.ad.ISplashView;

public class AdProxy extends Proxy<IAdBinder> implements IAdBinder {

    @Override
    public ISplashView getSplashView(Context context, Handler handler) {
        if (mBinder != null) {
            return mBinder.getSplashView(context, handler);
        }
        return null;

    }

    @Override
    public void loadAdStrategy(String from) {
        if (mBinder != null) {
            mBinder.loadAdStrategy(from);
        }

    }

    @Override
    public boolean showAd(String key) {
        if (mBinder != null) {
            return mBinder.showAd(key);
        }
        // With no binder this reports true, the same answer an enabled ad would give, so callers
        // cannot tell the two apart from the return value.
        return true;
    }

    @Override
    public boolean isSwitchOn() {
        if (mBinder != null) {
            return mBinder.isSwitchOn();
        }
        return true;
    }

    @Override
    public void onEventMsg(int event, String message) {
        if (mBinder != null) {
            mBinder.onEventMsg(event, message);
        }
    }

    @Override
    public String adTypeSwitchOn() {
        if (mBinder != null) {
            return mBinder.adTypeSwitchOn();
        }
        return null;
    }

    @Override
    public void loadAdSchedule() {
        if (mBinder != null) {
            mBinder.loadAdSchedule();
        }
    }

    @Override
    public void loadAdStrategy(String where, String from) {
        if (mBinder != null) {
            mBinder.loadAdStrategy(where, from);
        }
    }

    @Override
    public IAdView getAdView(String adKey, Activity activity) {
        if (mBinder != null) {
            return mBinder.getAdView(adKey, activity);
        }
        // Returns null without a binder, so the caller has to null-check before attaching the
        // view.
        return null;
    }

    @Override
    public IAdView getAdView(String adKey, Activity activity, Handler handler) {
        if (mBinder != null) {
            return mBinder.getAdView(adKey, activity, handler);
        }
        // Behaves like the two-argument overload when no binder is set: the handler is ignored and
        // null comes back.
        return null;
    }

    @Override
    public boolean isShowAd(Bundle params) {
        if (mBinder != null) {
            return mBinder.isShowAd(params);
        }
        // Like showAd, the fallback is true, so a null binder reads the same as a binder that
        // allows the ad.
        return true;
    }

    @Override
    public String[] getAdSource(String adKey) {
        if (mBinder != null) {
            return mBinder.getAdSource(adKey);
        }
        return null;
    }

    @Override
    public String getModuleId() {
        // The id is a constant and does not depend on whether a binder has been set.
        return "pluginwebdiff_ad";
    }
}
