/*
 * A switch that chooses whether WebAppManager uses its debug server. The starting state is read
 * from isUsedDebugServer, and each toggle shows a short toast and then passes the new state to
 * setUseDebugServer.
 */
package com.wellatro.news.test.module.network;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.test.module.SwitchableTest;
import com.wellatro.news.webapp.WebAppManager;

public class HybridTest extends SwitchableTest {
    private static final long serialVersionUID = -6602364162038741228L;

    @Override
    public String name() {
        return "Hybrid 使用远程";
    }

    @Override
    public String id() {
        return "Hybrid remote";
    }

    @Override
    protected void onCheckChange(final YdSwitchButton view, final boolean isChecked) {
        ToastUtils.showShort(view.getContext(), isChecked ? "使用远程服务器" : "使源");
        WebAppManager.getInstance().setUseDebugServer(isChecked);
    }

    @Override
    protected boolean checkedInitially() {
        return WebAppManager.getInstance().isUsedDebugServer();
    }
}
