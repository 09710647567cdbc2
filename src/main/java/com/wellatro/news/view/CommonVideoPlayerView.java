/*
 * A plain video player view that keeps all of BaseVideoPlayerView's behaviour. It only stores the
 * presenter and reports false from isNullable.
 */
package com.wellatro.news.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.BaseVideoPlayerView;

/**
 * 普通视频播放View
 */
public class CommonVideoPlayerView extends BaseVideoPlayerView {
    public CommonVideoPlayerView(@NonNull Context context) {
        super(context);
    }

    public CommonVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The three constructors mirror the standard View ones, so the view can be built from code or
     * inflated from XML.
     */
    public CommonVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPresenter(IVideoPresenter videoPresenter) {
        // The presenter is stored in the inherited mVideoPresenter field, where base-class code
        // can read it.
        mVideoPresenter = videoPresenter;
    }

    @Override
    public boolean isNullable() {
        return false;
    }
}
