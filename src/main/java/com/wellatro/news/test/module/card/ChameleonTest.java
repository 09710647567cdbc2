/*
 * Adds a clickable test entry that opens ChameleonTestActivity from the tapped view's context.
 */
package com.wellatro.news.test.module.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.wellatro.news.test.ChameleonTestActivity;
import com.wellatro.news.test.module.ClickableTest;

public class ChameleonTest extends ClickableTest {
    private static final long serialVersionUID = -1L;

    @Override
    public String id() {
        return "Chameleon Test";
    }

    @Override
    public String name() {
        return "Chameleon测试";
    }

    @Override
    protected void onClick(View view) {
        // The context is cast to Activity before starting, so this entry must be clicked from a
        // view whose context is an Activity, or the cast throws ClassCastException.
        Context context = view.getContext();
        Intent intent = new Intent(context, ChameleonTestActivity.class);
        ((Activity)context).startActivity(intent);
    }

}
