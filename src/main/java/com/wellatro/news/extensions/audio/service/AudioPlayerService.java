/*
 * Plays audio for bound clients. A client binds through LocalBinder and hands over a PlayList; the
 * service takes the current Audio from it, creates a MediaPlayer once audio focus is granted,
 * prepares the URL asynchronously (asking first when not on Wi-Fi), and starts it in the
 * foreground once prepared. Every state change goes through setStatus, which records listening
 * progress, reports the session when playback leaves PLAYING and notifies the weakly held Callback
 * objects. Completion moves to the next playlist item or fetches more related audio, while focus
 * loss, phone calls, headset unplug and noisy-audio broadcasts pause or resume playback. mStatus,
 * mAudio, mPlayList and mMediaPlayer are shared by all these paths, so stop has to release the old
 * player before initPlayer builds a new one.
 */
package com.wellatro.news.extensions.audio.service;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.wellatro.news.HipuService;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.extensions.audio.MoreAudioFetcher;
import com.wellatro.news.extensions.audio.event.AudioNotificationClickEvent;
import com.wellatro.news.extensions.audio.ifengEvent.IfengEventSender;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.BroadcastReceiverUtil;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.news.util.activitylifecycle.activityrecycle.ActivityRecycleManager;
import com.wellatro.report.ReportProxy;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The service implements all four MediaPlayer listener interfaces, so every player it creates
 * reports back to this instance; onSeekComplete is left empty.
 */
@Deprecated
public class AudioPlayerService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnPreparedListener {

    /**
     * Action set on the notification's PendingIntent so that onStartCommand can tell a
     * notification tap from other start requests.
     */
    private static final String ACTION_NOTIFICATION_CLICKED = "wellatro.intent.action.ACTION_NOTIFICATION_CLICKED";

    /**
     * ID passed to startForeground on each play, so every track reuses the same foreground
     * notification slot.
     */
    private static final int NotificationID = 1;
    // 没有Wifi时，第一次弹出提示框，用户点击播放后，直到应用退出，都不在提示这个框
    private static boolean mListenAudioEvenNoWifi = false;

    // Status saved before a phone call paused playback
    private int lastStatusForCallingCheck;
    /**
     * Set only when a transient focus loss interrupts active playback, so a later focus gain
     * resumes only audio that was really playing, not audio the user had paused.
     */
    private boolean mPauseDuetoLostFocus;

    /**
     * Holds the epoch second at which PLAYING began; when playback leaves PLAYING it is
     * overwritten with the elapsed seconds of that session.
     */
    private int mRecordTime;
    /**
     * Second at which the current PLAYING session started, after any saved-position rewind applied
     * in setStatus.
     */
    private int mAudioPlayingStartPos;
    /**
     * Track length in seconds, captured on entering PLAYING and used to reject implausible
     * listening times before reporting.
     */
    private int mAudioTotalLength;
    /**
     * This field and the ones below snapshot the playing Audio when PLAYING begins, so the report
     * sent on leaving PLAYING still has them after mAudio has been replaced or cleared.
     */
    private String mAudioDocId;
    private String mAudioChannelId;
    /**
     * Hash of the audio URL, used as the key under which AudioPlayerTimeRecorder saves and looks
     * up the last listened second.
     */
    private int mLastUrlHash;
    private String mImpId;
    private String mLogMeta;
    private String mTitle;
    private String audioInfo;
    private String audioSrc;
    private Audio.PageInfo pageInfo;

    /**
     * Created in initPlayer only after audio focus is granted, then released and nulled by stop;
     * the other methods treat null as having nothing to play.
     */
    public MediaPlayer mMediaPlayer;

    // 因系统操作等kill这个Service
    private boolean serviceKilled;

    /**
     * Fetched lazily in initPlayer; stop depends on it being set whenever mMediaPlayer is
     * non-null, and initPlayer sets it before creating any player.
     */
    private AudioManager mAudioManager;

    /**
     * Player states as ints: PREPAREING waits for onPrepared, PREPARED is ready to start, and
     * PLAYING and PAUSED follow start and pause.
     */
    public class Status {
        public static final int IDLE = 0;
        public static final int PREPAREING = 1;
        public static final int PREPARED = 2;
        public static final int PLAYING = 3;
        public static final int PAUSED = 4;
    }

    /**
     * Assigned only inside setStatus, so callbacks and progress reports always see each change.
     */
    private int mStatus = Status.IDLE;

    /**
     * Implemented by UI clients: askForMoney is raised when an item cannot be listened to, and
     * getAudioRunActivity supplies the Activity that hosts the no-Wi-Fi dialog.
     */
    public interface Callback {
        void onStatusChanged(int oldStatus, int newStatus);

        void onError(int what, String extra);

        void askForMoney(String docId, String source, BigDecimal price, String rid);

        Activity getAudioRunActivity();
    }

    /**
     * Weak references keep a registered client from being held alive by the service; cleared
     * entries are pruned during the status and askForMoney broadcasts.
     */
    private final List<WeakReference<Callback>> mCallbackList = new ArrayList<>();

    /**
     * Lets a client merge newly fetched related audio into its own playlist; returning true tells
     * the service the items are already in, so it skips appending them itself.
     */
    public interface AutomaticFetchContentCallback {
        boolean contentChanged(AudioCard newAudioCard, String id, List<AudioCard.RelatedAudio> newFetchedRelatedAudio);
    }

    // 用于在获取更多内容h后，重新排序
    private WeakReference<AutomaticFetchContentCallback> mFetchContentCallback;

    private final IBinder mBinder = new LocalBinder();

    /**
     * mAudio is the item being played and is regenerated from mPlayList on every move; stop(true)
     * nulls both.
     */
    private volatile Audio mAudio;
    private volatile PlayList mPlayList;

    private boolean fetchAutomatically;

    /**
     * Static so that isPlayAudio can be read without binding; initPlayer and play set it to true.
     */
    private static boolean isPlayAudio = false;

    public static boolean isPlayAudio() {
        return isPlayAudio;
    }

    public class LocalBinder extends Binder {

        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }

    /**
     * Null clears the callback; otherwise it is held weakly so the service does not keep the
     * client alive.
     */
    public void setAutomaticFetchContentCallback(AutomaticFetchContentCallback cb) {
        if (cb == null) {
            mFetchContentCallback = null;
            return;
        }
        mFetchContentCallback = new WeakReference<>(cb);
    }

    /**
     * Marks audio as in use, then requests music focus and, only when it is granted, builds a
     * non-looping player with this service as listener and calls prepare. If focus is refused, no
     * player is created and the status stays whatever the caller set.
     */
    private void initPlayer() {
        isPlayAudio = true;

        // An existing player is reused unchanged, which is why track switches call stop first to
        // release it.
        if (mMediaPlayer != null) {
            return;
        }

        if (null == this.mAudioManager) {
            this.mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }

        int result = this.mAudioManager.requestAudioFocus(this.mAFChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnSeekCompleteListener(this);

            prepare();
        } else if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            return;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Maps focus changes to playback: transient loss pauses, permanent loss stops fully, ducking
     * is ignored, and regaining focus resumes only after a transient pause.
     */
    private final AudioManager.OnAudioFocusChangeListener mAFChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // pause does nothing unless the status is PLAYING, so the flag is set only in that
            // case.
            if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT == focusChange) {
                if (mStatus == Status.PLAYING) {
                    mPauseDuetoLostFocus = true;
                }

                pause();
                return;
            } else if (AudioManager.AUDIOFOCUS_LOSS == focusChange) {
                // stop(true) abandons focus and clears mAudio and mPlayList, so a later gain has
                // nothing to resume and the flag is reset.
                stop(true);
                mPauseDuetoLostFocus = false;
                return;
            } else if (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK == focusChange) {
                // do nothing
                return;
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (!mPauseDuetoLostFocus) {
                    return;
                }

                // resume goes through play, which starts only from PREPARED or PAUSED.
                resume();
                mPauseDuetoLostFocus = false;
                return;
            }
        }
    };

    /**
     * Forwards a payment request to each live callback, using the Iterator to remove cleared
     * references so that removal during the loop does not break it.
     */
    private void askForMoney(String docId, String proposer, BigDecimal price, String rid) {
        WeakReference<Callback> tempWeakRef;
        Callback cb;
        Iterator<WeakReference<Callback>> iter = mCallbackList.iterator();
        while (iter.hasNext()) {
            tempWeakRef = iter.next();
            if (tempWeakRef != null) {
                cb = tempWeakRef.get();
                if (cb != null) {
                    cb.askForMoney(docId, proposer, price, rid);
                } else {
                    iter.remove();
                }
            } else {
                iter.remove();
            }
        }
    }

    /**
     * Central state transition. Entering PLAYING from another state snapshots the audio and may
     * rewind to a saved position; leaving PLAYING saves and reports the listening time. All
     * callbacks then receive the old and new status, even when the two are equal.
     */
    private void setStatus(int status) {
        int oldStatus = mStatus;

        mStatus = status;
        if (status == Status.PLAYING && oldStatus != status) {
            // mStatus is already PLAYING at this point, so getDuration reads the player instead of
            // returning 0; mAudio must be non-null here.
            mAudioTotalLength = getDuration() / 1000;
            mRecordTime = (int) (System.currentTimeMillis() / 1000L);
            mAudioDocId = mAudio.mBelongsToDocId;
            mAudioChannelId = mAudio.mChannelId;
            mTitle = mAudio.mTitle;
            mLastUrlHash = mAudio.mUrl.hashCode();
            // Resumes a saved position 3 seconds early: if 125 is saved for this URL and the track
            // lasts 300000 ms, the player seeks to 122000 ms and the start is 122. A saved value
            // of 3 or less, or one at or past the end, starts from the current position.
            int lastSecond = AudioPlayerTimeRecorder.getInstance().getLastSecond(mLastUrlHash);
            if (lastSecond > 3 && lastSecond * 1000 < getDuration()) {
                lastSecond = lastSecond - 3;
                internalSeekTo(lastSecond * 1000);
                mAudioPlayingStartPos = lastSecond;
            } else {
                mAudioPlayingStartPos = getCurrentPosition() / 1000;
            }
            mLogMeta = mAudio.mLogMeta;
            mImpId = mAudio.mImpId;
            audioInfo = mAudio.mAudioInfo;
            audioSrc = mAudio.mAudioSrc;
            pageInfo = mAudio.mPageInfo;
        }

        if (oldStatus == Status.PLAYING && oldStatus != status) {
            // Converts the start timestamp into elapsed seconds: entering at 1000 and leaving at
            // 1090 gives 90, and the saved position becomes the start plus 90.
            mRecordTime = (int) (System.currentTimeMillis() / 1000L) - mRecordTime;
            AudioPlayerTimeRecorder.getInstance().addRecord(mLastUrlHash, mAudioPlayingStartPos + mRecordTime);
            // Only plausible sessions are reported; a negative time or one longer than the track
            // plus 10 seconds is still saved as a position above but not sent.
            if (mRecordTime >= 0 && mRecordTime <= mAudioTotalLength + 10) {
                ReadDocReportApi api = new ReadDocReportApi(null);
                api.setParamForAudio(mAudioDocId, mAudioChannelId, mLogMeta, true, 0L, 0L, 0, mImpId, mRecordTime, mAudioTotalLength, mAudioPlayingStartPos, audioInfo);
                api.dispatch();
                // Local debug flag fixed at false, so the logging block below does not run as
                // written.
                boolean DEBUG_AUDIO_RECORD = false;
                if (DEBUG_AUDIO_RECORD) {
                    Log.d("AUDIO_1", mAudioDocId + " : " + mAudioChannelId + " : " + mLogMeta);
                    // 方便本地调试使用
                    String AUDIO_TAG = "AudioOutput_ForFM";
                    String tempTitle;
                    // 只保存前20个字符
                    int length = mTitle.length() > 20 ? 19 : mTitle.length() - 1;
                    tempTitle = mTitle.substring(0, length);
                    String output = String.format("| length: %02d:%02d | start: %02d:%02d | duration: %02d:%02d | killed:%1d | %-20s |",
                            mAudioTotalLength / 60, mAudioTotalLength % 60, mAudioPlayingStartPos / 60, mAudioPlayingStartPos % 60,
                            mRecordTime / 60, mRecordTime % 60, serviceKilled ? 1 : 0, tempTitle);
                    Log.d(AUDIO_TAG, output);
                }

                // The play-record event is sent for the special source, and also for any source
                // once onTaskRemoved has set serviceKilled.
                if (Audio.AUDIO_FROM_IFENG.equalsIgnoreCase(audioSrc) || serviceKilled) {
                    IfengEventSender.sendPlayRecordEvent(mAudioTotalLength, mAudioPlayingStartPos, mRecordTime, audioInfo, pageInfo);
                }
            }
        }

        // Clients are notified last, after the snapshot and the report, and cleared references are
        // pruned along the way.
        WeakReference<Callback> tempWeakRef;
        Callback cb;
        Iterator<WeakReference<Callback>> iter = mCallbackList.iterator();
        while (iter.hasNext()) {
            tempWeakRef = iter.next();
            if (tempWeakRef != null) {
                cb = tempWeakRef.get();
                if (cb != null) {
                    cb.onStatusChanged(oldStatus, status);
                } else {
                    iter.remove();
                }
            } else {
                iter.remove();
            }
        }
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Advances to the next playlist item when there is one; otherwise, with automatic fetching on,
     * fetches related audio for the current card and continues with it. If neither applies, a
     * playing session is stopped.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mPlayList.hasNext()) {
            mPlayList.increaseIndex();
            mAudio = mPlayList.generateCurrentAudio();
            if (mAudio == null) {
                stop(true);
                setStatus(Status.IDLE);
                return;
            }
            // stop(false) releases the finished player but keeps the playlist, so initPlayer can
            // build a fresh one for the new item.
            stop(false);
            // An item that cannot be listened to is left PAUSED with no player, and askForMoney is
            // raised instead.
            if (mAudio.allowToListen()) {
                setStatus(Status.PREPAREING);
                initPlayer();
            } else {
                setStatus(Status.PAUSED);
                askForMoney(mAudio.docId, "放专辑ID2", mAudio.mPrice, mAudio.mRid);
            }
            return;
        }

        if (fetchAutomatically) {
            // start to fetch more audios automatically
            final AudioCard audioCard = mPlayList.getCurrentAudioCard();
            if (audioCard != null) {
                MoreAudioFetcher.fetchContent(audioCard, new MoreAudioFetcher.Callback() {
                    @Override
                    public void afterFetchContent(List<AudioCard.RelatedAudio> newFetchedRelatedAudio) {
                        // Natural completion does not change the status, so it is usually still
                        // PLAYING here and an empty fetch ends the session.
                        if (newFetchedRelatedAudio == null || newFetchedRelatedAudio.isEmpty()) {
                            if (mStatus == Status.PLAYING) {
                                stop(true);
                                setStatus(Status.IDLE);
                            }
                            return;
                        }

                        // The playlist may have been cleared by stop(true) while the fetch was
                        // pending.
                        if (mPlayList == null) {
                            return;
                        }

                        boolean newContentAdded = false;

                        // The client callback gets the first chance to merge the new items; if it
                        // is missing or does not answer true, they are appended to the playlist's
                        // related list.
                        if (mFetchContentCallback != null) {
                            AutomaticFetchContentCallback cb = mFetchContentCallback.get();
                            if (cb != null) {
                                newContentAdded = cb.contentChanged(mPlayList.getCurrentAudioCard(), audioCard.id, newFetchedRelatedAudio);
                            }
                        }

                        if (!newContentAdded) {
                            mPlayList.getRelatedAudioList().addAll(newFetchedRelatedAudio);
                        }

                        mPlayList.increaseIndex();
                        mAudio = mPlayList.generateCurrentAudio();
                        if (mAudio == null) {
                            stop(true);
                            setStatus(Status.IDLE);
                            return;
                        }

                        stop(false);
                        setStatus(Status.PREPAREING);
                        initPlayer();
                    }
                });
                return;
            }
        }

        // Status is still PLAYING after completion, so stopping here turns the finished session
        // into a report and sets IDLE.
        if (mStatus == Status.PLAYING) {
            stop(true);
            setStatus(Status.IDLE);
        }
    }

    /**
     * Sends an abnormal-playback event for the special source, passes the error to each live
     * callback and sets IDLE. Returning false lets MediaPlayer go on to call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Audio audio = mAudio;
        if (audio != null && Audio.AUDIO_FROM_IFENG.equalsIgnoreCase(audio.mAudioSrc)) {
            String errExtra = String.valueOf(extra);
            // 发送播放异常事件
            IfengEventSender.sendAbnormalEvent(audio.mAudioInfo, errExtra);
        }
        for (WeakReference<Callback> callback : mCallbackList) {
            if (callback != null && callback.get() != null) {
                Callback realCallback = callback.get();
                realCallback.onError(what, String.valueOf(extra));
            }
        }

        setStatus(Status.IDLE);
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    /**
     * Marks the player ready, then play starts it straight away, subject to the call-state check.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        setStatus(Status.PREPARED);
        play();
    }

    /**
     * Handles notification taps: if the navigation screen has already launched, the tap is posted
     * as an event; otherwise NewsActivity is started with the tap's extras. START_NOT_STICKY keeps
     * the system from recreating the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NOTIFICATION_CLICKED.equals(intent.getAction()) && intent.getExtras() != null) {
                if (ActivityRecycleManager.getInstance().hasNaviBarLaunched()) {
                    EventBus.getDefault().post(new AudioNotificationClickEvent(intent));
                } else {
                    final Intent intentActivity = new Intent(ContextUtil.getContext(), NewsActivity.class);
                    intentActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentActivity.putExtras(intent.getExtras());
                    startActivity(intentActivity);
                }
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Resets the cached ad info to the current audio's, or clears it when there is none, so the
     * cache never holds a previous item's ad data. Playback then starts only from PREPARED or
     * PAUSED.
     */
    private void play() {
        isPlayAudio = true;

        CacheUtil.setAudioCardAdInfo(null);
        CacheUtil.setAudioCardAdInfoCardId(null);
        Audio audio = mAudio;
        if (audio != null && audio.mAdInfo != null) {
            CacheUtil.setAudioCardAdInfo(audio.mAdInfo);
            CacheUtil.setAudioCardAdInfoCardId(audio.mBelongsToDocId);
        }

        if (mMediaPlayer == null) {
            return;
        }

        if (mStatus != Status.PREPARED && mStatus != Status.PAUSED) {
            return;
        }

        // Do not start playing during a phone call
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // During a call, playback is marked for the phone listener to resume later. pause does
        // nothing here because the status is not PLAYING, so the player stays prepared until the
        // call ends.
        if (mgr.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            lastStatusForCallingCheck = Status.PLAYING;
            pause();

            return;
        }

        mMediaPlayer.start();
        setStatus(Status.PLAYING);

        // The notification reads mAudio's fields, so mAudio must be non-null when playback starts.
        startForeground(NotificationID, buildForegroundNotification("test"));
    }

    /**
     * Only a PLAYING player is paused; in any other state nothing changes.
     */
    public void pause() {
        if (mMediaPlayer == null) {
            return;
        }

        if (mStatus == Status.PLAYING) {
            mMediaPlayer.pause();
            setStatus(Status.PAUSED);
        }
    }

    /**
     * Delegates to play, so it works only from PREPARED or PAUSED.
     */
    public void resume() {
        play();
    }

    /**
     * Releases any existing player and abandons focus. realStop also forgets the audio and
     * playlist, sets IDLE and removes the foreground notification; track switches pass false so
     * the playlist survives.
     */
    public void stop(boolean realStop) {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }

            mMediaPlayer.release();
            mMediaPlayer = null;

            // Focus is abandoned together with the player, so initPlayer requests it again for the
            // next track.
            this.mAudioManager.abandonAudioFocus(this.mAFChangeListener);
        }

        if (!realStop) {
            return;
        }

        mAudio = null;
        mPlayList = null;
        setStatus(Status.IDLE);

        stopForeground(true);
    }

    /**
     * Returns without doing anything when there is no player, audio or URL, leaving the status as
     * the caller set it. On Wi-Fi, or once the user has accepted mobile playback, it prepares at
     * once; otherwise it needs the Activity of the most recently registered callback to show a
     * confirmation dialog, and sets IDLE if there is none.
     */
    private void prepare() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mAudio == null) {
            return;
        }

        final String playUrl = mAudio.mUrl;
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }

        boolean using_WIFI = "wifi".equalsIgnoreCase(NetworkUtil.getNetworkType());
        boolean DEBUG_AUDIO_PLAYER = false;
        // Evaluates as (!DEBUG_AUDIO_PLAYER && using_WIFI) || mListenAudioEvenNoWifi, so an
        // earlier acceptance skips the dialog even on mobile data.
        if (!DEBUG_AUDIO_PLAYER && using_WIFI || mListenAudioEvenNoWifi) {
            realPrepare(playUrl);
            return;
        } else {
            if (mCallbackList.isEmpty()) {
                setStatus(Status.IDLE);
                return;
            }

            // The last registered callback is taken as the foreground client; a cleared reference
            // yields null and ends in IDLE.
            Callback tempCB = mCallbackList.get(mCallbackList.size() - 1).get();
            Activity runningActivity = null;
            if (tempCB != null) {
                runningActivity = tempCB.getAudioRunActivity();
            }
            if (runningActivity == null) {
                setStatus(Status.IDLE);
                return;
            }
            SimpleDialog.SimpleDialogBuilder builder = new SimpleDialog.SimpleDialogBuilder();
            builder.setMessage(getString(R.string.play_audio_without_wifi))
                    .setLeftBtnStr(getString(R.string.cancel))
                    .setRightBtnStr(getString(R.string.play_audio_without_wifi_go_on))
                    .setSimpleListener(new SimpleDialog.SimpleListener() {

                        @Override
                        public void onBtnRightClick(Dialog dialog) {
                            // Setting the static flag before preparing means later tracks in this
                            // process skip the dialog.
                            mListenAudioEvenNoWifi = true;
                            realPrepare(playUrl);
                            dialog.dismiss();
                            ContentValues cv = new ContentValues();
                            cv.put("actionSrc", "yes");
                            YdReportHelper.reportSimpleActionWithContentValues(3081, cv);
                            ReportProxy.logEvent(null, "playAudioWithoutWIFI", "yes");
                        }

                        @Override
                        public void onBtnLeftClick(Dialog dialog) {
                            setStatus(Status.IDLE);
                            dialog.dismiss();
                            ContentValues cv = new ContentValues();
                            cv.put("actionSrc", "no");
                            YdReportHelper.reportSimpleActionWithContentValues(3081, cv);
                            ReportProxy.logEvent(null, "playAudioWithoutWIFI", "no");
                        }
                    });
            builder.createDialog(runningActivity).show();
            // The shown event is reported right after show returns, before any button is pressed.
            ContentValues cv = new ContentValues();
            cv.put("actionSrc", "hintShown");
            YdReportHelper.reportSimpleActionWithContentValues(3081, cv);
            ReportProxy.logEvent(null, "playAudioWithoutWIFI", "hintShown");
        }
    }

    /**
     * Resets the player, sets the URL and starts asynchronous preparation, after which onPrepared
     * takes over. Any setup exception is printed and leaves the service IDLE with the player still
     * allocated.
     */
    private void realPrepare(String playUrl) {

        if (mMediaPlayer == null) {
            return;
        }

        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(playUrl);
            mMediaPlayer.prepareAsync();
            // Status is set after prepareAsync returns, so an exception thrown by it skips this
            // line and goes to the catch blocks.
            setStatus(Status.PREPAREING);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            setStatus(Status.IDLE);
        } catch (SecurityException ex) {
            ex.printStackTrace();
            setStatus(Status.IDLE);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
            setStatus(Status.IDLE);
        } catch (IOException ex) {
            ex.printStackTrace();
            setStatus(Status.IDLE);
        }
    }

    public Audio getAudio() {
        return mAudio;
    }

    /**
     * Moves forward one item and restarts with a fresh player. Returns true whenever the index
     * moved, even if the item then waits for payment; returns false at the end of the list or when
     * no item can be built, and the latter also stops fully.
     */
    public boolean playNext() {
        if (mPlayList == null) {
            return false;
        }

        if (mPlayList.hasNext()) {
            mPlayList.increaseIndex();
            mAudio = mPlayList.generateCurrentAudio();
            if (mAudio != null) {
                stop(false);
                if (mAudio.allowToListen()) {
                    setStatus(Status.PREPAREING);
                    initPlayer();
                } else {
                    setStatus(Status.PAUSED);
                    askForMoney(mAudio.docId, "放专辑ID1", mAudio.mPrice, mAudio.mRid);
                }
            } else {
                stop(true);
                setStatus(Status.IDLE);
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Mirror of playNext that moves backward through the playlist.
     */
    public boolean playPrev() {
        if (mPlayList == null) {
            return false;
        }
        if (mPlayList.hasPrevious()) {
            mPlayList.decreaseIndex();
            mAudio = mPlayList.generateCurrentAudio();
            if (mAudio != null) {
                stop(false);
                if (mAudio.allowToListen()) {
                    setStatus(Status.PREPAREING);
                    initPlayer();
                } else {
                    setStatus(Status.PAUSED);
                    askForMoney(mAudio.docId, "放专辑ID4", mAudio.mPrice, mAudio.mRid);
                }
            } else {
                stop(true);
                setStatus(Status.IDLE);
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Returns milliseconds, or 0 when there is no player or the status is IDLE or PREPAREING,
     * since no duration is known before preparation.
     */
    public int getDuration() {
        if (mMediaPlayer != null) {
            if (mStatus == Status.IDLE || mStatus == Status.PREPAREING) {
                return 0;
            } else {
                return mMediaPlayer.getDuration();
            }
        }
        return 0;
    }

    public int getCurrentPosition() {
        if (mMediaPlayer != null) {
            if (mStatus == Status.IDLE || mStatus == Status.PREPAREING) {
                return 0;
            } else {
                return mMediaPlayer.getCurrentPosition();
            }
        }
        return 0;
    }

    /**
     * Wraps a user seek in PAUSED and back, so a PLAYING session is reported and then restarted
     * around the jump. The saved position is reset to 0 first, so re-entering PLAYING takes the
     * player's position instead of rewinding to an old save.
     */
    public void seekTo(int msec) {
        if (mMediaPlayer == null) {
            return;
        }

        int currentStatus = mStatus;
        setStatus(Status.PAUSED);

        AudioPlayerTimeRecorder.getInstance().addRecord(mLastUrlHash, 0);
        mMediaPlayer.seekTo(msec);
        setStatus(currentStatus);
    }

    /**
     * Seeks without any status change; setStatus uses it for the resume rewind, so that rewind
     * does not trigger another transition.
     */
    private void internalSeekTo(int msec) {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.seekTo(msec);
    }

    /**
     * Matches by identity against live references only; returns null for a null callback or one
     * that is not registered.
     */
    private WeakReference<Callback> findWeakReferenceCallback(Callback callback) {
        if (callback == null) {
            return null;
        }

        for (WeakReference<Callback> cb : mCallbackList) {
            if (cb != null && cb.get() != null) {
                Callback realCallback = cb.get();
                if (callback == realCallback) {
                    return cb;
                }
            }
        }

        return null;
    }

    /**
     * A callback that is already registered is ignored, so each client is notified only once.
     */
    public void registerCallback(Callback callback) {
        if (findWeakReferenceCallback(callback) == null) {
            mCallbackList.add(new WeakReference<>(callback));
        }
    }

    public void unRegisterCallback(Callback callback) {
        WeakReference<Callback> cb = findWeakReferenceCallback(callback);
        if (cb != null) {
            mCallbackList.remove(cb);
        }
    }

    public void clearCallbackList() {
        mCallbackList.clear();
    }

    /**
     * Builds the tap intent back into this service with the document and tracking extras, adding
     * the column extras only when mRid is set. FLAG_UPDATE_CURRENT makes the single request-code-0
     * PendingIntent carry the latest extras.
     */
    private Notification buildForegroundNotification(String filename) {
        Intent intent = new Intent(ContextUtil.getContext(), AudioPlayerService.class);
        intent.setAction(ACTION_NOTIFICATION_CLICKED);
        intent.putExtra("docid", mAudio.mBelongsToDocId);
        intent.putExtra("pageType", Card.PageType.Audio);
        intent.putExtra("source_type", 23);
        intent.putExtra("logmeta", mAudio.mLogMeta);
        intent.putExtra("impid", mAudio.mImpId);
        if (!TextUtils.isEmpty(mAudio.mRid)) {
            intent.putExtra("paid_fm_column_id", mAudio.mRid);
            intent.putExtra("paid_fm_column_pos", -1);
        }

        PendingIntent pendingIntent = PendingIntent.getService(ContextUtil.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        YdPushUtil.initNotificationChannelSilent(this);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "wellatro_2");
        mBuilder.setContentTitle(mAudio.mTitle)
                .setContentText("晨光快报" + getString(R.string.audio_playing_notification))
                .setContentIntent(pendingIntent)
                .setTicker("正在播放")
                .setOngoing(true)
                .setSmallIcon(R.drawable.comment_login_wellatro_icon)
                .setShowWhen(false);
        if (Build.VERSION.SDK_INT > 16) {
            mBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        Notification notify = mBuilder.build();
        // Replaces every flag the builder set with FLAG_ONGOING_EVENT alone.
        notify.flags = Notification.FLAG_ONGOING_EVENT;
        return notify;
    }

    /**
     * Null when no playlist is set.
     */
    public List<AudioCard.RelatedAudio> getCurrentRelatedAudioList() {
        if (mPlayList == null) {
            return null;
        }

        return mPlayList.getRelatedAudioList();
    }

    /**
     * Appends only while PLAYING and with a playlist set; otherwise the items are dropped.
     */
    public void addMoreRelatedAudioList(List<AudioCard.RelatedAudio> moreRelatedAudio) {
        if (moreRelatedAudio == null || moreRelatedAudio.isEmpty()) {
            return;
        }

        if (mStatus != Status.PLAYING) {
            return;
        }

        if (mPlayList == null) {
            return;
        }

        for (AudioCard.RelatedAudio audio : moreRelatedAudio) {
            mPlayList.getRelatedAudioList().add(audio);
        }
    }

    /**
     * Replaces the playlist and starts its current item. An item that cannot be built stops
     * everything, a locked item is left PAUSED with a payment request, and otherwise any old
     * player is released and initPlayer handles focus, preparation and playback. A null playList
     * throws when generateCurrentAudio is called on it.
     */
    public void setPlayList(PlayList playList) {
        mPlayList = playList;
        mAudio = mPlayList.generateCurrentAudio();
        if (mAudio == null) {
            stop(true);
            mPlayList = null;
            mMediaPlayer = null;
            setStatus(Status.IDLE);
            return;
        }

        if (!mAudio.allowToListen()) {
            stop(false);
            setStatus(Status.PAUSED);
            askForMoney(mAudio.docId, "专辑ID3", mAudio.mPrice, mAudio.mRid);
            return;
        }

        if (mMediaPlayer != null) {
            stop(false);
            setStatus(Status.IDLE);
        }
        mMediaPlayer = null;
        initPlayer();
    }

    /**
     * Works like setPlayList, but also starts fetching related audio for the card and appends the
     * results straight to this playList when they arrive.
     */
    public void setPlayListFromAudioPlayerEntry(final PlayList playList, AudioCard audioCard) {
        mPlayList = playList;
        mAudio = mPlayList.generateCurrentAudio();
        MoreAudioFetcher.fetchContent(audioCard, new MoreAudioFetcher.Callback() {
            @Override
            public void afterFetchContent(List<AudioCard.RelatedAudio> newFetchedRelatedAudio) {
                if (newFetchedRelatedAudio == null || newFetchedRelatedAudio.isEmpty()) {
                    return;
                }

                playList.getRelatedAudioList().addAll(newFetchedRelatedAudio);
            }
        });

        if (mAudio == null) {
            stop(true);
            mPlayList = null;
            mMediaPlayer = null;
            setStatus(Status.IDLE);
            return;
        }

        if (mMediaPlayer != null) {
            stop(false);
            setStatus(Status.IDLE);
        }
        mMediaPlayer = null;
        initPlayer();
    }

    /**
     * 修改AudioCard的属性
     */
    public void modifyPlayList(AudioCard audioNews, Audio playingAudio) {
        // Fills only the missing channel, log meta and impression ID from the playing audio;
        // mPlayList must be set, or the last call throws.
        if (playingAudio != null) {
            if (audioNews.channelId == null) {
                audioNews.channelId = playingAudio.mChannelId;
            }

            if (audioNews.log_meta == null) {
                audioNews.log_meta = playingAudio.mLogMeta;
            }

            if (TextUtils.isEmpty(audioNews.impId)) {
                audioNews.impId = playingAudio.mImpId;
            }
        }
        mPlayList.modifyAudioNews(audioNews);
    }

    /**
     * Listens for call state and for headset, noisy-audio and screen-off broadcasts for the
     * service's lifetime; onDestroy undoes both.
     */
    @Override
    public void onCreate() {
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        registerExtraEventReceiver();

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        unRegisterExtraEventReceiver();

        super.onDestroy();
    }

    /**
     * Removing the task ends playback. serviceKilled makes the final report also send the
     * play-record event, and setStatus(IDLE) runs before stop so that report still covers the
     * current session.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        serviceKilled = true;
        setStatus(Status.IDLE);
        stopForeground(true);
        stop(true);

        super.onTaskRemoved(rootIntent);
    }

    /**
     * Pauses on ringing, off-hook or any other non-idle state while PLAYING and remembers it; on
     * returning to idle, only remembered playback resumes and the mark is cleared.
     */
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // IDLE, recover from CALL state depend on the old state
                    if (lastStatusForCallingCheck == Status.PLAYING) {
                        resume();
                        lastStatusForCallingCheck = Status.IDLE;
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                default:
                    int playerState = getStatus();
                    if (playerState == Status.PLAYING) {
                        // Save the old state before pause
                        lastStatusForCallingCheck = Status.PLAYING;

                        // Deal in opposite, pause in CALL
                        pause();
                    }
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * The receiver is kept in a field so unRegister can pass the same instance.
     */
    private void registerExtraEventReceiver() {
        mExtraEventReceiver = new ExtraEventReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        BroadcastReceiverUtil.register(this, mExtraEventReceiver, filter);
    }

    private void unRegisterExtraEventReceiver() {
        if (mExtraEventReceiver != null) {
            BroadcastReceiverUtil.unRegister(this, mExtraEventReceiver);
            mExtraEventReceiver = null;
        }
    }

    private ExtraEventReceiver mExtraEventReceiver;

    /**
     * Pauses on headset unplug or when audio becomes noisy while PLAYING; on screen off it may
     * launch a request at most once per configured interval.
     */
    public class ExtraEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            switch (action) {
                case Intent.ACTION_HEADSET_PLUG:
                    if (!intent.hasExtra("state")) {
                        return;
                    }
                    // A state of 0 means unplugged; plugging a headset in never resumes playback.
                    if (intent.getIntExtra("state", 0) == 0) {
                        if (mStatus != Status.PLAYING) {
                            return;
                        }
                        pause();
                    }
                    break;
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    if (mStatus != Status.PLAYING) {
                        return;
                    }
                    pause();
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    final SharedPreferences sp = ContextUtil.getSharedPreferences("cookie");
                    long lastTime = sp.getLong("LAST_SCREEN_OFF_PUSH", 0);
                    int intervalTime = SettingsUtil.readInt("specialNewsInterval", -1);// -1 means read from assets not setting set by user
                    // With an interval of 6 the threshold is 21600000 ms, so a last launch 7 hours
                    // ago passes. Values below 1, including the default -1, turn this off.
                    if (intervalTime >= 1 && System.currentTimeMillis() - lastTime > intervalTime * 60 * 60 * 1000L) {
                        Intent toastIntent = new Intent(context, HipuService.class);
                        toastIntent.putExtra("service_type", 130);
                        HipuService.launchService(context, toastIntent);

                        // The timestamp is saved only after a launch, so repeated screen-offs
                        // within the interval launch nothing.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putLong("LAST_SCREEN_OFF_PUSH", System.currentTimeMillis());
                        editor.apply();
                    }
                    break;
            }
        }
    }

}
