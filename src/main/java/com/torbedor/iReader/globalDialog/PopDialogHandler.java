package com.torbedor.iReader.globalDialog;

import android.app.Activity;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.globalDialog.bean.GlobalDialogBean;

import dialogrecord.DialogShownRecord;

/** Shows the pop-up dialog that best matches a page, over the screen in front. */
class PopDialogHandler implements DialogShownRecord.Handler {
    final GlobalDialogMgr mgr;

    PopDialogHandler(GlobalDialogMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void show(String location) {
        GlobalDialogBean bean = mgr.findPopDialog(location);
        Activity activity = APP.getCurrActivity();
        if (bean != null && activity != null && !activity.isFinishing()) {
            mgr.postShowDialog(activity, bean);
        }
    }
}
