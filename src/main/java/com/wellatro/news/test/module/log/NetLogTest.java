/*
 * A deprecated switch for verbose network logging. Its starting state is read from the
 * SettingsUtil boolean under the key enabled_network_verbose_log. Each toggle shows a prompt and
 * passes the new state to NetworkVerboseLogUtil.setEnabledPermanent.
 */
package com.wellatro.news.test.module.log;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.test.module.SwitchableTest;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.NetworkVerboseLogUtil;
import com.wellatro.news.util.SettingsUtil;

@Deprecated
public class NetLogTest extends SwitchableTest {
    private static final long serialVersionUID = -7854815091852595124L;

    @Override
    public String name() {
        return "网络日志 @Deprecated";
    }

    @Override
    public String id() {
        return "net_log";
    }

    @Override
    protected boolean checkedInitially() {
        return SettingsUtil.readBoolean("enabled_network_verbose_log");
    }

    @Override
    protected void onCheckChange(final YdSwitchButton view, final boolean isChecked) {
        // The prompt tells the user that the change takes effect only after the process restarts.
        CustomizedToastUtil.showPrompt(isChecked ? "网络日志上报已打开(重启进程有效) " : "网络日志上报已关闭(重启进程有效)", true);
        NetworkVerboseLogUtil.getInstance().setEnabledPermanent(isChecked);
    }
}
