/*
 * Subclass that picks a publish flow from the video's shape. Portrait videos upload in the
 * background while the home screen opens on a fixed group and channel. Landscape, square or
 * missing video info uploads behind a loading dialog, and on success restarts this activity and
 * shows a prompt. The dialog is shown on the app's top activity and is closed on success or
 * failure.
 */
package com.wellatro.news.plugin.ugc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wellatro.news.R;
import com.wellatro.news.ugcvideo.CommonUploadVideoTaskManager;
import com.wellatro.news.ugcvideo.mediainfo.PublishVideoInfo;
import com.wellatro.news.ugcvideo.task.AbsTask;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.navigation.ChannelEnterManager;
import com.wellatro.news.ui.widgets.dialog.YdLoadingDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.activitylifecycle.appstate.AppStateObservable;

import java.util.HashMap;

/**
 * 用来处理视频拍完后回来的结果
 */
public class CommonUgcReceiverActivity extends BaseUgcReceiverActivity {

    /**
     * Holds the only loading dialog. It is null when none is shown.
     */
    private YdLoadingDialog dialog;

    @Override
    protected void publishInner(final PublishVideoInfo videoInfo, final HashMap<String, Object> extra, final boolean fromLogin) {
        if (videoInfo != null) {
            int width = videoInfo.getWidth();
            int height = videoInfo.getHeight();
            // Square counts as horizontal. For example, 1280x720 and 720x720 take the horizontal
            // path, while 720x1280 takes the vertical one.
            if (width >= height) {
                handleHorizontalVideo(videoInfo, extra);
            } else {
                handleVerticalVideo(videoInfo, extra, fromLogin);
            }
        } else {
            // Missing video info also goes through the horizontal path.
            handleHorizontalVideo(videoInfo, extra);
        }
    }

    /**
     * The upload starts without a callback. fromLogin only chooses between the after-login and
     * normal jump settings before the home activity is launched on the same group and channel.
     */
    private void handleVerticalVideo(final PublishVideoInfo videoInfo, final HashMap<String, Object> extra, final boolean fromLogin) {
        // 后台开始发布
        CommonUploadVideoTaskManager.getInstance().uploadVideo(videoInfo, extra);
        // 跳转到视频频道
        if (fromLogin) {
            ChannelEnterManager.getInstance().setJumpToChannelAfterLogin("g184", "v33616");
        } else {
            ChannelEnterManager.getInstance().setJumpToChannel("g184", "v33616");
        }
        NavibarHomeActivity.launchToGroup(this, "g184", "v33616", false, false, false);
    }

    private void handleHorizontalVideo(final PublishVideoInfo videoInfo, final HashMap<String, Object> extra) {
        // 横屏视频，弹出loading再发布
        showLoadingDialog(this);
        CommonUploadVideoTaskManager.getInstance().uploadVideo(videoInfo, extra, null,
                new AbsTask.CallbackAdapter() {
                    @Override
                    public void onSucceed(AbsTask<?, ?> task) {
                        // On success a new instance of this activity starts with no transition
                        // animation, then the dialog closes, this instance finishes and a success
                        // prompt is shown.
                        Intent intent = new Intent(CommonUgcReceiverActivity.this, CommonUgcReceiverActivity.class);
                        CommonUgcReceiverActivity.this.overridePendingTransition(0, 0);
                        CommonUgcReceiverActivity.this.startActivity(intent);
                        closeLoadingDialog();
                        CommonUgcReceiverActivity.this.finish();
                        CustomizedToastUtil.showPrompt(R.string.homepage_publish_success, true);
                    }

                    @Override
                    public void onFail(AbsTask<?, ?> task) {
                        // On failure only the dialog closes. The activity stays open.
                        super.onFail(task);
                        // 无网环境或其他导致发布失败的情况
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * The previous dialog is closed first. The new one is attached to the app's top activity,
     * which may not be this one. When there is no usable top activity, no dialog is shown and the
     * field stays null.
     */
    private void showLoadingDialog(Context context) {
        closeLoadingDialog();
        Activity topActivity = AppStateObservable.getInstance().getTopActivity();
        if (topActivity == null || topActivity.getWindow() == null) {
            return;
        }
        dialog = new YdLoadingDialog(topActivity);
        dialog.setText("正在发布...");
        dialog.show();
    }

    /**
     * Cleared after dismissing so that repeated calls do nothing.
     */
    private void closeLoadingDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
