/*
 * Routes to the cloud page, cloud notes and orders, each gated on Account login. When the user is
 * not logged in, showLoginDialog shows a dialog whose LoginDialogListener carries one of the three
 * action codes. The listener later calls back into loginAndOpenCloud, startCloudNoteList or
 * LoginHelper.login to finish the same action.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cloud3.ui.ActivityMyCloudNoteList;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.Util;

/**
 * 云盘、云笔记、订单入口
 *
 */
public class CloudEntrance {
    /**
     * Action codes matched by value in LoginDialogListener.onEvent, so each must stay distinct.
     */
    public static int actionCloudFragment = 1;
    public static int actionCloudNotes = 2;
    public static int actionOrder = 3;

    /**
     * 打开云盘Fragment
     * @param activity 入口
     */
    public static void openCloudFragment(Activity activity) {
        if (activity == null)
            return;
        if (!Account.getInstance().isLoggedIn()) {
            showLoginDialog(activity, actionCloudFragment);
            return;
        }
        // Records feature task 3 with TaskMgr before the cloud page opens; LoginSuccessRunnable
        // records the same task on the login path.
        TaskMgr.getInstance().addFeatureTask(3);
        PluginRely.startActivityOrFragmentForResult(activity, PluginRouter.pageUrl("CloudFragment"), null, 0, true);
    }

    private static void showLoginDialog(Activity mActivity, int action) {
        // The dialog needs ActivityBase's alert controller. For any other activity nothing is
        // shown and the requested page does not open.
        if (!(mActivity instanceof ActivityBase)) {
            return;
        }
        ActivityBase activityBase = (ActivityBase) mActivity;
        // The listener is registered before showDialog so that the dialog's button events reach
        // it.
        activityBase.getAlertDialogController().setListenerResult(new LoginDialogListener(action, mActivity));
        String btnText = mActivity.getString(R.string.login_tip);
        String desc = mActivity.getString(R.string.cloud_bind_phone_msg);
        activityBase.getAlertDialogController().showDialog(mActivity, desc, btnText, R.array.alert_cloud_login);
    }

    /**
     * 打开云笔记
     * @param activity 入口
     */
    public static void openCloudNotes(Activity activity) {
        if (activity == null) return;
        if (!Account.getInstance().isLoggedIn()) {
            showLoginDialog(activity, actionCloudNotes);
            return;
        }
        Intent intent = new Intent(activity, ActivityMyCloudNoteList.class);
        // Request code 36864 identifies the note list's result; startCloudNoteList uses the same
        // code and animation.
        activity.startActivityForResult(intent, 36864);
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
    }

    static void loginAndOpenCloud(Activity mActivity) {
        LoginHelper.login(mActivity, new LoginSuccessRunnable(mActivity));
    }

    static void startCloudNoteList(Activity activity) {
        Intent intent = new Intent(activity, ActivityMyCloudNoteList.class);
        activity.startActivityForResult(intent, 36864);
        Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 打开订单
     * @param activity 入口
     */
    public static void openOrders(Activity activity) {
        if (activity == null)
            return;
        if (!Account.getInstance().isLoggedIn()) {
            showLoginDialog(activity, actionOrder);
            return;
        }
        // The order URL gets the app's unsigned parameters, then Util.pinUrlParam with an empty
        // extra; OpenOrderRunnable repeats these steps after login.
        String url = URL.appendURLParamNoSign(URL.URL_MY_ORDER);
        String finalUrl = Util.pinUrlParam(url, "");
        PluginRouter.startPage(activity, finalUrl, null);
    }
}
