/*
 * Keeps one main-thread player that turns a request for a book chapter into audio playback and
 * reports every step to an ordered set of listeners. A play call resolves the chapter from the
 * in-memory list or saved progress, works out a start fraction, and then either seeks the running
 * engine, plays a cached file or known URL with its token, or asks the fee service for a play URL.
 * Engine events, sleep-timer events and account changes come back through helper callbacks that
 * call into the package-private methods here. DRM failures loop through handlePlayError, which
 * either re-requests a token at a chosen quality or gives up. Shared state (current chapter, ids,
 * book type, token type, quality, play state) is read across all of these paths, so playChapter
 * must set it before the engine or fee callbacks run.
 */
package com.torbedor.iReader.voice.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.aac;
import com.torbedor.iReader.JNI.engine.ZLError;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.IAccountChangeCallback;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.core.drm.DRMHelper;
import com.torbedor.iReader.core.download.logic.DownloadManager2;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.service.VoiceService;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.voice.entity.AlbumAssetBean;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.entity.OldPlayTask;
import com.torbedor.iReader.voice.exception.DrmException;
import com.torbedor.net.HttpRequest;

import com.torbedor.iReader.voice.media.DrmTokenCheck;
import app.errorreport.ReportType;
import app.fee.FeeManager;
import app.fee.FeeUrlBuilder;
import report.ServerConfig;
import evsafen.PlayConstants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class VoicePlayerManager implements VoicePlayer {
    public static final int DEFAULT_VALUE = 0;
    public static final int INVALID_VALUE = -1;
    /**
     * Created eagerly when the class loads, so the class must first be touched on the main thread
     * or the constructor throws.
     */
    private static VoicePlayerManager instance = new VoicePlayerManager();
    /**
     * Mirrors the 2000-entry cap that recordHistory applies with a literal.
     */
    private final int maxHistorySize = 2000;
    /**
     * Quality of the last asset started; pickQuality alternates from it and falls back to it when
     * the file gives no answer.
     */
    int quality;
    /**
     * Qualities already retried for the current play request; playChapter empties it each time,
     * and pickQuality adds to it.
     */
    private Set<Integer> triedQualities;
    Handler handler;
    public AudioEngine engine;
    /**
     * Numeric state last reported to listeners; 0 is reset, 4 is set on pause or when the engine
     * state is 2, and 5 while a fee task loads.
     */
    private int playState;
    public List<ChapterBean> chapterList;
    public ChapterBean currentChapter;
    public boolean noWifiDialogShown;
    public String bookName;
    int bookId;
    int chapterId;
    boolean userPaused;
    /**
     * Key of the form bookId_chapterId_play; when it equals the current key, handlePlayError
     * treats the token as already re-acquired once and stops retrying. playChapter clears it.
     */
    String lastPlayKey;
    private String tag;
    boolean drmDialogShown;
    int bookType;
    /**
     * True while a play request switches to a different chapter; updatePlayState sends no listener
     * events until a playChapter branch clears it.
     */
    private boolean chapterChanged;
    /**
     * When set, starting an uncached chapter on a network type other than -1 and 3 shows the
     * no-wifi dialog instead of playing.
     */
    boolean promptWifi = true;
    PowerManager.WakeLock wakeLock;
    WifiManager.WifiLock wifiLock;
    /**
     * Ordered by weight through the comparator; as in any TreeSet, a listener the comparator ranks
     * equal to one already present is not added.
     */
    TreeSet<PlayerListener> listeners = new TreeSet<>(new ListenerWeightComparator());
    /**
     * Token type sent with token requests; startPlayback copies it from the album asset and
     * handlePlayError puts "3" back if it is empty.
     */
    String tokenType = "3";
    String vipCode = "";

    private float speed = 1.0F;
    /**
     * Copy-on-write so reads in isNotPlayed and appends in recordHistory can come from different
     * callbacks without locking.
     */
    private CopyOnWriteArrayList<String> playedHistory = new CopyOnWriteArrayList<>();
    private EngineCallback engineCallback = new PlayerEventHandler(this);
    private SleepTimer.TimerListener taskCallback = new PlayTaskCallback(this);
    private final IAccountChangeCallback accountListener = new AccountChangeHandler(this);

    private VoicePlayerManager() {
        // Handler and engine are bound to the main looper, so construction off that thread is
        // refused.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalMonitorStateException("must invoke methods in main thread");
        }

        this.handler = new Handler(Looper.getMainLooper(), new DrmErrorHandler());
        this.engine = new AudioEngine(this.engineCallback);
        // The two built-in listeners are registered before any caller can add its own.
        this.listeners.add(new ProgressSaver());
        this.listeners.add(new PlayCheckListener());
        SleepTimer.getInstance().addListener(this.taskCallback);
        Account.getInstance().addAccountChangeCallback(this.accountListener);
    }

    public static VoicePlayerManager getInstance() {
        return instance;
    }

    public synchronized void addListener(PlayerListener listener) {
        // A weight of exactly 1 is swapped for the comparator's default, so listeners left at that
        // weight are ordered like others at the default.
        if (listener.getWeight() == 1) {
            listener.setWeight(ListenerWeightComparator.defaultWeight());
        }

        this.listeners.add(listener);
    }

    public synchronized void removeListener(PlayerListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public ChapterBean getCurrentChapter() {
        return this.currentChapter;
    }

    public ChapterBean loadChapter(int id) {
        // Answers from memory when the current chapter belongs to the requested book, without
        // touching the database or files.
        if (this.currentChapter != null && this.currentChapter.mBookId == id) {
            return this.currentChapter;
        } else {
            BookItem bookItem = DBAdapter.getInstance().queryBookID(id);
            if (bookItem != null) {
                ChapterBean bean = null;
                try {
                    // Type 26 keeps progress in the book's read position as
                    // chapter_position_duration, for example "12_3000_60000" gives chapter 12,
                    // position 3000, duration 60000.
                    if (bookItem.mType == 26) {
                        if (!StringUtil.isEmpty(bookItem.mReadPosition) && bookItem.mReadPosition.contains("_")) {
                            String[] posArr = bookItem.mReadPosition.split("_");
                            bean = new ChapterBean();
                            bean.mBookId = bookItem.mBookID;
                            bean.mBookName = bookItem.mName;
                            bean.mChapterId = Integer.parseInt(posArr[0]);
                            bean.mPosition = Integer.parseInt(posArr[1]);
                            bean.mDuration = Integer.parseInt(posArr[2]);
                            bean.mType = bookItem.mType;
                            // Rewriting the separators to '#' and saving means the contains("_")
                            // test fails on later calls, so this parse happens at most once per
                            // stored value.
                            bookItem.mReadPosition = bookItem.mReadPosition.replace("_", "#");
                            DBAdapter.getInstance().updateBook(bookItem);
                        }
                    } else {
                        // Other types keep an older play task as JSON in the book file path.
                        String path = DownloadManager2.getInstance().getFileManager(bookItem.mType).getBookFilePath(id);
                        OldPlayTask markTask = JSON.parseObject(FILE.read(path), OldPlayTask.class);
                        if (markTask != null) {
                            bean = new ChapterBean();
                            bean.mBookId = markTask.bookId;
                            bean.mChapterId = markTask.chapterId;
                            bean.mDuration = markTask.duration;
                            bean.mPosition = markTask.position;
                            bean.mBookName = markTask.bookName;
                            bean.mChapterName = markTask.chapterName;
                            bean.mType = bookItem.mType;
                        }
                    }
                } catch (Exception e) {
                    LOG.e(e);
                } finally {
                    // Runs for every type, success or failure, so the book file at this path is
                    // removed after its first read.
                    FILE.delete(DownloadManager2.getInstance().getFileManager(bookItem.mType).getBookFilePath(id));
                }

                try {
                    // A bean with a chapter name is written out as progress; otherwise the saved
                    // play record for the book is read instead, replacing any partial bean.
                    if (bean != null && !StringUtil.isEmpty(bean.mChapterName)) {
                        ProgressSaver.saveChapter(bean);
                    } else {
                        bean = JSON.parseObject(FILE.read(DownloadManager2.getInstance().getFileManager(bookItem.mType)
                                        .getPlayRecordPath("" + id)),
                                ChapterBean.class);
                    }
                } catch (Exception e) {
                    LOG.e(e);
                }

                return bean;
            } else {
                return null;
            }
        }
    }

    @Override
    public int getPlayState() {
        return this.playState;
    }

    /**
     * Gives the live state only for the book now loaded; every other book reads as 0.
     */
    public int getStateForBook(int bookId) {
        if (this.currentChapter != null && this.currentChapter.mBookId == bookId) {
            return this.playState;
        }

        return 0;
    }

    public int getStateForChapter(int bookId, int chapterId) {
        if (this.currentChapter != null && this.currentChapter.mBookId == bookId &&
                this.currentChapter.mChapterId == chapterId) {
            return this.playState;
        }

        return 0;
    }

    public boolean isPlayingChapter(int bookId, int chapterId) {
        if (this.currentChapter == null) {
            return false;
        }
        // Counts as playing only while the stored state is 3 and both ids match the current
        // chapter.
        return this.currentChapter.mBookId == bookId && this.currentChapter.mChapterId == chapterId
                && getPlayState() == 3;
    }

    public void clearChapters(int type, int bookId) {
        // Empties the list in place only when the current chapter belongs to that book and type;
        // callers holding the same list reference see it emptied too.
        if (this.currentChapter != null && this.currentChapter.mBookId == bookId && this.currentChapter.mType == type
                && this.chapterList != null) {
            this.chapterList.clear();
        }
    }

    public int getEngineStatus() {
        return this.engine.getStatus();
    }

    @Override
    public void play(int bookId, int chapterId, int type) {
        ChapterBean bean = new ChapterBean();
        bean.mBookId = bookId;
        bean.mChapterId = chapterId;
        bean.mType = type;
        // A percent of -1 tells playChapter to derive the start point from saved progress.
        bean.percent = -1.0F;
        this.playChapter(bean);
    }

    public void playChapter(ChapterBean bean) {
        Activity curActivity = APP.getCurrActivity();
        // While the login or fee screen is in front, the request is dropped without any state
        // change or callback.
        if (curActivity == null || (curActivity.getClass() != LoginActivity.class && curActivity.getClass() !=
                ActivityFee.class)) {
            this.startVoiceService(APP.getAppContext());
            if (this.chapterList == null) {
                this.chapterList = new ArrayList<>();
            }

            if (this.triedQualities == null) {
                this.triedQualities = new HashSet<>();
            }

            // Each new play request may retry every quality again.
            this.triedQualities.clear();
            this.bookType = bean.mType;
            boolean shouldResume = false;
            if (bean.percent == -1.0F) {
                // Asking again for the chapter already loaded while the engine mode is 3 does
                // nothing.
                if (this.isCurrentChapter(bean.mBookId, bean.mChapterId) && this.engine.getMode() == 3) {
                    return;
                }

                bean.percent = 0.0F;
                ChapterBean cb = this.loadChapter(bean.mBookId);
                if (cb != null && cb.mChapterId == bean.mChapterId) {
                    // Works out to (position + seekBy) / duration; for example position 30000,
                    // seekBy 5000 and duration 70000 give 0.5.
                    bean.percent = (float) (cb.mPosition + bean.seekBy) * 100.0F / (float) cb.mDuration * 0.01F;
                }

                if (bean.percent >= 1.0F) {
                    // A point at or past the end restarts the chapter at 0, unless a seek pushed
                    // it there, in which case it stays at 1.
                    bean.percent = bean.seekBy != 0 ? 1.0F : 0.0F;
                }
            }

            this.chapterChanged = !this.isCurrentChapter(bean.mBookId, bean.mChapterId);
            // Switching to another chapter while the engine mode is 4, 3 or 1 stops the engine
            // first; otherwise shouldResume becomes true unless the engine state is 2.
            if (this.engine.getMode() != 4 && this.engine.getMode() != 3 && this.engine.getMode() != 1 ||
                    !this.chapterChanged) {
                if (this.engine.getState() != 2) {
                    shouldResume = true;
                }
            } else {
                this.engine.stop();
            }

            // Saved before bean may be swapped for a list entry, so the entry takes the caller's
            // percent and flags.
            float _percent = bean.percent;
            boolean playFree = bean.playFree;
            boolean checkNet = bean.checkNet;
            ChapterBean chapter = this.findChapter(bean.mBookId, bean.mChapterId);
            if (chapter == null) {
                // Unknown chapters are appended, so the list grows with each new chapter played.
                this.chapterList.add(bean);
            } else {
                bean = chapter;
                chapter.percent = _percent;
                chapter.checkNet = checkNet;
                chapter.playFree = playFree;
            }

            // The cache path is always rebuilt from type, book id and chapter id, whatever the
            // bean carried.
            bean.mFilePath = DownloadManager2.getInstance().getFileManager(bean.mType).getChapterPath("" + bean.mBookId, bean.mChapterId);
            // The book name flows in both directions so a bean without a name inherits the one
            // from the last play.
            if (!TextUtils.isEmpty(bean.mBookName)) {
                this.bookName = bean.mBookName;
            } else if (!TextUtils.isEmpty(this.bookName)) {
                bean.mBookName = this.bookName;
            }

            this.userPaused = false;
            this.bookId = bean.mBookId;
            this.chapterId = bean.mChapterId;
            this.currentChapter = bean;
            // Position becomes duration times the start fraction, such as 0.25 of 120000 giving
            // 30000, before listeners hear about the load.
            float duration = (float) this.currentChapter.mDuration;
            duration *= _percent;
            this.currentChapter.mPosition = (int) duration;
            this.notifyPlayTaskLoaded(this.currentChapter);
            this.lastPlayKey = null;
            int mode = this.engine.getMode();
            float percent;
            // When the engine state is 1 and the chapter has a preview length, the fraction is
            // rescaled to the preview: 0.1 of a 600 duration over a 60 preview gives 1.0.
            if (this.engine.getState() == 1 && bean.preAudioDuration != 0) {
                percent = bean.percent * (float) bean.mDuration;
                percent /= (float) bean.preAudioDuration;
            } else {
                percent = bean.percent;
            }

            // currentChapter was set to bean above, so the chapter test holds here; the seek path
            // is chosen by percent and engine mode.
            if (this.isCurrentChapter(bean.mBookId, bean.mChapterId) && percent <= 1.0F &&
                    (mode == 3 || mode == 4)) {
                this.engine.seekTo(percent);
            } else if (!FILE.isExist(bean.mFilePath) && this.isNotPlayed(bean.mBookId, bean.mChapterId)) {
                // With network type -1, or when a preview has already reached its length and the
                // engine state is not 2, the engine is stopped before reset.
                if (Device.getNetType() == -1 ||
                        (this.currentChapter.isPreview && this.currentChapter.preAudioDuration > 0
                                && this.currentChapter.percent * this.currentChapter.mDuration >= this.currentChapter.preAudioDuration) &&
                                this.engine.getState() != 2) {
                    this.engine.stop();
                }

                this.engine.reset();
                this.chapterChanged = false;
                if (this.promptWifi && Device.getNetType() != -1 && Device.getNetType() != 3) {
                    // The dialog is shown at most once while noWifiDialogShown stays set; later
                    // requests on such a network neither show it nor play.
                    if (!this.noWifiDialogShown) {
                        APP.showDialog(APP.getString(R.string.play_tip), APP.getString(R.string.no_wifi_tip), new PlayDialogListener(this), null);
                        this.noWifiDialogShown = true;
                    }
                } else {
                    this.requestPlayUrl(bean, bean.percent, 7);
                }
            } else {
                if (shouldResume) {
                    this.engine.pause();
                }

                this.chapterChanged = false;
                // Play type 1 is the normal case and 2 marks free play; it travels as the
                // removeLater code into the fee request.
                int playType = 1;
                if (bean.playFree) {
                    playType = 2;
                }

                if (bean.checkNet) {
                    this.playWithWifiCheck(this.currentChapter, bean.percent, playType);
                } else {
                    this.startPlayback(this.currentChapter, bean.percent, playType);
                }
            }
        }

    }

    private boolean isCurrentChapter(int bookId, int chapterId) {
        return this.currentChapter != null && this.currentChapter.mBookId == bookId && this.currentChapter.mChapterId == chapterId;
    }

    /**
     * Only a chapter with no cached file on a network type other than -1 and 3 gets the dialog,
     * whose listener receives everything needed to start later.
     */
    private void playWithWifiCheck(ChapterBean currentChapter, float percent, int removeLater) {
        int bookId = currentChapter.mBookId;
        int chapterId = currentChapter.mChapterId;
        String filePath = DownloadManager2.getInstance().getFileManager(currentChapter.mType)
                .getChapterPath("" + bookId, chapterId);
        if (!FILE.isExist(filePath) && this.promptWifi && Device.getNetType() != -1 && Device.getNetType() != 3) {
            APP.showDialog(APP.getString(R.string.play_tip), APP.getString(R.string.no_wifi_tip),
                    new FeeDialogListener(this, currentChapter, percent, removeLater), null);
        } else {
            this.startPlayback(currentChapter, percent, removeLater);
        }

    }

    void startPlayback(ChapterBean currentChapter, float percent, int removeLater) {
        // Album asset data, when present, sets token type, VIP code and quality, and fills token
        // and URL only where the chapter has none.
        AlbumAssetBean asset = DownloadManager2.getInstance().getAlbumManager(currentChapter.mType)
                .getAssetBean(currentChapter.mBookId, currentChapter.mChapterId);
        // Listeners see state 5 before any playback or fee request begins.
        this.notifyFeeTaskLoading(currentChapter);
        if (asset != null) {
            this.tokenType = asset.mTokenType;
            this.vipCode = asset.mVipCode;
            this.quality = asset.mQuality;
            if (StringUtil.isBlank(currentChapter.mToken)) {
                currentChapter.mToken = asset.mToken;
            }

            if (StringUtil.isEmpty(currentChapter.mMediaUrl)) {
                currentChapter.mMediaUrl = asset.mUrl;
            }
        }

        // Without a token nothing is played directly; with one, the cached file wins over the
        // media URL, and if neither exists a play URL is requested.
        if (!StringUtil.isBlank(currentChapter.mToken)) {
            if (FILE.isExist(currentChapter.mFilePath)) {
                this.engine.play(currentChapter.mFilePath, currentChapter.mToken, percent);
                return;
            }

            if (!StringUtil.isEmpty(currentChapter.mMediaUrl)) {
                this.engine.play(currentChapter.mMediaUrl, currentChapter.mToken, percent);
                return;
            }
        }

        this.requestPlayUrl(currentChapter, percent, removeLater);
    }

    private ChapterBean findChapter(int bookId, int chapterId) {
        if (this.chapterList == null) {
            return null;
        } else {
            // The current chapter is returned first, so it wins over any other list entry with the
            // same ids.
            if (this.currentChapter != null && bookId == this.currentChapter.mBookId && chapterId == this.currentChapter.mChapterId) {
                return this.currentChapter;
            } else {
                for (int i = 0; i < this.chapterList.size(); ++i) {
                    ChapterBean bean = this.chapterList.get(i);
                    if (bookId == bean.mBookId && chapterId == bean.mChapterId) {
                        // Also links the found entry to the next entry's id, which requestPlayUrl
                        // later passes to the fee service; the last entry keeps its old mNextId.
                        if (i + 1 < this.chapterList.size()) {
                            bean.mNextId = this.chapterList.get(i + 1).mChapterId;
                        }

                        return bean;
                    }
                }

                return null;
            }
        }
    }

    @Override
    public void pause() {
        this.userPaused = true;
        // With no chapter loaded there is nothing for the engine to pause, so listeners are reset
        // for the stored ids.
        if (this.currentChapter == null) {
            this.resetPlayer(this.bookId, this.chapterId);
        } else {
            this.engine.pause();
        }
    }

    @Override
    public void stop() {
        this.userPaused = true;
        // The engine is stopped only when a chapter is loaded and its book reports a non-zero
        // state; otherwise listeners are reset directly.
        if (this.currentChapter != null && this.getStateForBook(this.bookId) != 0) {
            this.engine.stop();
        } else {
            this.resetPlayer(this.bookId, this.chapterId);
        }
        // The voice service is told to leave the foreground on either path.
        stopVoiceService();
    }

    /**
     * Every listener is cancelled for the ids, but state events go out only while a current
     * chapter exists.
     */
    final synchronized void resetPlayer(int bookId, int chapterId) {
        this.playState = 0;
        Iterator<PlayerListener> listener = this.listeners.iterator();

        while (listener.hasNext()) {
            PlayerListener next = listener.next();
            next.cancel(bookId, chapterId);
            if (this.currentChapter != null) {
                next.onPlayerStateChanged(this.currentChapter, this.bookName, this.playState);
            }
        }
    }

    /**
     * Same walk as resetPlayer but with state 4.
     */
    final synchronized void pauseAndNotify(int bookId, int chapterId) {
        this.playState = 4;
        Iterator<PlayerListener> listener = this.listeners.iterator();
        while (listener.hasNext()) {
            PlayerListener next = listener.next();
            next.cancel(bookId, chapterId);
            if (this.currentChapter != null) {
                next.onPlayerStateChanged(this.currentChapter, this.bookName, this.playState);
            }
        }
    }

    private synchronized void notifyPlayTaskLoaded(ChapterBean bean) {
        // Fee data for the chapter is refreshed before listeners hear the task is loaded.
        FeeManager.getInstance().refreshFee(bean.mBookId, bean.mChapterId);

        if (this.currentChapter != null) {
            // When bean is the current chapter, position and duration are copied from it before
            // listeners see it.
            if (this.currentChapter.equals(bean)) {
                bean.mPosition = this.currentChapter.mPosition;
                bean.mDuration = this.currentChapter.mDuration;
            }
        }

        Iterator<PlayerListener> listener = this.listeners.iterator();

        while (listener.hasNext()) {
            PlayerListener next = listener.next();
            next.loadPlayTaskerFinish(bean, this.bookName);
        }

    }

    public synchronized void notifyFeeTaskLoading(ChapterBean bean) {
        // The timing label string marks when fee loading began; notifyFeeTaskLoaded records the
        // matching end label.
        PlayConstants.queryDuration("onLoadFeeTasker");
        this.playState = 5;
        Iterator<PlayerListener> listener = this.listeners.iterator();
        while (listener.hasNext()) {
            PlayerListener next = listener.next();
            next.loadFeeTasker(bean);
            if (this.engine != null) {
                next.onPlayerStateChanged(this.currentChapter, this.bookName, this.playState);
            }
        }
    }

    public synchronized void notifyFeeTaskLoaded(ChapterBean bean) {
        PlayConstants.queryDuration("onLoadFeeTaskerFinish");
        Iterator<PlayerListener> listener = this.listeners.iterator();

        while (listener.hasNext()) {
            PlayerListener next = listener.next();
            next.loadFeeTaskerFinish(bean);
        }
    }

    /**
     * State drops to 0 before the error is routed.
     */
    synchronized void handleMediaError(int bookId, int chapterId, Exception error) {
        this.playState = 0;
        boolean handled = false;
        if (error instanceof DrmException) {
            DrmException drmException = (DrmException) error;
            if (drmException.getError() != null) {
                // A DRM error that handlePlayError takes on returns here, so listeners are not
                // told and the voice service keeps running while the retry proceeds.
                handled = this.handlePlayError(drmException.getError().mZLError);
                if (handled) {
                    return;
                }
            }
        }

        Iterator<PlayerListener> listener = this.listeners.iterator();
        while (listener.hasNext()) {
            PlayerListener next = listener.next();
            next.onMediaError(bookId, chapterId, error);
        }
        stopVoiceService();
    }

    public boolean handlePlayError(ZLError zlError) {
        // Key for this book and chapter, for example "12_7_play".
        String currKey = this.bookId + "_" + this.chapterId + "_play";
        boolean drmTokenAcquired = this.lastPlayKey != null && this.lastPlayKey.equals(currKey);
        // A matching lastPlayKey means a token was already fetched for this chapter and playback
        // still failed: the failure is reported and the cached chapter file deleted so a later
        // play starts clean.
        if (drmTokenAcquired) {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("book_id", String.valueOf(this.bookId));
            params.put("chapter_id", String.valueOf(this.chapterId));
            params.put("res_type", "bookClub");
            if (zlError != null) {
                params.put("scene_reason_code", String.valueOf(zlError.code));
                params.put("error_msg", zlError.toString());
            }

            params.put("scene_reason", String.valueOf(3));
            ServerConfig.report(ReportType.OPEN_BOOK, params);
            String path = DownloadManager2.getInstance().getFileManager(this.bookType).getChapterFilePath("" + this.bookId, this.chapterId);
            FILE.delete(path);
        } else if (zlError != null && zlError.code == 406) {
            DRMHelper helper = new DRMHelper();
            helper.setCallback(new DrmHelperCallback(this));
            helper.checkDrm();
        } else {
            // Other errors ask for a fresh token at a chosen quality; a negative pick means no
            // quality is left, so the caller falls through to the listeners.
            int quality = this.pickQuality(zlError);
            if (quality < 0) {
                return false;
            }
            HttpRequest request = new HttpRequest();
            request.setListener(new DrmTokenCallback(this, currKey, quality));
            // An empty token type is reset to "3" before it is used in the query.
            if (StringUtil.isEmpty(this.tokenType)) {
                this.tokenType = "3";
            }
            // The query string carries ids, token-only mode, token type and optional VIP code,
            // while the posted body holds the single-chapter query at the picked quality; the
            // reply goes to DrmTokenCallback with the key.
            StringBuilder url = new StringBuilder(URL.appendURLParam(URL.URL_VOICE_BATCH_FEE));
            url.append("&reqType=")
                    .append(this.currentChapter.mType)
                    .append("&id=")
                    .append(this.bookId)
                    .append("&programId=")
                    .append(this.chapterId)
                    .append("&fromType=")
                    .append("single")
                    .append("&onlyToken=")
                    .append(1)
                    .append("&type=")
                    .append(this.tokenType);
            if (!StringUtil.isBlank(this.vipCode)) {
                url.append("&vipCode=")
                        .append(this.vipCode);
            }

            url.append("&plug=").append(PluginManager.getBookStoreVersion());
            String queryUrl = FeeUrlBuilder.buildSingleQuery(this.currentChapter.mType, this.bookId, this.chapterId, quality);
            byte[] byteBody = queryUrl.getBytes();
            request.post(url.toString(), byteBody);
        }

        // True means a new token or DRM check is on its way; false means no retry was started.
        return !drmTokenAcquired;
    }

    final void playCachedChapter() {
        // Start fraction is position over duration; 30000 over 120000 gives 0.25.
        float percent = (float) this.currentChapter.mPosition * 100.0F / (float) this.currentChapter.mDuration * 0.01F;
        // Plays nothing when the token is blank or neither a file nor a URL is available, and
        // unlike startPlayback does not request a URL.
        if (!StringUtil.isBlank(this.currentChapter.mToken)) {
            if (FILE.isExist(this.currentChapter.mFilePath)) {
                this.engine.play(this.currentChapter.mFilePath, this.currentChapter.mToken, percent);
                return;
            }

            if (!StringUtil.isEmpty(this.currentChapter.mMediaUrl)) {
                this.engine.play(this.currentChapter.mMediaUrl, this.currentChapter.mToken, percent);
                return;
            }
        }

    }

    final synchronized void updatePlayState(int state) {
        // The stored state is forced to 4 whenever the engine state is 2, while listeners still
        // receive the state passed in.
        if (this.engine.getState() == 2) {
            this.playState = 4;
        } else {
            this.playState = state;
        }

        // Events are held back while a chapter switch is pending.
        if (!this.chapterChanged) {
            Iterator<PlayerListener> listener = this.listeners.iterator();

            while (listener.hasNext()) {
                PlayerListener next = listener.next();
                next.onPlayerStateChanged(this.currentChapter, this.bookName, state);
            }
        }

    }

    public ChapterBean getNextChapter(int chapterId) {
        if (this.chapterList == null) {
            return null;
        } else {
            boolean self = false;
            Iterator<ChapterBean> chapters = this.chapterList.iterator();

            // Returns the entry right after the first one with that id, or null when the id is
            // absent or last.
            while (chapters.hasNext()) {
                ChapterBean c = chapters.next();
                if (self) {
                    return c;
                }

                if (c.mChapterId == chapterId) {
                    self = true;
                }
            }

            return null;
        }
    }

    public void setChapters(List temp, String bookName) {
        // The caller's list is kept by reference, so later changes to it change the queue used by
        // findChapter and chapter navigation.
        this.chapterList = temp;
        this.bookName = bookName;
    }

    final void requestPlayUrl(ChapterBean chapter, float percent, int removeLater) {
        // The start runnable is posted through the application before the fee request is sent.
        IreaderApplication.getInstance().post(new PlayStartRunnable(this, chapter));
        ChapterActionCallback callback = new ChapterActionCallback(this, chapter, removeLater, percent);
        // The fee callback gets the chapter, removeLater code and start fraction so it can begin
        // playback once a URL and token arrive.
        FeeManager.getInstance().requestPlayFee(chapter.mType, chapter.mBookId, chapter.mChapterId,
                "play", removeLater, chapter.mNextId, callback);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        this.engine.setSpeed(speed);
    }

    public float getSpeed() {
        return this.speed;
    }

    public void seekOrPlay(ChapterBean chapter) {
        if (this.currentChapter == null) {
            this.playChapter(chapter);
        } else {
            // With a chapter loaded, the chapter's seekBy value goes to the engine as is and no
            // new play request is made.
            this.engine.seekTo(chapter.seekBy);
        }
    }

    void recordHistory(int bookId, int chapterId, int userId) {
        // A userId of 1 keys the entry with the account user name, so the same chapter can be
        // recorded once per user and once without a user.
        if (userId == 1) {
            this.playedHistory.add(Account.getInstance().getUserName() + "_" + bookId + "_" + chapterId);
        } else {
            this.playedHistory.add(bookId + "_" + chapterId);
        }

        // After passing 2000 entries the oldest one is dropped, keeping the history at that size.
        if (this.playedHistory.size() > 2000) {
            this.playedHistory.remove(0);
        }

    }

    private boolean isNotPlayed(int bookId, int chapterId) {
        // A chapter counts as played if either the user-keyed or the plain key is present.
        return !this.playedHistory.contains(Account.getInstance().getUserName() + "_" + bookId + "_" + chapterId) && !this.playedHistory.contains(bookId + "_" + chapterId);
    }

    public void onBookDownloaded(int bookId) {
        // When the current book finishes downloading and the engine state is not 0, the play URL
        // is requested again with code 9 at the chapter's stored percent.
        if (this.currentChapter != null && bookId == this.currentChapter.mBookId && this.engine.getState() != 0) {
            this.requestPlayUrl(this.currentChapter, this.currentChapter.percent, 9);
        }
    }

    /** The store's status for a chapter other than 3 (must be bought): the chapter may be played. */
    void onChapterStatusChanged(int bookId, int chapterId, int status) {
        // Looking the chapter up also sets its mNextId from the list.
        ChapterBean chapter = this.findChapter(bookId, chapterId);
        if (chapter != null) {
            chapter.isBuy = 1;
        }
    }

    public void setEngineMode(int engineMode) {
        this.engine.setMode(engineMode);
    }

    private int pickQuality(ZLError zlError) {
        // Types other than 26 always use quality 0.
        if (26 != this.bookType) {
            return 0;
        } else {
            if (zlError == null) {
                if (this.triedQualities.size() > 2) {
                    return -1;
                }

                // With no error details, quality 0 switches to 1 and anything else switches to 0,
                // and the pick is recorded.
                int pick = this.quality == 0 ? 1 : 0;
                this.triedQualities.add(pick);
                return pick;
            } else {
                // Without a cached file the current quality is reused.
                if (!FILE.isExist(this.currentChapter.mFilePath)) {
                    return this.quality;
                }

                byte[] buffer = new byte[10240];

                try {
                    // The native call fills the buffer with a JSON header from the cached file and
                    // returns its length; optInt gives 0 when it has no quality field, and any
                    // failure, including a bad length, falls back to the current quality.
                    int length = aac.getAacInfo(this.currentChapter.mFilePath, buffer, buffer.length);
                    byte[] ret = new byte[length];
                    System.arraycopy(buffer, 0, ret, 0, ret.length);
                    JSONObject json = new JSONObject(new String(ret));
                    return json.optInt("quality");
                } catch (Exception e) {
                    LOG.e(e);
                    return this.quality;
                }
            }
        }
    }


    public synchronized void startVoiceService(Context c) {
        // Both service calls go through startService on the same service and differ only in the
        // action string, so stopping is also a service start.
        Intent playIntent = new Intent(APP.getAppContext(), VoiceService.class);
        playIntent.setAction("com.torbedor.ireader.voice.startforground");
        APP.getAppContext().startService(playIntent);
    }


    public synchronized void stopVoiceService() {
        Intent playIntent = new Intent(APP.getAppContext(), VoiceService.class);
        playIntent.setAction("com.torbedor.ireader.voice.stopforground");
        APP.getAppContext().startService(playIntent);
    }


    public ChapterBean getPreviousChapter() {
        if (chapterList != null) {
            ChapterBean pre = null;
            if (currentChapter == null) {
                return pre;
            }
            int id = currentChapter.mChapterId;
            // Keeps the last entry seen before the current id; returns null if the current chapter
            // is first, and the last entry if the id is not in the list.
            for (ChapterBean chapterBean : chapterList) {
                if (chapterBean.mChapterId == id) {
                    break;
                }
                pre = chapterBean;
            }
            return pre;
        }
        return null;
    }


    /**
     * Returns -2 for an empty or missing list, -1 when nothing is loaded, 0 after starting the
     * next chapter and saving it as progress, and 1 at the end of the list after stopping the
     * voice service.
     */
    public int playNextChapter() {
        if (chapterList == null || chapterList.isEmpty()) {
            return -2;
        }
        if (currentChapter == null) {
            return -1;
        }
        ChapterBean chapter = getNextChapter(currentChapter.mChapterId);
        if (chapter != null) {
            play(chapter.mBookId, chapter.mChapterId, chapter.mType);
            ProgressSaver.saveChapter(chapter);
            return 0;
        } else {
            stopVoiceService();
        }
        return 1;
    }

    /**
     * Same return codes as playNextChapter, moving to the entry before the current one.
     */
    public int playPreviousChapter() {
        if (chapterList == null || chapterList.isEmpty()) {
            return -2;
        }
        if (currentChapter == null) {
            return -1;
        }
        ChapterBean chapter = getPreviousChapter();
        if (chapter != null) {
            play(chapter.mBookId, chapter.mChapterId, chapter.mType);
            ProgressSaver.saveChapter(chapter);
            return 0;
        } else {
            stopVoiceService();
        }
        return 1;
    }

    public List<ChapterBean> getChapterList() {
        return chapterList;
    }


    class DrmErrorHandler implements Handler.Callback {
        final VoicePlayerManager owner = VoicePlayerManager.this;

        private DrmErrorHandler() {
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Only message 412 is handled; returning false for others lets the handler fall back
            // to its own handling.
            if (msg.what == 412) {
                float percent;
                // Resume point as a fraction, position over duration.
                percent = (float) VoicePlayerManager.this.currentChapter.mPosition * 100.0F /
                        (float) VoicePlayerManager.this.currentChapter.mDuration * 0.01F;
                // An invalid token for the current book shows a dialog instead of playing; a valid
                // one goes straight back to requesting a play URL.
                if (!DrmTokenCheck.isValid(VoicePlayerManager.this.bookId)) {
                    int drmStatus = 0;
                    Resources res = APP.getAppContext().getResources();
                    String message = res.getString(R.string.tip_openbook_fail_drm_usr_invalid);
                    boolean loginFirst = false;
                    // Message data, when present, replaces the default text and supplies whether
                    // login comes first and the DRM status that shapes the buttons.
                    if (msg.getData() != null) {
                        message = msg.getData().getString("KEY_TOKEN_INVALID_MSG");
                        loginFirst = msg.getData().getBoolean("KEY_TOKEN_UN_LOGIN");
                        drmStatus = msg.getData().getInt("KEY_DRM_STATUS");
                    }

                    ActivityBase activity = (ActivityBase) APP.getCurrActivity();
                    // With no activity in front there is nowhere to show the dialog, so the
                    // message is consumed.
                    if (activity == null) {
                        return true;
                    }

                    String cancelText = res.getString(R.string.btn_cancel);
                    String neutralText = "";
                    String okText = loginFirst ? res.getString(R.string.btn_login) :
                            res.getString(R.string.drm_error_dialog_positive);
                    VoicePlayerManager.this.drmDialogShown = false;
                    // Status 1 adds a neutral button, status 2 keeps it empty, and status 3 leaves
                    // a single button, marks drmDialogShown and sends an exposure event; book type
                    // 27 picks a different business tag from other types.
                    if (1 == drmStatus) {
                        neutralText = res.getString(R.string.drm_error_dialog_neutral);
                    } else if (2 == drmStatus) {
                        neutralText = "";
                    } else if (3 == drmStatus) {
                        okText = res.getString(R.string.drm_error_dialog_single_btn);
                        cancelText = neutralText = "";
                        VoicePlayerManager.this.drmDialogShown = true;
                        String bizType = VoicePlayerManager.this.bookType == 27 ? "knowledge_pay" : "treader";
                        ArrayMap<String, String> params = new ArrayMap<>();
                        params.put("page_type", "detail");
                        params.put("biz_type", bizType);
                        params.put("page_key", String.valueOf(VoicePlayerManager.this.bookId));
                        params.put("page_name", VoicePlayerManager.this.bookName);
                        params.put("cli_res_type", "expose");
                        params.put("cli_res_id", VoicePlayerManager.this.tokenType);
                        params.put("cli_res_name", "drm弹窗");
                        BEvent.showEvent(params, true, null);
                    }
                    // The dialog listener gets the resume fraction so a choice made in the dialog
                    // can restart at the same point.
                    DrmDialogListener mDoCloseListener = new DrmDialogListener(this, activity, percent);
                    activity.getAlertDialogController().setListenerResult(mDoCloseListener);
                    activity.getAlertDialogController().showDialog(APP.getCurrActivity(), message,
                            res.getString(R.string.tts_dlg_restmind_title), cancelText,
                            neutralText, okText, true, false);
                    return true;
                }

                // Code 1 is passed as removeLater for this token-valid retry.
                VoicePlayerManager.this.requestPlayUrl(VoicePlayerManager.this.currentChapter, percent, 1);
                return false;
            } else {
                return false;
            }
        }
    }
}
