/*
 * In the network-access dialog footer, the left button closes the WebFragment. The right button
 * loads pendingUrl through handleAccessNet and stores false under access_net_dialog_show.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * Handles the network-access dialog footer; only EVENT_LEFT and EVENT_RIGHT act.
 */
class WebFragmentFooterListener implements IDefaultFooterListener {

    private final WebFragment fragment;

    WebFragmentFooterListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int what, Object msg) {
        if (what == DefaultView.EVENT_LEFT) {
            this.fragment.finish();
        }
        if (what == DefaultView.EVENT_RIGHT) {
            this.fragment.handleAccessNet(this.fragment.pendingUrl);
            // The flag is written only on the right button, so leaving through the left button
            // stores nothing.
            SPHelperTemp.getInstance().setBoolean("access_net_dialog_show", false);
        }
    }

}
