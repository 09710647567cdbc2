/*
 * Fills Tencent-specific macro placeholders in click, download and video monitor URLs, and sends
 * the filled URLs. Each rewrite method first runs a contains() test to check that the URL holds at
 * least one macro of its group. It then walks every match of Util.PATTERN, swaps each known macro
 * for a value from the card's TencentAdData (click, download or video data), and keeps all other
 * text. Filled URLs go out through AdExposeUrlApi, and each finished request is reported to the
 * module's status listener when one is registered.
 */
package com.wellatro.ad.thirdad;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.api.AdExposeUrlApi;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.IAdRelatedStatusListener;
import com.wellatro.ad.util.Util;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;

import java.util.regex.Matcher;

/**
 * Holds no state of its own. Every method works on the adCard passed to the superclass
 * constructor, and getDownloadMonitorUrl also writes into that card's thirdAdData.
 */
public class TencentAdMonitorHelper extends ThirdAdMonitorHelper {
    public TencentAdMonitorHelper(AdvertisementCard adCard) {
        super(adCard);
    }

    /**
     * Both single-argument overloads pass true as the second argument. TencentInterceptor calls
     * the two-argument form with false directly after a deep link.
     */
    @Override
    public void reportThirdPartyEvents(String macroUrl) {
        reportThirdPartyEvents(macroUrl, true);
    }

    @Override
    public void reportThirdPartyEvents(String[] urls) {
        reportThirdPartyEvents(urls, true);
    }


    @Override
    public String updateThirdPartyClickUrl(String url, ThirdAdData thirdAdData) {
        // An empty or null url skips the rewrite and is returned as given.
        String result = url;
        if (!TextUtils.isEmpty(url)) {
            if (thirdAdData == null) {
                return url;
            }
            // The cast requires a TencentAdData. Its ClickData may be null, which
            // generalParameterReplacement handles by returning url unchanged.
            TencentAdData tencentAdData = (TencentAdData) thirdAdData;
            TencentAdData.ClickData clickParamData = tencentAdData.getClickData();
            result = generalParameterReplacement(url, clickParamData);
        }

        return result;
    }

    /**
     * Maps a download event key to an action id, stores it in the card's DownloadData, and returns
     * conversionLink with the download macros filled. For example, "app_download_success" sets
     * action id 7, so __ACTION_ID__ in conversionLink becomes 7. Returns "" when the card has no
     * TencentAdData or DownloadData, or when the key is none of the three handled ones.
     */
    @Override
    public String getDownloadMonitorUrl(String key) {
        String newUrl = "";
        TencentAdData tencentAdData = (TencentAdData) adCard.thirdAdData;
        if (tencentAdData != null) {
            TencentAdData.DownloadData downloadData = tencentAdData.getDownloadData();
            if (downloadData != null) {
                int downLoadStatus = -1;
                if (TextUtils.equals(key, "app_start_download")) {
                    downLoadStatus = 5;
                } else if (TextUtils.equals(key, "app_download_success")) {
                    downLoadStatus = 7;
                } else if (TextUtils.equals(key, "app_install_success")) {
                    downLoadStatus = 6;
                }

                if (downLoadStatus != -1) {
                    // The action id is written into the DownloadData held on adCard, so it stays
                    // set after this call; updateDownloadMonitorUrl reads it from there.
                    tencentAdData.getDownloadData().setActionId(downLoadStatus);
                    newUrl = updateDownloadMonitorUrl(adCard.conversionLink, downloadData);
                }
            }
        }
        return newUrl;
    }

    /**
     * Only a gate: it returns true when any click macro appears as a substring, so the regex pass
     * runs only for URLs that need it.
     */
    private boolean hasMacroToReplace(@NonNull String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains(ClickReplaceMacro.WIDTH)
                || url.contains(ClickReplaceMacro.HEIGHT)
                || url.contains(ClickReplaceMacro.DOWN_X)
                || url.contains(ClickReplaceMacro.DOWN_Y)
                || url.contains(ClickReplaceMacro.UP_X)
                || url.contains(ClickReplaceMacro.UP_Y);
    }

    private boolean hasDownloadMacroToReplace(@NonNull String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains(DownloadReplaceMacro.CLICK_ID)
                || url.contains(DownloadReplaceMacro.ACTION_ID);
    }

    /**
     * Has no empty check of its own; its only caller, updateVideoMonitorUrl, tests for empty
     * first.
     */
    private boolean hasVideoMacroToReplace(@NonNull String url) {
        return url.contains(VideoReplaceMacro.VIDEO_TIME)
                || url.contains(VideoReplaceMacro.BEGIN_TIME)
                || url.contains(VideoReplaceMacro.END_TIME)
                || url.contains(VideoReplaceMacro.PLAY_FIRST_FRAME)
                || url.contains(VideoReplaceMacro.PLAY_LAST_FRAME)
                || url.contains(VideoReplaceMacro.SCENE)
                || url.contains(VideoReplaceMacro.TYPE)
                || url.contains(VideoReplaceMacro.BEHAVIOR)
                || url.contains(VideoReplaceMacro.STATUS);
    }

    /**
     * Returns url unchanged when it is empty, holds no click macro, or clickParamData is null.
     * Otherwise each match of Util.PATTERN that equals a click macro is replaced by the matching
     * ClickData value. For example, with width 720 and downX 35, a URL ending in
     * w=__WIDTH__&x=__DOWN_X__ becomes w=720&x=35, provided PATTERN matches those tokens.
     */
    private String generalParameterReplacement(@NonNull String url, TencentAdData.ClickData clickParamData) {
        String newUrl = url;
        if (!TextUtils.isEmpty(url)) {
            int downX = 0;
            int downY = 0;
            int upX = 0;
            int upY = 0;
            int width = 0;
            int height = 0;
            if (hasMacroToReplace(url)) {
                if (clickParamData == null) {
                    return url;
                }

                StringBuffer sb = new StringBuffer();
                Matcher matcher = Util.PATTERN.matcher(url);
                // Matches that equal no click macro get no appendReplacement call. Their text is
                // still copied verbatim by the next appendReplacement or by appendTail.
                while (matcher.find()) {
                    String macro = matcher.group();
                    if (ClickReplaceMacro.DOWN_X.equals(macro)) {
                        downX = clickParamData.getDownX();
                        // String.valueOf of an int contains no $ or backslash, so
                        // appendReplacement inserts it literally.
                        matcher.appendReplacement(sb, String.valueOf(downX));
                    } else if (ClickReplaceMacro.DOWN_Y.equals(macro)) {
                        downY = clickParamData.getDownY();
                        matcher.appendReplacement(sb, String.valueOf(downY));
                    } else if (ClickReplaceMacro.UP_X.equals(macro)) {
                        upX = clickParamData.getUpX();
                        matcher.appendReplacement(sb, String.valueOf(upX));
                    } else if (ClickReplaceMacro.UP_Y.equals(macro)) {
                        upY = clickParamData.getUpY();
                        matcher.appendReplacement(sb, String.valueOf(upY));
                    } else if (ClickReplaceMacro.WIDTH.equals(macro)) {
                        width = clickParamData.getWidth();
                        matcher.appendReplacement(sb, String.valueOf(width));
                    } else if (ClickReplaceMacro.HEIGHT.equals(macro)) {
                        height = clickParamData.getHeight();
                        matcher.appendReplacement(sb, String.valueOf(height));
                    }
                }
                // appendTail copies everything after the last replaced match; without it the end
                // of the URL would be lost.
                matcher.appendTail(sb);
                newUrl = sb.toString();
            } else {
                return url;
            }
        }
        return newUrl;
    }

    /**
     * Runs the same pass as generalParameterReplacement, but for __ACTION_ID__ and __CLICK_ID__.
     * downloadData must be non-null, which getDownloadMonitorUrl checks before calling.
     */
    private String updateDownloadMonitorUrl(String url, TencentAdData.DownloadData downloadData) {
        String newUrl = url;
        if (!TextUtils.isEmpty(url)) {
            if (hasDownloadMacroToReplace(url)) {
                StringBuffer sb = new StringBuffer();
                Matcher matcher = Util.PATTERN.matcher(url);
                while (matcher.find()) {
                    String macro = matcher.group();
                    if (DownloadReplaceMacro.ACTION_ID.equals(macro)) {
                        matcher.appendReplacement(sb, String.valueOf(downloadData.getActionId()));
                    } else if (DownloadReplaceMacro.CLICK_ID.equals(macro)) {
                        matcher.appendReplacement(sb, String.valueOf(downloadData.getClickId()));
                    }
                }
                matcher.appendTail(sb);
                newUrl = sb.toString();
            } else {
                return url;
            }
        }
        return newUrl;
    }

    /**
     * Macro tokens exactly as they appear in URLs. Each is compared with equals() against a whole
     * regex match, so a match is replaced only if it is exactly one of these strings.
     */
    interface ClickReplaceMacro {
        String WIDTH = "__WIDTH__";
        String HEIGHT = "__HEIGHT__";
        String DOWN_X = "__DOWN_X__";
        String DOWN_Y = "__DOWN_Y__";
        String UP_X = "__UP_X__";
        String UP_Y = "__UP_Y__";
    }

    interface DownloadReplaceMacro {
        String CLICK_ID = "__CLICK_ID__";
        String ACTION_ID = "__ACTION_ID__";
    }

    interface VideoReplaceMacro {
        String VIDEO_TIME = "__VIDEO_TIME__";
        String BEGIN_TIME = "__BEGIN_TIME__";
        String BEHAVIOR = "__BEHAVIOR__";
        String END_TIME = "__END_TIME__";
        String PLAY_FIRST_FRAME = "__PLAY_FIRST_FRAME__";
        String PLAY_LAST_FRAME = "__PLAY_LAST_FRAME__";
        String SCENE = "__SCENE__";
        String TYPE = "__TYPE__";
        String STATUS = "__STATUS__";
    }

    /**
     * Fills video-play macros from the VideoPlayData of tencentAdData, which ThirdAdDataFactory's
     * video overload sets. Returns url unchanged when it is empty, has no video macro, or
     * tencentAdData is null.
     */
    public String updateVideoMonitorUrl(String url, TencentAdData tencentAdData) {
        String newUrl = url;
        if (!TextUtils.isEmpty(url)) {
            if (hasVideoMacroToReplace(url)) {
                if (tencentAdData == null) {
                    return url;
                }

                StringBuffer sb = new StringBuffer();
                Matcher matcher = Util.PATTERN.matcher(url);
                TencentAdData.VideoPlayData videoPlayData = tencentAdData.getVideoData();
                while (matcher.find()) {
                    String macro = matcher.group();
                    if (VideoReplaceMacro.VIDEO_TIME.equals(macro)) {
                        matcher.appendReplacement(sb, String.valueOf(videoPlayData.getVideoTime()));
                    } else if (VideoReplaceMacro.BEGIN_TIME.equals(macro)) {
                        matcher.appendReplacement(sb, String.valueOf(videoPlayData.getBeginTime()));
                    } else if (VideoReplaceMacro.END_TIME.equals(macro)) {
                        matcher.appendReplacement(sb, String.valueOf(videoPlayData.getEndTime()));
                    } else if (VideoReplaceMacro.PLAY_FIRST_FRAME.equals(macro)) {
                        matcher.appendReplacement(sb, String.valueOf(videoPlayData.getPlayFirstFrame()));
                    } else if (VideoReplaceMacro.PLAY_LAST_FRAME.equals(macro)) {
                        matcher.appendReplacement(sb, String.valueOf(videoPlayData.getPlayLastFrame()));
                    } else if (VideoReplaceMacro.SCENE.equals(macro)) {
                        matcher.appendReplacement(sb, String.valueOf(videoPlayData.getScene()));
                    } else if (VideoReplaceMacro.TYPE.equals(macro)) {
                        matcher.appendReplacement(sb, String.valueOf(videoPlayData.getType()));
                    } else if (VideoReplaceMacro.BEHAVIOR.equals(macro)) {
                        matcher.appendReplacement(sb, String.valueOf(videoPlayData.getBehavior()));
                    } else if (VideoReplaceMacro.STATUS.equals(macro)) {
                        matcher.appendReplacement(sb, String.valueOf(videoPlayData.getStatus()));
                    }
                }
                matcher.appendTail(sb);
                newUrl = sb.toString();
            } else {
                return url;
            }
        }

        return newUrl;
    }

    /**
     * Returns unless finishMonitorUrls is non-null; only finishMonitorUrls are sent. Each URL is
     * filled and dispatched as its own request.
     */
    public void reportVideoMonitorUrls() {
        if (adCard == null || adCard.finishMonitorUrls == null) {
            return;
        }

        String[] urls = adCard.finishMonitorUrls;
        TencentAdData thirdAdData = (TencentAdData) adCard.thirdAdData;
        for (String urlNeedReplace : urls) {
            // url is final so the listener below reports the filled URL rather than the template.
            final String url = updateVideoMonitorUrl(urlNeedReplace, thirdAdData);
            AdExposeUrlApi api = new AdExposeUrlApi(url, new BaseTaskListener() {
                @Override
                public void onAllFinish(BaseTask baseTask) {
                    AdExposeUrlApi urlApi = (AdExposeUrlApi) baseTask;
                    IAdRelatedStatusListener adRelatedStatusListener = AdvertisementModule.getInstance().
                            getAdRelatedStateListener();
                    // A request counts as successful only when both the transport result and the
                    // API result are successful. With no listener registered, the outcome is
                    // dropped.
                    if (adRelatedStatusListener != null) {
                        adRelatedStatusListener.reportThirdPartyEvent(url,
                                urlApi.getResult().isSuccessful() && urlApi.getAPIResult().isSuccessful());
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            // Each URL is sent as its own request, and no order is enforced between their
            // completions.
            api.dispatch();
        }
    }

    /**
     * Requests url, reports the outcome the same way reportVideoMonitorUrls does, then hands the
     * TencentAdData.DownloadData from the response to downloadDataListener. An empty url returns
     * at once, and the listener is never called. TencentInterceptor uses this to fetch download
     * details before starting a download.
     */
    public static void getDownloadUrl(final String url, final DownloadDataListener downloadDataListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AdExposeUrlApi api = new AdExposeUrlApi(url, new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask baseTask) {
                AdExposeUrlApi urlApi = (AdExposeUrlApi) baseTask;
                IAdRelatedStatusListener adRelatedStatusListener = AdvertisementModule.getInstance().
                        getAdRelatedStateListener();
                if (adRelatedStatusListener != null) {
                    adRelatedStatusListener.reportThirdPartyEvent(url,
                            urlApi.getResult().isSuccessful() && urlApi.getAPIResult().isSuccessful());
                }
                // Called on every finish, whether or not the request succeeded; the listener
                // receives whatever getTencentDownloadData yields.
                downloadDataListener.onObtainData(urlApi.getTencentDownloadData());

            }

            @Override
            public void onCancel() {

            }
        });
        // setIsJsonResult and setDspType are configured before dispatch(); reportVideoMonitorUrls
        // sets neither.
        api.setIsJsonResult(true);
        api.setDspType(1);
        api.dispatch();
    }

    /**
     * Callback for getDownloadUrl, run from the request's onAllFinish.
     */
    public interface DownloadDataListener {
        void onObtainData(TencentAdData.DownloadData data);
    }
}
