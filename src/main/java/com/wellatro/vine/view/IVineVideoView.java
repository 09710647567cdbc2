/*
 * Video view interface that extends the base video view with a way to attach a progress bar.
 */
package com.wellatro.vine.view;

import android.widget.ProgressBar;

import com.wellatro.video.view.IBaseVideoView;

/**
 * @brief 此接口类只用于提供界面控件
 */
public interface IVineVideoView extends IBaseVideoView {
    void attachProgressBar(ProgressBar progressBar);
}
