package com.torbedor.iReader.setting.ui;

import android.content.Intent;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.account.AccountEntrySource;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * Handles the dialog that asks the user to log in from the account safety page.
 */
class LoginResultListener implements IDefaultFooterListener {
    final FragmentSettingAccountSafe safe;
    final AccountEntrySource loginSource;

    LoginResultListener(FragmentSettingAccountSafe safe, AccountEntrySource loginSource) {
        this.safe = safe;
        this.loginSource = loginSource;
    }

    @Override
    public void onEvent(int which, Object data) {
        // EVENT_CLOSE closes with no action. Codes other than EVENT_CLOSE and EVENT_RIGHT are ignored as well.
        if (which == DefaultView.EVENT_CLOSE) {
            return;
        }
        // EVENT_RIGHT: the dialog was confirmed, go to login
        if (which == DefaultView.EVENT_RIGHT) {
            Intent intent = new Intent(safe.getActivity(), LoginActivity.class);
            // Passes loginSource as "LauncherBy". The result returns to the activity with the login
            // request code.
            intent.putExtra("LauncherBy", loginSource);
            safe.getActivity().startActivityForResult(intent, LoginHelper.REQUEST_CODE_LOGIN);
            Util.overridePendingTransition(safe.getActivity(), R.anim.push_bottom_in, R.anim.options_panel_out);
        }
    }
}
