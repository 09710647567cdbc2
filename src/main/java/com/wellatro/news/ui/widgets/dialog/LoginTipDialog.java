/*
 * DialogFragment that shows a small login tip near the bottom of the screen and closes it after
 * sixty seconds unless the user closes it or taps through to login. show() logs an impression and
 * starts a SixtySecondsTimer. onPause cancels that timer and keeps the remaining milliseconds,
 * onResume builds a new timer from them, and onSaveInstanceState stores them under "time_remain"
 * for onViewCreated to restore. The window is non-modal and undimmed, so the screen behind stays
 * usable. If inflation fails, createFailed makes most callbacks skip their work and onResume
 * dismisses.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.BroadcastReceiverUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;

import java.lang.ref.WeakReference;

public class LoginTipDialog extends DialogFragment implements View.OnClickListener {

    private boolean createFailed;
    private SixtySecondsTimer timer;
    /**
     * True only between onResume and onPause; the timer's finish and the night-mode receiver act
     * on the dialog only while it is set.
     */
    private boolean isActive;
    /**
     * Milliseconds left when no timer is running; 0 until a timer has been paused or saved state
     * restored.
     */
    private long timeRemain;
    private View container;
    private View close;
    private TextView message;
    private TextView login;

    private boolean isNight;
    private LoginTipDialog.NightBroadcastReceiver receiver;

    public static LoginTipDialog newInstance(boolean check) {
        // With check false a new dialog is always returned; with check true the result is null
        // whenever needDialog() is false.
        if (check && !needDialog()) {
            return null;
        }
        return new LoginTipDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The custom Dialog forwards back to the activity's onBackPressed, because
        // setCancelable(false) would otherwise leave the key without effect.
        return createFailed ? super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), getTheme()) {
            @Override
            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                if (getActivity() != null && keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().onBackPressed();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        try {
            createFailed = false;
            return inflater.inflate(R.layout.login_tip_dialog, container);
        } catch (Exception e) {
            createFailed = true;
            return null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            timeRemain = savedInstanceState.getLong("time_remain", timeRemain);
        }
        if (createFailed) {
            return;
        }

        setCancelable(false);

        this.message = (TextView) view.findViewById(R.id.message);
        this.login = (TextView) view.findViewById(R.id.jumper);
        this.container = view.findViewById(R.id.container);
        this.close = view.findViewById(R.id.close);

        Window window = this.getDialog().getWindow();
        if (window != null) {
            //设置无标题
            window.requestFeature(Window.FEATURE_NO_TITLE);
            //窗口外部的触摸事件交给后面的窗口处理
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            //去掉window遮盖层
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            //设置具体的透明度
            params.format = PixelFormat.TRANSLUCENT;

            //设置位置在屏幕下方居中
            params.gravity = Gravity.LEFT | Gravity.TOP;
            // Left-top gravity makes x and y absolute offsets. For example, if the screen is 1080
            // px wide and dp2px(266) gives 798, x = (1080 - 798) / 2 = 141, which centres a 266 dp
            // box. y puts the box's top 108 dp above the screen height.
            params.x = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(266.0F)) / 2;
            params.y = DensityUtil.getScreenHeight() - DensityUtil.dp2px(108.0F);

            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        //更新信息
        updateView();

        this.login.setOnClickListener(this);
        this.close.setOnClickListener(this);
    }

    private void updateView() {
        int currentColor = SkinLoaderProvider.getInstance().getPrimaryColor();

        // Records the mode painted here, so onResume and the receiver repaint only when the mode
        // has changed since.
        isNight = NightModeConfig.getInstance().getNightMode();
        // Night mode pairs dark text with the white box and day mode pairs white text with the
        // other box; the login link takes the skin's primary colour in both.
        if (isNight) {
            message.setTextColor(getResources().getColor(R.color.black_1a1b1c));
            this.login.setTextColor(currentColor);
            this.container.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_r17_ffffff));
        } else {
            message.setTextColor(getResources().getColor(R.color.white_ffffff));
            this.login.setTextColor(currentColor);
            this.container.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_r17_cc000000));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (createFailed) {
            // A failed inflation ends here, so no timer starts.
            dismiss();
            return;
        }
        isActive = true;
        if (NightModeConfig.getInstance().getNightMode() != this.isNight) {
            updateView();
        }
        // The timer from show() is still set on the first resume and is kept. After a pause it is
        // null and a new one starts from timeRemain, since a cancelled CountDownTimer would
        // restart from its full duration. If timeRemain is 0, start() finishes at once and, with
        // isActive already true, dismisses the dialog.
        if (timer == null) {
            this.timer = new SixtySecondsTimer(this, this.timeRemain);
            this.timer.start();
        }
        close.setOnClickListener(this);
        login.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (createFailed) {
            return;
        }
        isActive = false;
        if (timer != null) {
            // pause returns the remainder seen at the last 5 s tick, so after a resume the tip may
            // stay up to one tick longer than the time actually left.
            timeRemain = timer.pause();
            timer = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Prefers the running timer's last tick, because the field is refreshed only on pause.
        outState.putLong("time_remain", timer != null ? timer.timeRemain : timeRemain);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Night-mode switches are listened for once the fragment is attached.
        receiver = new NightBroadcastReceiver();
        // getActivity() serves as the context both here and for the unregister in dismiss or
        // onDestroy.
        receiver.register(getActivity());
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            receiver.unregister(getActivity());
            this.receiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // This logs the impression, starts a fresh 60 s countdown and marks the tip as shown.
        new Report.Builder(3233)
                .page(17)
                .card(1028)
                .submit();
        timer = new SixtySecondsTimer(this);
        timer.start();
        GlobalConfig.getInstance().setLoginTipDialogShowed();
    }

    @Override
    public void onClick(View v) {
        if (createFailed) {
            return;
        }
        switch (v.getId()) {
            case R.id.close:
                new Report.Builder(3234)
                        .page(17)
                        .card(1028)
                        .submit();

                dismiss();
                break;
            case R.id.jumper:
                new Report.Builder(803)
                        .page(17)
                        .card(1028)
                        .submit();
                // Opens the normal login screen tagged with the LOGIN_TIP position before the tip
                // closes.
                ApiServiceManager.get(AccountApiService.class).launchNormalLoginActivity(getActivity(), NormalLoginPosition.LOGIN_TIP, false);
                dismiss();
                break;
            default:
                break;
        }
    }


    private static class SixtySecondsTimer extends CountDownTimer {

        /**
         * Held weakly so a pending countdown does not keep the fragment reachable.
         */
        private final WeakReference<LoginTipDialog> weakReference;
        private long timeRemain;

        SixtySecondsTimer(LoginTipDialog dialog) {
            this(dialog, 60000);
        }

        SixtySecondsTimer(LoginTipDialog dialog, long millisInFuture) {
            // Ticks every 5 s: a 60000 ms timer reports about 60000, 55000, 50000 and so on before
            // onFinish.
            super(millisInFuture, 5000);
            this.timeRemain = millisInFuture;
            weakReference = new WeakReference<>(dialog);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timeRemain = millisUntilFinished;
            //更新时间，使其在首页不再出现
            PopupTipsManager.getInstance().timeMarkForHomeActivity();
        }

        @Override
        public void onFinish() {
            LoginTipDialog dialog = weakReference.get();
            // Only a resumed dialog is dismissed; a paused one has already had its timer cancelled
            // in onPause.
            if (dialog != null && dialog.isActive) {
                dialog.dismiss();
            }
        }

        public long pause() {
            cancel();
            return timeRemain;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // After a failed inflation, cleanup is left to onDestroy, which still unregisters the
        // receiver created in onCreate.
        if (createFailed) {
            return;
        }
        //更新时间，使其在首页不再出现
        PopupTipsManager.getInstance().timeMarkForHomeActivity();
        if (timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (receiver != null) {
            receiver.unregister(getActivity());
            this.receiver = null;
        }
    }

    private static boolean needDialog() {
        GlobalConfig config = GlobalConfig.getInstance();
        boolean isLogin = !GlobalDataCache.getInstance().getActiveAccount().isGuestAccount();
        if (isLogin) {
            config.setLoginTipDialogShowed();
            return false;
        }
        PopupTipsManager.getInstance();
        return false;
    }

    private class NightBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignored while paused; onResume compares the mode again and repaints then.
            if (isActive && isNight != (NightModeConfig.getInstance().getNightMode())) {
                updateView();
            }
        }

        public void register(Context context) {
            IntentFilter filter = new IntentFilter("com.wellatro.nightmode.util.ACTION_NIGHTMODE_SWITCH");
            BroadcastReceiverUtil.registerLocal(context, this, filter);
        }

        public void unregister(Context context) {
            BroadcastReceiverUtil.unRegisterLocal(context, this);
        }
    }
}
