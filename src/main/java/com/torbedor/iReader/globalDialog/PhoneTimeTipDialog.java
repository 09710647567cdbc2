/*
 * Shows a one-time prompt that leads the user to the system date settings. showOnFragment is the
 * entry point. It checks the canShow gate and the never-show preference, finds a fragment, and
 * posts ShowPhoneTimeTipTask only when the main tab fragment is the sole fragment on the cover
 * stack. showTimeTipDialog builds and shows the alert through the current activity's
 * AlertDialogController. It then sets dialogShown, clears canShow so a second call is blocked
 * until canShow is set again, and logs an exposure event. The footer listener calls logClickEvent.
 */
package com.torbedor.iReader.globalDialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.plugin.GlobalFieldRely;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.MainTabFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;

import app.cloudsync.TabConfig;

public class PhoneTimeTipDialog {
    /**
     * Preference key. Once it is true, showOnFragment returns at once.
     */
    public static final String NEVER_SHOW_KEY = "phone_time_tip_never";
    /**
     * Gate that starts false. showTimeTipDialog clears it after showing, so each arming allows at
     * most one dialog through showOnFragment.
     */
    public static boolean canShow = false;
    public static boolean dialogShown = false;

    public static void showOnFragment(BaseFragment targetFragment) {
        if (!canShow) {
            return;
        }
        if (SPHelperTemp.getInstance().getBoolean(NEVER_SHOW_KEY, false)) {
            return;
        }

        // A null argument falls back to the top fragment of the current ActivityBase. If there is
        // none, nothing is shown.
        BaseFragment fragment = targetFragment;

        if (fragment == null) {
            Activity activity = APP.getCurrActivity();
            if (activity instanceof ActivityBase) {
                fragment = ((ActivityBase) activity).getCoverFragmentManager().getTopFragment();
            }
            if (fragment == null) return;
        }
        if (fragment.getCoverFragmentManager().getTopFragment() instanceof MainTabFragment) {
            //主Tab界面上没有其他Fragment覆盖时才显示
            if (fragment.getCoverFragmentManager().getFragmentCount() > 1) return;
            // The dialog is not shown here directly. It is posted through the application as a
            // ShowPhoneTimeTipTask, so the show runs later.
            IreaderApplication.getInstance().post(new ShowPhoneTimeTipTask());
        }
    }

    public static void showTimeTipDialog() {
        // Nothing is shown while a global dialog is up. On the shelf tab, it is also held back
        // while DialogManager has a dialog showing or waiting.
        if (GlobalFieldRely.isShowingGlobalDialog) return;
        if (TabConfig.isShelfTab()) {
            if (dialog.DialogManager.getInstance().hasShowingDialog() || dialog.DialogManager.getInstance().hasPendingDialog()) {
                return;
            }
        }

        Activity activity = APP.getCurrActivity();
        if (activity == null || !(activity instanceof ActivityBase)) return;

        AlertDialogController controller = ((ActivityBase) activity).getAlertDialogController();
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.alert_phone_time_tip, null);
        Util.applyAlertDialogCenterMargin(contentView);
        CheckBox cbox = contentView.findViewById(R.id.delete_source_checkbox);
        cbox.setOnCheckedChangeListener(new PhoneTimeTipCheckedListener());
        PhoneTimeTipFooterListener footerListener = new PhoneTimeTipFooterListener(activity);
        // The dismiss and footer listeners are set on the controller before showDialog. The footer
        // listener gets the activity so it can start the settings screen.
        controller.setDismissListener(new PhoneTimeTipDismissListener());
        controller.setListenerResult(footerListener);
        controller.showDialog(activity, contentView,
                activity.getString(R.string.ask_tital),
                activity.getString(R.string.btn_cancel),
                activity.getString(R.string.phone_time_modify), true, false);

        // Clearing canShow here means a later showOnFragment returns early until canShow is set to
        // true again.
        dialogShown = true;
        canShow = false;
        logExposeEvent();
    }

    /**
     * target becomes cli_res_type. The footer passes "cancel" or "set_time".
     */
    static void logClickEvent(String target) {
        EventMapData mapData = new EventMapData();
        mapData.page_type = "window";
        mapData.cli_res_type = target;
        mapData.block_type = "window";
        mapData.block_name = "修改时间弹窗";
        Util.clickEvent(mapData);
    }

    private static void logExposeEvent() {
        EventMapData mapData = new EventMapData();
        mapData.page_type = "window";
        mapData.cli_res_type = "expose";
        mapData.block_type = "window";
        mapData.block_name = "修改时间弹窗";
        Util.showEvent(mapData);
    }
}
