/*
 * Listens to the footer buttons of the dialog that LoginForgetpwdPresenter.onSmsFailed shows for
 * an unregistered number. Only the right-hand event does anything; all other events are ignored.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class ForgetpwdDialogListener implements IDefaultFooterListener {
    final LoginForgetpwdPresenter presenter;

    ForgetpwdDialogListener(LoginForgetpwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(int which, Object object) {
        // EVENT_RIGHT resends the code to pendingPhone with redirection 0 and no auto-login.
        if (which == DefaultView.EVENT_RIGHT) {
            presenter.loginModel.loginWithPhone(
                    presenter.pendingPhone, 0, false);
        }
    }
}
