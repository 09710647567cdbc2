/*
 * When the user cancels the download progress dialog, hides the dialog and cancels the foreground
 * task held by ReadOrderManager.
 */
package valvivio;

import com.torbedor.iReader.app.APP;

class CancelCallback implements APP.CancelCallback {
    final ChapPackDownloadTask task;

    CancelCallback(ChapPackDownloadTask packDownloadTask) {
        this.task = packDownloadTask;
    }

    @Override
    public void onCancel(Object data) {
        APP.hideProgressDialog();
        ReadOrderManager.getInstance().cancelFrontTask();
    }
}
