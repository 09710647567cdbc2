package com.wellatro.news.test.module.network;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.test.TestPushActivity;
import com.wellatro.news.test.module.StartActivityTest;

/**
 * Entry that opens TestPushActivity. name() returns the Chinese label, and id() returns a separate
 * English key.
 */
public class PushTest extends StartActivityTest {

    private static final long serialVersionUID = 8181546122676820248L;

    @Override
    public String name() {
        return "推送测试";
    }

    @Override
    public String id() {
        return "Push Test";
    }

    @Override
    protected Intent createIntent(final Context context) {
        return new Intent(context, TestPushActivity.class);
    }
}
