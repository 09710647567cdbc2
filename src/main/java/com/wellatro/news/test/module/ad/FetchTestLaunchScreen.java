/*
 * Ad helper test sending the test launch screen API action on tap, the counterpart of the plain
 * launch screen fetch action.
 */
package com.wellatro.news.test.module.ad;

import android.support.annotation.NonNull;

public class FetchTestLaunchScreen extends AdHelperTest {

    private static final long serialVersionUID = -7595072156801967670L;

    @NonNull
    @Override
    public String id() {
        return "Fetch 'test' Launch Screen";
    }

    @NonNull
    @Override
    public String name() {
        return "Fetch 'Test' Launch Screen";
    }

    @Override
    protected String action() {
        return "launchScreenApiTest";
    }
}
