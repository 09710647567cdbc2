/*
 * Supplies a test entry that opens TestScreenActivity. Its name and id label the entry, and
 * createIntent returns an explicit Intent for that activity, built from the caller's context.
 */
package com.wellatro.news.test.module.info;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.test.TestScreenActivity;
import com.wellatro.news.test.module.StartActivityTest;

public class ScreenResolutionTest extends StartActivityTest {
    private static final long serialVersionUID = -3477419758772539820L;

    @Override
    public String name() {
        return "屏幕分辨率信息";
    }

    @Override
    public String id() {
        return "Test Screen Resolution";
    }

    @Override
    protected Intent createIntent(final Context context) {
        return new Intent(context, TestScreenActivity.class);
    }
}
