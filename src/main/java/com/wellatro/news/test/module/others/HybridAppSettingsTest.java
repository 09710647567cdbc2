/*
 * Test menu entry that opens HybridSettingActivity: StartActivityTest obtains the Intent from
 * createIntent, while id and name supply the entry key and its label.
 */
package com.wellatro.news.test.module.others;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.test.HybridSettingActivity;
import com.wellatro.news.test.module.StartActivityTest;

/**
 * Hybrid App Setting test.
 *
 */
public class HybridAppSettingsTest extends StartActivityTest {

    @Override
    protected Intent createIntent(Context context) {
        return new Intent(context, HybridSettingActivity.class);
    }

    @Override
    public String id() {
        return "Hybrid App settings";
    }

    @Override
    public String name() {
        return "Hybrid App Settings";
    }

    private static final long serialVersionUID = -8626506910755121670L;
}
