package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.core.download.logic.BatchDownloaderManager;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import app.cloudsync.BookshelfSync;

/**
 * Handles the buttons of the logout dialog. Any button code other than EVENT_RIGHT does nothing.
 */
class LogoutDialogListener implements IDefaultFooterListener {
    final SettingPresenter presenter;

    LogoutDialogListener(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEvent(int which, Object data) {
        // EVENT_RIGHT: the dialog was confirmed
        boolean isSuccess = which == DefaultView.EVENT_RIGHT;
        if (isSuccess) {
            // Order on confirm: stop downloads, log out the account, reset the login items, then
            // notify shelf sync.
            BatchDownloaderManager.instance().stopAllDownloads();
            Account.getInstance().logout();
            presenter.mView.resetLoginItems();
            BookshelfSync.getInstance().onLogout();
        }
    }
}
