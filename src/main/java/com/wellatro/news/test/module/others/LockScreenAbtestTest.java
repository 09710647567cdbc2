/*
 * Toggles the lock-screen experiment for testing: a click reads whether the experiment currently
 * opens the lock screen, sets the test override to the opposite value, and shows a toast with the
 * new state.
 */
package com.wellatro.news.test.module.others;

import android.view.View;

import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.LockScreenYouhuaExperiment;
import com.wellatro.news.test.module.ClickableTest;
import com.wellatro.news.util.CustomizedToastUtil;

public class LockScreenAbtestTest extends ClickableTest {
    @Override
    protected void onClick(View view) {
        boolean lockAB = ExperimentManager.getInstance().getExperiment(LockScreenYouhuaExperiment.class).openLockScreen();
        String s;
        // The override is always set to the inverse of what openLockScreen() reported, so repeated
        // clicks alternate between on and off.
        if(lockAB){
            ExperimentManager.getInstance().getExperiment(LockScreenYouhuaExperiment.class).setLockScreenForTest(false);
            s = "已关闭";
        }else{
            ExperimentManager.getInstance().getExperiment(LockScreenYouhuaExperiment.class).setLockScreenForTest(true);
            s = "已打开";
        }
        CustomizedToastUtil.showPrompt(s, false);

    }

    @Override
    public String id() {
        return "lockabtest";
    }

    @Override
    public String name() {
        return "锁屏AB开关";
    }
}
