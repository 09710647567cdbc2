/*
 * Switch test bound to the global config's internal ad test flag. The switch starts from the
 * stored flag each time the row is built, and every toggle writes the new state straight back, so
 * the flag and switch stay in step.
 */
package com.wellatro.news.test.module.ad;

import android.support.annotation.NonNull;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.test.module.SwitchableTest;

public class UseInternalAdTest extends SwitchableTest {

    private static final long serialVersionUID = 1010615325874849634L;

    @Override
    protected boolean checkedInitially() {
        return GlobalConfig.getInstance().getAdInternalTest();
    }

    @Override
    protected void onCheckChange(@NonNull YdSwitchButton view, boolean isChecked) {
        GlobalConfig.getInstance().setAdInternalTest(isChecked);
    }

    @NonNull
    @Override
    public String id() {
        return "use Internal Ad Test";
    }

    @NonNull
    @Override
    public String name() {
        return "Use Internal Ad Test";
    }
}
