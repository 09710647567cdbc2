/*
 * Turns video player callbacks into analytics reports for one player, and keeps per-session state
 * such as whether play has started, whether it completed, whether the end was already reported,
 * replay, seeking, buffering stalls and ad playback parameters. Each callback funnels into
 * doWhenStartPlay, doWhenPreparing or reportEventWithStatus. That method splits by card type: ad
 * cards go to AdvertisementUtil and the monitor URLs, while VideoLiveCard content goes to
 * doReport, the read-doc report and the offline and online complete-rate logs. The mbStart flag
 * gates every status report, so a session must be started by play or by a switch before pause,
 * resume, end or fail can be reported. mHasReportEndEvent keeps video_end and video_finish to one
 * report per session.
 */
package com.wellatro.news.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.AllVideoParamData;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.ad.thirdad.ThirdAdDataFactory;
import com.wellatro.ad.ui.content.base.ViewReportManager;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.ad.util.AdMonitorHelper;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.api.misc.KuaishouFeedbackApi;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.XyVodExperiment;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.video.VideoApplication;
import com.wellatro.video.VideoManager;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.model.NullableVideoData;
import com.wellatro.video.presenter.IVideoPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 统一埋点测试，对video事件上报进行集中管理
 *
 */
public class VideoEventReportUtil {
    /**
     * Log tag passed to LogUtils by printLog.
     */
    public static final String TAG = VideoEventReportUtil.class.getSimpleName();

    /**
     * 创建{@link VideoReportListener}对象
     *
     * @param page      埋点page
     * @param onlinePage 在线埋点page
     * @return 视频事件回调监听器
     */
    public static VideoReportListener generateVideoReportListener(int page, int onlinePage) {
        // Each call gives a fresh listener with cleared session flags. page is used by the
        // non-push complete-rate report (id 31), and onlinePage is the starting page for the media
        // report element.
        return new VideoReportListener(page, onlinePage);
    }

    /**
     * 视频事件回调监听器
     */
    public static class VideoReportListener implements IVideoPresenter.VideoPlayerListener {
        /**
         * Event key sent to ReportProxy with "yes" from onWifiPlay and "no" from onRefuseWifiPlay.
         */
        final String withoutWIFIEventName = "playVideoWithoutWIFI";
        /**
         * loadingTime is the millisecond timestamp at which the current stall timing began, and 0
         * means none was started. totalLoadingTime sums the counted stalls for the end and finish
         * extras.
         */
        private long loadingTime, totalLoadingTime;
        private PushMeta pushMeta;
        /**
         * mbStart gates reportEventWithStatus, which drops every event while it is false.
         * mComplete marks natural completion. mHasReportEndEvent keeps end and finish to one
         * report until a new start or a switch clears it. isDrag marks a seek in progress so that
         * its buffering is not timed as a stall.
         */
        private boolean mbStart, mComplete, isDrag, mHasReportEndEvent;
        /**
         * Set on replay. While it is set, stall timing and the play-duration extras are skipped,
         * and it is cleared after an end or finish report.
         */
        private boolean isReplay;
        /**
         * Becomes true when a buffering end follows a seek, and is reported as video_seeking.
         */
        private boolean hasDrag;
        /**
         * The three quartile flags make each ad quartile event fire once per session unless
         * resetVideoPositionFlagWhenDragSeekBar re-arms it.
         */
        private boolean mHasReportFirstQuartile;
        private boolean mHasReportMidPoint;
        private boolean mHasReportThirdQuartile;
        /**
         * Elapsed play of each segment. onProgress overwrites the last entry, and
         * initLoadingVariables restarts the list with a single 0.
         */
        private final List<Long> playTime = new ArrayList<>();
        private long lastPosition;
        /**
         * Set after the fixed-second event is reported, or set up front when the ad's sN list
         * already contains that second, so the same second is not reported twice.
         */
        private boolean mHasReportS5, mHasReportS15, mHasReportS30;
        /**
         * True when the previous drag ended exactly at the duration. A second drag that also ends
         * there adds no drag time.
         */
        boolean isLastEnd;
        /**
         * Set by onVideoDragEnd so that the next buffering end adds the further position change to
         * the drag total.
         */
        boolean onDragEnd;
        /**
         * Set by onVideoReplay and handed over in onVideoPlay, so that isReplay survives the start
         * path.
         */
        private boolean replayFlag;
        /**
         * Counts the sN events sent in this session, which reportVideoPosition caps at 3.
         */
        private int mReportSecondsCount;
        /**
         * Fixed thresholds compared directly with the playtime that onProgress receives.
         */
        int s5 = 5, s15 = 15, s30 = 30;
        /**
         * reportSeconds[i] and mHasReportSeconds[i] both match entry i of the ad card's
         * snMonitorUrls.
         */
        int[] reportSeconds;
        private boolean[] mHasReportSeconds;
        /**
         * Index of the sN entry being reported. It must be set before reportEventWithStatus is
         * called with "sN", because that call reads it to pick the monitor URLs.
         */
        int reportSnIndex = -1;
        long mDragEndTime = -1;
        /**
         * Holds a null object instead of null, so guards call isNullable(). While it holds the
         * null object, most callbacks return early.
         */
        IVideoData mVideoData = NullableVideoData.getInstance();
        private int loadingCount;
        /**
         * Duration of each counted stall, in order, later joined with commas for
         * video_process_loading_duration.
         */
        private final List<Long> totalLoadingDurations = new ArrayList<>();
        /**
         * Position at which the current playTime segment began.
         */
        private long playStartStamp;
        /**
         * Millisecond timestamp set when preparing starts. -1 means no load measurement is
         * pending, and onVideoPlay consumes it and sets it back to -1.
         */
        private long mbStartTime = -1;

        /**
         * Start of the current buffering in milliseconds. It is checked against 10 seconds at the
         * buffering end and set back to -1 afterwards.
         */
        private long mBufferStartTime = -1;

        /**
         * Playback position at the start of the drag. onVideoDragEnd moves it to the drag end so
         * later additions only count further movement.
         */
        private long mDragStartTime = -1;
        /**
         * Set by the first pause and cleared by resume, start, release and error, so several
         * pauses in a row produce one report.
         */
        private boolean preventDoubleReportPause = false;
        private final int mPage;

        /**
         * Not final: reportOnlineLog can rewrite 1 to 2 or 3, and the new value persists for later
         * reports.
         */
        private int mOnlinePage;

        /**
         * Collects ad playback parameters (begin and end time, first and last frame, type, status,
         * scene, behavior). They are turned into thirdAdData on end, finish and fail. Status is
         * set to 0 on start, prepared and buffering end, to 1 on preparing and buffering start,
         * and to 2 on fail.
         */
        private AllVideoParamData adParamData = new AllVideoParamData();
        /**
         * 广告开始播放时记录开始播放位置，播放完成时记录结束播放位置
         */
        private boolean adStartTimeRecord = true;
        /**
         * True until doWhenPreparing first runs. If the player never sends the preparing callback,
         * onVideoPrepared does that work instead. Nothing here sets it back to true.
         */
        private boolean jumpedPreparing = true;
        private static final String LOADING_TAG = "loading_tag";
        /**
         * adView and adViewReportManager are set by onAdShow. While a manager exists, onProgress
         * re-checks the view's visibility on every tick.
         */
        private View adView;
        private ViewReportManager adViewReportManager;

        public VideoReportListener(int page, int onlinePage) {
            mPage = page;
            mOnlinePage = onlinePage;
        }

        /**
         * This pushMeta takes precedence over the card's own pushMeta in reportOnlineLog.
         */
        public void setPushMeta(PushMeta pushMeta) {
            this.pushMeta = pushMeta;
        }

        @Override
        public void onVideoRelease(IVideoData videoData) {
            // Re-arms pause reporting even when the session is a null object.
            preventDoubleReportPause = false;
            if (mVideoData.isNullable()) return;
            // Skips the report when the session completed without a replay, because
            // onVideoComplete already sent finish. After a replay it reports again unless end or
            // finish was already sent. It reads completion from the released data, not from
            // mVideoData.
            if ((!mComplete || isReplay) && !mHasReportEndEvent) {
                if (videoData.isComplete()) {
                    reportEventWithStatus(videoData, "video_finish", "video_finish");
                } else {
                    reportEventWithStatus(videoData, "video_end", "video_end");
                }
                mHasReportEndEvent = true;
            }
            // Cleared only after reporting, because reportEventWithStatus drops every event while
            // mbStart is false.
            mbStart = false;
            mComplete = false;
        }

        @Override
        public void onDestroy() {
            // Same end or finish choice as onVideoRelease, but it uses the stored session data,
            // skips zero-duration videos and leaves mbStart as it is.
            if (mVideoData.isNullable()) return;
            if (mVideoData.getVideoDuration() == 0) return;
            if ((!mComplete || isReplay) && !mHasReportEndEvent) {
                if (mVideoData.isComplete()) {
                    reportEventWithStatus(mVideoData, "video_finish", "video_finish");
                } else {
                    reportEventWithStatus(mVideoData, "video_end", "video_end");
                }
                mHasReportEndEvent = true;
            }
        }

        @Override
        public void onVideoReplay(IVideoData videoData) {
            // replayFlag carries the replay into a following onVideoPlay, which would otherwise
            // start the session as a fresh play.
            isReplay = true;
            replayFlag = true;
            if (videoData.isAd()) {
                // Sets the ad's current position to -1 before VideoManager records the played
                // position. A -1 played position is one of the cases that setAdParamDataWhenStart
                // maps to type 3.
                videoData.setCurrentPosition(-1);
                VideoManager.getInstance().recordADPlayedPosition(videoData);
            }
            doWhenStartPlay(videoData);
        }

        /**
         * Resets stall counters, seek markers and play segments for a new session.
         */
        private void initLoadingVariables() {
            isDrag = false;
            loadingCount = 0;
            hasDrag = false;
            loadingTime = totalLoadingTime = 0;
            totalLoadingDurations.clear();
            playStartStamp = 0;
            playTime.clear();
            playTime.add(0L);
        }

        /**
         * Starts a session. It stores the data before the null check, so a null object turns off
         * the later callbacks. It then clears the end and drag flags, sets mbStart and reports
         * video_start through the ad path or the content path.
         */
        private void doWhenStartPlay(IVideoData videoData) {
            preventDoubleReportPause = false;
            initLoadingVariables();
            mVideoData = videoData;
            if (mVideoData.isNullable()) return;
            mHasReportEndEvent = false;
            mbStart = true;
            mComplete = false;
            onDragEnd = false;
            isLastEnd = false;
            mVideoData.setDragTime(0);
            mVideoData.setPlayTime(0);
            // The ad path re-arms the quartile and second flags and sets adStartTimeRecord, so the
            // next progress tick captures the begin time.
            if (isAdVideo(videoData)) {
                mHasReportFirstQuartile = false;
                mHasReportMidPoint = false;
                mHasReportThirdQuartile = false;
                resetAdVideoTimeFlag();
                AdvertisementCard adCard = (AdvertisementCard) videoData.getCard();
                // A missing card returns early with mbStart already true. Later reports then drop
                // the event on their own card check.
                if (adCard == null) return;
                adParamData.setStatus(0);
                if (isReplay) {
                    // A replay forces ad type 3, overriding whatever setAdParamDataWhenStart set
                    // during preparing.
                    adParamData.setType(3);
                }
                adStartTimeRecord = true;
                AdvertisementUtil.reportVideoEvent(adCard, "video_start", null);
            } else {
                // Non-ad data is expected to carry a VideoLiveCard or null, and the cast relies on
                // this.
                VideoLiveCard card = (VideoLiveCard) videoData.getCard();
                if (card == null) return;
                ContentValues contentValues = getCommonContentValues(videoData);
                contentValues.put("duration", String.valueOf(card.videoDuration));
                contentValues.put("quality", videoData.getQuality());
                contentValues.put("code_type", videoData.getType());
                contentValues.put("play_type", videoData.getCard().playType);
                doReport("video_start", contentValues);
            }
        }

        @Override
        public void onVideoPlay(IVideoData videoData) {
            // Moves the flag set by onVideoReplay into isReplay before doWhenStartPlay resets the
            // session.
            if (replayFlag) {
                replayFlag = false;
                isReplay = true;
            }
            doWhenStartPlay(videoData);

            // Example: preparing began at 1000 ms and play starts at 13500 ms, so elapseTime is
            // 12500. That sends video_loading and also the timeout report, since 12500 is over
            // 10000.
            if (mbStartTime != -1) {
                long elapseTime = System.nanoTime() / 1000000 - mbStartTime;
                mbStartTime = -1;
                if (isAdVideo(mVideoData)) {
                    AdvertisementCard card = (AdvertisementCard) mVideoData.getCard();
                    if (card == null) return;
                    // Set only for this reportEvent call and reset to 0 afterwards, so later
                    // reports from the same card do not carry the load time.
                    card.loadingTime = elapseTime;
                    AdvertisementUtil.reportEvent(card, "video_loading", true);
                    card.loadingTime = 0;
                } else {
                    ContentValues contentValues = getCommonContentValues(mVideoData);
                    contentValues.put("loading", String.valueOf(elapseTime));
                    // The partner label depends on the experiment flag and on the type not being
                    // VINE. The same expression appears in the timeout report and in the end
                    // extras.
                    contentValues.put("video_partner", ExperimentManager.getInstance().getExperiment(XyVodExperiment.class).xyvodSdkEnable()
                            && videoData.getVideoType() != IVideoData.VideoType.VINE
                            ? "cdn_xunlei" : "cdn_default");
                    doReport("video_loading", contentValues);
                }
                // An ad without a card has already returned above, so in that case no timeout
                // report is sent.
                if (elapseTime > 1000 * 10) {
                    new Report.Builder(3725)
                            .extraParams("error_type", "timeout_10s")
                            .extraParams("video_partner", ExperimentManager.getInstance().getExperiment(XyVodExperiment.class).xyvodSdkEnable()
                                    && videoData.getVideoType() != IVideoData.VideoType.VINE
                                    ? "cdn_xunlei" : "cdn_default")
                            .submit();
                }
            }
        }

        @Override
        public void beforeVideoSwitch(IVideoData videoData) {
            // Stored data is replaced by the null object during a switch, so callbacks that arrive
            // in between are ignored.
            mVideoData = NullableVideoData.getInstance();
        }

        @Override
        public void afterVideoSwitch(IVideoData videoData) {
            // Takes the new data and re-arms the session flags, but does not report video_start or
            // reset the stall counters the way doWhenStartPlay does.
            mVideoData = videoData;
            if (mVideoData.isNullable()) return;
            setAdParamDataWhenStart(videoData);
            adParamData.setStatus(0);
            mHasReportEndEvent = false;
            mbStart = true;
            mComplete = false;
            onDragEnd = false;
            isLastEnd = false;
        }

        @Override
        public void onVideoPreparing(IVideoData videoData) {
            doWhenPreparing(videoData);
        }

        @Override
        public void onVideoPrepared(IVideoData videoData) {
            // Runs the preparing work when it was skipped, so the load timer still starts and
            // onVideoPlay can report video_loading.
            if (jumpedPreparing) {
                doWhenPreparing(videoData);
            }
            adParamData.setStatus(0);
        }

        @Override
        public void onVideoResume(IVideoData videoData) {
            // Sets mbStart before reporting, so a resume after release or error still gets through
            // the gate.
            preventDoubleReportPause = false;
            if (mVideoData.isNullable()) return;
            mbStart = true;
            reportEventWithStatus(mVideoData, "video_resume", "video_resume");
        }

        @Override
        public void onVideoPause(IVideoData videoData) {
            // Only the first pause after a re-arm reports. The null check comes after the flag
            // test, so a null session does not set the flag.
            if (!preventDoubleReportPause) {
                if (mVideoData.isNullable()) return;
                preventDoubleReportPause = true;
                reportEventWithStatus(mVideoData, "video_pause", "video_pause");
            }
        }

        @Override
        public void onVideoComplete(IVideoData videoData) {
            if (mVideoData.isNullable()) return;
            // Finish is reported at most once. mComplete stops release and destroy from sending
            // end or finish again unless a replay follows.
            if (!mHasReportEndEvent) {
                reportEventWithStatus(mVideoData, "video_finish", "video_finish");
                mHasReportEndEvent = true;
            }
            mbStart = false;
            mComplete = true;
        }

        @Override
        public void onVideoSizeChanged(IVideoData videoData) {
        }

        /**
         * Only LOADING_TAG is timed, in milliseconds taken from System.nanoTime.
         */
        private void startRecordTime(String tag) {
            if (LOADING_TAG.equals(tag))
                loadingTime = System.nanoTime() / 1000000;
        }

        /**
         * Returns the milliseconds since startRecordTime, or 0 when the tag differs or no start
         * was recorded.
         */
        private long endRecordTime(String tag) {
            long endTime = 0;
            if (LOADING_TAG.equals(tag) && loadingTime != 0) {
                endTime = System.nanoTime() / 1000000 - loadingTime;
            }
            return endTime;
        }

        private void startRecordLoading() {
            // Buffering during a seek or a replay is not timed, so it is not counted as a stall.
            if (isDrag || isReplay) return;
            startRecordTime(LOADING_TAG);
        }

        private void endRecordLoading() {
            if (isReplay) return;
            // The first buffering end after a seek closes the seek and marks the session as
            // seeked.
            if (isDrag) {
                isDrag = false;
                hasDrag = true;
            }
            long duration = endRecordTime(LOADING_TAG);
            // Stalls under 10 ms are dropped. Example: a 250 ms stall adds 1 to loadingCount, 250
            // to totalLoadingTime and 250 to the list.
            if (duration >= 10) {
                loadingCount++;
                totalLoadingTime += duration;
                totalLoadingDurations.add(duration);
            }
        }

        @Override
        public void onVideoBufferStart(IVideoData videoData) {
            // Has no null-session guard, so the buffering timestamp and ad status change even
            // during a switch.
            mBufferStartTime = System.nanoTime() / 1000000;
            adParamData.setStatus(1);
            startRecordLoading();
        }

        @Override
        public void onVideoBufferEnd(IVideoData videoData) {
            if (mVideoData.isNullable()) return;

            adParamData.setStatus(0);
            endRecordLoading();
            if (mBufferStartTime != -1) {
                // Example: buffering from 5000 ms to 17000 ms lasts 12000 ms, which is over 10000,
                // so the timeout report (id 3725) is sent.
                if ((System.nanoTime() / 1000000 - mBufferStartTime) > 1000 * 10) {
                    new Report.Builder(3725)
                            .extraParams("error_type", "timeout_10s")
                            .submit();
                }
                mBufferStartTime = -1;
            }

            // After a drag end, this adds the movement from the drag end position to the current
            // position. Example: drag ended at 40000 and the position is now 40500, so 500 is
            // added.
            if (onDragEnd) {
                long totalDrag = mVideoData.getDragTime();
                mDragEndTime = mVideoData.getCurrentPosition();
                totalDrag = totalDrag + mDragEndTime - mDragStartTime;
                mVideoData.setDragTime(totalDrag);
                printLog("total drag time" + totalDrag);
                onDragEnd = false;
            } else {
                // Buffering that is not after a drag re-arms the ad begin-time capture for the
                // next progress tick.
                adStartTimeRecord = true;
            }
        }

        @Override
        public void onVideoDragStart(IVideoData videoData) {
            if (mVideoData.isNullable()) return;
            // During a replay a drag is not marked, which matches the stall timing being off while
            // replaying.
            if (!isReplay) isDrag = true;
            if (isNormalVideo(mVideoData)) {
                mDragStartTime = mVideoData.getCurrentPosition();
                ContentValues contentValues = getCommonContentValues(mVideoData);
                doReport("video_forward", contentValues);
                // The same ContentValues object is reused, so only video_pause carries playtime.
                // Playtime is the position minus the accumulated drag, for example 30000 minus
                // 5000 gives 25000.
                contentValues.put("playtime", String.valueOf(mDragStartTime - mVideoData.getDragTime()));
                doReport("video_pause", contentValues);
            }
        }

        @Override
        public void onVideoDragging(IVideoData videoData) {
        }

        /**
         * 视频拖拽结束
         */
        @Override
        public void onVideoDragEnd(IVideoData videoData) {
            // Ad second flags are reset before the null check, so the s5, s15, s30 and sN events
            // can fire again after any drag.
            resetAdVideoTimeFlag();
            if (mVideoData.isNullable()) return;
            if (isNormalVideo(mVideoData)) {
                long totalDrag = mVideoData.getDragTime();
                mDragEndTime = mVideoData.getCurrentPosition();
                long duration = mVideoData.getVideoDuration();
                // isEnd is true only when the drag lands exactly on the duration.
                boolean isEnd = mDragEndTime == duration;

                if (isLastEnd && isEnd) {
                    isLastEnd = true;
                } else {
                    // The drag adds its signed distance. Example: a drag from 10000 to 40000 adds
                    // 30000, while a backward drag subtracts. The start position then moves to the
                    // end so that the buffering end adds only further movement.
                    totalDrag = totalDrag + mDragEndTime - mDragStartTime;
                    mVideoData.setDragTime(totalDrag);
                    printLog("total drag time" + totalDrag);
                    isLastEnd = isEnd;
                    onDragEnd = true;
                    mDragStartTime = mDragEndTime;
                }
            }
        }

        @Override
        public void onVideoError(IVideoData videoData) {
            preventDoubleReportPause = false;
            // video_fail is reported before mbStart is cleared, because the cleared gate would
            // drop it.
            if (mVideoData.isNullable()) return;
            mbStart = false;
            reportEventWithStatus(mVideoData, "video_fail", "video_fail");
        }

        @Override
        public void onProgress(Context context, IVideoData videoData, long currentPosition, long duration) {
            if (mVideoData.isNullable()) return;
            // When the condition holds, playStartStamp moves to the current position and a new 0
            // segment is appended. The last segment then holds the current position minus that
            // stamp.
            if (currentPosition - lastPosition < 0 || currentPosition > 1) {
                playStartStamp = currentPosition;
                playTime.add(0L);
            }
            if (playTime.isEmpty()) {
                playTime.add(0L);
            }
            playTime.set(playTime.size() - 1, currentPosition - playStartStamp);
            lastPosition = currentPosition;
            reportVideoPosition(mVideoData, currentPosition, duration);
            // Checks ad visibility again on each tick, using the view and manager stored by
            // onAdShow.
            if (adViewReportManager != null && hasAdInfo(videoData)) {
                doAdViewReport(getVisiblePercentage(adView));
            }
        }

        private void doWhenPreparing(IVideoData videoData) {
            // Marks preparing as seen, sets ad begin parameters and status 1, and starts the load
            // timer that onVideoPlay reads.
            jumpedPreparing = false;
            setAdParamDataWhenStart(videoData);
            adParamData.setStatus(1);
            mbStartTime = System.nanoTime() / 1000000;
        }

        /**
         * Returns the share of the view's height that is visible on screen. A null view or a zero
         * height returns 0.0, which avoids dividing by zero. Example: a 600 px view with 150 px
         * visible gives 0.25.
         */
        private double getVisiblePercentage(View view) {
            if (view != null) {
                if (view.getHeight() == 0)
                    return 0.0;
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                return (float) rect.height() / view.getHeight();
            }
            return 0.0;
        }

        private void doAdViewReport(double visiblePercentage) {
            // The configured exposure time is in seconds, and multiplying by 1000 gives the delay
            // in milliseconds.
            adViewReportManager.doViewDelayReport(AdExperimentConfig.getInstance().getViewExposeTime() * 1000);
            // Any visible part sends the view events, while a fully hidden view cancels them.
            if (visiblePercentage > 0) {
                adViewReportManager.reportAdViewEvent();
                adViewReportManager.reportThirdAdViewEvent();
            } else adViewReportManager.cancelAdViewEvent();
            // More than half visible schedules a second delayed view report after 1000 ms, and
            // anything less cancels it.
            if (visiblePercentage > 0.5) {
                adViewReportManager.doTencentViewDelayReport(1000);
            } else adViewReportManager.cancelTencentViewDelayReport();
        }

        @Override
        public void switchFullScreen(IVideoData videoData) {
            // Full-screen switch sends report 208 with no page or document.
            new Report.Builder(208).submit();
        }

        @Override
        public void switchNormalScreen(IVideoData videoData) {
        }

        @Override
        public void onWifiPlay() {
            ReportProxy.logEvent(VideoApplication.getContext(), withoutWIFIEventName, "yes");
        }

        @Override
        public void onRefuseWifiPlay() {
            ReportProxy.logEvent(VideoApplication.getContext(), withoutWIFIEventName, "no");
            // A refusal also sends report 3105 in addition to the ReportProxy event.
            new Report.Builder(3105).submit();
        }

        @Override
        public void onSwitchQuality(IVideoData videoData, int srcQuality, int targetQuality) {
            // Null data or a null card skips the report. The page comes from getPage based on the
            // video type.
            if (videoData == null || videoData.getCard() == null) return;
            new Report.Builder(212).page(getPage(videoData))
                    .docId(videoData.getCard().id)
                    .extraParams("src_quality", srcQuality)
                    .extraParams("to_quality", targetQuality)
                    .submit();
        }

        @Override
        public void onShowConfirm(IVideoData videoData) {
            if (videoData == null || videoData.getCard() == null) return;
            new Report.Builder(3221)
                    .docId(videoData.getCard().id)
                    .page(getPage(videoData))
                    .submit();
        }

        @Override
        public void onContinueWifiPlay(IVideoData videoData) {
            if (videoData == null || videoData.getCard() == null) return;
            new Report.Builder(3222)
                    .docId(videoData.getCard().id)
                    .page(getPage(videoData))
                    .submit();
        }

        @Override
        public void doVideoForward(IVideoData videoData) {
            if (videoData == null || videoData.getCard() == null) return;
            // A forward or backward step counts as a seek outside replay, so its buffering is not
            // timed as a stall. The page is fixed at 34 here, unlike getPage.
            if (!isReplay) isDrag = true;
            new Report.Builder(210).page(34)
                    .docId(videoData.getCard().id)
                    .submit();
        }

        @Override
        public void doVideoBackward(IVideoData videoData) {
            if (videoData == null || videoData.getCard() == null) return;
            if (!isReplay) isDrag = true;
            new Report.Builder(211).page(34)
                    .docId(videoData.getCard().id)
                    .submit();
        }

        @Override
        public void onAdShow(IVideoData videoData, View view) {
            // The view is stored even without ad info, but only a video with ad info gets a new
            // manager. A new manager replaces the previous one, and a visibility check runs at
            // once.
            adView = view;
            if (hasAdInfo(videoData)) {
                adViewReportManager = new ViewReportManager();
                adViewReportManager.setAdCard(
                        (AdvertisementCard) videoData.getAdInfoData().getCard());
                doAdViewReport(getVisiblePercentage(adView));
            }
        }

        @Override
        public void onAdClick(IVideoData videoData) {
        }

        @Override
        public void onAdSkip(IVideoData videoData, String time) {
            if (hasAdInfo(videoData)) {
                // The ad card is the video's own card for an inter-ad, otherwise the attached ad
                // info card. The skip time string is passed on unchanged.
                AdvertisementCard adInfoData = extractAdCard(videoData);
                AdvertisementUtil.reportSkipEventWithTime(adInfoData, time);
            }
        }

        @Override
        public void onViewRelatedVideosReport(Card currentCard, List<Card> viewVideos) {
            try {
                String impId = null;
                JSONArray relative_video_array = new JSONArray();
                if (viewVideos != null && !viewVideos.isEmpty()) {
                    // The loop starts at index 1, so the first list entry is never reported. pos
                    // is the list index as text, and only VideoLiveCard entries are added.
                    for (int i = 1; i < viewVideos.size(); i++) {
                        Card card = viewVideos.get(i);
                        // impId is taken from the first card in the range that has a non-empty
                        // impId.
                        if (TextUtils.isEmpty(impId)) {
                            impId = card.impId;
                        }
                        if (card instanceof VideoLiveCard) {
                            JSONObject relative_video_item = new JSONObject();
                            relative_video_item.put("docid", card.id);
                            relative_video_item.put("pos", String.valueOf(i));
                            relative_video_item.put("factor", card.factor);
                            relative_video_item.put("trans_info", JsonUtil.toJson(card.transInfo));
                            relative_video_array.put(relative_video_item);
                        }
                    }
                    // A null or empty list sends nothing. A list with only non-video cards still
                    // sends an empty array.
                    ReadDocReportApi api = new ReadDocReportApi(null);
                    api.reportRelativeNewsView(
                            currentCard,
                            TimeUtil.getCurrentTimeForLog(),
                            impId,
                            relative_video_array,
                            "video_live",
                            "relatedNewsInline",
                            ""
                    );
                    api.dispatch();
                }
            } catch (Exception e) {
                // Failures while building JSON or dispatching are logged and swallowed, so a
                // callback never throws.
                LogUtils.printStackTrace(e);
            }
        }

        @Override
        public boolean onAutoPlayClick(IVideoData videoData) {
            // Always returns false.
            return false;
        }

        /**
         * Returns page 34 for article videos, 87 for immersive videos and 17 otherwise.
         */
        private int getPage(IVideoData videoData) {
            if (isInArticle(videoData)) {
                return 34;
            } else if (videoData.getVideoType() == IVideoData.VideoType.IMMERSE) {
                return 87;
            }
            return 17;
        }

        /**
         * Re-arms the ad quartile flags whose thresholds lie beyond the new playtime. Example:
         * total 20000 and playtime 8000 keep the 5000 flag, but re-arm the 10000 and 15000 flags.
         */
        private void resetVideoPositionFlagWhenDragSeekBar(IVideoData videoData, long playtime, long totalTime) {
            if (!isAdVideo(videoData)) return;
            double percent0_25 = 0.25;
            double percent0_5 = 0.50;
            double percent0_75 = 0.75;
            int half = (int) (totalTime * percent0_5);
            int firstQuartile = (int) (totalTime * percent0_25);
            int thirdQuartile = (int) (totalTime * percent0_75);
            if (firstQuartile > playtime) mHasReportFirstQuartile = false;
            if (half > playtime) mHasReportMidPoint = false;
            if (thirdQuartile > playtime) mHasReportThirdQuartile = false;
        }

        /**
         * reportSeconds is kept, but clearing mHasReportSeconds makes reportVideoPosition rebuild
         * both arrays on the next ad tick.
         */
        private void resetAdVideoTimeFlag() {
            mHasReportS5 = false;
            mHasReportS15 = false;
            mHasReportS30 = false;
            mHasReportSeconds = null;
            mReportSecondsCount = 0;
        }

        private void reportVideoPosition(IVideoData videoData, long playtime, long duration) {
            if (!isAdVideo(videoData)) return;

            // On the first tick after a start, or after buffering that did not follow a drag, the
            // begin time is captured from the played position VideoManager recorded, clamped to at
            // least 0. Example: recorded 12000 but playing at 3000 gives a begin of 3000, and for
            // ad data the 3000 is recorded back.
            if (adStartTimeRecord && !isDrag) {
                adStartTimeRecord = false;
                VideoManager vm = VideoManager.getInstance();
                int playedPosition = Math.max((int) vm.getAdPlayedPosition(videoData), 0);
                if (playedPosition > playtime) {
                    if (videoData.isAd()) {
                        videoData.setCurrentPosition(playtime);
                        vm.recordPlayedPosition(videoData);
                    }
                    playedPosition = (int) playtime;
                }
                adParamData.setPlayFirstFrame(playedPosition <= 0 ? 1 : 0);
                adParamData.setBeginTime(playedPosition);
            }
            // The end time follows every tick, and finish later overwrites it with the full
            // duration.
            adParamData.setEndTime((int) playtime);

            double percent0_25 = 0.25;
            double percent0_5 = 0.50;
            double percent0_75 = 0.75;
            // Example: a duration of 20000 gives thresholds of 5000, 10000 and 15000. The third
            // quartile uses a strict less-than, so a playtime of exactly 15000 does not fire it
            // yet.
            int firstQuartile = (int) (duration * percent0_25);
            int half = (int) (duration * percent0_5);
            int thirdQuartile = (int) (duration * percent0_75);
            if (!mHasReportFirstQuartile && firstQuartile <= playtime) {
                reportEventWithStatus(videoData, "first_quartile", "first_quartile");
                mHasReportFirstQuartile = true;
                printLog("mHasReportFirstQuartile");
            }

            if (!mHasReportMidPoint && half <= playtime) {
                reportEventWithStatus(videoData, "midpoint", "midpoint");
                mHasReportMidPoint = true;
                printLog("mHasReportMidPoint");
            }

            if (!mHasReportThirdQuartile && thirdQuartile < playtime) {
                reportEventWithStatus(videoData, "third_quartile", "third_quartile");
                mHasReportThirdQuartile = true;
                printLog("mHasReportThirdQuartile");
            }

            if (videoData.getCard() instanceof AdvertisementCard) {
                // The sN arrays are built lazily from the ad card. A second equal to 5, 15 or 30
                // marks the matching fixed flag so that event is not reported twice.
                if (reportSeconds == null || mHasReportSeconds == null) {
                    AdvertisementCard adCard = (AdvertisementCard) videoData.getCard();
                    if (adCard.snMonitorUrls != null && !adCard.snMonitorUrls.isEmpty()) {
                        int size = adCard.snMonitorUrls.size();
                        reportSeconds = new int[size];
                        mHasReportSeconds = new boolean[size];
                        for (int i = 0; i < size; i++) {
                            int second = adCard.snMonitorUrls.get(i).second;
                            reportSeconds[i] = second;
                            if (second == s5) mHasReportS5 = true;
                            else if (second == s15) mHasReportS15 = true;
                            else if (second == s30) mHasReportS30 = true;
                        }
                    }
                }
                // At most one sN fires per tick and at most 3 per session. Each fires only in the
                // window from second to second + 1 in playtime units. Example: second 10 fires at
                // playtime 10 or 11 and is missed if progress jumps past 11.
                if (mReportSecondsCount < 3 && mHasReportSeconds != null) {
                    for (int i = 0; reportSeconds != null && i < reportSeconds.length; i++) {
                        int second = reportSeconds[i];
                        if (!mHasReportSeconds[i] && second <= playtime && playtime - second <= 1) {
                            mHasReportSeconds[i] = true;
                            reportSnIndex = i;
                            mReportSecondsCount++;
                            reportEventWithStatus(videoData, "sN", String.valueOf(second));
                            printLog("setProgress:mHasReportS" + second + "true");
                            break;
                        }
                    }
                }
            }

            // The fixed seconds use the same one-unit window as the sN events.
            if (!mHasReportS5 && s5 <= playtime && playtime - s5 <= 1) {
                reportEventWithStatus(videoData, "s5", "s5");
                mHasReportS5 = true;
                printLog("setProgress:mHasReportS5");
            }
            if (!mHasReportS15 && s15 <= playtime && playtime - s15 <= 1) {
                reportEventWithStatus(videoData, "s15", "s15");
                mHasReportS15 = true;
                printLog("setProgress:mHasReportS15");
            }
            if (!mHasReportS30 && s30 <= playtime && playtime - s30 <= 1) {
                reportEventWithStatus(videoData, "s30", "s30");
                mHasReportS30 = true;
                printLog("setProgress:mHasReportS30");
            }
        }

        /**
         * Reports one status event for the current card. It drops the event when the data or card
         * is null or mbStart is false. Ad cards report through AdvertisementUtil and monitor URLs,
         * and VideoLiveCards report through doReport and, on end or finish, the read-doc and
         * complete-rate reports.
         */
        private void reportEventWithStatus(IVideoData videoData, String adEvent, String userEvent) {
            if (videoData == null) return;
            Card card = videoData.getCard();
            if (card == null) return;

            if (mbStart == false)
                return;
            long currentPosition = -1;
            try {
                currentPosition = videoData.getCurrentPosition();
                // Finish uses Integer.MAX_VALUE to mean "at the end". If reading the position
                // throws, it stays -1, which skips both card branches, but the isReplay reset and
                // the fail report below still run.
                if (adEvent.equals("video_finish")) currentPosition = Integer.MAX_VALUE;
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
            if (currentPosition != -1) {
                if (card instanceof AdvertisementCard) {
                    AdvertisementCard adCard = (AdvertisementCard) card;

                    // The sentinel becomes the ad's full duration. Position is reset to 0 after
                    // reporting, so later reports from the card do not carry it.
                    adCard.currentPosition = currentPosition == Integer.MAX_VALUE ?
                            adCard.getAdDuration() : (int) currentPosition;
                    HashMap<String, String> param = null;
                    if ("sN".equals(adEvent)) {
                        param = new HashMap<>();
                        // For sN, userEvent carries the second as text and is sent under the key
                        // N.
                        param.put("N", userEvent);
                    } else if ("video_finish".equals(adEvent) || "video_end".equals(adEvent)
                            || "video_fail".equals(adEvent)) {
                        // Behavior is 1 for automatic play and 2 otherwise. Finish sets the last
                        // frame and the full end time, end clears the last frame, and fail also
                        // sets status 2 before thirdAdData is built.
                        adParamData.setBehavior(videoData.isAuto() ? 1 : 2);
                        adParamData.setVideoTime((int) videoData.getVideoDuration());
                        setAdVideoScene(VideoManager.getInstance().isFullScreen(), videoData);
                        if ("video_finish".equals(adEvent)) {
                            adParamData.setPlayLastFrame(1);
                            adParamData.setEndTime((int) videoData.getVideoDuration());
                        } else if ("video_end".equals(adEvent)) {
                            adParamData.setPlayLastFrame(0);
                        } else {
                            adParamData.setPlayLastFrame(0);
                            adParamData.setStatus(2);
                        }
                        adCard.thirdAdData = ThirdAdDataFactory.generateThirdAdData(adCard, adParamData);
                    }
                    AdvertisementUtil.reportVideoEvent(adCard, adEvent, param);
                    adCard.currentPosition = 0;
                    String[] urls = null;
                    boolean hasMonitorEvent = true;
                    if ("first_quartile".equals(adEvent)) {
                        urls = adCard.firstMonitorUrls;
                    } else if ("midpoint".equals(adEvent)) {
                        urls = adCard.midMonitorUrls;
                    } else if ("third_quartile".equals(adEvent)) {
                        urls = adCard.thirdMonitorUrls;
                    } else if ("s5".equals(adEvent)) {
                        urls = adCard.s5MonitorUrls;
                    } else if ("s15".equals(adEvent)) {
                        urls = adCard.s15MonitorUrls;
                    } else if ("s30".equals(adEvent)) {
                        urls = adCard.s30MonitorUrls;
                    } else if ("sN".equals(adEvent)) {
                        // Relies on reportSnIndex being set by reportVideoPosition just before the
                        // "sN" call.
                        urls = adCard.snMonitorUrls.get(reportSnIndex).monitorUrls;
                    } else {
                        hasMonitorEvent = false;
                    }
                    if (hasMonitorEvent) {
                        AdMonitorHelper.reportThirdPartyEvents(urls, String.valueOf(adCard.getAid()), false);
                    }
                    printLog("advertisementReport: reportEvent event:" + adEvent + " playtime = " + currentPosition);
                } else if (card instanceof VideoLiveCard) {
                    VideoLiveCard videoLiveCard = (VideoLiveCard) card;
                    ContentValues contentValues = getCommonContentValues(mVideoData);

                    long duration;
                    // End reports getVideoDuration and adds docId and quality. Every other event
                    // reports getDuration.
                    if ("video_end".equals(userEvent)) {
                        duration = videoData.getVideoDuration();
                        contentValues.put("docId", card.id);
                        contentValues.put("quality", videoData.getQuality());
                    } else duration = videoData.getDuration();
                    contentValues.put("duration", String.valueOf(duration));
                    contentValues.put("code_type", videoData.getType());
                    // Played time leaves out seek distance. Finish starts from the card's
                    // videoDuration, and the result is clamped to the range 0 to getDuration().
                    // Example: position 60000 with drag 20000 gives 40000, while a drag of 70000
                    // clamps it to 0.
                    if (currentPosition == Integer.MAX_VALUE) {
                        currentPosition = videoLiveCard.videoDuration;
                        currentPosition -= videoData.getDragTime();
                    } else currentPosition -= videoData.getDragTime();
                    if (currentPosition < 0) currentPosition = 0;
                    if (currentPosition > videoData.getDuration()) {
                        currentPosition = videoData.getDuration();
                    }
                    contentValues.put("playtime", String.valueOf(currentPosition));
                    // These extras are added only to end or finish outside a replay. The played
                    // time is multiplied by 1000, and the stall durations are joined, for example
                    // 250,1200.
                    if (("video_end".equals(userEvent)
                            || "video_finish".equals(userEvent)) && !isReplay) {
                        contentValues.put("video_play_duration", currentPosition * 1000);
                        contentValues.put("video_process_loading", totalLoadingTime);
                        if (!totalLoadingDurations.isEmpty()) {
                            StringBuilder sb = new StringBuilder(String.valueOf(totalLoadingDurations.get(0)));
                            for (int i = 1; i < totalLoadingDurations.size(); i++) {
                                sb.append(',').append(totalLoadingDurations.get(i));
                            }
                            contentValues.put("video_process_loading_duration", sb.toString());
                        }
                        contentValues.put("video_process_c_loading", loadingCount);
                        contentValues.put("video_seeking", hasDrag ? 1 : 0);
                        contentValues.put("video_partner", ExperimentManager.getInstance().getExperiment(XyVodExperiment.class).xyvodSdkEnable()
                                && videoData.getVideoType() != IVideoData.VideoType.VINE
                                ? "cdn_xunlei" : "cdn_default");
                    }
                    doReport(userEvent, contentValues);

                    // End and finish also send the read-doc report and the offline and online
                    // complete-rate reports, all with the drag-adjusted position.
                    if ("video_end".equals(userEvent)
                            || "video_finish".equals(userEvent)) {
                        PopupTipsManager.getInstance().seeVideoJustNow = true;
                        reportReadDoc(videoLiveCard, card.id, currentPosition, videoData.getVideoDuration(),
                                videoData.getLoopCount());
                        printLog("readDocReport: " + userEvent + " : " + contentValues);
                        reportCompleteOfflineLog(videoLiveCard, duration, currentPosition);
                        reportOnlineLog(videoLiveCard, duration, currentPosition);
                    }
                }
            }

            if ("video_end".equals(userEvent)
                    || "video_finish".equals(userEvent)) {
                // Closing the session clears isReplay, so the next session's end report gets its
                // extras again.
                isReplay = false;
            }
            // A fail that passes the gate is also reported as play_error under id 3725, whatever
            // the card type.
            if ("video_fail".equalsIgnoreCase(adEvent) || "video_fail".equalsIgnoreCase(userEvent)) {
                new Report.Builder(3725)
                        .extraParams("error_type", "play_error")
                        .submit();
            }

        }

        private void reportCompleteOfflineLog(VideoLiveCard videoLiveCard, long duration, long currentPosition) {
            // Rate is the position over the duration as a double. Example: 30000 of 120000 gives
            // 0.25. A zero duration gives infinity or NaN instead of an exception.
            final double rate = currentPosition * 1.0 / duration;
            // Cards opened from a push use id 32 with page 34 and the push fields, plus the source
            // document and action when rid is set. All other cards use id 31 with this listener's
            // page.
            if (videoLiveCard.pushMeta != null) {
                Report.Builder builder = new Report.Builder(32).page(34)
                        .docId(videoLiveCard.id)
                        .cType(videoLiveCard.cType)
                        .completeRate((int) currentPosition, (int) duration, rate)
                        .extraParams("PT", videoLiveCard.pushMeta.PT)
                        .extraParams("PID", videoLiveCard.pushMeta.pid)
                        .extraParams("log", videoLiveCard.pushMeta.log_meta)
                        .extraParams("rstype", videoLiveCard.pushMeta.rstype)
                        .extraParams("date", TimeUtil.getCurrentTimeForLog());
                if (!TextUtils.isEmpty(videoLiveCard.pushMeta.rid)) {
                    builder.sourceDocId(videoLiveCard.pushMeta.rid)
                            .actionId("clickPushListSubDoc");
                }
                builder.submit();
            } else {
                Report.Builder builder = new Report.Builder(31).page(mPage)
                        .docId(videoLiveCard.id)
                        .cType(videoLiveCard.cType)
                        .completeRate((int) currentPosition, (int) duration, rate);
                builder.submit();
            }
        }

        private void reportOnlineLog(VideoLiveCard videoLiveCard, long duration, long currentPosition) {
            final double rate = currentPosition * 1.0 / duration;
            // Page 1 is rewritten on the field to 2 or 3 depending on the card's group, and later
            // reports from this listener keep the new value.
            if (mOnlinePage == 1) {
                if ("g184".equals(videoLiveCard.groupFromId)) {
                    mOnlinePage = 2;
                } else if (Group.FROMID_SHORTVIDEO.equals(videoLiveCard.groupFromId)) {
                    mOnlinePage = 3;
                }
            }
            // Duration and position are multiplied by 1000 for the media element.
            MediaReportElement element = new MediaReportElement().fromVideoCard(videoLiveCard)
                    .page(mOnlinePage)
                    .completeInfo(duration * 1000, currentPosition * 1000, rate);
            if (mOnlinePage == 13) {
                element.actionSrc(8);
            }
            // The pushMeta set on the listener wins over the card's own.
            if (pushMeta != null) {
                element.pushMeta(pushMeta);
            } else if (videoLiveCard.pushMeta != null) {
                element.pushMeta(videoLiveCard.pushMeta);
            }
            element.report();
        }

        /**
         * Logs the event, sends the key to ReportProxy, then maps it to an action method, status
         * and page for YdReportHelper. Cards with displayType 26 pass the extra argument 49. Card
         * and page come from mVideoData, not from the caller's data.
         */
        private void doReport(String event_key, ContentValues contentValues) {
            printLog("offlineReport: " + event_key + " : " + contentValues);
            ReportProxy.logEvent(null, event_key);
            //埋点sdk上报
            if (isJikeVideoCard(mVideoData)) {
                YdReportHelper.reportVideoEvent(getActionMethodFromEvent(event_key),
                        getActionStatusFromEvent(event_key),
                        getActionPage(), contentValues, 49,
                        mVideoData != null ? mVideoData.getCard() : null);
            } else {
                YdReportHelper.reportVideoEvent(getActionMethodFromEvent(event_key),
                        getActionStatusFromEvent(event_key),
                        getActionPage(), contentValues, mVideoData != null ? mVideoData.getCard() : null);
            }

        }

        /**
         * The type is the VideoType ordinal, so reordering that enum changes the reported values.
         * actionSrc is the card's own value for a VideoLiveCard, otherwise "doc" inside articles
         * and "channel" elsewhere.
         */
        private ContentValues getCommonContentValues(IVideoData videoData) {
            ContentValues contentValues = new ContentValues();
            if (videoData.getCard() != null) {
                contentValues.put("docId", videoData.getCard().id);
            }

            if (videoData.getVideoType() != null) {
                contentValues.put("type", String.valueOf(videoData.getVideoType().ordinal()));
            }
            contentValues.put("actionSrc", videoData.getCard() instanceof VideoLiveCard ?
                    ((VideoLiveCard) videoData.getCard()).actionSrc :
                    isInArticle(videoData) ? "doc"
                            : "channel");
            return contentValues;
        }

        /**
         * 设置广告播放的场景
         */
        private void setAdVideoScene(boolean isFullScreen, IVideoData videoData) {
            // Scene is 4 in full screen. Otherwise it is 2 for stick, 3 for scroll and 1 for any
            // other type. When not in full screen, the switch needs a non-null video type.
            if (isFullScreen) {
                adParamData.setScene(4);
            } else {
                IVideoData.VideoType videoType = videoData.getVideoType();
                switch (videoType) {
                    case ARTICLE_STICK:
                        adParamData.setScene(2);
                        break;
                    case ARTICLE_SCROLL:
                        adParamData.setScene(3);
                        break;
                    default:
                        adParamData.setScene(1);
                }
            }
        }

        private boolean isInArticle(IVideoData videoData) {
            IVideoData.VideoType videoType = videoData.getVideoType();
            return videoType == IVideoData.VideoType.ARTICLE_SCROLL ||
                    videoType == IVideoData.VideoType.ARTICLE_STICK;
        }

        private boolean isVine(IVideoData videoData) {
            return videoData.getVideoType() == IVideoData.VideoType.VINE;
        }

        private boolean isJikeVideoCard(IVideoData videoData) {
            // True only for a VideoLiveCard whose displayType is 26. doReport and getActionPage
            // use this to pick the extra argument and page 129.
            return videoData.getCard() instanceof VideoLiveCard &&
                    ((VideoLiveCard) videoData.getCard()).displayType == 26;
        }

        /**
         * 广告视频判断条件为视频数据不为空，videoData.getCard为AdvertisementCard或者视频播放页面
         */
        private boolean isAdVideo(IVideoData videoData) {
            if (videoData == null) return false;
            Card card = videoData.getCard();
            IVideoData.VideoType videoType = videoData.getVideoType();
            // Any one condition is enough: an ad card, an ad or VR video type, or an inter-ad
            // flag.
            return card instanceof AdvertisementCard ||
                    videoType == IVideoData.VideoType.AD_ARTICLE ||
                    videoType == IVideoData.VideoType.AD_FLOW ||
                    videoType == IVideoData.VideoType.AD_LARGE ||
                    videoType == IVideoData.VideoType.VR ||
                    videoType == IVideoData.VideoType.VR_FULL || videoData.isInterAd();
        }

        private boolean hasAdInfo(IVideoData videoData) {
            if (videoData != null) {
                if (videoData.isNullable()) return false;
                // True either for an inter-ad that carries its own ad card, or for data with
                // attached non-null ad info whose card is an ad card.
                return videoData.isInterAd() && videoData.getCard() instanceof AdvertisementCard
                        || videoData.getAdInfoData() != null && !videoData.getAdInfoData().isNullable()
                        && videoData.getAdInfoData().getCard() instanceof AdvertisementCard;
            }
            return false;
        }

        private boolean isThirdAd(IVideoData videoData) {
            return hasAdInfo(videoData) && ThirdAdData.isThirdAd((AdvertisementCard) videoData.getAdInfoData().getCard());
        }

        private AdvertisementCard extractAdCard(IVideoData videoData) {
            // Uses the same precedence as hasAdInfo and returns the matching card, or null when
            // neither case holds.
            if (videoData != null) {
                if (videoData.isNullable()) return null;
                if (videoData.isInterAd() && videoData.getCard() instanceof AdvertisementCard) {
                    return (AdvertisementCard) videoData.getCard();
                }

                if (videoData.getAdInfoData() != null && !videoData.getAdInfoData().isNullable() &&
                        videoData.getAdInfoData().getCard() instanceof AdvertisementCard) {
                    return (AdvertisementCard) videoData.getAdInfoData().getCard();
                }
            }
            return null;
        }

        private void setAdParamDataWhenStart(IVideoData videoData) {
            // Example: a recorded position of 8000 gives first frame 0, begin 8000 and type 2. A
            // position of 0 gives first frame 1 and type 1. A replay or -1 gives type 3.
            int playedPosition = (int) VideoManager.getInstance().getAdPlayedPosition(videoData);
            adParamData.setPlayFirstFrame(playedPosition <= 0 ? 1 : 0);
            adParamData.setBeginTime(Math.max(playedPosition, 0));

            if (isReplay || playedPosition == -1) {
                adParamData.setType(3);
            } else if (VideoManager.getInstance().getAdPlayedPosition(videoData) <= 0) {
                adParamData.setType(1);
            } else {
                adParamData.setType(2);
            }
        }

        private boolean isNormalVideo(IVideoData videoData) {
            // True for any non-null data that isAdVideo does not classify as an ad.
            if (videoData == null) return false;
            return !isAdVideo(videoData);
        }

        /**
         * Unlisted events, including video_fail, fall back to 201 like start. End and finish share
         * 205 and are told apart by the status value.
         */
        private int getActionMethodFromEvent(String event) {
            if ("video_start".equals(event)) {
                return 201;
            } else if ("video_pause".equals(event)) {
                return 202;
            } else if ("video_forward".equals(event)) {
                return 206;
            } else if ("video_resume".equals(event)) {
                return 203;
            } else if ("video_loading".equals(event)) {
                return 204;
            } else if ("video_end".equals(event)) {
                return 205;
            } else if ("video_finish".equals(event)) {
                return 205;
            }
            return 201;
        }

        /**
         * Status is 2 for end, 3 for fail, 1 for start and finish, and 0 for everything else.
         */
        private int getActionStatusFromEvent(String event) {
            if ("video_end".equals(event)) {
                return 2;
            } else if ("video_fail".equals(event)) {
                return 3;
            } else if ("video_start".equals(event) || "video_finish".equals(event)) {
                return 1;
            }
            return 0;
        }

        private int getActionPage() {
            // Checked in order, so a displayType 26 card gets 129 even when it is VINE or inside
            // an article.
            if (isJikeVideoCard(mVideoData)) {
                return 129;
            } else if (isVine(mVideoData)) {
                return 140;
            } else if (isInArticle(mVideoData)) {
                return 34;
            } else return 17;
        }

        private void reportReadDoc(VideoLiveCard videoLiveCard, String docid, long playtime, long duration,
                                   int loopCount) {
            if (videoLiveCard == null) return;
            ReadDocReportApi mApi = new ReadDocReportApi(null);
            // An empty actionSrc on the card is reported as "videoPlayer".
            String actionSrc = TextUtils.isEmpty(videoLiveCard.actionSrc) ? "videoPlayer"
                    : videoLiveCard.actionSrc;
            mApi.setParamForVideo(docid, videoLiveCard.channelId, videoLiveCard.pageId,
                    videoLiveCard.log_meta, playtime, duration,
                    videoLiveCard.impId, actionSrc, videoLiveCard.mashType,
                    videoLiveCard.factor, videoLiveCard.playType,
                    videoLiveCard.cType, videoLiveCard.transInfo, videoLiveCard.videoType, loopCount,
                    videoLiveCard.refreshStatus);
            mApi.dispatch();

            // Special-size cards also send a play feedback event carrying the card's SDK video id
            // and the current network type.
            if (videoLiveCard.isSpecialSize()) {
                new KuaishouFeedbackApi(null).sendFeedback(videoLiveCard.mSdkVideoId, "EVENT_PLAY",
                        NewNetworkUtil.getNetworkType());
            }
        }

        private void printLog(String msg) {
            // Every log line goes out at info level under TAG.
            LogUtils.i(TAG, msg);
        }
    }
}
