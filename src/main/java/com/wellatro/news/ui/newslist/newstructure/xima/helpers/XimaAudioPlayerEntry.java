/*
 * Base for a list entry that shows an in-list audio player. Subclasses supply the frame layout
 * resource id, the activity and the context, and callers report playback state through
 * onStatusChanged. The player is created lazily from this entry on the first status and dropped
 * again after SHOW_NOTHING, so shrinkPlayer and extendPlayer do nothing while no player exists.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.wellatro.news.extensions.audio.ui.AudioPlayerInList;

public abstract class XimaAudioPlayerEntry {

    public abstract int getInsertedFrameLayoutResourceId();

    public abstract Activity getAudioRunActivity();

    public abstract Context getContext();


    /**
     * Null until the first status arrives and again after SHOW_NOTHING; shrinkPlayer and
     * extendPlayer check it before use.
     */
    private AudioPlayerInList mAudioPlayerInList;
    private View audioPlayerView;

    public static class AudioUIStatus {
        public static int SHOW_NOTHING = 0;
        public static int SHOW_LOADING = 1;
        public static int SHOW_PLAYING = 2; // 在那个动画的地方显示 音频正在播放
        public static int SHOW_PAUSED = 3;
    }

    public void onStatusChanged(int uiStatus) {
        showAudioPlayerUI(uiStatus);
    }

    /* ---  AudioPlayerInList 相关 --------------------------------------------------*/
    private void showAudioPlayerUI(int status) {
        // Creates the player on demand. If generateAudioPlayerInList2 returns null, this status is
        // dropped and the next status tries again.
        if (mAudioPlayerInList == null) {

            mAudioPlayerInList = AudioPlayerInList.generateAudioPlayerInList2(this);
            if (mAudioPlayerInList == null) {
                return;
            }
            mAudioPlayerInList.setAudioPlayerService(null);
        }
        mAudioPlayerInList.setStatus(status);

        // The player still receives SHOW_NOTHING before the reference is released, and any later
        // status builds a new player.
        if (status == AudioUIStatus.SHOW_NOTHING) {
            mAudioPlayerInList = null;
        }
    }

    public void shrinkPlayer() {
        if (mAudioPlayerInList != null) {
            mAudioPlayerInList.shrinkPlayer();
        }
    }

    public void extendPlayer() {
        if (mAudioPlayerInList != null) {
            mAudioPlayerInList.extendPlayer();
        }
    }


    /**
     * Set background resource of a view without changing padding dynamically according to the API version.
     *
     * @param view       The view whose padding shall not get changed.
     * @param resourceId The id of the intended background resource.
     */
    @SuppressWarnings("deprecation")
    private static void setBackgroundResource(@NonNull final View view,
                                              @DrawableRes final int resourceId) {
        // Below Lollipop, all four paddings are read before the background change so they can be
        // put back afterwards. On newer versions the background is set directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            final int top = view.getPaddingTop();
            final int left = view.getPaddingLeft();
            final int right = view.getPaddingRight();
            final int bottom = view.getPaddingBottom();

            view.setBackgroundResource(resourceId);

            // Restore the padding
            view.setPadding(left, top, right, bottom);
        } else {
            view.setBackgroundResource(resourceId);
        }
    }
}
