/*
 * Ad test group whose constructor fills the list with ten fixed tests; the order they are added in
 * is the order getTests returns.
 */
package com.wellatro.news.test.module.ad;

import android.support.annotation.NonNull;

import com.wellatro.news.test.module.AbsTestModule;

public class AdTestModule extends AbsTestModule {

    private static final long serialVersionUID = 3666783520234626894L;

    public AdTestModule() {
        // Each entry is a new instance, so every module holds its own test objects.
        mTests.add(new VideoAdRatioTest());
        mTests.add(new AdDeleteListLengthTest());
        mTests.add(new FetchLaunchScreenTest());
        mTests.add(new UseInternalAdTest());
        mTests.add(new ShowLocalLaunchScreenTest());
        mTests.add(new DropAllLocalLaunchScreenDataTest());
        mTests.add(new FetchTestLaunchScreen());
        mTests.add(new SetAdLocationTest());
        mTests.add(new DropAllFloatingAdsDataTest());
        mTests.add(new ShowLocalFloatingAdTest());
    }

    @NonNull
    @Override
    public String name() {
        return "广告";
    }
}
