/*
 * Start-activity entry that opens TestTranslucentStatusBarActivity through a plain explicit intent
 * with no extras.
 */
package com.wellatro.news.test.module.others;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.test.TestTranslucentStatusBarActivity;
import com.wellatro.news.test.module.StartActivityTest;

public class TranslucentSystemBarTest extends StartActivityTest {
    private static final long serialVersionUID = -5378931916362529986L;

    @Override
    protected Intent createIntent(Context context) {
        return new Intent(context, TestTranslucentStatusBarActivity.class);
    }

    @Override
    public String id() {
        // id() and name() return the same text here but are separate literals, so both must be
        // edited together to keep them equal.
        return "Translucent System Bar Test";
    }

    @Override
    public String name() {
        return "Translucent System Bar Test";
    }
}
