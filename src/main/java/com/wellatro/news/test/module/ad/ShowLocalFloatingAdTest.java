/*
 * Start activity test that opens the internal floating ad activity when tapped. The Intent it
 * builds is never null, so every tap starts that activity from the row's context.
 */
package com.wellatro.news.test.module.ad;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.wellatro.ad.ui.feed.test.InternalFloaingAdActivity;
import com.wellatro.news.test.module.StartActivityTest;

public class ShowLocalFloatingAdTest extends StartActivityTest {

    private static final long serialVersionUID = -1924662174910327669L;

    @NonNull
    @Override
    public String id() {
        return "Show local Floating Ad";
    }

    @NonNull
    @Override
    public String name() {
        return "Show Local Floating Ad";
    }

    @Override
    protected Intent createIntent(Context context) {
        return new Intent(context, InternalFloaingAdActivity.class);
    }
}
