/*
 * Start activity test that opens the internal launch screen activity when tapped. createIntent
 * always returns an explicit Intent for that class, so the null check in the base never skips the
 * start; the row's context is used to launch it.
 */
package com.wellatro.news.test.module.ad;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.wellatro.ad.ui.splash.test.InternalLaunchScreenActivity;
import com.wellatro.news.test.module.StartActivityTest;

public class ShowLocalLaunchScreenTest extends StartActivityTest {

    private static final long serialVersionUID = -2426655139361266352L;

    @Override
    protected Intent createIntent(Context context) {
        return new Intent(context, InternalLaunchScreenActivity.class);
    }

    @NonNull
    @Override
    public String id() {
        return "Show local Launch Screen";
    }

    @NonNull
    @Override
    public String name() {
        return "Show Local Launch Screen";
    }
}
