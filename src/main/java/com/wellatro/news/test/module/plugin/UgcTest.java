/*
 * A clickable test entry whose tap builds a UgcPlugin for the current Activity, with
 * CommonUgcReceiverActivity as the receiving class, and starts it.
 */
package com.wellatro.news.test.module.plugin;

import android.app.Activity;
import android.view.View;

import com.wellatro.news.plugin.ugc.CommonUgcReceiverActivity;
import com.wellatro.news.plugin.ugc.UgcPlugin;
import com.wellatro.news.test.module.ClickableTest;

public class UgcTest extends ClickableTest {
    private static final long serialVersionUID = -1053708089002079979L;

    @Override
    protected void onClick(View view) {
        // The cast requires the view's context to be an Activity, otherwise ClassCastException is
        // thrown.
        new UgcPlugin.Builder((Activity) view.getContext(), CommonUgcReceiverActivity.class)
                .start();
    }

    @Override
    public String id() {
        return "ugc";
    }

    @Override
    public String name() {
        return "ugc拍摄小视频";
    }
}
