/*
 * Clickable entry that asks the OpenAppStoreManager singleton to open the app store from the
 * clicked view's context; it keeps no state of its own.
 */
package com.wellatro.news.test.module.others;

import android.view.View;

import com.wellatro.news.test.module.ClickableTest;
import com.wellatro.news.util.appstore.OpenAppStoreManager;

public class OpenAppStoreTest extends ClickableTest {
    @Override
    protected void onClick(View view) {
        OpenAppStoreManager.getInstance().openAppStore(view.getContext());
    }

    @Override
    public String id() {
        return "openAppStoreTest";
    }

    @Override
    public String name() {
        return "打开应用上线";
    }
}
