/*
 * Adds a clickable test entry that starts TemplateTestActivity from the tapped view's context.
 */
package com.wellatro.news.test.module.card;

import android.content.Intent;
import android.view.View;

import com.wellatro.news.test.TemplateTestActivity;
import com.wellatro.news.test.module.ClickableTest;

public class TemplateActionTest extends ClickableTest {

    @Override
    protected void onClick(View view) {
        // No Activity cast is made here; the intent is started on whatever context the view holds.
        view.getContext().startActivity(new Intent(view.getContext(), TemplateTestActivity.class));
    }

    @Override
    public String id() {
        return "Template Action Test";
    }

    @Override
    public String name() {
        return "Template Action Test";
    }
}
