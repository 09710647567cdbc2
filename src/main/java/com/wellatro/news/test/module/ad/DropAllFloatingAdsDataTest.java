/*
 * Ad helper test whose tap sends the floating data drop action to the ad test helper; its id is
 * what equality between tests matches on.
 */
package com.wellatro.news.test.module.ad;

import android.support.annotation.NonNull;

public class DropAllFloatingAdsDataTest extends AdHelperTest {

    private static final long serialVersionUID = 7993049053045690296L;

    @NonNull
    @Override
    public String id() {
        return "Drop all Floating Ads data";
    }

    @NonNull
    @Override
    public String name() {
        return "Drop All Floating Ads Data";
    }

    @Override
    protected String action() {
        return "drop floating data";
    }
}
