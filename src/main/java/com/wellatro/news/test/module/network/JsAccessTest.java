/*
 * A switch for WebAppManager's JS access flag. The starting state is read from isAccessJs.
 * Checking the switch passes true to setAccessJs, with a toast saying JS checking is disabled, and
 * unchecking passes false.
 */
package com.wellatro.news.test.module.network;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.test.module.SwitchableTest;
import com.wellatro.news.webapp.WebAppManager;

public class JsAccessTest extends SwitchableTest {
    private static final long serialVersionUID = -6602364162038741228L;

    @Override
    public String name() {
        return "禁止校验JS";
    }

    @Override
    public String id() {
        return "JS ACCESS";
    }

    @Override
    protected void onCheckChange(final YdSwitchButton view, final boolean isChecked) {
        ToastUtils.showShort(view.getContext(), isChecked ? "禁止校验JS" : "开启校验JS");
        WebAppManager.getInstance().setAccessJs(isChecked);
    }

    @Override
    protected boolean checkedInitially() {
        return WebAppManager.getInstance().isAccessJs();
    }
}
