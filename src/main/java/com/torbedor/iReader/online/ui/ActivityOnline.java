package com.torbedor.iReader.online.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.ui.activity.ActivityContainer;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

/**
 * The store's web screen: shows the page of the "url" extra (with the title bar) in a
 * {@link WebFragment}; a screen started without a url closes at once. Back goes back in the
 * page's history first, then closes the pages opened over it, then the screen.
 */
public class ActivityOnline extends ActivityContainer {

    @Override
    protected BaseFragment createPage(Intent intent) {
        Bundle args = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        if (TextUtils.isEmpty(args.getString("url"))) {
            return null;
        }
        if (!args.containsKey("isShowTitlebar")) {
            args.putBoolean("isShowTitlebar", true);
        }
        return WebFragment.newInstance(args);
    }
}
