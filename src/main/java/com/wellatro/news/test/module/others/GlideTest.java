/*
 * Test menu entry that opens TestGlideActivity: StartActivityTest builds the launch from
 * createIntent, and id and name give the entry key and label.
 */
package com.wellatro.news.test.module.others;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.test.TestGlideActivity;
import com.wellatro.news.test.module.StartActivityTest;

public class GlideTest extends StartActivityTest {

    private static final long serialVersionUID = 8428372397283878031L;

    @Override
    protected Intent createIntent(Context context) {
        return new Intent(context, TestGlideActivity.class);
    }

    @Override
    public String id() {
        return "glidetest";
    }

    @Override
    public String name() {
        return "Glide测试";
    }
}
