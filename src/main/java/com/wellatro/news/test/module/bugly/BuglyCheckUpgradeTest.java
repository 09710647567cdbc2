/*
 * Adds a clickable test entry that runs BuglyManager's no-limit upgrade check when tapped; unlike
 * the patch test, it passes no context.
 */
package com.wellatro.news.test.module.bugly;

import android.view.View;

import com.wellatro.news.bugly.BuglyManager;
import com.wellatro.news.test.module.ClickableTest;

/**
 * A test class for check upgrade by Bugly.
 */
public class BuglyCheckUpgradeTest extends ClickableTest {
    private static final long serialVersionUID = 5843428184161261800L;

    @Override
    public String id() {
        // Identifier string, kept apart from the label shown by name().
        return "bugly checkUpgrade";
    }

    @Override
    public String name() {
        return "Bugly Check Upgrade";
    }

    @Override
    protected void onClick(View view) {
        BuglyManager.checkUpgradeNoLimit();
    }
}
