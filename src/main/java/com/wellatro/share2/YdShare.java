/*
 * Process-wide entry point for sharing. init stores the context in YdShareUtil, and
 * setConfiguration stores keys and URLs on the singleton. share asks ShareHelperFactory for a
 * helper for the media and passes it the activity, configuration, payload and listener. Both init
 * and setConfiguration must run first; otherwise share and getConfiguration throw a
 * RuntimeException.
 */
package com.wellatro.share2;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.wellatro.share2.helper.IShareHelper;
import com.wellatro.share2.helper.ShareHelperFactory;
import com.wellatro.share2.sharedata.IShareData;
import com.wellatro.share2.utils.YdShareUtil;

public final class YdShare {
    private YdShareConfiguration configuration;

    /**
     * The holder class is loaded on the first getInstance call, and class loading creates INSTANCE
     * once and thread-safely.
     */
    private static class Singleton {
        static final YdShare INSTANCE = new YdShare();
    }

    private YdShare(){
        // For Singleton
    }

    public static YdShare getInstance() {
        return Singleton.INSTANCE;
    }

    public static void init(Context context) {
        YdShareUtil.setContext(context);
    }

    public YdShareConfiguration getConfiguration() {
        checkIfInited();
        return configuration;
    }

    public void setConfiguration(@NonNull YdShareConfiguration configuration) {
        this.configuration = configuration;
    }

    public void share(Activity activity, IShareDataAdapter shareAdapter, YdSocialMedia socialMedia,
                      OnShareListener listener) {
        // Checked before the adapter is asked, because getShareData receives the media. A null
        // shareAdapter throws NullPointerException on the next line, before the init check runs.
        if (socialMedia == null) {
            throw new IllegalArgumentException("socialMedia cannot be null");
        }
        final IShareData shareData = shareAdapter.getShareData(socialMedia);
        share(activity, shareData, socialMedia, listener);
    }

    public void share(Activity activity, IShareData shareData, YdSocialMedia socialMedia,
                      OnShareListener listener) {
        checkIfInited();
        if (socialMedia == null) {
            throw new IllegalArgumentException("socialMedia cannot be null");
        }
        final IShareHelper shareHelper = ShareHelperFactory.create(socialMedia);
        // A null helper means the factory has nothing for this media value.
        if (shareHelper == null) {
            throw new RuntimeException("unsupported socialMedia: " + socialMedia.name() +
                    " did you forget to implement method in your shareAdapter");
        }
        shareHelper.share(activity, configuration, shareData, socialMedia, listener);
    }

    /**
     * The context is checked first, so a missing init is reported even when the configuration is
     * also missing.
     */
    private void checkIfInited() {
        if (YdShareUtil.getContext() == null) {
            throw new RuntimeException("init(context) not called");
        }
        if (configuration == null) {
            throw new RuntimeException("configuration not set");
        }
    }
}
