package com.wellatro.news.view.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.wellatro.news.data.VideoSource;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.video.R;
import com.wellatro.video.model.IVideoData;

/**
 * The confirm controller of ordinary videos: when a video plays on mobile data without the
 * blocking prompt, a toast tells how much data it takes (its size in MB, rounded as the prompt
 * rounds it), or only that it plays without Wi-Fi when its size is unknown.
 */
public class VideoConfirmControllerView extends VideoBaseConfirmControllerView {
    public VideoConfirmControllerView(@NonNull Context context) {
        super(context);
    }

    public VideoConfirmControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoConfirmControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void showFlowPlayToast(IVideoData videoData) {
        VideoSource videoSource = videoData.getSourceByQuality(videoData.getQuality());
        if (videoSource != null && videoSource.size > 0) {
            long millionCount = videoSource.size / MILLION;
            if (videoSource.size % MILLION >= MILLION / 2) {
                millionCount++;
            }
            CustomizedToastUtil.showPrompt(getContext().getString(R.string.video_flow_play_toast,
                    Math.max(millionCount, 1)), false);
        } else {
            CustomizedToastUtil.showPrompt(R.string.video_play_video_without_wifi, false);
        }
    }
}
