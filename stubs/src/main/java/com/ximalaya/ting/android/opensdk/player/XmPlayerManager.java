// Stand-in for the Ximalaya open SDK's XmPlayerManager: plays a list of tracks through Android's
// android.media.MediaPlayer, one after another, and tells its listeners what happens (start, pause,
// stop, progress once a second, completion, switching sounds, errors). A track that comes without
// its play address is played from the open platform's audio of its id (CommonRequest's base +
// /tracks/<id>/audio). The player's states are the STATE_ constants; getPlayerStatus() gives one.
package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XmPlayerManager {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_PREPARED = 3;
    public static final int STATE_STARTED = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_STOPPED = 6;
    public static final int STATE_COMPLETED = 7;
    public static final int STATE_ERROR = 8;

    private static XmPlayerManager sInstance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<IXmPlayerStatusListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Track> playList = new ArrayList<>();
    private int currentIndex = -1;
    private MediaPlayer player;
    private int status = STATE_IDLE;
    private float tempo = 1f;
    private boolean playWhenPrepared;
    private int startPosition;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (status == STATE_STARTED && player != null) {
                int pos = player.getCurrentPosition();
                Track t = current();
                if (t != null) {
                    t.setLastPlayedMills(pos);
                }
                for (IXmPlayerStatusListener l : listeners) {
                    l.onPlayProgress(pos, player.getDuration());
                }
                main.postDelayed(this, 1000);
            }
        }
    };

    private final Runnable pauseTask = new Runnable() {
        @Override
        public void run() {
            pause();
        }
    };

    private XmPlayerManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new XmPlayerManager(context);
        }
        return sInstance;
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public int getPlayerStatus() {
        return status;
    }

    public boolean isPlaying() {
        return status == STATE_STARTED;
    }

    public PlayableModel getCurrSound() {
        return current();
    }

    public List<Track> getPlayList() {
        return new ArrayList<>(playList);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean hasNextSound() {
        return currentIndex + 1 < playList.size();
    }

    /** Replaces the play list and plays the track at startIndex. */
    public void playList(List<Track> tracks, int startIndex) {
        // the track playing until now keeps its position, before the list it stands in goes
        release();
        playList.clear();
        if (tracks != null) {
            playList.addAll(tracks);
        }
        play(startIndex);
    }

    /** Puts the given track in place of the one with the same id in the play list. */
    public void updateTrackInPlayList(Track track) {
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i).getDataId() == track.getDataId()) {
                playList.set(i, track);
            }
        }
    }

    public void resetPlayList() {
        stop();
        playList.clear();
        currentIndex = -1;
    }

    public void play() {
        if (player != null && (status == STATE_PAUSED || status == STATE_PREPARED || status == STATE_COMPLETED)) {
            start();
        } else if (player != null && status == STATE_PREPARING) {
            playWhenPrepared = true;
        } else if (currentIndex >= 0) {
            play(currentIndex);
        }
    }

    public void play(int index) {
        if (index < 0 || index >= playList.size()) {
            return;
        }
        Track last = current();
        release();
        currentIndex = index;
        Track track = playList.get(index);
        if (last != track) {
            for (IXmPlayerStatusListener l : listeners) {
                l.onSoundSwitch(last, track);
            }
        }
        String url = track.getPlayUrl();
        if (TextUtils.isEmpty(url) && track.getDataId() > 0) {
            // a track without its address is played from the open platform's audio of its id
            url = CommonRequest.getInstanse().getBaseUrl() + "/tracks/" + track.getDataId() + "/audio";
        }
        if (TextUtils.isEmpty(url)) {
            error(-1, 0);
            return;
        }
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                status = STATE_PREPARED;
                for (IXmPlayerStatusListener l : listeners) {
                    l.onSoundPrepared();
                }
                if (startPosition > 0) {
                    mp.seekTo(startPosition);
                    startPosition = 0;
                }
                if (playWhenPrepared) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                status = STATE_COMPLETED;
                for (IXmPlayerStatusListener l : listeners) {
                    l.onSoundPlayComplete();
                }
                if (hasNextSound()) {
                    playNext();
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                for (IXmPlayerStatusListener l : listeners) {
                    l.onBufferProgress(percent);
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                for (IXmPlayerStatusListener l : listeners) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        l.onBufferingStart();
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        l.onBufferingStop();
                    }
                }
                return false;
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                error(what, extra);
                return true;
            }
        });
        try {
            player.setDataSource(context, android.net.Uri.parse(url));
            status = STATE_PREPARING;
            playWhenPrepared = true;
            startPosition = track.getLastPlayedMills();
            player.prepareAsync();
        } catch (Exception e) {
            error(-1, 0);
        }
    }

    public void pause() {
        main.removeCallbacks(pauseTask);
        if (player != null && status == STATE_STARTED) {
            player.pause();
            status = STATE_PAUSED;
            for (IXmPlayerStatusListener l : listeners) {
                l.onPlayPause();
            }
        } else if (status == STATE_PREPARING) {
            playWhenPrepared = false;
        }
    }

    /** Pauses after the given time. */
    public void pausePlayInMillis(long millis) {
        main.removeCallbacks(pauseTask);
        main.postDelayed(pauseTask, millis);
    }

    public void stop() {
        if (player != null && status != STATE_IDLE && status != STATE_STOPPED) {
            release();
            status = STATE_STOPPED;
            for (IXmPlayerStatusListener l : listeners) {
                l.onPlayStop();
            }
        }
    }

    public void playNext() {
        if (hasNextSound()) {
            play(currentIndex + 1);
        }
    }

    public void playPre() {
        if (currentIndex > 0) {
            play(currentIndex - 1);
        }
    }

    public void seekTo(int position) {
        if (player != null && status != STATE_PREPARING && status != STATE_IDLE && status != STATE_ERROR) {
            player.seekTo(position);
        } else {
            startPosition = position;
        }
    }

    public void setTempo(float tempo) {
        this.tempo = tempo;
        applyTempo();
    }

    public float getTempo() {
        return tempo;
    }

    private Track current() {
        return currentIndex >= 0 && currentIndex < playList.size() ? playList.get(currentIndex) : null;
    }

    private void start() {
        playWhenPrepared = false;
        player.start();
        applyTempo();
        status = STATE_STARTED;
        for (IXmPlayerStatusListener l : listeners) {
            l.onPlayStart();
        }
        main.removeCallbacks(progressTick);
        main.post(progressTick);
    }

    private void applyTempo() {
        if (player != null && status == STATE_STARTED && Build.VERSION.SDK_INT >= 23) {
            try {
                player.setPlaybackParams(new PlaybackParams().setSpeed(tempo));
            } catch (Exception ignore) {
                // a speed the player can't take leaves the current one
            }
        }
    }

    private void error(int what, int extra) {
        release();
        status = STATE_ERROR;
        XmPlayerException e = new XmPlayerException(what, extra);
        for (IXmPlayerStatusListener l : listeners) {
            l.onError(e);
        }
    }

    private void release() {
        main.removeCallbacks(progressTick);
        if (player != null) {
            Track t = current();
            if (t != null && status == STATE_STARTED) {
                t.setLastPlayedMills(player.getCurrentPosition());
            }
            player.release();
            player = null;
        }
        status = STATE_IDLE;
    }
}
