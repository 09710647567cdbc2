package com.wellatro.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.wellatro.news.R;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.MediaPlayerProxy;

/**
 * Test support for the app's video player: the ijkplayer stand-in plays through Android's
 * MediaPlayer, which Robolectric shadows (no fetching, no decoding). Robolectric's network is a
 * mobile one, so a video first asks whether to play on mobile data.
 */
public final class PlayedVideo {
    private PlayedVideo() {
    }

    /**
     * Every address plays as a 12-second video, and the choice to play on mobile data that an
     * earlier test made (VideoManager keeps it a process) is forgotten. Robolectric drops every
     * looper's messages after a test, the video thread's too: what a closed screen sent it (the
     * player's release) runs first, or the next test finds the earlier player still playing.
     */
    public static void reset() {
        CountDownLatch ran = new CountDownLatch(1);
        ReflectionHelpers.<Handler>getField(VideoHandlerManager.getInstance(), "mVideoEventHandler").post(ran::countDown);
        try {
            ran.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 10));
        VideoManager.getInstance().setPlayNoWifi(false);
        VideoManager.getInstance().setListenVideoEvenNoWifi(false);
    }

    /** The mobile data prompt's "play" of the screen, if the prompt shows. */
    public static View mobileDataPlay(Activity screen) {
        View play = screen.findViewById(R.id.llAlwaysAllow);
        return play != null && play.isShown() ? play : null;
    }

    /** The address the player plays now, or null when it doesn't play. */
    public static String playing() {
        IMediaPlayer player = VideoManager.getInstance().getVideoPlayer();
        if (player instanceof MediaPlayerProxy) {
            player = ((MediaPlayerProxy) player).getInternalMediaPlayer();
        }
        if (player == null || !VideoManager.getInstance().isVideoPlaying()) {
            return null;
        }
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(player, "player");
        Object source = Shadows.shadowOf(mediaPlayer).getDataSource();
        return source == null ? null : ReflectionHelpers.<String>getField(source, "dataSource");
    }
}
