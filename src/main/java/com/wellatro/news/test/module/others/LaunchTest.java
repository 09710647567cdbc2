/*
 * Switch entry bound to the launch test mode in GlobalConfig: checkedInitially reads the stored
 * flag, and onCheckChange writes the new value and toasts enable or disable.
 */
package com.wellatro.news.test.module.others;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.test.module.SwitchableTest;

public class LaunchTest extends SwitchableTest {

    private static final long serialVersionUID = 2911860082964306808L;

    @Override
    protected void onCheckChange(YdSwitchButton view, boolean checked) {
        GlobalConfig.getInstance().setLaunchTestMode(checked);
        // The toast text comes from checked itself rather than from re-reading GlobalConfig.
        ToastUtils.showShort(view.getContext(), (checked ? "enable" : "disable") + " launch test");
    }

    @Override
    protected boolean checkedInitially() {
        return GlobalConfig.getInstance().isLaunchTestMode();
    }

	@Override
	public String id() {
		return "LaunchTest";
	}

	@Override
	public String name() {
		return "Launch Test";
	}
}
