/*
 * Loads an http or https link delivered in an intent's data into the inherited web view, or shows
 * a prompt and closes. parseIntent sets validUrl and mPageURL from the intent. initData runs it on
 * first launch, and onNewIntent runs it again and reloads the page when the activity is reused.
 * Every finish, including the one after a rejected link, starts either the home screen or the user
 * guide.
 */
package com.wellatro.news.ui.content;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.guide.GuestLoginPosition;
import com.wellatro.news.ui.guide.UserGuideActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.activitylifecycle.activitycounter.IAppEntry;

public class ExportWebViewActivity extends HipuWebViewActivity implements IAppEntry {
    /**
     * Reset to false at the start of every parse, so a true from an earlier intent never carries
     * over to a rejected one.
     */
    private boolean validUrl;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newer intent rather
        // than the one that first started the activity.
        this.setIntent(intent);

        parseIntent(intent);

        // validUrl is checked because a rejected intent leaves mPageURL holding the previous
        // page's address.
        if (validUrl && !TextUtils.isEmpty(mPageURL)) {
            mWebFragment.loadUrl(mPageURL);
        }

    }

    @Override
    public void finish() {
        // Users with an account go to the home screen, with CLEAR_TOP so an existing instance is
        // brought forward; others go to the user guide.
        if (hasAccount()) {
            Intent intent = new Intent(this, NavibarHomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, UserGuideActivity.class);
            startActivity(intent);
        }
        super.finish();
    }

    private boolean hasAccount() {
        return GlobalDataCache.getInstance().hasAccount();
    }

    @Override
    protected void initData(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }

        // Any exception from the parent's setup is printed and swallowed, so the link is still
        // parsed and checked.
        try {
            super.initData(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        parseIntent(intent);

        if (!validUrl) {
            CustomizedToastUtil.showPrompt("无效的链接地址!", false);
            finish();
        }
    }

    /**
     * A URI with another scheme, no scheme, or an http scheme but an empty host leaves validUrl
     * false and mPageURL untouched; only a full http(s) URI with a host is stored whole.
     */
    private void parseIntent(Intent intent) {
        validUrl = false;
        try {
            Uri uri = intent.getData();
            if (uri != null) {
                String scheme = uri.getScheme();
                if (!TextUtils.isEmpty(scheme)) {
                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                        String host = uri.getHost();
                        if (!TextUtils.isEmpty(host)) {
                            mPageURL = uri.toString();
                            validUrl = true;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // A Throwable here is printed and the link counts as invalid, because validUrl was
            // already cleared.
            t.printStackTrace();
        }
    }

    @Override
    public String getEnterAppName() {
        return GuestLoginPosition.EXPORT_WEB_VIEW_ACTIVITY.getPosition();
    }

    @Override
    public int getOnlineOpenFrom() {
        return 5;
    }
}
