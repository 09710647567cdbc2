/*
 * Builds the basic-information test group, named 基本信息, by adding five tests to the inherited
 * mTests in the order listed below.
 */
package com.wellatro.news.test.module.info;

import com.wellatro.news.test.module.AbsTestModule;

public class InfoTestModule extends AbsTestModule {
    private static final long serialVersionUID = 3206880562568038887L;

    public InfoTestModule() {
        // Each entry is a new instance, so no test object is shared with another module.
        mTests.add(new InternalVersionInfoTest());
        mTests.add(new ScreenResolutionTest());
        mTests.add(new WoTest());
        mTests.add(new PluginInfoTest());
        mTests.add(new SubmoduleTest());
    }

    @Override
    public String name() {
        return "基本信息";
    }
}
