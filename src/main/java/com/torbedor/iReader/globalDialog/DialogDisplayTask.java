/*
 * Runs on the UI thread, posted by GlobalDialogMgr.postShowDialog, to show one pop bean in the
 * given activity. It first drops any showing dialog that no longer fits the current page. It then
 * builds a fresh ZYDialog wired to DialogClickListener and DialogDismissListener. The dialog is
 * shown only if the bean's picture is already on disk and a bean still matches the current
 * location; otherwise the picture download is started and nothing is shown.
 */
package com.torbedor.iReader.globalDialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.globalDialog.bean.GlobalDialogBean;
import com.torbedor.iReader.plugin.GlobalFieldRely;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import dialog.DialogManager;

class DialogDisplayTask implements Runnable {
    final GlobalDialogMgr mgr;
    final GlobalDialogBean bean;
    final Activity activity;

    DialogDisplayTask(GlobalDialogMgr mgr, GlobalDialogBean bean, Activity activity) {
        this.mgr = mgr;
        this.bean = bean;
        this.activity = activity;
    }

    @Override
    public void run() {
        String curLocation = mgr.getCurrentLocationParam();
        // Nothing new is shown when another dialog is showing, the bean is null or the activity is
        // finishing, but a stale global dialog is still closed.
        if (DialogManager.getInstance().isShowing() || bean == null || activity.isFinishing()) {//校验activity
            mgr.dismissStaleDialog(curLocation);
            return;
        }
        // True means the showing dialog still fits this page, so it is kept rather than replaced.
        if (mgr.dismissStaleDialog(curLocation)) {
            return;
        }
        mgr.dialog = mgr.createDialog(activity, new DialogClickListener(this), new DialogDismissListener(this));
        // This tag lets dismissStaleDialog later compare the page the dialog was built for with a
        // new page.
        mgr.dialog.getRootView().setTag(curLocation);// 记录弹窗所属页面
        // Uses the same path as cachePopPicture, the cache dir plus the URL's hashCode, so a
        // picture cached earlier is found here.
        String filepath = PluginRely.getCacheDir() + bean.picUrl.hashCode();
        if (FILE.isExist(filepath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(filepath);
            if (bitmap != null
                    && !mgr.dialog.isShowing()
                    && !TextUtils.isEmpty(bean.pageLocation)
                    && mgr.findPopDialog(mgr.getCurrentLocationParam()) != null) {// 判断是否是最佳匹配
                if (mgr.dialog.findViewById(R.id.iv_dialog) != null) {
                    ((ImageView) mgr.dialog.findViewById(R.id.iv_dialog)).setImageBitmap(bitmap);
                    LOG.I("fetchDialogData", "getCurrentLocation() " + mgr.getCurrentLocationParam() + " tag: " + mgr.dialog.getRootView().getTag());
                    mgr.dialog.show();
                    GlobalFieldRely.isShowingGlobalDialog = true;

                    ArrayMap<String, String> arguments = new ArrayMap<>();
                    arguments.put("page_type", "freq");
                    arguments.put("page_key", mgr.currentKey);
                    arguments.put("cli_res_type", "show");
                    arguments.put("w_id", String.valueOf(bean.id));
                    arguments.put("activity_id", bean.actId);
                    BEvent.showEvent(arguments, true, null);
                }
            }
        } else {
            mgr.cachePopPicture(bean.picUrl);
        }
    }
}
