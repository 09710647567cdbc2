/*
 * Stand-in for the reader's audio engine (a native AAC player that decrypts protected chapters with
 * their DRM token): a plain engine over android.media.MediaPlayer. It plays a chapter's file or
 * address as it is; the token is kept but not used to decrypt.
 */
package com.torbedor.iReader.voice.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.voice.exception.MediaException;

/**
 * The engine's own state ({@link #getState()}): 0 idle, 1 preparing, 2 paused, 3 playing. The
 * state it reports to the player ({@link #getMode()}, EngineCallback.onStateChanged): 0 stopped,
 * 1 preparing, 3 playing, 4 paused. Player type: 0 a whole chapter, 1 a preview.
 */
public class AudioEngine {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYING = 3;
    private static final String ASSET_SCHEME = "asset://";
    private static final long POSITION_INTERVAL = 1000L;

    private final EngineCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private AudioFocusManager focusManager;
    private MediaPlayer guidePlayer;
    private int state = STATE_IDLE;
    private int mode;
    private int playerType;
    private float speed = 1.0F;
    private float startPercent;
    private String source;
    private String token;
    private boolean cacheAsset;
    private boolean prepared;

    private final Runnable positionTicker = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING && player != null) {
                int duration = player.getDuration();
                int position = player.getCurrentPosition();
                int percent = duration > 0 ? position * 100 / duration : 0;
                callback.onPositionChanged(percent, position, duration);
                handler.postDelayed(this, POSITION_INTERVAL);
            }
        }
    };

    public AudioEngine(EngineCallback callback) {
        this.callback = callback;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return state;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPlayerType() {
        return playerType;
    }

    /** Whether what plays online is also kept as the chapter's asset (the stand-in keeps nothing). */
    public void setCacheAsset(boolean cacheAsset) {
        this.cacheAsset = cacheAsset;
    }

    /** Plays a whole chapter (a file path or an address) from percent (0..1) of it. */
    public void play(String path, String token, float percent) {
        start(path, token, percent, 0);
    }

    /** Plays a chapter from the network; it is buffered as it plays. */
    public void playOnline(String url, String token, float percent, int offset, boolean preview) {
        start(url, token, percent, preview ? 1 : 0);
    }

    /** Plays a chapter's preview from percent (0..1) of it. */
    public void playPreview(String url, float percent) {
        start(url, token, percent, 1);
    }

    /**
     * Plays a short guide from the app's assets ("asset://name") beside the chapter; with stop the
     * chapter stops first.
     */
    public void playGuide(String uri, boolean stop) {
        if (stop) {
            stop();
        }
        releaseGuide();
        if (uri == null || !uri.startsWith(ASSET_SCHEME)) {
            return;
        }
        try {
            AssetFileDescriptor afd = APP.getAppContext().getAssets().openFd(uri.substring(ASSET_SCHEME.length()));
            guidePlayer = new MediaPlayer();
            guidePlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            guidePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    releaseGuide();
                }
            });
            guidePlayer.prepare();
            guidePlayer.start();
        } catch (Exception e) {
            LOG.e(e);
            releaseGuide();
        }
    }

    private void releaseGuide() {
        if (guidePlayer != null) {
            guidePlayer.release();
            guidePlayer = null;
        }
    }

    private void start(String path, String token, float percent, int type) {
        this.source = path;
        this.token = token;
        this.startPercent = percent;
        this.playerType = type;
        MediaPlayer mp = obtainPlayer();
        try {
            mp.reset();
            prepared = false;
            mp.setDataSource(path);
            setState(STATE_PREPARING, 1);
            mp.prepareAsync();
        } catch (Exception e) {
            LOG.e(e);
            setState(STATE_IDLE, 0);
            callback.onError(new MediaException(e.getMessage() == null ? "can't play " + path : e.getMessage(), e));
        }
    }

    private MediaPlayer obtainPlayer() {
        if (player == null) {
            Context context = APP.getAppContext();
            player = new MediaPlayer();
            focusManager = new AudioFocusManager(context, player);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    int duration = mp.getDuration();
                    callback.onPrepared(duration);
                    if (startPercent > 0 && startPercent <= 1 && duration > 0) {
                        mp.seekTo((int) (duration * startPercent));
                    }
                    if (state != STATE_PREPARING) {
                        return;
                    }
                    applySpeed();
                    resume();
                }
            });
            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    callback.onBufferingProgress(percent);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    handler.removeCallbacks(positionTicker);
                    state = STATE_IDLE;
                    mode = 0;
                    focusManager.abandonFocus();
                    callback.onCompletion();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    handler.removeCallbacks(positionTicker);
                    setState(STATE_IDLE, 0);
                    callback.onError(new MediaException("play error " + what + "/" + extra + ": " + source));
                    return true;
                }
            });
        }
        return player;
    }

    private void resume() {
        focusManager.requestFocus();
        player.start();
        applySpeed();
        setState(STATE_PLAYING, 3);
        handler.removeCallbacks(positionTicker);
        handler.post(positionTicker);
    }

    public void pause() {
        if (player != null && state == STATE_PLAYING) {
            player.pause();
            handler.removeCallbacks(positionTicker);
            setState(STATE_PAUSED, 4);
        } else if (player != null && state == STATE_PREPARING) {
            setState(STATE_PAUSED, 4);
        }
    }

    public void stop() {
        handler.removeCallbacks(positionTicker);
        if (player != null && prepared && (state == STATE_PLAYING || state == STATE_PAUSED)) {
            player.stop();
        }
        if (focusManager != null) {
            focusManager.abandonFocus();
        }
        setState(STATE_IDLE, 0);
    }

    /** Drops what was loaded without telling the player. */
    public void reset() {
        handler.removeCallbacks(positionTicker);
        if (player != null) {
            player.reset();
        }
        state = STATE_IDLE;
    }

    /** Moves to percent (0..1) of the track; a paused track plays on from there. */
    public void seekTo(float percent) {
        if (player == null || (state != STATE_PLAYING && state != STATE_PAUSED)) {
            return;
        }
        // Paused while loading: play on once loaded, from percent.
        if (!prepared) {
            startPercent = percent;
            setState(STATE_PREPARING, 1);
            return;
        }
        int duration = player.getDuration();
        float p = Math.max(0F, Math.min(1F, percent));
        player.seekTo((int) (duration * p));
        if (state == STATE_PAUSED) {
            resume();
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (state == STATE_PLAYING) {
            applySpeed();
        }
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && player != null) {
            try {
                PlaybackParams params = player.getPlaybackParams().setSpeed(speed);
                player.setPlaybackParams(params);
            } catch (Exception e) {
                LOG.e(e);
            }
        }
    }

    private void setState(int engineState, int reported) {
        state = engineState;
        mode = reported;
        callback.onStateChanged(reported);
    }
}
