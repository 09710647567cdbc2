/*
 * A switch for Logcat output. Its starting state is read only from LogUtils.isDebug. Each toggle
 * shows a prompt, then sets the LogUtils debug flag and GlobalConfig's log status to the same
 * value.
 */
package com.wellatro.news.test.module.log;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.test.module.SwitchableTest;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.LogUtils;

public class LogcatTest extends SwitchableTest {

    private static final long serialVersionUID = -7854815091852595124L;

    @Override
    public String name() {
        return "Android Logcat";
    }

    @Override
    public String id() {
        return "android_log";
    }

    @Override
    protected boolean checkedInitially() {
        return LogUtils.isDebug();
    }

    @Override
    protected void onCheckChange(final YdSwitchButton view, final boolean isChecked) {
        CustomizedToastUtil.showPrompt(isChecked ? "Logcat 开启！" : "Logcat 关闭！", true);
        LogUtils.setDebug(isChecked);
        // After this call both LogUtils and GlobalConfig hold the new state; the checked state
        // shown on start comes from LogUtils alone.
        GlobalConfig.getInstance().setYdLogStatus(isChecked);
    }
}
