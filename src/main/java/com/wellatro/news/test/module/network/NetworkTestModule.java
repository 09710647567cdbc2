/*
 * Builds the network test group, named 网络, from nine tests added to the inherited mTests in the
 * order below. HttpsCasTest is imported from the others package, not this one.
 */
package com.wellatro.news.test.module.network;

import com.wellatro.news.test.module.AbsTestModule;
import com.wellatro.news.test.module.others.HttpsCasTest;

public class NetworkTestModule extends AbsTestModule {
    private static final long serialVersionUID = 1280421491769126308L;

    public NetworkTestModule() {
        mTests.add(new SwitchServerQuicklyTest());
        mTests.add(new SwitchServerTest());
        mTests.add(new GatewayToTheMisteryTest());
        mTests.add(new HybridTest());
        mTests.add(new NetworkDetectTest());
        mTests.add(new JsAccessTest());
        mTests.add(new PushTest());
        mTests.add(new DownloadTest());
        // This entry comes from another package, but it is added to the same list as the local
        // tests.
        mTests.add(new HttpsCasTest());
    }

    @Override
    public String name() {
        return "网络";
    }
}
