/*
 * Ad helper test that passes the launch screen API action to the ad test helper when its row is
 * tapped; the test variant uses a separate action.
 */
package com.wellatro.news.test.module.ad;

import android.support.annotation.NonNull;

public class FetchLaunchScreenTest extends AdHelperTest {

    private static final long serialVersionUID = 4522043862770525558L;

    @NonNull
    @Override
    public String id() {
        return "Fetch Launch Screen";
    }

    @NonNull
    @Override
    public String name() {
        return "Fetch Launch Screen";
    }

    @Override
    protected String action() {
        return "launchScreenApi";
    }
}
