/*
 * Groups the three Bugly tests under one module named "Bugly" by filling the inherited test list
 * in the constructor.
 */
package com.wellatro.news.test.module.bugly;

import com.wellatro.news.test.module.AbsTestModule;

/**
 * A test module for Bugly.
 */
public class BuglyTestModule extends AbsTestModule {
    private static final long serialVersionUID = 1186900056522131939L;

    public BuglyTestModule() {
        // Entries go in this order: apply patch, clean patch, check upgrade.
        mTests.add(new BuglyApplyTinkerPatchTest());
        mTests.add(new BuglyCleanTinkerPatchTest());
        mTests.add(new BuglyCheckUpgradeTest());
    }

    @Override
    public String name() {
        return "Bugly";
    }
}
