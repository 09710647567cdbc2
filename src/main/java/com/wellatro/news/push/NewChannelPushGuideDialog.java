/*
 * Shows a bottom bar asking the user to turn on push after adding a channel themselves. One shared
 * fragment lives in a static field. getInstance() overwrites the static channel id on every call,
 * so both reports carry the id from the latest call. A tap on the bar opens system notification
 * settings when notifications are off, enables the app push switch when they are on, and reports
 * the click. The close icon sends its own report. canShow() limits display to once per CST day,
 * unless notifications and the push switch are both already on.
 */
package com.wellatro.news.push;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.wellatro.news.R;
import com.wellatro.news.api.push.PushBindXiaomiTokenApi;
import com.wellatro.news.lockscreen.permission.PermissionSettingUtil;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.PushHelper;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

/**
 * 自主添加频道后弹出的通知权限引导dialog
 */

public class NewChannelPushGuideDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Shared across calls, so after a dismissal the same fragment object is returned again.
     */
    private static volatile NewChannelPushGuideDialog instance = null;

    public YdImageView closeView;
    public YdTextView titleView;
    public YdTextView buttonView;
    private static String channelId;

    public static NewChannelPushGuideDialog getInstance(String cid) {
        channelId = cid;
        if (instance == null) {
            synchronized (NewChannelPushGuideDialog.class) {
                if (instance == null) {
                    instance = new NewChannelPushGuideDialog();
                }
            }
        }
        return instance;
    }

    public static void dismissMyDialog() {
        if (instance != null) {
            instance.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back is handed to the host activity instead of the dialog's default cancel.
        Dialog dialog = new Dialog(getActivity()) {
            public void onBackPressed() {
                getActivity().onBackPressed();
            }
        };
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // requestFeature must run before setContentView below, or Android throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // Not-touch-modal lets touches outside the bar reach the activity underneath, and
            // clearing the dim keeps that screen fully visible.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            params.format = PixelFormat.TRANSLUCENT;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER;
            params.y = DensityUtil.dp2px(52f);
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = getActivity().getLayoutInflater().inflate(R.layout.push_new_channel_guide_layout, null);
        dialog.setContentView(view);
        if (window != null) {
            // Centered, so the width of screen minus 30dp leaves 15dp on each side; the height is
            // fixed at 39dp.
            window.setLayout(DensityUtil.getScreenWidth() - DensityUtil.dp2px(30f), DensityUtil.dp2px(39f));
        }
        initWidget((ViewGroup) view);
        return dialog;
    }

    private void initWidget(ViewGroup view) {
        // The whole bar is clickable, and any tap not on the close icon counts as accepting.
        view.setOnClickListener(this);
        closeView = (YdImageView) view.findViewById(R.id.close);
        closeView.setOnClickListener(this);

        titleView = (YdTextView) view.findViewById(R.id.title);
        buttonView = (YdTextView) view.findViewById(R.id.button);
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks after the fragment is detached, when getActivity() would be null.
        if (!isAdded()) {
            return;
        }
        if (v.getId() != R.id.close) {
            if (!YdPushUtil.isNotificationsEnabled()) {
                try {
                    if (getActivity() != null) {
                        PermissionSettingUtil.GoNotificationSetting(getActivity());
                        // Notes that the user was sent to the system settings screen.
                        UserConfig.getInstance().setIsFormSystem(true);
                    }
                } catch (Exception e) {
                }
            }
            // Three outcomes. Push switch off with notifications still off just closes. Push
            // switch off with notifications on enables push, binds a Xiaomi token only when that
            // backend is active, resumes the service and toasts. Push switch already on closes.
            if (!PushHelper.getInstance().isPushEnabled()) {
                if (!YdPushUtil.isNotificationsEnabled()) {
                    dismiss();
                } else {
                    PushHelper.getInstance().setPushEnabled(true);
                    UserConfig.getInstance().setEnablePush(true);
                    if (TextUtils.equals(IPushDelegate.PUSH_XIAOMI, IPushDelegate.getInstance().getPushType())) {
                        PushBindXiaomiTokenApi api = new PushBindXiaomiTokenApi(null);
                        api.dispatch();
                    }
                    PushHelper.getInstance().resumePushService();
                    CustomizedToastUtil.showPrompt("成功开启推送提醒", true);
                    dismiss();
                }
            } else {
                dismiss();
                // When notifications were already on too, the toast still shows.
                if (YdPushUtil.isNotificationsEnabled()) {
                    CustomizedToastUtil.showPrompt("成功开启推送提醒", true);
                }
            }

            // Accept report; the close path sends event 1906 with the same card, type and channel
            // id.
            new Report.Builder(1904).card(6514).extraParams("type", "SelfAddChannel").channelId(channelId).submit();

        } else {
            new Report.Builder(1906).card(6514).extraParams("type", "SelfAddChannel").channelId(channelId).submit();
            dismiss();
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity activity = getActivity();
        // Clears the home screen's showing flag unless that activity is already finishing.
        if (activity instanceof NavibarHomeActivity && !activity.isFinishing()) {
            ((NavibarHomeActivity) activity).setPushGuideDialogShowing(false);
        }
    }

    /**
     * This method only reads the last shown time and never saves a new one.
     */
    public static boolean canShow() {
        if (YdPushUtil.isNotificationsEnabled() && PushHelper.getInstance().isPushEnabled()) { // 通知在开着，没必要去展示
            return false;
        }
        //一个自然日只弹一次
        boolean shouldShowToday = !TimeUtil.isSameDayInCST(System.currentTimeMillis(),
                UserConfig.getInstance().getLastNewChannelShowPushGuideTime());
        return shouldShowToday;
    }
}
