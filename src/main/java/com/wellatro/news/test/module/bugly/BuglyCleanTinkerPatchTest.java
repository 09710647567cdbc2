/*
 * Adds a clickable test entry that asks BuglyManager to clean the Tinker patch when tapped; the
 * tapped view itself is not used.
 */
package com.wellatro.news.test.module.bugly;

import android.view.View;

import com.wellatro.news.bugly.BuglyManager;
import com.wellatro.news.test.module.ClickableTest;

/**
 * A test class for cleaning tinker patch.
 */
public class BuglyCleanTinkerPatchTest extends ClickableTest {
    private static final long serialVersionUID = 2391304383885517845L;

    @Override
    public String id() {
        // Identifier string, distinct from the label returned by name().
        return "bugly cleanTinkerPatch";
    }

    @Override
    public String name() {
        return "Bugly Clean Tinker Patch";
    }

    @Override
    protected void onClick(View view) {
        BuglyManager.cleanTinkerPatch();
    }
}
