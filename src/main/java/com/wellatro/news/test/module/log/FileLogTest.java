/*
 * A switch that turns writing logs to a file on or off. Its starting state is read from
 * LogUtils.canLogToFile, and each toggle shows a prompt and then passes the new state to
 * LogUtils.enableLogToFile.
 */
package com.wellatro.news.test.module.log;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.test.module.SwitchableTest;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.LogUtils;

public class FileLogTest extends SwitchableTest {
    private static final long serialVersionUID = -5954305218676382556L;

    @Override
    public String name() {
        return "文件持久化日志";
    }

    @Override
    public String id() {
        return "offline_log";
    }

    @Override
    protected boolean checkedInitially() {
        return LogUtils.canLogToFile();
    }

    @Override
    protected void onCheckChange(final YdSwitchButton view, final boolean isChecked) {
        CustomizedToastUtil.showPrompt(isChecked ? "日志写入文件--开启！" : "日志写入文件--关闭！", true);
        LogUtils.enableLogToFile(isChecked);
    }
}
