/*
 * Builds the test module for miscellaneous entries: the constructor fills the inherited mTests
 * list with one new instance of each test, and name() supplies the module's label. The entries go
 * in by successive add calls, so their order in the list follows the order of the calls below.
 */
package com.wellatro.news.test.module.others;

import com.wellatro.news.test.module.AbsTestModule;

public class OthersTestModule extends AbsTestModule {

    private static final long serialVersionUID = -2274228005672148923L;

    /**
     * Every entry is created eagerly here, once per module instance; a new test is registered by
     * appending another mTests.add call, and adding the same type twice creates two separate
     * instances.
     */
    public OthersTestModule() {
        mTests.add(new GraySkinTest());

        mTests.add(new WXMiniProgramTypeTest());

        mTests.add(new ComicTest());
        mTests.add(new EnhanceImageTest());
        mTests.add(new LaunchThemeKuaishouLandingPageTest());
        mTests.add(new WellatroDianYingTest());
        mTests.add(new GlideTest());
        mTests.add(new XySdkTest());
        mTests.add(new LargeScaleTest());
        mTests.add(new FetchMatchFingerprintTest());
        mTests.add(new WemediaPublishTest());
        mTests.add(new VideoTest());
        mTests.add(new ABTestApiTest());

        mTests.add(new HybridAppSettingsTest());

        mTests.add(new TranslucentSystemBarTest());
        mTests.add(new RedDotTest());

        mTests.add(new LaunchTest());

        mTests.add(new SendWifiInfoTest());
        mTests.add(new ShowDownloadDialogTest());
        mTests.add(new ChangeSkinTest());
        mTests.add(new AndroidGodEyesTest());
        mTests.add(new LoadingViewTest());


        mTests.add(new ToutiaoAdTest());

        mTests.add(new LocationFromImageTest());

        mTests.add(new MiguGuoduTest());

        mTests.add(new LockScreenTest());

        mTests.add(new OpenAppStoreTest());

        mTests.add(new QudaoApiTest());

        mTests.add(new ZhongshiSdkTest());

        mTests.add(new LockScreenAbtestTest());
    }

    @Override
    public String name() {
        return "其他";
    }
}
