/*
 * A clickable test entry that starts the main activity of the "zhiboplug" plugin through RePlugin,
 * using the tapped view's context.
 */
package com.wellatro.news.test.module.plugin;

import android.content.Intent;
import android.view.View;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.test.module.ClickableTest;

public class ZhiboTest extends ClickableTest {
    private static final long serialVersionUID = 5721768138385499403L;

    @Override
    protected void onClick(View view) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets the start work even when the view's context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName("com.wellatro.news.zhiboplug", "com.wellatro.news.zhiboplug.MainActivity");
        // The plugin name and activity class repeat the ones set on the intent, so both must
        // change together.
        RePlugin.startActivity(view.getContext(), intent, "zhiboplug",
                "com.wellatro.news.zhiboplug.MainActivity");
    }

    @Override
    public String id() {
        return "zhibo";
    }

    @Override
    public String name() {
        return "直播";
    }
}
