/*
 * Handles the buttons of the cloud login dialog. On the right button it resumes the action that
 * CloudEntrance could not finish because the user was not logged in, using the action code and
 * activity given at construction.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;

import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

final class LoginDialogListener implements IDefaultFooterListener {
    final int action;
    final Activity activity;

    LoginDialogListener(int action, Activity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onEvent(int what, Object obj) {
        // EVENT_CLOSE is ignored outright. Only EVENT_RIGHT triggers a follow-up; any other value does nothing.
        if (what == DefaultView.EVENT_CLOSE) {
            return;
        }
        boolean isLogin = what == DefaultView.EVENT_RIGHT;
        if(isLogin){
            // The cloud-page and order actions pass a runnable to LoginHelper.login to run after
            // login, while the notes action calls startCloudNoteList directly.
            if (action == CloudEntrance.actionCloudFragment) {
                CloudEntrance.loginAndOpenCloud(activity);
            } else if (action == CloudEntrance.actionCloudNotes) {
                CloudEntrance.startCloudNoteList(activity);
            } else if (action == CloudEntrance.actionOrder) {
                LoginHelper.login(activity, new OpenOrderRunnable(this));
            }
        }
    }
}
