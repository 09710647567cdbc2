/*
 * A clickable entry whose click calls TestActivity.launchActivity with the clicked view's context
 * and the value 1.
 */
package com.wellatro.news.test.module.info;

import android.view.View;

import com.wellatro.news.test.TestActivity;
import com.wellatro.news.test.module.ClickableTest;

public class SubmoduleTest extends ClickableTest {
    private static final long serialVersionUID = 6735470742292493536L;

    @Override
    public String name() {
        return "子模块信息";
    }

    @Override
    public String id() {
        return "Submodule";
    }

    @Override
    protected void onClick(final View v) {
        TestActivity.launchActivity(v.getContext(), 1);
    }
}
