/*
 * Normal-size video controller for ads that adds a detail button, visible only in full screen,
 * which passes the stored click data to the presenter when tapped. The button is found in
 * inflateWidgets, wired in initWidgets, and hidden whenever a new video URL is pre-processed.
 */
package com.wellatro.news.view.controller;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellatro.report.IVideoClickData;
import com.wellatro.report.OriginVideoClickData;
import com.wellatro.video.R;
import com.wellatro.video.ViewUtils;
import com.wellatro.video.model.IVideoData;

public class AdNormalVideoControllerView extends NormalVideoControllerView implements IVideoClickData {

    private TextView mShowAdDetailButton;
    /**
     * Set through setClickData. Whatever is stored when the button is tapped, null included, is
     * what the presenter receives.
     */
    private OriginVideoClickData clickData;

    public AdNormalVideoControllerView(@NonNull Context context) {
        super(context);
    }

    public AdNormalVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdNormalVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The parent runs first so the layout holding the button exists before the lookup.
     */
    @Override
    public void inflateWidgets() {
        super.inflateWidgets();
        mShowAdDetailButton = (TextView) findViewById(R.id.showAdDetailBtn);
    }

    @Override
    public void initWidgets() {
        super.initWidgets();
        mShowAdDetailButton.setVisibility(View.GONE);
        mShowAdDetailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoPresenter.onGetMoreButtonClick(getClickData());
            }
        });
    }

    /**
     * Resets the button after the parent, so an earlier full-screen session does not leave it
     * showing for the next video.
     */
    @Override
    public void onPreProcessVideoUrl(IVideoData videoData) {
        super.onPreProcessVideoUrl(videoData);
        mShowAdDetailButton.setVisibility(View.GONE);
    }

    /**
     * The boolean is passed to the parent unchanged; the button's visibility does not depend on
     * it.
     */
    @Override
    public void switchFullScreen(IVideoData videoData, boolean isVideoComplete) {
        super.switchFullScreen(videoData, isVideoComplete);
        ViewUtils.doShowView(mShowAdDetailButton);
    }

    @Override
    public void switchNormalScreen(IVideoData videoData, boolean isVideoComplete) {
        super.switchNormalScreen(videoData, isVideoComplete);
        ViewUtils.doInvisibleView(mShowAdDetailButton);
    }

    @Override
    public OriginVideoClickData getClickData() {
        return clickData;
    }

    @Override
    public void setClickData(OriginVideoClickData clickData) {
        this.clickData = clickData;
    }
}
