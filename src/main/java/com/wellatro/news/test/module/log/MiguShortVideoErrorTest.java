/*
 * A clickable entry that opens the short-video error-capture test activity,
 * TestMiguShortVideoErrorActivity, using the clicked view's context.
 */
package com.wellatro.news.test.module.log;

import android.content.Intent;
import android.view.View;

import com.wellatro.news.test.TestMiguShortVideoErrorActivity;
import com.wellatro.news.test.module.ClickableTest;

public class MiguShortVideoErrorTest extends ClickableTest {
    private static final long serialVersionUID = 3084318735107042881L;

    @Override
    public String id() {
        return "miguShortVideoError";
    }

    @Override
    public String name() {
        return "咪咕短视频错误case捕获页面";
    }

    @Override
    protected void onClick(final View v) {
        // The Intent is built and started with the same view context, and no extra flags or data
        // are added.
        Intent intent = new Intent(v.getContext(), TestMiguShortVideoErrorActivity.class);
        v.getContext().startActivity(intent);
    }
}
