/*
 * A clickable test entry that, when tapped, opens TestTorbeDorNovelActivity from the tapped view's
 * context; id() returns its key and name() its label.
 */
package com.wellatro.news.test.module.plugin;

import android.content.Intent;
import android.view.View;

import com.wellatro.news.test.TestTorbeDorNovelActivity;
import com.wellatro.news.test.module.ClickableTest;

public class TorbeDorTest extends ClickableTest {
    private static final long serialVersionUID = 5721768138385499403L;

    @Override
    protected void onClick(View view) {
        // No task flag is added, so the launch goes through whatever context hosts the view.
        Intent intent = new Intent(view.getContext(), TestTorbeDorNovelActivity.class);
        view.getContext().startActivity(intent);
    }

    @Override
    public String id() {
        return "torbedor_novel";
    }

    @Override
    public String name() {
        return "掌阅小说";
    }
}
