/*
 * Supplies a test entry that opens InternalVersionInfoActivity. Its name and id label the entry,
 * and createIntent returns an explicit Intent for that activity, built from the caller's context.
 */
package com.wellatro.news.test.module.info;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.test.InternalVersionInfoActivity;
import com.wellatro.news.test.module.StartActivityTest;

public class InternalVersionInfoTest extends StartActivityTest {
    private static final long serialVersionUID = -908143046126568661L;

    @Override
    public String name() {
        return "内部版本信息";
    }

    @Override
    public String id() {
        return "Internal Version Info";
    }

    @Override
    protected Intent createIntent(final Context context) {
        return new Intent(context, InternalVersionInfoActivity.class);
    }
}
