/*
 * Gates video playback on network state before the player starts. onConfirmBeforePlay lets local
 * or empty URLs through and blocks with a toast when offline. On a non-wifi connection it either
 * shows a blocking mobile-data confirmation or calls the subclass's showFlowPlayToast and lets
 * play continue; the confirmation is an overlay, or a SimpleDialog if the layout lacks the
 * overlay's text views. Accepting goes through playWhenWifi, which records consent in the
 * VideoManager singleton, replays through the presenter and notifies each VideoPlayerListener;
 * refusing goes through refuseNotWifiPlay, which hides the video view. setPresenter must run
 * before any confirmation path, since these paths use mPresenter without a null check.
 */
package com.wellatro.news.view.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.data.VideoSource;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.video.R;
import com.wellatro.video.VideoManager;
import com.wellatro.video.intercut.VideoStackManager;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.controller.IBaseVideoControllerView;

public abstract class VideoBaseConfirmControllerView extends LinearLayout implements IBaseVideoControllerView {

    /**
     * Bytes per megabyte (1024 × 1024 = 1048576), used to turn VideoSource.size into a
     * whole-megabyte figure for the mobile-data message.
     */
    protected static final long MILLION = 1024 * 1024;

    /**
     * These views stay null if the inflated layout lacks the matching ids; showConfirmView checks
     * mMessage and llAlwaysAllowPlay to choose between the overlay and the dialog.
     */
    protected TextView mMessage;
    protected TextView llAlwaysAllowPlay;
    protected TextView currentMonthNoWifiAlert;
    protected IVideoPresenter mPresenter;
    /**
     * Dialog used when the overlay cannot be; kept so recycleDialog can dismiss it from
     * hideVideoView or a button handler.
     */
    protected Dialog mDialog;

    public VideoBaseConfirmControllerView(@NonNull Context context) {
        super(context);
        init();
    }

    public VideoBaseConfirmControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoBaseConfirmControllerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation must come first, because initWidgets looks up children of the inflated layout with
     * findViewById.
     */
    private void init() {
        inflateLayout();
        initWidgets();
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public void onVideoVolumeMute() {

    }

    @Override
    public void onVideoVolumeUnMute() {

    }

    /**
     * Returns true to let playback start and false to hold it. False comes back when offline or
     * when a confirmation is shown, and play then resumes only through playWhenWifi.
     */
    @Override
    public boolean onConfirmBeforePlay(IVideoData videoData) {
        if (videoData.isNullable()) {
            return true;
        }
        // Empty and file: URLs need no network, so they pass before any connectivity check.
        String videoPath = videoData.getVideoUrl();
        if (TextUtils.isEmpty(videoPath) || videoPath.startsWith("file:")) {
            return true;
        }

        if (!NetworkUtil.isNetworkAvailable()) {
            CustomizedToastUtil.showPrompt(R.string.video_network_error, false);
            return false;
        }
        boolean isWifiConnect = "wifi".equalsIgnoreCase(NetworkUtil.getNetworkType());
        // 非wifi环境，且设置的app级别无wifi也不提示非wifi提示时，再进行显示提示，否则返回true
        VideoManager videoManager = VideoManager.getInstance();
        // The prompt is skipped once isPlayNoWifi reports true. On mobile data without that flag,
        // the blocking confirmation appears only when both VideoManager checks pass; otherwise
        // showFlowPlayToast runs and play proceeds.
        if (!isWifiConnect && !videoManager.isPlayNoWifi()) {
            if (videoManager.isNoWifiOverPeriod(getContext())
                    && videoManager.isNoWifiPlayAlertGlobal()) {
                showConfirmView(videoData);
                return false;
            } else {
                showFlowPlayToast(videoData);
            }
        }
        return true;
    }

    protected abstract void showFlowPlayToast(IVideoData videoData);

    @Override
    public void showQualities() {

    }

    @Override
    public void hideQualities() {

    }

    /**
     * After a failed confirmation the overlay stays visible only while a network is available;
     * offline it is hidden.
     */
    @Override
    public void onConfirmFailed() {
        setVisibility(NetworkUtil.isNetworkAvailable() ? VISIBLE : GONE);
    }

    @Override
    public void onConfirmed(IVideoData data) {
        setVisibility(GONE);
    }

    /**
     * Falls back to a dialog when the overlay's text views were not found. Otherwise it notifies
     * listeners, shows the overlay, fills in the size estimate when the current-quality source has
     * a positive size, and rebinds both click listeners so they capture this videoData.
     */
    @SuppressLint("StringFormatMatches")
    private void showConfirmView(IVideoData videoData) {
        if (mMessage == null || llAlwaysAllowPlay == null) {
            showConfirmDialog();
            return;
        }
        if (mPresenter.getVideoPlayerListener() != null) {
            for (IVideoPresenter.VideoPlayerListener videoPlayerListener : mPresenter.getVideoPlayerListener()) {
                videoPlayerListener.onShowConfirm(videoData);
            }
        }

        setVisibility(VISIBLE);
        VideoSource videoSource = videoData.getSourceByQuality(videoData.getQuality());
        if (videoSource != null && videoSource.size > 0) {
            // Rounds to the nearest megabyte with a floor of 1. For 1677721 bytes the quotient is
            // 1 and the remainder 629145 is at least 524288, giving 2. For 300000 bytes the
            // quotient is 0 with a smaller remainder, which is then raised to 1.
            long millionCount = videoSource.size / MILLION;
            long tailCount = videoSource.size % MILLION;
            //流量规则：1M-1.5M按1M计算; 1.5M-2M按2M计算
            if (tailCount >= MILLION / 2) {
                millionCount++;
            }
            millionCount = millionCount > 0 ? millionCount : 1;
            String flowMessage = getContext().getString(R.string.video_flow_play_toast,millionCount);
            mMessage.setText(flowMessage);
        }
        // The toggle only flips its selected state. That state is read when the accept button is
        // tapped and is passed to playWhenWifi as the monthly flag.
        currentMonthNoWifiAlert.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentMonthNoWifiAlert.setSelected(!currentMonthNoWifiAlert.isSelected());
            }
        });

        llAlwaysAllowPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playWhenWifi(currentMonthNoWifiAlert.isSelected());
                setVisibility(GONE);
                if (mPresenter.getVideoPlayerListener() != null) {
                    for (IVideoPresenter.VideoPlayerListener videoPlayerListener : mPresenter.getVideoPlayerListener()) {
                        videoPlayerListener.onContinueWifiPlay(videoData);
                    }
                }
            }
        });
    }

    /**
     * Cancelling the dialog refuses just like the left button. The right button accepts without
     * the monthly flag and plays before dismissing; the left dismisses before refusing.
     */
    private void showConfirmDialog() {
        mDialog = new SimpleDialog.SimpleDialogBuilder()
                .setMessage(getContext().getString(R.string.video_play_video_without_wifi))
                .setLeftBtnStr(getContext().getString(R.string.video_cancel))
                .setRightBtnStr(getContext().getString(R.string.video_play_video_without_wifi_go_on))
                .setSimpleListener(new SimpleDialog.SimpleListener() {
                    public void onBtnLeftClick(Dialog dialog) {
                        recycleDialog();
                        refuseNotWifiPlay();
                    }

                    public void onBtnRightClick(Dialog dialog) {
                        playWhenWifi(false);
                        recycleDialog();
                    }
                }).createDialog(getContext());
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                refuseNotWifiPlay();
            }
        });
        mDialog.show();
    }

    /**
     * Hides the whole video view through the presenter, then tells every registered listener that
     * mobile-data play was refused.
     */
    protected void refuseNotWifiPlay() {
        mPresenter.hideVideoView();
        if (mPresenter.getVideoPlayerListener() != null) {
            for (IVideoPresenter.VideoPlayerListener videoPlayerListener : mPresenter.getVideoPlayerListener()) {
                videoPlayerListener.onRefuseWifiPlay();
            }
        }
    }

    /**
     * Sets the flag whose getter isPlayNoWifi gates the prompt in onConfirmBeforePlay, and records
     * the no-wifi play time together with the monthly choice.
     */
    protected void playWhenWifi(boolean isMonthAlert) {
        //说明用户选择“流量播放”，我们会将这个标识设置过去，并且开始播放！
        VideoManager videoManager = VideoManager.getInstance();
        videoManager.setListenVideoEvenNoWifi(true);
        videoManager.setPlayNoWifi(true);
        videoManager.setNotWifiPlayTime(getContext(), isMonthAlert);
        // Replay needs an Activity. With any other context nothing is cleared or replayed, but
        // listeners are still notified.
        if (getContext() instanceof Activity) {
            VideoStackManager.getInstance().clear((Activity) getContext());
            mPresenter.replayVideo((Activity) getContext());
        }
        if (mPresenter.getVideoPlayerListener() != null) {
            for (IVideoPresenter.VideoPlayerListener videoPlayerListener : mPresenter.getVideoPlayerListener()) {
                videoPlayerListener.onWifiPlay();
            }
        }
    }


    @Override
    public void canFullScreen(boolean can) {

    }

    @Override
    public void setPresenter(IVideoPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void inflateLayout() {
        inflate(getContext(), R.layout.video_confirm_controller_view, this);
    }

    @Override
    public void inflateWidgets() {

    }

    /**
     * Starts hidden; the overlay becomes visible only through showConfirmView or onConfirmFailed.
     */
    @Override
    public void initWidgets() {
        setVisibility(GONE);
        mMessage = (TextView) findViewById(R.id.flowMessage);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.black_cc000000);
        llAlwaysAllowPlay = (TextView) findViewById(R.id.llAlwaysAllow);
        currentMonthNoWifiAlert = (TextView) findViewById(R.id.CurrentMonthNoWifiAlert);
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onPreProcessVideoUrl(IVideoData videoData) {

    }

    @Override
    public void switchFullScreen(IVideoData videoData, boolean isSwitchFromContinuous) {

    }

    @Override
    public void switchNormalScreen(IVideoData videoData, boolean isSwitchToContinuous) {

    }

    @Override
    public void onVideoSwitch(IVideoData videoData) {

    }

    @Override
    public void onVideoRelease() {

    }

    @Override
    public void onVideoPreparing(IVideoData videoData) {

    }

    @Override
    public void onVideoPlay(IVideoData videoData) {

    }

    @Override
    public void onVideoPrepared() {

    }

    @Override
    public void onVideoResume(IVideoData videoData) {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete(IVideoData videoData) {
        setVisibility(GONE);
    }

    @Override
    public void onVideoError() {
        setVisibility(GONE);
    }

    @Override
    public void onVideoSizeChanged() {

    }

    @Override
    public void onVideoBufferStart() {

    }

    @Override
    public void onVideoBufferEnd(boolean inViewStub, boolean isFullOrTiny) {

    }

    @Override
    public void onVideoDragStart() {

    }

    @Override
    public void onVideoDragEnd(int lastVolume) {

    }

    @Override
    public void onVideoSeek(long time) {

    }

    @Override
    public void onVideoProgress(long currentPosition, long duration, int percent) {

    }

    @Override
    public void show(boolean isHideNow, int delayMillis) {

    }

    @Override
    public void hide(boolean withAlphaAnim) {

    }

    @Override
    public void onWifiPlayRefused() {

    }

    @Override
    public void onTouchProgressChange(String cur) {

    }

    @Override
    public void onTouchProgressStart(String cur, String total) {

    }

    @Override
    public void onTouchProgressStop() {

    }

    @Override
    public void onVolumeChangeStart() {

    }


    @Override
    public void onBrightChangeStart() {

    }

    /**
     * Also dismisses a showing confirmation dialog, so it does not stay up over a hidden video
     * view.
     */
    @Override
    public void hideVideoView() {
        setVisibility(GONE);
        recycleDialog();
    }

    @Override
    public void showVideoView() {

    }

    @Override
    public void onSingleTap() {

    }

    @Override
    public void onDoubleTap(MotionEvent motionEvent) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Only a showing dialog is dismissed and released; a dialog that is no longer showing stays
     * referenced until showConfirmDialog replaces it.
     */
    private void recycleDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

}
