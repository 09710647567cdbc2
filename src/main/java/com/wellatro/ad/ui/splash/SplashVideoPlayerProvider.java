/*
 * Creates IJK media players through VideoManager and keeps each one in a list until it is
 * released. releaseVideo releases one player: it removes it from the list and detaches its
 * listeners before releasing it. clear does the same for every player still in the list, so none
 * is left holding resources when the splash ends.
 */
package com.wellatro.ad.ui.splash;

import com.wellatro.video.VideoManager;

import java.util.LinkedList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class SplashVideoPlayerProvider {

    /**
     * Holds every player handed out by provide that has not yet gone through releaseVideo or
     * clear.
     */
    private LinkedList<IMediaPlayer> activeSet = new LinkedList<>();

    IMediaPlayer provide(){
        IMediaPlayer player = VideoManager.getInstance().newVideoPlayer(VideoManager.PlayerType.IJK_PLAYER);
        activeSet.add(player);
        return player;
    }

    void releaseVideo(IMediaPlayer player){
        if (player != null) {
            activeSet.remove(player);
            // Listeners are cleared before release so no callback reaches the view after its
            // player is gone.
            player.setOnBufferingUpdateListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.setOnVideoSizeChangedListener(null);
            player.release();
        }
    }

    void clear(){
        for (IMediaPlayer mPlayer: activeSet){
            mPlayer.setOnBufferingUpdateListener(null);
            mPlayer.setOnCompletionListener(null);
            mPlayer.setOnErrorListener(null);
            mPlayer.setOnVideoSizeChangedListener(null);
            mPlayer.release();
        }
        activeSet.clear();
    }
}
