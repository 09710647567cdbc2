/*
 * Bottom-anchored, non-cancelable dialog asking the user to install a downloaded ad APK, built
 * from the card passed under "ad_card". Its download button wrapper reports an accept when tapped
 * and closes the dialog once installation finishes; a dismissal without acceptance reports a
 * reject. A 60-second countdown starts in show, pauses in onPause and resumes from the remaining
 * time in onResume. Each 5-second tick refreshes the home tip time mark, and the countdown closes
 * the dialog if it runs out while resumed.
 */
package com.wellatro.ad.download;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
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

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.widget.AdDownloadBtnWrapper;
import com.wellatro.ad.ui.widget.AdDownloadProgressButton;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.util.PopupTipsManager;

import java.lang.ref.WeakReference;

/**
 * 安装提示弹窗
 */

public class AdInstallTipDialog extends DialogFragment implements View.OnClickListener {

    private AdvertisementCard adCard;
    private SixtySecondsTimer timer;
    /**
     * Milliseconds left on the countdown, kept across pause and instance-state restore; it stays 0
     * until one of those sets it.
     */
    private long timeRemain;
    private boolean isActive;
    /**
     * Set when inflating the layout throws. Later callbacks then skip setup, and onResume
     * dismisses the dialog.
     */
    private boolean createFailed;

    private TextView message;
    private AdDownloadBtnWrapper adDownloadBtnWrapper;
    private View close;


    private boolean acceptInstall;

    public static AdInstallTipDialog newInstance(Bundle bundle) {
        AdInstallTipDialog fragment = new AdInstallTipDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            timeRemain = savedInstanceState.getLong("time_remain", timeRemain);
        }
        if (getArguments() != null) {
            adCard = (AdvertisementCard) getArguments().getSerializable("ad_card");
            // Reported each time the fragment is created, including recreation from saved state.
            AdvertisementUtil.reportAppInstallPopup(adCard, "popup");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (createFailed) {
            return super.onCreateDialog(savedInstanceState);
        } else {
            // Back is routed to the activity's onBackPressed instead of cancelling the dialog,
            // which setCancelable(false) would not allow anyway.
            return new Dialog(getActivity(), getTheme()) {
                @Override
                public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                    if (getActivity() != null) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            getActivity().onBackPressed();
                            return true;
                        }
                    }

                    return super.onKeyDown(keyCode, event);
                }
            };
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            createFailed = false;
            return inflater.inflate(R.layout.ad_install_tip_dialog, container, false);
        } catch (Exception e) {
            createFailed = true;
            return null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (createFailed) {
            return;
        }

        setCancelable(false);

        message = view.findViewById(R.id.message);
        AdDownloadProgressButton downloadBtn = view.findViewById(R.id.downloadBtn);
        close = view.findViewById(R.id.close);

        adDownloadBtnWrapper = new AdDownloadBtnWrapper(downloadBtn);

        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the window behind it.
            // With the dim cleared and a fully transparent background, only the layout shows at
            // the bottom.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.format = PixelFormat.TRANSLUCENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(0x0000000));
        }
        updateView();
        close.setOnClickListener(this);
    }

    private void updateView() {
        if (adCard == null) {
            return;
        }

        String tip = "%s还未安装，是否立即安装";

        message.setText(String.format(tip, adCard.getSource()));
        adDownloadBtnWrapper.bindData(adCard, null, 4);
        adDownloadBtnWrapper.setPage("dialog");
        adDownloadBtnWrapper.setDownloadBtnClickListener(new AdDownloadBtnWrapper.DownloadBtnClickListener() {
            @Override
            public void onButtonClick(AdvertisementCard adCard) {
                // Marks acceptance so dismiss does not also report a reject.
                acceptInstall = true;
                AdvertisementUtil.reportAppInstallPopup(adCard, "accept");
            }

            @Override
            public void onInstallFinish() {
                dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (createFailed) {
            dismiss();
            return;
        }

        updateView();

        isActive = true;

        // show already started a timer, so a new one is created only after onPause cleared it, and
        // it resumes from timeRemain. For example, paused with 35000 ms left, the new timer runs
        // 35 seconds.
        if (timer == null) {
            timer = new SixtySecondsTimer(this, timeRemain);
            timer.start();
        }

        close.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (createFailed) {
            return;
        }

        isActive = false;

        if (timer != null) {
            // The value comes from the last 5-second tick, so up to 5 seconds already elapsed can
            // be counted again on resume.
            timeRemain = timer.pause();
            timer = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the live timer's last tick value, or the paused value when no timer exists.
        outState.putLong("time_remain", timer != null ? timer.timeRemain : timeRemain);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Each show starts a full 60-second timer.
        timer = new SixtySecondsTimer(this);
        timer.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // After a failed inflation, the method returns before the popup state and the report. Only
        // a dialog that was built clears the home tip flag and may report a reject.
        if (createFailed) {
            return;
        }

        PopupTipsManager.getInstance().timeMarkForHomeActivity();
        PopupTipsManager.getInstance().setHomeTipShowing(false);

        if (!acceptInstall) {
            AdvertisementUtil.reportAppInstallPopup(adCard, "reject");
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private static class SixtySecondsTimer extends CountDownTimer {
        /**
         * A weak reference, so a pending countdown does not keep a closed dialog reachable.
         */
        private final WeakReference<AdInstallTipDialog> weakReference;
        private long timeRemain;

        SixtySecondsTimer(AdInstallTipDialog dialog) {
            this(dialog, 60000);
        }

        SixtySecondsTimer(AdInstallTipDialog dialog, long millisInFuture) {
            // Ticks every 5000 ms, and each tick updates timeRemain and the home tip time mark.
            super(millisInFuture, 5000);
            timeRemain = millisInFuture;
            weakReference = new WeakReference<>(dialog);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timeRemain = millisUntilFinished;
            PopupTipsManager.getInstance().timeMarkForHomeActivity();
        }

        @Override
        public void onFinish() {
            AdInstallTipDialog dialog = weakReference.get();
            // Dismisses only while the dialog is resumed; onPause cancels this timer before it can
            // finish on a paused dialog.
            if ((dialog != null) && dialog.isActive) {
                dialog.dismiss();
            }
        }

        /**
         * Cancels the countdown and returns the remaining time recorded at the last tick.
         */
        public long pause() {
            cancel();
            return timeRemain;
        }
    }
}
