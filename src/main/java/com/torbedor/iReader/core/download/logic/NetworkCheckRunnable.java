package com.torbedor.iReader.core.download.logic;

import android.content.DialogInterface;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.iReader.ui.view.widget.dialog.IDismissListener;

/**
 * Not on wifi: asks whether to download over mobile data. Confirming (EVENT_RIGHT) remembers the answer for
 * the rest of the run (BatchDownloaderManager.checked) and runs the waiting action; closing the
 * dialog otherwise starts nothing. Without a screen to ask on, nothing runs.
 */
class NetworkCheckRunnable implements Runnable {
    private final BatchDownloaderManager manager;
    private final boolean[] checked;
    private final Runnable target;

    NetworkCheckRunnable(BatchDownloaderManager manager, boolean[] checked, Runnable target) {
        this.manager = manager;
        this.checked = checked;
        this.target = target;
    }

    @Override
    public void run() {
        if (!(APP.getCurrActivity() instanceof ActivityBase)) {
            return;
        }
        ActivityBase activity = (ActivityBase) APP.getCurrActivity();
        activity.getAlertDialogController().setListenerResult(new IDefaultFooterListener() {
            @Override
            public void onEvent(int what, Object arg) {
                if (what != DefaultView.EVENT_RIGHT) {
                    return;
                }
                checked[0] = true;
                BatchDownloaderManager.checked = true;
                if (Device.getNetType() == BatchDownloaderManager.NET_TYPE_INVALID) {
                    APP.showToast(R.string.reminder_update_fail);
                    return;
                }
                target.run();
            }
        });
        activity.getAlertDialogController().setDismissListener(new IDismissListener() {
            @Override
            public void onDismiss(DialogInterface d, Object arg) {
            }
        });
        activity.getAlertDialogController().showDialog(activity, APP.getString(R.string.warn_network_not_wifi),
                APP.getString(R.string.ask_tital), "取消", "继续下载", true, true);
    }
}
