/*
 * Click entry that asks the ExperimentManager singleton for its experiment configuration; nothing
 * here uses the call's result, so any effect comes from getExperimentConfig itself.
 */
package com.wellatro.news.test.module.others;

import android.view.View;

import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.test.module.ClickableTest;

public class ABTestApiTest extends ClickableTest {
    @Override
    protected void onClick(View view) {
        ExperimentManager manager = ExperimentManager.getInstance();
        manager.getExperimentConfig();
    }

    private static final long serialVersionUID = -2987504303047653734L;
    @Override
    public String id() {
        return "ABtest api";
    }

    @Override
    public String name() {
        return "联网获取ABTest数据";
    }
}
