/*
 * Groups the plugin test entries into one module labelled by name(); the constructor fills the
 * inherited mTests list, which keeps the five entries in the order they are added here.
 */
package com.wellatro.news.test.module.plugin;

import com.wellatro.news.test.module.AbsTestModule;

public class PluginTestModule extends AbsTestModule {

    private static final long serialVersionUID = 8836150330290448940L;

    public PluginTestModule() {
        mTests.add(new ZhiboTest());
        mTests.add(new ScanTest());
        mTests.add(new UgcTest());
        mTests.add(new MiguTvTest());
        mTests.add(new TorbeDorTest());
    }

    @Override
    public String name() {
        return "插件";
    }
}
