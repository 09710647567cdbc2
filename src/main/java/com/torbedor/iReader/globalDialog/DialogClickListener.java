/*
 * Handles clicks on the pop dialog built by GlobalDialogMgr.createDialog, which attaches this one
 * listener to both the image and the close button. Either click stores the bean id and today's
 * date under SP_SHOW_DATE, dismisses the dialog through the manager, and reports a click event
 * with page key, window id and activity id. An image click also opens the bean's jump URL.
 */
package com.torbedor.iReader.globalDialog;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.tools.DATE;
import com.torbedor.iReader.tools.Util;

class DialogClickListener implements View.OnClickListener {
    final DialogDisplayTask task;

    DialogClickListener(DialogDisplayTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_dialog) {
            // An image click with no bean or no jump URL does nothing: no record, no dismissal and
            // no event.
            if (!(task.bean == null || TextUtils.isEmpty(task.bean.jumpUrl))) {
                // findPopDialog splits this value on '_' into id and date, so id 12 stored today
                // hides bean 12 for the rest of the day if its showType is 1, or while it stays
                // the stored id otherwise.
                SPHelperTemp.getInstance().setString(GlobalDialogMgr.SP_SHOW_DATE, task.bean.id + "_" + DATE.getDateYMD(Util.getServerTimeOrPhoneTime()));
                task.mgr.dismissDialog();
                PluginRouter.startPage(APP.getCurrActivity(), task.bean.jumpUrl, null);

                ArrayMap<String, String> arguments = new ArrayMap<>();
                arguments.put("page_type", "freq");
                arguments.put("page_key", task.mgr.currentKey);
                arguments.put("cli_res_type", "window");
                arguments.put("w_id", String.valueOf(task.bean.id));
                arguments.put("activity_id", task.bean.actId);
                BEvent.clickEvent(arguments, true, null);
            }
        } else if (v.getId() == R.id.iv_close) {
            SPHelperTemp.getInstance().setString(GlobalDialogMgr.SP_SHOW_DATE, task.bean.id + "_" + DATE.getDateYMD(Util.getServerTimeOrPhoneTime()));
            task.mgr.dismissDialog();

            ArrayMap<String, String> arguments = new ArrayMap<>();
            arguments.put("page_type", "freq");
            arguments.put("page_key", task.mgr.currentKey);
            arguments.put("cli_res_type", "fn_close");
            arguments.put("w_id", String.valueOf(task.bean.id));
            arguments.put("activity_id", task.bean.actId);
            BEvent.clickEvent(arguments, true, null);
        }
    }
}
