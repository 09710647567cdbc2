/*
 * Abstract base that ties a host Activity to AudioPlayerService and mirrors the service's playback
 * status into an AudioPlayerInList widget. bindAudioPlayerService both binds and starts the
 * service. Once it connects, this entry registers itself as the callback, refreshes the UI from
 * the current status, and then runs any play requests that lazyPlayAudio queued while no
 * connection existed. Later status changes arrive through onStatusChanged and are turned into
 * AudioUIStatus codes, which showAudioPlayerUI pushes to a widget it creates on demand and drops
 * again when the code is SHOW_NOTHING.
 */
package com.wellatro.news.extensions.audio;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.wellatro.news.extensions.audio.service.Audio;
import com.wellatro.news.extensions.audio.service.AudioPlayerService;
import com.wellatro.news.extensions.audio.service.PlayList;
import com.wellatro.news.extensions.audio.ui.AudioPlayerInList;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class AudioPlayerEntry implements AudioPlayerService.Callback {
    /**
     * Package-private so OpenAudioNewsClickListener can read it; null until the connection arrives
     * and again after a disconnect or unbind.
     */
    AudioPlayerService mAudioPlayerService;
    private View audioPlayerView;
    private AudioPlayerInList mAudioPlayerInList;
    /**
     * Set from the result of bindService, so it is true while a bind is pending but not yet
     * connected; this stops a second bind in that window.
     */
    private boolean isServiceBind;

    /**
     * UI codes passed to AudioPlayerInList.setStatus; they are separate from the integer statuses
     * reported by the service.
     */
    public static class AudioUIStatus {
        public static int SHOW_NOTHING = 0;
        public static int SHOW_LOADING = 1;
        public static int SHOW_PLAYING = 2;
        public static int SHOW_PAUSED = 3;
    }

    /**
     * Must return an Activity, because bind and unbind cast it without checking.
     */
    public abstract Context getContext();

    public abstract int getInsertedFrameLayoutResourceId();

    @Override
    public void onError(int errorType, String error) {

    }

    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Any other binder type leaves the service null and keeps queued plays waiting.
            if (service instanceof AudioPlayerService.LocalBinder) {
                mAudioPlayerService = ((AudioPlayerService.LocalBinder) service).getService();
                // Registering before the queued plays run lets this entry receive the status
                // changes those plays cause.
                setCallback();
                runPendingTasks();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (mAudioPlayerService != null) {
                mAudioPlayerService.unRegisterCallback(AudioPlayerEntry.this);
                // This clears the service's whole callback list, not only this entry.
                mAudioPlayerService.clearCallbackList();
                mAudioPlayerService = null;
                showAudioUI(AudioUIStatus.SHOW_NOTHING);
            }
        }
    };

    /**
     * Each listed pair selects a UI code, and any unlisted pair hides the player. For example, 3
     * to 4 gives SHOW_PAUSED, 4 to 3 gives SHOW_PLAYING, 1 to 2 gives SHOW_PAUSED, and 0 to 3
     * falls to the final branch and gives SHOW_NOTHING.
     */
    @Override
    public void onStatusChanged(int fromStatus, int toStatus) {
        Log.d("RecordingStatusInEntry", fromStatus + " TO " + toStatus);
        // A repeated report of the same status leaves the widget untouched.
        if (fromStatus == toStatus) {
            return;
        }
        if (fromStatus == 3
                && toStatus == 0) {
            showAudioUI(AudioUIStatus.SHOW_NOTHING);
        } else if (fromStatus == 1
                && toStatus == 0) {
            showAudioUI(AudioUIStatus.SHOW_NOTHING);
        } else if (fromStatus == 0
                && toStatus == 1) {
            showAudioUI(AudioUIStatus.SHOW_LOADING);
        } else if (fromStatus == 1
                && toStatus == 2) {
            showAudioUI(AudioUIStatus.SHOW_PAUSED);
        } else if (fromStatus == 2
                && toStatus == 3) {
            showAudioUI(AudioUIStatus.SHOW_PLAYING);
        } else if (fromStatus == 3
                && toStatus == 1) {
            showAudioUI(AudioUIStatus.SHOW_LOADING);
        } else if (fromStatus == 3
                && toStatus == 4) {
            showAudioUI(AudioUIStatus.SHOW_PAUSED);
        } else if (fromStatus == 4
                && toStatus == 3) {
            showAudioUI(AudioUIStatus.SHOW_PLAYING);
        } else if (fromStatus == 4
                && toStatus == 1) {
            showAudioUI(AudioUIStatus.SHOW_LOADING);
        } else {
            showAudioUI(AudioUIStatus.SHOW_NOTHING);
        }
    }

    public void setCallback() {
        if (mAudioPlayerService != null) {
            mAudioPlayerService.registerCallback(this);
            refreshUI();
        }
    }

    /**
     * Returns early while connected or while a bind is pending, so repeated calls create one
     * connection.
     */
    public void bindAudioPlayerService() {
        if (mAudioPlayerService != null) {
            return;
        }

        if (isServiceBind) {
            return;
        }

        Activity activity = (Activity) getContext();

        // A false result leaves isServiceBind false, so a later call tries again.
        isServiceBind = activity.bindService(new Intent(activity, AudioPlayerService.class), mServiceConn
                , Context.BIND_AUTO_CREATE);

        // Starting the service as well as binding it keeps the service running after
        // unbindService, as with any started Android service; a failure here is only logged.
        Intent audioIntent = new Intent(activity, AudioPlayerService.class);
        try {
            activity.startService(audioIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing unless a bind is in place or pending. Queued play requests are dropped before
     * unbinding.
     */
    public void unbindAudioPlayerService() {
        if (!isServiceBind) {
            return;
        }
        isServiceBind = false;
        clearPendingTasks();
        Activity activity = (Activity) getContext();
        activity.unbindService(mServiceConn);
        // Android does not call onServiceDisconnected after a deliberate unbind, so the callback
        // is removed here instead.
        if (mAudioPlayerService != null) {
            mAudioPlayerService.unRegisterCallback(this);
            mAudioPlayerService = null;
        }
    }

    /**
     * Plays at once if connected; otherwise the request is queued and a bind is started, and
     * queued requests run in the order they were added once the connection arrives.
     */
    public void lazyPlayAudio(final Audio audio) {
        if (mAudioPlayerService != null) {
            playAudio(audio);
        } else {
            synchronized (mPendingRunnables) {
                mPendingRunnables.add(new Runnable() {
                    @Override
                    public void run() {
                        playAudio(audio);
                    }
                });
            }
            bindAudioPlayerService();
        }
    }

    /**
     * Guarded by its own monitor, which every add, run and clear holds.
     */
    private final List<Runnable> mPendingRunnables = new ArrayList<Runnable>();

    private void runPendingTasks() {
        synchronized (mPendingRunnables) {
            for (Runnable runnable : mPendingRunnables) {
                runnable.run();
            }
            mPendingRunnables.clear();
        }
    }

    private void clearPendingTasks() {
        synchronized (mPendingRunnables) {
            mPendingRunnables.clear();
        }
    }

    /**
     * True only after the connection has arrived, not just after a bind was requested.
     */
    public boolean isBindingSuccess() {
        return mAudioPlayerService != null;
    }

    /**
     * Does nothing when not connected. Otherwise it wraps the Audio in a one-card PlayList
     * starting at index 0; audio.mPageInfo must be non-null because it is dereferenced.
     */
    public void playAudio(Audio audio) {
        if (mAudioPlayerService != null) {
            AudioCard mockedAudioNews = new AudioCard();
            mockedAudioNews.id = audio.mBelongsToDocId;
            mockedAudioNews.title = audio.mTitle;
            mockedAudioNews.mAudioUrl = audio.mUrl;
            mockedAudioNews.mAIndex = 0;
            mockedAudioNews.channelId = audio.mChannelId;
            mockedAudioNews.log_meta = audio.mLogMeta;
            mockedAudioNews.channelName = audio.mPageInfo.pageRef;
            mockedAudioNews.mAudioInfo = audio.mAudioInfo;
            mockedAudioNews.impId = audio.mImpId;
            mockedAudioNews.imageUrls.add(audio.mImageUrl);
            mockedAudioNews.mAdInfo = audio.mAdInfo;

            // The card carries one related audio, built from the same Audio with index 0, while
            // its total count is set to 2.
            mockedAudioNews.mTotalRelatedAudioCount = 2;
            AudioCard.RelatedAudio relatedAudio = new AudioCard.RelatedAudio(
                    audio.mTitle, audio.mUrl, 0
                    , audio.mAudioSrc, audio.mAudioInfo);
            mockedAudioNews.mRelatedAudios = new ArrayList<>();
            mockedAudioNews.mRelatedAudios.add(relatedAudio);

            ArrayList<AudioCard> audioNews = new ArrayList<>();
            audioNews.add(mockedAudioNews);

            PlayList playList = new PlayList(audioNews, 0);
            mAudioPlayerService.setPlayListFromAudioPlayerEntry(playList, mockedAudioNews);
        }
    }

    /**
     * Maps the service status straight to a UI code: 3 gives PLAYING, 4 gives PAUSED, 1 gives
     * LOADING and anything else gives NOTHING. shrinkPlayer runs before showAudioUI, so it only
     * affects a widget that already exists.
     */
    private void refreshUI() {
        if (mAudioPlayerService == null) {
            return;
        }
        int status = mAudioPlayerService.getStatus();
        int uiStatus;
        if (status == 3) {
            shrinkPlayer();
            uiStatus = AudioUIStatus.SHOW_PLAYING;
        } else if (status == 4) {
            boolean needStop = true;
            if (!needStop) {
                mAudioPlayerService.stop(true);
                showAudioUI(AudioUIStatus.SHOW_NOTHING);
                return;
            } else {
                shrinkPlayer();
                uiStatus = AudioUIStatus.SHOW_PAUSED;
            }
        } else if (status == 1) {
            uiStatus = AudioUIStatus.SHOW_LOADING;
        } else {
            uiStatus = AudioUIStatus.SHOW_NOTHING;
        }
        showAudioUI(uiStatus);
    }

    /**
     * Creates the widget only while connected. If generateAudioPlayerInList returns null, nothing
     * is shown. After SHOW_NOTHING the reference is dropped, so the next visible status builds a
     * fresh widget.
     */
    private void showAudioPlayerUI(int status) {
        if (mAudioPlayerInList == null) {
            if (mAudioPlayerService == null) {
                return;
            }
            mAudioPlayerInList = AudioPlayerInList.generateAudioPlayerInList(this);
            if (mAudioPlayerInList == null) {
                return;
            }
            mAudioPlayerInList.setAudioPlayerService(mAudioPlayerService);
        }
        mAudioPlayerInList.setStatus(status);
        if (status == AudioUIStatus.SHOW_NOTHING) {
            mAudioPlayerInList = null;
        }
    }

    private void shrinkPlayer() {
        if (mAudioPlayerInList != null) {
            mAudioPlayerInList.shrinkPlayer();
        }
    }

    private void showAudioUI(int status) {
        showAudioPlayerUI(status);
    }

    /**
     * Before Lollipop, the padding is read first and set again afterwards, so a background
     * drawable's own padding cannot replace the view's padding.
     */
    private static void setBackgroundResource(@NonNull View view, @DrawableRes int resid) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int paddingTop = view.getPaddingTop();
            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            int paddingBottom = view.getPaddingBottom();
            view.setBackgroundResource(resid);
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        } else {
            view.setBackgroundResource(resid);
        }
    }

    /**
     * Ignores both arguments and only shows a fixed prompt.
     */
    final void openAudioNews(String audioId, String channelId) {
        CustomizedToastUtil.showPrompt("音频已经下线", false);
    }
}
