/*
 * Adds a clickable test entry that asks BuglyManager to apply a Tinker patch when tapped, passing
 * along the tapped view's context.
 */
package com.wellatro.news.test.module.bugly;

import android.view.View;

import com.wellatro.news.bugly.BuglyManager;
import com.wellatro.news.test.module.ClickableTest;

/**
 * A test class for applying tinker patch
 */
public class BuglyApplyTinkerPatchTest extends ClickableTest {
    private static final long serialVersionUID = 1628027749937764150L;

    @Override
    public String id() {
        // Stable identifier for this entry, kept apart from the display label returned by name().
        return "bugly applyTinkerPatch";
    }

    @Override
    public String name() {
        return "Bugly Apply Tinker Patch";
    }

    @Override
    protected void onClick(View view) {
        BuglyManager.applyTinkerPatch(view.getContext());
    }
}
