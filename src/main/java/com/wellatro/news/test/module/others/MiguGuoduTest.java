/*
 * Clickable entry that opens the in-app web view activity on one fixed hybrid page, building the
 * launch request with the activity's IntentBuilder from the clicked view's context.
 */
package com.wellatro.news.test.module.others;

import android.view.View;

import com.wellatro.news.test.module.ClickableTest;
import com.wellatro.news.ui.content.HipuWebViewActivity;

public class MiguGuoduTest extends ClickableTest {
    private static final long serialVersionUID = 8428372397283878031L;

    @Override
    public String id() {
        return "miguGuodu";
    }

    @Override
    public String name() {
        return "咪咕过渡页";
    }

    @Override
    protected void onClick(View view) {
        // The address is hard-coded with an explicit port, so the page loads only where that host
        // can be reached.
        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(view.getContext()).url("http://hybrid.news.example:5555/app/hybrid-tv"));
    }
}
