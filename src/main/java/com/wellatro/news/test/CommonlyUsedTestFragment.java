/*
 * TestFragment variant for the commonly used entries. It is built from a module passed in its
 * arguments bundle, and the add-to-commonly-used action is turned off.
 */
package com.wellatro.news.test;

import android.os.Bundle;

import com.wellatro.news.test.module.AbsTestModule;

/**
 * 常用界面/功能入口：fragment
 */

public class CommonlyUsedTestFragment extends TestFragment {

    /**
     * 用于启动该fragment
     *
     * @param testModule: 模块信息
     */
    public static CommonlyUsedTestFragment newInstance(AbsTestModule testModule) {
        Bundle args = new Bundle();
        // The module travels in the arguments bundle, so it survives fragment re-creation.
        // putSerializable requires AbsTestModule to be Serializable.
        args.putSerializable("testModule", testModule);
        CommonlyUsedTestFragment commonlyUsedTestFragment = new CommonlyUsedTestFragment();
        commonlyUsedTestFragment.setArguments(args);
        return commonlyUsedTestFragment;
    }

    /**
     * 重写方法屏蔽不需要的功能
     */
    @Override
    protected boolean addToCommonlyUsedEnabled() {
        return false;
    }

}
