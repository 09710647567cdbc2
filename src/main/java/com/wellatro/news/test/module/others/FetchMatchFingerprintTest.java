/*
 * On click, resets the app run counter and the deep-link info status, then has DeepShareManager
 * load its preserved info again; the resets come first so the load runs against cleared state.
 */
package com.wellatro.news.test.module.others;

import android.view.View;

import com.wellatro.news.common.util.FtueManager;
import com.wellatro.news.deeplink.DeepShareManager;
import com.wellatro.news.test.module.ClickableTest;

public class FetchMatchFingerprintTest extends ClickableTest {
    private static final long serialVersionUID = -5364031185963914676L;
    @Override
    protected void onClick(View view) {
        FtueManager.getInstance().resetAppRunTimes();
        DeepShareManager.getInstance().resetDeepLinekInfoStatus();
        DeepShareManager.getInstance().loadPreservedInfo();
    }

    @Override
    public String id() {
        return "Fetch Match Fingerprint";
    }

    @Override
    public String name() {
        return "Fetch Match Fingerprint";
    }
}
