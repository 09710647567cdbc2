/*
 * Wraps the Ximalaya SDK player singleton for the app. Callers start an album through
 * click_Nth_Track_In_Album, which either opens NewsActivity or fetches a 50-track page of the
 * album from the app's own API, converts it to SDK Track objects and hands it to the player. A
 * single XmPlayerStatusListener, registered in getInstance, receives every player event and
 * forwards it to the listeners added here. It also saves play history and drives the reports:
 * per-track read reports through ReportRunnable, event reports built from ximaPlayParams,
 * play-duration events, and MediaReportElement completion reports keyed by album id. The last and
 * previous doc ids, the sleep timer and the power-off flag are instance state shared by the fetch
 * path and those callbacks.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuth2AccessToken;
import com.ximalaya.ting.android.opensdk.auth.utils.AccessTokenKeeper;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.pay.AlbumPriceTypeDetail;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.wellatro.apidatasource.api.xima.XimaApi;
import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.apidatasource.api.xima.reponse.XimaDetailBean;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.news.BuildConfig;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.HipuApplication;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.extensions.ximalaya.timer.Cmd;
import com.wellatro.news.extensions.ximalaya.timer.NoTimerCmd;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.newslist.newstructure.xima.AlbumBeanFieldsWriter;
import com.wellatro.news.ui.newslist.newstructure.xima.authorize.XmAuthorize;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.NewNetworkUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class XimaPlayerHelper {
    private static final String TAG = "XimaPlayerHelper";

    /**
     * Volatile and assigned only after the manager and status listener are attached, so the
     * double-checked lock in getInstance never hands out a helper without them.
     */
    private volatile static XimaPlayerHelper INSTANCE;

    /**
     * Report element per album id. putMediaReportElement replaces an entry and parks the replaced
     * one in preMediaReportElement, which reportPlayElement uses once before it falls back to this
     * map.
     */
    private Map<Long, MediaReportElement> mediaReportElementMap = new HashMap<>();
    private MediaReportElement preMediaReportElement;
    /**
     * Album id mapped to the docid returned with the album detail; reportPlayElement sends it as
     * srcId.
     */
    private Map<Long, String> albumIdDocIdMap = new HashMap<>();

    /**
     * Set by setPowerOff. While it is set, a pause also resets the play list and a sound switch
     * skips saving and reporting the outgoing track; onPlayStart and onSoundSwitch clear it.
     */
    private boolean isPowerOff = false;

    private static String ACTION_ID_DEFAULT = "";
    /**
     * Static and shared by all callers. reportEvent sends nothing while it is null or its page is
     * 0, and launchActivityForXimalaya overwrites its page, card, ctype and channel name.
     */
    private static XimaPlayEventParams ximaPlayParams;
    /**
     * Copy-on-write because the player callbacks iterate it while add and remove may run; add
     * skips duplicates.
     */
    private static List<IXmPlayerStatusListener> listeners = new CopyOnWriteArrayList<>();
    XmPlayerManager xmPlayerManager;
    XmPlayerStatusListener mPlayerStatusListener = new XmPlayerStatusListener();
    /**
     * One runnable is reused for every read report, so set() overwrites the track and docid of a
     * post that is still waiting to run.
     */
    private ReportRunnable reportRunnable = new ReportRunnable();

    public void setXimaPlayParams(XimaPlayEventParams params) {
        ximaPlayParams = params;
    }

    public static XimaPlayerHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (XimaPlayerHelper.class) {
                if (INSTANCE == null) {
                    // The manager is fetched and the status listener added before INSTANCE is
                    // assigned, so the listener is registered once for the single helper.
                    XimaPlayerHelper instance = new XimaPlayerHelper();
                    instance.xmPlayerManager = XmPlayerManager.getInstance(ContextUtil.getApplicationContext());
                    instance.xmPlayerManager.addPlayerStatusListener(instance.mPlayerStatusListener);
                    INSTANCE = instance;
                }
            }
        }
        return INSTANCE;
    }

    public void setTempo(float tempo) {
        xmPlayerManager.setTempo(tempo);
    }

    public boolean hasNext() {
        return xmPlayerManager.hasNextSound();
    }

    public void playNext() {
        xmPlayerManager.playNext();
    }
    public void playPre(){
        xmPlayerManager.playPre();
    }
    public void stop(){
        xmPlayerManager.stop();
    }
    public PlayableModel getCurrSound() {
        return xmPlayerManager.getCurrSound();
    }

    public List<Track> getPlayList() {
        return xmPlayerManager.getPlayList();
    }

    public void playList(List<Track> trackList, int startIndex) {
        xmPlayerManager.playList(trackList, startIndex);
    }

    /**
     * Reports the current track's element before setting the flag, because the flag then makes
     * onPlayPause reset the play list and onSoundSwitch skip the outgoing track.
     */
    public void setPowerOff() {
        mPlayerStatusListener.reportPlayElement((Track) getCurrSound());
        isPowerOff = true;
    }

    public boolean getPowerOff() {
        return isPowerOff;
    }

    /**
     * Sends a read report for lastTrack on the logic thread. A switch posts at once; if the
     * pending post is for the same docid and track, it is cancelled first, so the delayed post is
     * replaced by an immediate one. A pause or completion posts with a 2000 ms delay. A repeat
     * with the same track and position is dropped in run().
     */
    private void reportTrack(Track lastTrack, boolean switchFlg) {
        if (lastTrack == null) return;
        if (switchFlg) {
            if (reportRunnable.getLastPlayDocId() != null
                    && reportRunnable.getLastPlayDocId().equalsIgnoreCase(lastPlayDocId)
                    && reportRunnable.getLastTrack() != null
                    && reportRunnable.getLastTrack().getDataId() == lastTrack.getDataId()) {
                ThreadUtils.cancelLogicTask(reportRunnable);
            }
            reportRunnable.set(lastTrack, lastPlayDocId);
            ThreadUtils.post2Logic(reportRunnable);
        } else {
            reportRunnable.set(lastTrack, lastPlayDocId);
            ThreadUtils.postDelayed2Logic(reportRunnable, 2000);
        }
    }

    /**
     * Remembers the track id and position of its last report so it can skip duplicates and send
     * only the newly played span. Example: track 7 reported at 30000 ms gives elapsed 30 s and
     * start 0; a later run for track 7 at 45000 ms gives elapsed 45 s and start 30 s; a further
     * run still at 45000 ms sends nothing.
     */
    private static class ReportRunnable implements Runnable {
        private Track track;
        private String lastPlayDocId;
        private long lastTrackId;
        private int lastPlayedMills;

        ReportRunnable() {
        }

        public void set(Track track, String docid) {
            this.track = track;
            this.lastPlayDocId = docid;
        }

        public Track getLastTrack() {
            return track;
        }

        public String getLastPlayDocId() {
            return lastPlayDocId;
        }

        @Override
        public void run() {
            if (track == null) return;
            if (lastTrackId == track.getDataId() && lastPlayedMills == track.getLastPlayedMills())
                return;
            int timeElapsed = track.getLastPlayedMills();
            // startPos stays 0 for a new track or when the position went backwards, so the span
            // counts from the start.
            int startPos = 0;
            if (lastTrackId == track.getDataId() && lastPlayedMills < timeElapsed) {
                startPos = lastPlayedMills;
            }
            lastTrackId = track.getDataId();
            lastPlayedMills = track.getLastPlayedMills();
            // Positions go out in whole seconds, and the docid is the one captured by set(), not
            // the helper's current lastPlayDocId.
            ReadDocReportApi api = new ReadDocReportApi(null);
            api.setParamForXmAudio(lastPlayDocId, "t19189", true, 0,
                    track.getDuration(), timeElapsed / 1000, startPos / 1000, String.valueOf(track.getDataId()));
            api.dispatch();
        }
    }

    public synchronized void addPlayerStatusListener(IXmPlayerStatusListener iXmPlayerStatusListener) {
        if (iXmPlayerStatusListener != null) {
            if (!listeners.contains(iXmPlayerStatusListener)) {
                listeners.add(iXmPlayerStatusListener);
            }
        }
    }

    public synchronized void removePlayerStatusListener(IXmPlayerStatusListener iXmPlayerStatusListener) {
        listeners.remove(iXmPlayerStatusListener);
    }

    public int getPlayerStatus() {
        return xmPlayerManager.getPlayerStatus();
    }

    public float getTempo() {
        return xmPlayerManager.getTempo();
    }

    public void seekTo(int pos) {
        xmPlayerManager.seekTo(pos);
    }

    public void play() {
        xmPlayerManager.play();
    }

    public void play(int i) {
        xmPlayerManager.play(i);
    }

    public void pause() {
        xmPlayerManager.pause();
    }

    /**
     * Overload without a local subscribe count; it passes -1 for it.
     */
    public void click_Nth_Track_In_Album(@Nullable Activity activity, boolean needGoToNewsActivity, long albumId,
                                         boolean isAlbumPaid, long trackId, int trackOrderNum, int sourceType,
                                         String docId, String cType, PushMeta pushMeta, MediaReportElement mediaReportElement) {
        click_Nth_Track_In_Album(activity, needGoToNewsActivity, albumId, isAlbumPaid, trackId,
                trackOrderNum, sourceType, docId, cType, -1, pushMeta, mediaReportElement);
    }


    /**
     * Refreshes authorization if the stored token is missing or expired. It then either plays in
     * place (needGoToNewsActivity false) or opens NewsActivity with the album data. In-place play
     * expects a MediaReportElement, which is tagged with page 42; a null one throws in a debug
     * build.
     */
    public void click_Nth_Track_In_Album(@Nullable Activity activity, boolean needGoToNewsActivity, long albumId,
                                         boolean isAlbumPaid, long trackId, int trackOrderNum, int sourceType,
                                         String docId, String cType, long ximaLocalSubscribieCount, PushMeta pushMeta, MediaReportElement mediaReportElement) {
        ximalayaTokenExpiredCheck();

        if (!needGoToNewsActivity) {
            if (mediaReportElement != null) {
                mediaReportElement.page(42);
            } else if (CommonBusinessModule.getInstance().isDebugBuild()) {
                throw new NullPointerException();
            }
            playListWithCallback(docId, cType, String.valueOf(albumId), isAlbumPaid, trackId, trackOrderNum, mediaReportElement,
                    new FetchTrackListCallback() {
                        @Override
                        public void onResult(int errorCode, String msg, AlbumBean albumBean) {
                            // Success and errors other than 206 reset the shared retry budget to
                            // 2.
                            if (errorCode == 0) {
                                retryTime = 2;
                                return;
                            } else if (errorCode == 206) { // oauth认证失败
                                // On error 206 it retries through the short overload with no
                                // activity, no push meta and in-place play. Trace: retryTime 2
                                // becomes 1 and a retry runs after 2000 ms; 1 becomes 0 and a
                                // retry runs after 4000 ms; at 0 the test fails, the prompt shows
                                // and the budget goes back to 2.
                                if (retryTime-- > 0) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            click_Nth_Track_In_Album(null, false, albumId, isAlbumPaid, trackId,
                                                    trackOrderNum, sourceType,
                                                    docId, cType, null, mediaReportElement);
                                        }
                                    }, (2 - retryTime) * 2000);
                                } else {
                                    CustomizedToastUtil.showPrompt("喜马拉雅OAuth认证失败，请稍后再试~", false);
                                    retryTime = 2;
                                }
                                // In a debug build each 206 failure also shows its code and
                                // message, whether or not a retry follows.
                                if (BuildConfig.DEBUG) {
                                    CustomizedToastUtil.showPrompt("播放失败：" + String.valueOf(errorCode) + " ," + msg, true);
                                }
                            } else {
                                retryTime = 2;
                            }
                        }
                    });
        } else {
            launchActivityForXimalaya(activity, albumId, isAlbumPaid, trackId, trackOrderNum, sourceType,
                    docId, cType, ximaLocalSubscribieCount, pushMeta, mediaReportElement);
        }
    }

    /**
     * Instance-wide, so overlapping in-place plays share one retry budget.
     */
    private int retryTime = 2;

    public interface FetchTrackListCallback {
        void onResult(int errorCode, String msg, AlbumBean albumBean);
    }

    /**
     * Turns the absolute track order into a 50-track page and an index within that page, then
     * fetches the page. Example: startPos 120 gives page 3, start 100 and index 20.
     */
    public void playListWithCallback(String docId, String ctype, String albumId,
                      boolean isPaid, long trackId, int startPos, MediaReportElement mediaReportElement,
                      FetchTrackListCallback callback) {
        Track currentTrack = (Track) xmPlayerManager.getCurrSound();
        boolean isPlayMySelf = false;
        if (currentTrack != null && currentTrack.getAlbum() != null && String.valueOf(currentTrack.getAlbum().getAlbumId())
                .equalsIgnoreCase(albumId) && trackId == currentTrack.getDataId()) {
            isPlayMySelf = true;
        }
        int page = startPos / 50 + 1;
        startPos = startPos % 50;

        // getTracksFromYd reads docid, start, ctype and isPaid from this map; the request itself
        // carries docid, start and a count of 50.
        Map<String, String> param = new HashMap<>();
        param.put("album_id", albumId); // 专辑ID
        param.put("count", String.valueOf(50)); // 每一页数目
        param.put("page", String.valueOf(page));
        param.put("docid", docId);
        param.put("start", String.valueOf(50 * (page - 1)));
        param.put("ctype", ctype);
        param.put("isPaid", isPaid ? "true" : "false");
        getTracksFromYd(param, startPos, isPlayMySelf, mediaReportElement, callback);
    }

    /**
     * Linear search by data id; defaultId is returned when no track matches, which includes an
     * empty list.
     */
    final int getTrackIndex(TrackList object, long trackId, int defaultId) {
        final List<Track> trackList = object.getTracks();

        for (int index = 0; index < trackList.size(); index++) {
            if (trackList.get(index).getDataId() == trackId) {
                return index;
            }
        }
        return defaultId;
    }

    /**
     * Fetches the album detail on the io scheduler and handles it on the main thread, where it
     * plays the converted tracks from trackIndexInList. The callback receives code 0 on success
     * and code 1 on any stream error.
     */
    private void getTracksFromYd(Map<String, String> specificParams, int trackIndexInList, boolean isPlayMySelf,
                                 MediaReportElement mediaReportElement, FetchTrackListCallback callback) {
        // 统一封装docid start count
        QueryMap map = QueryMap.newInstance()
                .putSafety("docid", specificParams.get("docid"))
                .putSafety("start", specificParams.get("start"))
                .putSafety("count", 50);
        ApiGenerator.createApi(XimaApi.class)
                .getAlbumDetail(map)
                .doOnNext(new AlbumBeanFieldsWriter(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<XimaDetailBean>() {

                    @Override
                    public void accept(XimaDetailBean ximaDetailBean) throws Exception {
                        List<Track> listTrackForPlayer = new ArrayList<>();
                        // Any exception ends the loop without a report and keeps the tracks
                        // converted so far, and those tracks are still played.
                        try {
                            List<AlbumBean.Tracks> tracksListFromYdServer = ximaDetailBean.getAlbumBean().getTracks();
                            for (AlbumBean.Tracks tracks : tracksListFromYdServer) {
                                Track track = fillTrackWithYDTracks(tracks);
                                listTrackForPlayer.add(track);
                            }
                        } catch (Exception e) {}

                        // The current doc fields move to prev* before the new ones are set, and
                        // this happens before playList, because onSoundSwitch files the outgoing
                        // track's history under prevLastPlayDocId.
                        prevLastPlayDocId  = lastPlayDocId;
                        prevLastPlayDocIdIsPaid = lastPlayDocIdIsPaid;
                        lastPlayDocId = specificParams.get("docid");
                        lastPlayDocCtype = specificParams.get("ctype");
                        lastPlayDocIdIsPaid = "true".equalsIgnoreCase(specificParams.get("isPaid"));
                        // putMediaReportElement parks any element this album already had, so the
                        // completion report for the outgoing track uses that earlier element once.
                        if (mediaReportElement != null) {
                            putMediaReportElement(ximaDetailBean.getAlbumBean().getId(), mediaReportElement.playMethod(2));
                        }
                        putAlbumDocId(ximaDetailBean.getAlbumBean().getId(), ximaDetailBean.getAlbumBean().getDocid());
                        playList(listTrackForPlayer, trackIndexInList);

                        if (callback != null) {
                            callback.onResult(0, "null", ximaDetailBean.getAlbumBean());
                        }
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onResult(1, "读取专辑信息出错", null);
                    }
                });
    }

    /**
     * Copies a server track into an SDK Track by serializing it to JSON with Gson and parsing that
     * JSON as a Track, so only fields whose JSON names match carry over. Any failure is printed
     * and rethrown unchecked.
     */
    public static Track fillTrackWithYDTracks(AlbumBean.Tracks tracks) {
        Gson gson = new Gson();
        Type type = new TypeToken<Track>() {
        }.getType();
        try {
            String jsonData = gson.toJson(tracks);
            Track result = gson.fromJson(jsonData, type);

            return result;
        } catch (Throwable t) {
            t.printStackTrace();
            throw new RuntimeException(t);
        }
    }

    /**
     * Docid, ctype and paid flag of the album loaded last. They are set by getTracksFromYd and
     * XimaTrackListCallback and used for play history and read reports.
     */
    public String lastPlayDocId;
    /**
     * Values from before the latest load; onSoundSwitch files the outgoing track's history under
     * them.
     */
    String prevLastPlayDocId;
    public String lastPlayDocCtype;
    public boolean lastPlayDocIdIsPaid; //文档是否是付费类型
    boolean prevLastPlayDocIdIsPaid; //上一个文档是否是付费类型

    /**
     * Wall-clock milliseconds up to which the sleep timer has been charged; -1 until the first
     * onPlayStart.
     */
    private long lastProgressTs = -1;
    /**
     * Sleep timer. onSoundPlayComplete counts it down by tracks and onPlayProgress by seconds;
     * once it ends, the player pauses and the command is replaced with a new NoTimerCmd.
     */
    public Cmd timerCmd = new NoTimerCmd("定时关闭");
    
    public boolean isPlaying() {
        return xmPlayerManager != null && xmPlayerManager.isPlaying();
    }

    public boolean isPause(){
        return xmPlayerManager != null && xmPlayerManager.getPlayerStatus() == 5;
    }
    public void updateTrackInPlayList(Track track) {
        xmPlayerManager.updateTrackInPlayList(track);
    }

    public int getCurrentIndex() {
        return xmPlayerManager.getCurrentIndex();
    }

    /**
     * progress is the last position in ms from onPlayProgress. startAt opens a play span and is
     * set to -1 once the span is closed. playTime sums the spans of the current track in ms and is
     * reset on each sound switch.
     */
    private class XmPlayerStatusListener implements IXmPlayerStatusListener {
        int progress = 0;
        long startAt = 0;
        long playTime = 0;

        @Override
        public void onPlayStart() {
            for (IXmPlayerStatusListener listener : listeners) {
                listener.onPlayStart();
            }
            reportEvent(101);
            LogUtils.d(TAG, "onPlayStart");
            // Opens a play span for duration accounting, and timer charging restarts from now.
            startAt = System.currentTimeMillis();

            isPowerOff = false;
            ReportProxy.logEvent(ContextUtil.getContext(), "xima_player", "play");
            lastProgressTs = System.currentTimeMillis();
        }

        @Override
        public void onPlayPause() {
            // The last progress position is stored on the track before history is saved, so the
            // history and the delayed read report both see the paused position.
            Track track = (Track) getCurrSound();
            if (track != null) {
                track.setLastPlayedMills(progress);
                XimaPlayHistoryHelper.getInstance().setPlayHistory(track, lastPlayDocId, lastPlayDocIdIsPaid);
            }
            for (IXmPlayerStatusListener listener : listeners) {
                listener.onPlayPause();
            }
            reportEvent(102);
            LogUtils.d(TAG, "onPlayPause");
            reportTrack(track, false);
            // Closes the open span: its seconds go to reportToUmeng and its milliseconds are added
            // to playTime. Setting startAt to -1 keeps a later pause or stop from counting the
            // span again.
            if (startAt > 0) {
                reportToUmeng((int) (System.currentTimeMillis() - startAt) / 1000, track);
                playTime += System.currentTimeMillis() - startAt;
                startAt = -1;
            }
            ReportProxy.logEvent(ContextUtil.getContext(), "xima_player", "pause");
            // Power-off clears the player's list once the pause has been recorded.
            if (isPowerOff) {
                xmPlayerManager.resetPlayList();
            }
            // Reports completion with the playTime accumulated so far; playTime is reset only on a
            // sound switch, not here.
            reportPlayElement(track);
        }

        @Override
        public void onPlayStop() {
            // Same bookkeeping as a pause, but without the event report, the read report or the
            // power-off reset.
            Track track = (Track) getCurrSound();
            if (track != null) {
                track.setLastPlayedMills(progress);
                XimaPlayHistoryHelper.getInstance().setPlayHistory(track, lastPlayDocId, lastPlayDocIdIsPaid);
            }
            for (IXmPlayerStatusListener listener : listeners) {
                listener.onPlayStop();
            }
            LogUtils.d(TAG, "onPlayStop", false);
            if (startAt > 0) {
                reportToUmeng((int) (System.currentTimeMillis() - startAt) / 1000, track);
                playTime += System.currentTimeMillis() - startAt;
                startAt = -1;
            }
            reportPlayElement(track);
        }

        @Override
        public void onSoundPlayComplete() {
            for (IXmPlayerStatusListener listener : listeners) {
                listener.onSoundPlayComplete();
            }
            LogUtils.d(TAG, "onSoundPlayComplete");
            // Schedules a delayed read report for the finished track, then charges one track
            // against a count-based timer; when that timer ends, the player pauses after 1000 ms.
            reportTrack((Track) getCurrSound(), false);
            timerCmd.decreaseCount();
            if (timerCmd.isEnd()) {
                xmPlayerManager.pausePlayInMillis(1000);
                timerCmd = new NoTimerCmd("定时关闭");
            }
        }

        @Override
        public void onSoundPrepared() {
        }

        @Override
        public void onSoundSwitch(PlayableModel lastPlayableModel, PlayableModel curPlayableModel) {
            LogUtils.d(TAG, "onSoundSwitch");
            Track lastTrack = (Track) lastPlayableModel;
            Track track = (Track) curPlayableModel;
            // Unless power-off is set, the outgoing track gets the last progress, its history is
            // saved under the previous load's docid, and its span and completion report are
            // closed. playTime then restarts at 0 for the new track.
            if (lastTrack != null && !isPowerOff) {
                lastTrack.setLastPlayedMills(progress);
                XimaPlayHistoryHelper.getInstance().setPlayHistory(lastTrack, prevLastPlayDocId, prevLastPlayDocIdIsPaid);
                if (startAt > 0) {
                    reportToUmeng((int) (System.currentTimeMillis() - startAt) / 1000, lastTrack);
                    playTime += System.currentTimeMillis() - startAt;
                    startAt = -1;
                }
                reportPlayElement(lastTrack);
            }
            playTime = 0;
            isPowerOff = false;
            for (IXmPlayerStatusListener listener : listeners) {
                listener.onSoundSwitch(lastPlayableModel, curPlayableModel);
            }
            // Reports the outgoing track at once, replacing a pending delayed report for the same
            // track.
            reportTrack(lastTrack, true);
            // Every switch shows a network prompt: one when no network is available, another
            // otherwise.
            if (!NewNetworkUtil.isNetworkAvailable()) {
                CustomizedToastUtil.showAudioNetworkPrompt();
            } else {
                CustomizedToastUtil.showNotWifiNetworkPrompt();
            }
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onBufferingStop() {
        }

        @Override
        public void onBufferProgress(int i) {
        }

        @Override
        public void onPlayProgress(int position, int duration) {
            // Time-based timer: it subtracts whole seconds since the previous counted point and
            // carries the leftover milliseconds over to the next tick.
            if (!timerCmd.isEnd() && lastProgressTs > 0) {
                long elapsedSeconds = (System.currentTimeMillis() - lastProgressTs) / 1000;
                timerCmd.decreaseTime((int) elapsedSeconds);
                lastProgressTs += elapsedSeconds * 1000;
                if (timerCmd.isEnd()) {
                    XimaPlayerHelper.getInstance().pause();
                    timerCmd = new NoTimerCmd("定时关闭");
                }
            } else {
                // Before the first tick after a start, or once a timer has ended, counting starts
                // from this tick.
                lastProgressTs = System.currentTimeMillis();
            }
            // Kept for the pause, stop and switch handlers, which store it as the track's last
            // played position.
            progress = position;
            for (IXmPlayerStatusListener listener : listeners) {
                listener.onPlayProgress(position, duration);
            }
        }

        @Override
        public boolean onError(XmPlayerException e) {
            for (IXmPlayerStatusListener listener : listeners) {
                listener.onError(e);
            }
            LogUtils.d(TAG, "onError");
            // Returns false whatever the forwarded listeners return.
            return false;
        }

        /**
         * Sends a completion report for a track that has an album and a nonzero duration. A parked
         * preMediaReportElement is used once first; otherwise the album's element comes from the
         * map. Example: a duration of 300 s and playTime of 120000 ms give completeInfo(300000,
         * 120000, 0.4).
         */
        private void reportPlayElement(Track track) {
            if (track == null || track.getAlbum() == null || track.getDuration() == 0) return;
            MediaReportElement mediaReportElement = null;
            boolean playMethodWasSet = false;
            if (preMediaReportElement != null) {
                mediaReportElement = preMediaReportElement;
                preMediaReportElement = null;
            } else if (Math.abs(track.getDuration() * 1000 - track.getLastPlayedMills()) >= 1000) {
                mediaReportElement = mediaReportElementMap.get(track.getAlbum().getAlbumId());
            } else {
                mediaReportElement = mediaReportElementMap.get(track.getAlbum().getAlbumId());
                playMethodWasSet = true;
            }
            if (mediaReportElement != null) {
                long completeLength = Math.min(track.getDuration() * 1000, playTime);
                // A negative data id is replaced by lastPlayDocId as the reported docId.
                mediaReportElement.docId(String.valueOf(track.getDataId() < 0 ? lastPlayDocId : track.getDataId()))
                        .srcId(albumIdDocIdMap.get(track.getAlbum().getAlbumId()))
                        .completeInfo(track.getDuration() * 1000, completeLength, (completeLength + 0d) / (1000 * track.getDuration()))
                        .report();
                if (playMethodWasSet) {
                    mediaReportElement.playMethod(1);
                } else {
                    mediaReportElement.playMethod(2);
                }
            } else if (CommonBusinessModule.getInstance().isDebugBuild()) {
                throw new NullPointerException();
            }
        }
    }

    /**
     * Sends one event report for the current track using the static params. It does nothing
     * without params, with page 0 or with no current sound. Card 0 and an empty action id are left
     * out, and the album id is sent as docId.
     */
    private void reportEvent(int actionMethod) {
        Track currSound = (Track) getInstance().getCurrSound();
        if (ximaPlayParams == null || ximaPlayParams.getPage() == 0) return;
        if (currSound == null) return;
        Report.Builder reportBuilder = new Report.Builder(actionMethod)
                .page(ximaPlayParams.getPage());

        if (ximaPlayParams.getCard() != 0) {
            reportBuilder.card(ximaPlayParams.getCard());
        }
        if (!TextUtils.isEmpty(ximaPlayParams.getActionId())) {
            reportBuilder.actionId(ximaPlayParams.actionId);
        }
        if (currSound.getAlbum() != null) {
            reportBuilder.docId(String.valueOf(currSound.getAlbum().getAlbumId()));
        }
        reportBuilder.cType(ximaPlayParams.getCType())
                .channelName(ximaPlayParams.getChannelName())
                .extraParams("track_id", currSound.getDataId())
                .submit();
        // A value set through setActionId is sent with at most one event.
        ximaPlayParams.actionId = ACTION_ID_DEFAULT;
    }

    /**
     * Logs the span in seconds and drops spans of 0 or less or over 7200 s. It then sends listen
     * as tens of seconds, so 125 s gives 12. A track with a negative data id and an album also
     * sends a second event, whose map additionally carries AlbumId.
     */
    private void reportToUmeng(final int playDuration, final Track playedTrack) {
        LogUtils.d("PLAY_LENGTH_TAG", String.valueOf(playDuration) + " seconds");
        if (BuildConfig.DEBUG) {
            CustomizedToastUtil.showPrompt(String.valueOf(playDuration) + " seconds", true);
        }

        if (playDuration <= 0) {
            return;
        }

        if (playDuration > 7200) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("listen", String.valueOf(playDuration / 10));
        ReportProxy.logEvent(null, "ximalaya_play_duration", map);
        if (playedTrack == null) {
            return;
        }

        if (playedTrack.getDataId() < 0 && playedTrack.getAlbum() != null) {
            map.put("AlbumId", String.valueOf(playedTrack.getAlbum().getAlbumId()));
            ReportProxy.logEvent(null, "ximalaya_3rd_play_duration", map);
        }
    }

    /**
     * Sets the shared event params to the album page values first, even when activity is null and
     * nothing is launched. Otherwise it packs the album, track and report data into extras for
     * NewsActivity; the cardId argument goes out as docid.
     */
    private static void launchActivityForXimalaya(@Nullable Activity activity, long albumId, boolean albumIsPaid,
                                                  long trackId, int orderNum, int sourceType, String cardId,
                                                  String cType, long ximaLocalSubscribieCount, PushMeta pushMeta, MediaReportElement mediaReportElement) {
        if (ximaPlayParams == null) {
            ximaPlayParams = new XimaPlayEventParams().setPage(302).setCard(114).setCType("Album").setChannelName("电台");
        } else {
            ximaPlayParams.setPage(302).setCard(114).setCType("Album").setChannelName("电台");
        }
        if (activity == null) return;
        Intent i = new Intent(activity, NewsActivity.class);
        i.putExtra("testOpenDocWithInternalServer", false);
        i.putExtra("xima_album_id", albumId);
        i.putExtra("xima_album_ispaid", albumIsPaid);
        i.putExtra("xima_track_id", trackId);
        i.putExtra("xima_track_order", orderNum);
        i.putExtra("push_meta", pushMeta);
        i.putExtra("docid", cardId);
        i.putExtra("ctype", cType);
        i.putExtra("xima_local_subscribe_count", ximaLocalSubscribieCount);
        if (mediaReportElement != null) {
            i.putExtra("source_type", mediaReportElement.sourceType);
            i.putExtra("deeplink_preset_id", mediaReportElement.presetId);
            i.putExtra("media_report_element", mediaReportElement);
        }
        activity.startActivity(i);
    }

    /**
     * Compares only the first price entry on each side. The type must be equal and the price
     * within 0.01. A null anywhere along the way or an empty price list gives false.
     */
    public static boolean albumPriceInfoAreSame(AlbumBean albumBean, Album album) {
        try {
            if (album == null || albumBean == null) return false;

            AlbumPriceTypeDetail priceInfoFromXimalaya = album.getPriceTypeInfos().get(0);
            AlbumBean.PriceTypeInfo priceTypeInfoFromWellatro = albumBean.getPrice_type_info().get(0);

            if ((priceInfoFromXimalaya.getPriceType() != priceTypeInfoFromWellatro.getPrice_type()) ||
                    (Math.abs(priceInfoFromXimalaya.getPrice() - Double.valueOf(priceTypeInfoFromWellatro.getPrice())) > 0.01)) {
                return false;
            }

            return true;
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            return false;
        }
    }

    /**
     * Marks each unauthorized track of the paid album as authorized and pushes each change to the
     * player. Playback restarts at the current index only when the current sound was among those
     * tracks and the player is playing or reports status 0.
     */
    public void afterWholeAlbumPaid(long albumId) {

        List<Track> tracks = XimaPlayerHelper.getInstance().getPlayList();

        if (tracks == null) return;

        boolean willPlay = false;

        PlayableModel currentTrack = XimaPlayerHelper.getInstance().getCurrSound();

        for (int i = 0; i < tracks.size(); i++) {
            Track track = tracks.get(i);
            if (track.getAlbum() != null && track.getAlbum().getAlbumId() == albumId && !track.isAuthorized()) {
                track.setAuthorized(true);
                XimaPlayerHelper.getInstance().updateTrackInPlayList(track);

                if (track.equals(currentTrack)) {
                    willPlay = true;
                }
            }
        }

        if (willPlay &&
                (XimaPlayerHelper.getInstance().isPlaying() || XimaPlayerHelper.getInstance().getPlayerStatus() == 0)) {
            XimaPlayerHelper.getInstance().play(XimaPlayerHelper.getInstance().getCurrentIndex());
        }
    }

    /**
     * Works like afterWholeAlbumPaid but for individual track ids. Every listed track is updated,
     * whether or not it was already authorized, and the current sound's id decides whether
     * playback restarts.
     */
    public void afterTrackListPaid(List<Long> trackIdList) {

        List<Track> tracks = XimaPlayerHelper.getInstance().getPlayList();

        if (tracks == null) return;
        for (int i = 0; i < tracks.size(); i++) {
            Track track = tracks.get(i);
            if (trackIdList.contains(track.getDataId())) {
                track.setAuthorized(true);
                XimaPlayerHelper.getInstance().updateTrackInPlayList(track);
            }
        }

        PlayableModel model = XimaPlayerHelper.getInstance().getCurrSound();
        if (model != null && trackIdList.contains(model.getDataId())
                && (XimaPlayerHelper.getInstance().isPlaying() || XimaPlayerHelper.getInstance().getPlayerStatus() == 0)) {
            XimaPlayerHelper.getInstance().play(XimaPlayerHelper.getInstance().getCurrentIndex());
        }
    }

    /**
     * Compares the token expiry with the current time converted to server time; a missing or
     * expired token re-initializes authorization.
     */
    private void ximalayaTokenExpiredCheck() {
        XmlyAuth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(HipuApplication.getInstance().getApplication());

        if (accessToken == null || accessToken.getExpiresAt() < TimeUtil.convertToServerTimeMillis(System.currentTimeMillis())) {
            XmAuthorize.getInstance().init(HipuApplication.getInstance().getApplication());
        }
    }

    /**
     * The replaced element, or null if the album had none, is parked for the next
     * reportPlayElement call; the new element is stored with play method 2.
     */
    public void putMediaReportElement(long albumId, MediaReportElement mediaReportElement) {
        preMediaReportElement = mediaReportElementMap.get(albumId);
        mediaReportElementMap.put(albumId, mediaReportElement.playMethod(2));
    }

    /**
     * Parks the album's current element so that the next completion report uses it once.
     */
    public void updatePreMediaReportElement(long albumId) {
        preMediaReportElement = mediaReportElementMap.get(albumId);
    }

    public void putAlbumDocId(long albumId, String docId) {
        this.albumIdDocIdMap.put(albumId, docId);
    }

    public MediaReportElement getMediaReportElement(long albumId) {
        return mediaReportElementMap.get(albumId);
    }

    /**
     * Leaves preMediaReportElement unchanged.
     */
    public void clearMediaReportElement() {
        mediaReportElementMap.clear();
        albumIdDocIdMap.clear();
    }

    /**
     * Chainable holder for reportEvent's page, card, ctype, channel name and action id; a page of
     * 0 turns event reports off.
     */
    public static class XimaPlayEventParams{
    	public String actionId = XimaPlayerHelper.ACTION_ID_DEFAULT;
        public int page = 0;
        public int card = 0;
        public String cType;
        public String channelName;

        public String getActionId() {
            return actionId;
        }

        public XimaPlayEventParams setActionId(String actionId) {
            this.actionId = actionId;
            return this;
        }

        public int getPage() {
            return page;
        }

        public XimaPlayEventParams setPage(int page) {
            this.page = page;
            return this;
        }

        public int getCard() {
            return card;
        }

        public XimaPlayEventParams setCard(int card) {
            this.card = card;
            return this;
        }

        public String getCType() {
            return cType;
        }

        public XimaPlayEventParams setCType(String cType) {
            this.cType = cType;
            return this;
        }

        public String getChannelName() {
            return channelName;
        }

        public XimaPlayEventParams setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }
    }
}
