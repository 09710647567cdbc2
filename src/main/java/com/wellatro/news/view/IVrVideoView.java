/*
 * The base video view contract plus playback position and duration queries.
 */
package com.wellatro.news.view;

import com.wellatro.video.view.IBaseVideoView;

/**
 * 类描述：VR 视频播放
 */
public interface IVrVideoView extends IBaseVideoView {
    long getPosition();

    long getDuration();
}
