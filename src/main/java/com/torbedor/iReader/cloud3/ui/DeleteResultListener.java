/*
 * Receives the outcome of a delete request. It closes the progress dialog, reports failure or
 * success, and on success schedules the list refresh.
 */
package com.torbedor.iReader.cloud3.ui;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;

/**
 * 删除书籍的结果监听
 */
class DeleteResultListener implements cloud.DeleteTask.Listener {

    final CloudBookListAdapter adapter;

    DeleteResultListener(CloudBookListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(int resultCode, String resultTips, String token) {
        APP.hideProgressDialog();
        // Code 0 is reported as a network error and code 5 as a completed delete; any other code
        // only closes the dialog. The refresh is posted to the application handler rather than run
        // here.
        switch (resultCode) {
            case 0:
                APP.showToast(R.string.tip_net_error);
                break;
            case 5:// 删除 操作
                APP.showToast(R.string.cloud_book_delete_success);
                IreaderApplication.getInstance().getHandler().post(new RefreshAfterDeleteTask(this));
                break;
        }
    }
}
