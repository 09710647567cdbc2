/*
 * Ad helper test whose row tap passes the ad location action to a new ad test helper built on the
 * row's activity.
 */
package com.wellatro.news.test.module.ad;

import android.support.annotation.NonNull;

public class SetAdLocationTest extends AdHelperTest {

    private static final long serialVersionUID = 4019184910173764795L;

    @NonNull
    @Override
    public String id() {
        return "Set Ad location";
    }

    @NonNull
    @Override
    public String name() {
        return "Set Ad Location";
    }

    @Override
    protected String action() {
        return "ad location";
    }
}
