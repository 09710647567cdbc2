/*
 * Shows a floating tip near the bottom of the screen when UpdateFlagsUtil holds message update
 * tips and no competing popup or ad is showing. newInstance returns null unless those checks pass.
 * When they pass, it copies the tips into static fields, clears them from UpdateFlagsUtil and
 * marks the popup in PopupTipsManager. onCreateDialog builds a transparent, undimmed, non-modal
 * window that closes on an outside touch. onResume renders the tip, plain or through comment
 * formatting when a "#gif#" marker is present, and registers a night-mode receiver that onPause
 * unregisters. Tapping the body reports and opens MessageListActivity, and every click dismisses.
 * Cancel and dismiss tell a NavibarHomeActivity host that the tip is no longer active.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellatro.ad.ui.AdImpressionManager;
import com.wellatro.customwidgets.textview.ShrinkTextView2BackUp;
import com.wellatro.news.R;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.message.presentation.data.MessageUpdateBean;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.util.BroadcastReceiverUtil;
import com.wellatro.news.util.CommentUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.report.Report;

public class MessageUpdateTipsDialog extends DialogFragment implements View.OnClickListener {
    private boolean isNight;
    private Region dialogRegion;
    /**
     * These are static fields shared by all instances. saveTips sets them before construction and
     * onResume reads them, so an instance shows whatever was saved last.
     */
    private static boolean isWithGif = false;
    private static String tips;
    private View container;
    private YdImageView close;
    private ShrinkTextView2BackUp message;
    private TextView messageWithGif;
    /**
     * A new receiver is created on each onResume and unregistered in the matching onPause.
     */
    private NightBroadcastReceiver receiver = null;
    /**
     * True only between onResume and onPause. The receiver ignores broadcasts while it is false.
     */
    private boolean isActive = false;

    public static MessageUpdateTipsDialog newInstance() {
        // Checks run before saveTips because saveTips clears the source tips. After one successful
        // call, needDialog fails until new tips arrive.
        if (!needDialog()) {
            return null;
        }

        if (!allowShowOnMainPage()) {
            return null;
        }

        saveTips();

        PopupTipsManager.getInstance().markMessageUpdatePopup();
        return new MessageUpdateTipsDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity()) {

            // dismiss when touched outside the dialog window
            @Override
            public boolean onTouchEvent(@NonNull MotionEvent event) {
                // ACTION_OUTSIDE reaches this dialog only because FLAG_WATCH_OUTSIDE_TOUCH is set
                // below. The event is still passed on after dismissing.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                }
                return super.onTouchEvent(event);
            }

            // hand the back key to the hosting activity
            @Override
            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                // Back is sent to the hosting activity's onBackPressed and consumed, instead of
                // using the dialog's own back handling.
                if (null != getActivity() && keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().onBackPressed();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        };

        //noinspection ConstantConditions
        Window window = dialog.getWindow();

        if (null != window) {

            WindowManager.LayoutParams params = window.getAttributes();

            // The feature must be requested before setContentView further down, or Android throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            // NOT_TOUCH_MODAL lets touches outside the window reach the activity behind it, while
            // WATCH_OUTSIDE_TOUCH still reports them here.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            params.format = PixelFormat.TRANSLUCENT;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

            // With BOTTOM gravity, y is an offset upward from the bottom edge, not a center
            // coordinate.
            int centerY = DensityUtil.dp2px(52);
            params.y = centerY;
            window.setAttributes(params);

            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // The layout is inflated without a parent, so its root layout params are ignored. Width
        // and height come from setLayout below.
        ViewGroup view = (ViewGroup) layoutInflater.inflate(R.layout.message_update_popup_layout, null);
        dialog.setContentView(view);

        if (null != window) {
            // The width is the screen width minus 22dp, centered horizontally. For example, if
            // dp2px(22) gives 66px on a 1080px screen, the popup is 1014px wide.
            int popup_width = DensityUtil.getScreenWidth() - DensityUtil.dp2px(22);
            window.setLayout(popup_width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        this.initWidget(view);
        return dialog;
    }

    private void initWidget(ViewGroup viewGroup) {
        container = viewGroup.findViewById(R.id.container);
        close = (YdImageView) viewGroup.findViewById(R.id.close);
        message = (ShrinkTextView2BackUp) viewGroup.findViewById(R.id.message);
        messageWithGif = (TextView) viewGroup.findViewById(R.id.message_with_gif);
        message.setMaxLines(2);
        message.setHighlightText("详情 >>");
        message.setHightlightColor(getResources().getColor(R.color.red_fc4246));
        message.setHightLightTextSize(DensityUtil.dp2px(14));

        // Clicks on the root open the message list, while the close button only dismisses. onClick
        // tells them apart by view id.
        viewGroup.setOnClickListener(this);
        close.setOnClickListener(this);
        updateView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Both onCancel and onDismiss call _onCloseDialog, so it can run more than once for one
        // close.
        _onCloseDialog();
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        _onCloseDialog();
        super.onDismiss(dialog);
    }

    private void _onCloseDialog() {
        Activity activity = getActivity();

        // Only a NavibarHomeActivity host that is not finishing is told the tip is closed.
        if (activity instanceof NavibarHomeActivity && !activity.isFinishing()) {
            ((NavibarHomeActivity) activity).setMessageUpdateTipsActive(false);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The report is sent after each show call, even though newInstance already did the gating.
        super.show(manager, tag);
        new Report.Builder(2301)
                .card(1000)
                .submit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isNight holds the mode applied last. The receiver is unregistered while paused, so a
        // switch made meanwhile is caught here.
        if (NightModeConfig.getInstance().getNightMode() != isNight) {
            updateView();
        }

        // Exactly one of the two text views is visible. The gif path runs the emotion text through
        // CommentUtil, and the plain path sets it directly.
        if (isWithGif) {
            message.setVisibility(View.GONE);
            messageWithGif.setVisibility(View.VISIBLE);

            messageWithGif.setText(CommentUtil.getCommentStringWithoutClick(
                    (String) EmotionHelper.getEmotionText(tips, messageWithGif.getTextSize()),
                    messageWithGif.getTextSize()
            ));
        } else {
            messageWithGif.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);

            message.setText(EmotionHelper.getEmotionText(tips, message.getTextSize()));
        }

        receiver = new NightBroadcastReceiver();
        receiver.register(getActivity());
        isActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // isActive is cleared before unregistering, so a broadcast still in flight is ignored.
        isActive = false;
        receiver.unregister(getActivity());
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Any view other than the close button counts as a tap on the tip. The tap is reported and
        // opens the list, and dismiss runs in both cases.
        if (v.getId() != R.id.close) {
            new Report.Builder(2502)
                    .card(1000)
                    .submit();
            enterMessageList();
        }

        dismiss();
    }

    private void updateView() {
        // The mode is stored so onResume and the receiver can compare against it and skip
        // redundant redraws.
        isNight = NightModeConfig.getInstance().getNightMode();

        container.setBackgroundDrawable(isNight ?
                getResources().getDrawable(R.drawable.bg_rect_radius6_333333) :
                getResources().getDrawable(R.drawable.bg_rect_radius6_ffffff)
        );
    }

    private void enterMessageList() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // The bean's msgTipAction is passed to the launch intent, together with a slide-in
            // transition.
            int msgTipAction = UpdateFlagsUtil.getInstance().getMessageUpdateBean().msgTipAction;
            Intent intent = MessageListActivity.generateLaunchIntent(activity, msgTipAction);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
        }
    }

    private class NightBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The view is redrawn only when the dialog is active and the mode differs from the one
            // applied last.
            if (isActive && isNight != NightModeConfig.getInstance().getNightMode()) {
                updateView();
            }
        }

        public void register(Context context) {
            IntentFilter filter = new IntentFilter("com.wellatro.nightmode.util.ACTION_NIGHTMODE_SWITCH");
            // Registered through BroadcastReceiverUtil.registerLocal for the night-mode switch
            // action.
            BroadcastReceiverUtil.registerLocal(context, this, filter);
        }

        public void unregister(Context context) {
            BroadcastReceiverUtil.unRegisterLocal(context, this);
        }
    }

    /***********************************************************************************************
     *
     * STATIC
     *
     **********************************************************************************************/
    private static boolean needDialog() {
        // A null bean or empty updateTips means there is nothing to show.
        MessageUpdateBean updateBean = UpdateFlagsUtil.getInstance().getMessageUpdateBean();
        return null != updateBean && !TextUtils.isEmpty(updateBean.updateTips);
    }

    private static boolean allowShowOnMainPage() {
        // All four conditions must hold: PopupTipsManager allows the popup, and none of the three
        // ad kinds is ongoing.
        return PopupTipsManager.getInstance().allowShowMessageUpdatePopup()
                && !AdImpressionManager.getInstance().isBolssomAdOngoing()
                && !AdImpressionManager.getInstance().isFloatingAdOngoing()
                && !AdImpressionManager.getInstance().isBuyoAdOngoing();
    }

    private static void saveTips() {
        tips = UpdateFlagsUtil.getInstance().getMessageUpdateBean().updateTips;
        // The marker can appear anywhere in the text. For example, "hi #gif#" gives index 3, so
        // isWithGif is true.
        int index = tips.indexOf("#gif#");
        isWithGif = index != -1;

        UpdateFlagsUtil.getInstance().clearMessageUpdateTips();
    }
}
