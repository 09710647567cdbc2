/*
 * Switch-style test entry listed under the id realtimemonitor, whose label and key are the only
 * parts the test menu can take from it.
 */
package com.wellatro.news.test.module.others;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.test.module.SwitchableTest;

public class AndroidGodEyesTest extends SwitchableTest {

    private static final long serialVersionUID = 7445363580103945197L;

    @Override
    protected void onCheckChange(YdSwitchButton view, boolean checked) {
    }

    @Override
    protected boolean checkedInitially() {
        // Fixed to false, so the initial switch state is not read from any stored setting.
        return false;
    }

    @Override
    public String id() {
        return "realtimemonitor";
    }

    @Override
    public String name() {
        return "AndroidGodEyes实时监控";
    }
}
