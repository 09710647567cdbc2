/*
 * Overlay that shows a third-party ad logo while an ad video plays. The drawable is chosen by the
 * ad's third-party type, and the logo is hidden for other types and on release. Non-ad videos
 * leave the logo as it was.
 */
package com.wellatro.news.view.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.video.R;
import com.wellatro.video.model.IVideoData;

/**
 * 第三方广告 视频控制层
 * 按第三方广告类型显示腾讯或百度的logo
 */
public class AdThirdAdLogoVideoControllerView extends BaseVideoControllerViewBridge {
    private ImageView mThirdAdIcon;

    public AdThirdAdLogoVideoControllerView(@NonNull Context context) {
        super(context);
        init();
    }

    public AdThirdAdLogoVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdThirdAdLogoVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the logo layout into this view. The logo's starting visibility comes from that
     * layout.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_ad_third_ad_logo_controller_view, this);
        mThirdAdIcon = (ImageView) findViewById(R.id.third_ad_logo);
    }

    /**
     * The parent release runs first, then the logo is hidden so the next video starts without it.
     */
    @Override
    public void onVideoRelease() {
        super.onVideoRelease();
        mThirdAdIcon.setVisibility(View.GONE);
    }

    /**
     * Returns early for non-ad data without touching the logo. Type 1 and type 4 each make the
     * logo visible with its own drawable; any other value, for example 0, sets it GONE.
     */
    @Override
    public void onVideoPlay(IVideoData videoData) {
        if (!videoData.isAd()) {
            return;
        }
        videoData.getCard();
        int thirdAdType = videoData.getAdInfoData().getThirdAdType();

        if (thirdAdType == 1) {//视频广告腾讯logo
            mThirdAdIcon.setVisibility(View.VISIBLE);
            mThirdAdIcon.setImageResource(R.drawable.ad_tencent_logo);
        } else if (thirdAdType == 4) {//百度logo
            mThirdAdIcon.setVisibility(View.VISIBLE);
            mThirdAdIcon.setImageResource(R.drawable.ad_baidu_logo);
        } else {
            mThirdAdIcon.setVisibility(View.GONE);
        }
    }


}
