/*
 * Extends the base video view contract with a pre-play confirmation check, mute and unmute
 * callbacks, and quality picker show and hide.
 */
package com.wellatro.video.view.controller;

import com.wellatro.video.model.IVideoData;
import com.wellatro.video.view.IBaseVideoView;

public interface IBaseVideoControllerView extends IBaseVideoView {
    boolean onConfirmBeforePlay(IVideoData videoData);

    void onVideoVolumeMute();

    void onVideoVolumeUnMute();

    void showQualities();

    void hideQualities();
}
