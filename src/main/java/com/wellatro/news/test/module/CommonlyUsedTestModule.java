/*
 * Module for commonly used tests whose list starts empty and grows or shrinks as tests are added
 * or removed, and which opens its own fragment type.
 */
package com.wellatro.news.test.module;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.test.CommonlyUsedTestFragment;
import com.wellatro.news.test.TestFragment;

public class CommonlyUsedTestModule extends AbsTestModule {
    private static final long serialVersionUID = 7724550611876146127L;

    public CommonlyUsedTestModule() {
    }

    @NonNull
    @Override
    public String name() {
        return "常用";
    }

    public void addCommonlyUsedTest(@Nullable AbsTest test) {
        // Null input is ignored; duplicates are not checked, so the same test can be added twice.
        if (test != null) {
            mTests.add(test);
        }
    }

    public void removeCommonlyUsedTest(@Nullable AbsTest test) {
        if (test != null) {
            // Removal goes through AbsTest.equals, so a different object with the same id removes
            // the first match.
            mTests.remove(test);
        }
    }

    @NonNull
    @Override
    public TestFragment createFragment() {
        return CommonlyUsedTestFragment.newInstance(this);
    }
}
