/*
 * Ad helper test that sends the plain drop data action on tap, distinct from the floating ads
 * test's action, which names floating data.
 */
package com.wellatro.news.test.module.ad;

import android.support.annotation.NonNull;

public class DropAllLocalLaunchScreenDataTest extends AdHelperTest {

    private static final long serialVersionUID = -4618316142376603603L;

    @NonNull
    @Override
    public String id() {
        return "Drop all local Launch Screen data";
    }

    @NonNull
    @Override
    public String name() {
        return "Drop All Local Launch Screen Data";
    }

    @Override
    protected String action() {
        return "drop data";
    }
}
