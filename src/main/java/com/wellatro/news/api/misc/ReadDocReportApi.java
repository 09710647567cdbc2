/*
 * Collects one realtime-log record per task in a JSON object and posts it to the
 * proxy/real-time-log path. The constructor seeds mJson with the experiment bucket, the bundle
 * version and, when IsRealTimeUserIdEnabled() returns true, the active account's user id. Callers
 * then invoke one or more report or setParam methods, which write keys into that shared object; a
 * later write to the same key replaces an earlier one, so call order decides the final value.
 * Several methods swap in a fresh or caller-supplied object, which drops the seeded fields.
 * writePostContent serializes the object as a log= body, and the server reply is ignored.
 */
package com.wellatro.news.api.misc;

import android.content.ContentValues;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ThemeInfo;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.report.push.PushClickReporter;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.data.IThemeInfo;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.data.NewsLikeJike;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newthememode.utils.ThemeActionTraceUtil;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.ui.share2.business.IShareReport;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.ReportVersionUtil;
import com.wellatro.news.util.ScanAppUtil;
import com.wellatro.news.util.TimeUtil;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Methods here only fill mJson or add request parameters through mApiRequest; the JSON payload
 * leaves only through writePostContent.
 */
public class ReadDocReportApi extends BaseAPITask {
    /**
     * Computed once when the class is initialized; when true, the first body each instance writes
     * is printed under the same tag. It is public and non-final, so other code can change it at
     * runtime.
     */
    public static boolean logEnabled = Log.isLoggable("YdLogRealtime", 2);
    /**
     * The payload for this task; later writes to a key overwrite earlier ones, and some methods
     * replace it outright with a new or caller-owned object.
     */
    JSONObject mJson;
    /**
     * Set after the first printed body, so one instance prints its payload at most once however
     * many times writePostContent runs.
     */
    boolean hasPrintLog;

    public ReadDocReportApi(BaseTaskListener listener) {
        super(listener);
        // Created before the try block so the report methods have an object to write into even if
        // a seed put below fails.
        mJson = new JSONObject();
        // Configures the inherited request as a POST to the real-time-log path with a body, which
        // writePostContent supplies and which is sent zipped.
        this.mApiRequest = new APIRequest("proxy/real-time-log");
        this.mApiName = "read-doc-report";
        this.mApiRequest.setMethod("POST");
        this.mHasContentToPost = true;
        this.mApiRequest.setContentZipped(true);
        hasPrintLog = false;
        this.mPriority = 0;
        // JSONObject.put throws the checked JSONException; a failure is logged and skips the
        // remaining seed fields, while the task itself stays usable.
        try {
            mJson.put("bucket_id", ExperimentManager.getInstance().getBucketId());
            // Without this check passing, the seeded payload carries only bucket_id and
            // bundle_version.
            if (IsRealTimeUserIdEnabled()) {
                HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
                mJson.put("userid", account.userid);
            }
            mJson.put("bundle_version", ReportVersionUtil.getAppVersion());

        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }

    public void setParamForXmAudio(String docid, String channelId, boolean success, int srcType,
                                   int audioLength, int timeElapsed, int startPos, String xmTrackId) {

        // Ids, the current timestamp and the int play counters go in unchanged, while actionSrc,
        // subType and ctype are fixed to audioPlayer, play and album.
        JsonUtil.putStringToJson(mJson, "docid", docid);
        JsonUtil.putStringToJson(mJson, "srcChannelid", channelId);
        JsonUtil.putStringToJson(mJson, "date", TimeUtil.getCurrentTimeForLog());
        JsonUtil.putIntToJson(mJson, "audioLength", audioLength);
        JsonUtil.putIntToJson(mJson, "startPos", startPos);
        JsonUtil.putIntToJson(mJson, "timeElapsed", timeElapsed);
        JsonUtil.putBooleanToJson(mJson, "isLoadSuccess", success);
        JsonUtil.putIntToJson(mJson, "srcType", srcType);
        JsonUtil.putStringToJson(mJson, "actionSrc", "audioPlayer");
        JsonUtil.putStringToJson(mJson, "subType", "play");
        JsonUtil.putStringToJson(mJson, "ctype", "album");
        JsonUtil.putStringToJson(mJson, "track_id", xmTrackId);
    }

    @Deprecated
    public void setParamForAudio(String docid, String channelId, String meta, boolean success,
                                 long jsLoadDuration, long pageLoadDuration, int srcType, String impid,
                                 long timeElapsed, long audioLength, long startPosition, String fmAudioId) {
        // Same play record as the album variant but with long counters, ctype audio, load timings
        // and impid; itemid repeats docid so both keys carry the same id.
        JsonUtil.putStringToJson(mJson, "docid", docid);
        JsonUtil.putStringToJson(mJson, "srcChannelid", channelId);
        JsonUtil.putStringToJson(mJson, "date", TimeUtil.getCurrentTimeForLog());
        JsonUtil.putStringToJson(mJson, "meta", meta);
        JsonUtil.putLongToJson(mJson, "timeElapsed", timeElapsed);
        JsonUtil.putLongToJson(mJson, "audioLength", audioLength);
        JsonUtil.putLongToJson(mJson, "startPos", startPosition);
        JsonUtil.putStringToJson(mJson, "fmAudioId", fmAudioId);
        JsonUtil.putBooleanToJson(mJson, "isLoadSuccess", success);
        JsonUtil.putLongToJson(mJson, "jsLoadDuration", jsLoadDuration);
        JsonUtil.putLongToJson(mJson, "pageLoadDuration", pageLoadDuration);
        JsonUtil.putIntToJson(mJson, "srcType", srcType);
        JsonUtil.putStringToJson(mJson, "actionSrc", "audioPlayer");
        JsonUtil.putStringToJson(mJson, "subType", "play");
        JsonUtil.putStringToJson(mJson, "ctype", "audio");
        JsonUtil.putStringToJson(mJson, "impid", impid);
        JsonUtil.putStringToJson(mJson, "itemid", docid);
    }

    public void setParamForVideo(String docid, String channelId, String pageid, String meta, long timeElapsed,
                                 long videoLength, String impid, String actionSrc, String mashType, String factor,
                                 String playType, String cType, String transInfo, String videoType, int loopVideoCount, String refreshStatus) {
        // Writes the duration/timeElapsed pair and the total_length/complete_length pair from the
        // same two arguments, so both key sets agree.
        JsonUtil.putStringToJson(mJson, "docid", docid);
        JsonUtil.putStringToJson(mJson, "srcChannelid", channelId);
        JsonUtil.putStringToJson(mJson, "date", TimeUtil.getCurrentTimeForLog());
        JsonUtil.putStringToJson(mJson, "meta", meta);
        JsonUtil.putLongToJson(mJson, "duration", videoLength);
        JsonUtil.putLongToJson(mJson, "timeElapsed", timeElapsed);
        JsonUtil.putStringToJson(mJson, "actionSrc", actionSrc);
        JsonUtil.putStringToJson(mJson, "subType", "play");
        // An empty or null cType falls back to video_live, so the record always carries a ctype.
        if (TextUtils.isEmpty(cType)) {
            JsonUtil.putStringToJson(mJson, "ctype", "video_live");
        } else {
            JsonUtil.putStringToJson(mJson, "ctype", cType);
        }
        JsonUtil.putStringToJson(mJson, "pageid", pageid);
        JsonUtil.putStringToJson(mJson, "impid", impid);
        JsonUtil.putStringToJson(mJson, "refresh_status", refreshStatus);
        JsonUtil.putStringToJson(mJson, "itemid", docid);
        // mashtype is written only for a non-empty value; play_type below follows the same rule.
        if (!TextUtils.isEmpty(mashType)) {
            JsonUtil.putStringToJson(mJson, "mashtype", mashType);
        }
        JsonUtil.putLongToJson(mJson, "total_length", videoLength);
        JsonUtil.putLongToJson(mJson, "complete_length", timeElapsed);
        // The 1.0 factor forces floating division, which long division would truncate to 0; for
        // example timeElapsed 30 and videoLength 120 give 30.0 / 120 = 0.25.
        JsonUtil.putDoubleToJson(mJson, "complete_rate", timeElapsed * 1.0 / videoLength);
        JsonUtil.putStringToJson(mJson, "factor", factor);
        JsonUtil.putJsonToJson(mJson, "trans_info", JsonUtil.toJson(transInfo));
        // searchid and eventid are read from the shared search trace when this method runs, so
        // they hold whatever page and event are current at that moment.
        JsonUtil.putStringToJson(mJson, "searchid",
                SearchActionTraceUtil.getInstance().getCurPageSearchId());
        JsonUtil.putStringToJson(mJson, "eventid",
                SearchActionTraceUtil.getInstance().getCurEventId());
        if (!TextUtils.isEmpty(playType)) {
            JsonUtil.putStringToJson(mJson, "play_type", playType);
        }
        JsonUtil.putStringToJson(mJson, "video_type", videoType);
        // Written only for micro videos, matched case-insensitively, and only when the count is
        // not -1; count 3 with type MICRO is written, count -1 is not.
        if (loopVideoCount != -1 && "micro".equalsIgnoreCase(videoType)) {
            JsonUtil.putIntToJson(mJson, "loop_video_count", loopVideoCount);
        }
        // For immersive playback the second-last entry of the theme trace becomes last_page, when
        // the trace has one.
        if ("immersive".equalsIgnoreCase(playType)) {
            String lastPage = ThemeActionTraceUtil.getInstance().getSecondLastValue();
            if (!TextUtils.isEmpty(lastPage)) {
                JsonUtil.putStringToJson(mJson, "last_page", lastPage);
            }
        }
    }

    public void setParamForFenda(String docId, String channelId, String pageId, String meta, long timeElapsed, String impid, String refreshStatus) {
        // Unlike the other play records this one writes no date and no itemid; subType is clickDoc
        // and ctype fenda.
        JsonUtil.putStringToJson(mJson, "docid", docId);
        JsonUtil.putStringToJson(mJson, "srcChannelid", channelId);
        JsonUtil.putStringToJson(mJson, "pageid", pageId);
        JsonUtil.putStringToJson(mJson, "meta", meta);
        JsonUtil.putLongToJson(mJson, "timeElapsed", timeElapsed);
        JsonUtil.putStringToJson(mJson, "impid", impid);
        JsonUtil.putStringToJson(mJson, "refresh_status", refreshStatus);
        JsonUtil.putStringToJson(mJson, "subType", "clickDoc");
        JsonUtil.putStringToJson(mJson, "ctype", "fenda");
    }

    public void reportReadDocFromURI(String docid, Card card, int srcType, String actionSrc, JSONObject json) {
        // A supplied object becomes the payload itself, so the caller's JSONObject is changed by
        // the puts below and the constructor's seed fields are dropped; with null, the seeded
        // object is kept.
        if (json != null) {
            mJson = json;
            JsonUtil.putStringToJson(mJson, "subType", "openByURISchemeStart");
            JsonUtil.putStringToJson(mJson, "deviceId", DeviceInfoUtil.getMD5RealIMEI());
        }
        // These fields apply in both branches, and subType ends up openByURISchemeStart whichever
        // object is in use.
        JsonUtil.putIntToJson(mJson, "srcType", srcType);
        JsonUtil.putStringToJson(mJson, "docid", docid);
        JsonUtil.putStringToJson(mJson, "subType", "openByURISchemeStart");
        JsonUtil.putStringToJson(mJson, "actionSrc", actionSrc);
        JsonUtil.putStringToJson(mJson, "date", TimeUtil.getCurrentTimeForLog());
        // impid is copied only from a non-null card; without one, any impid already in the object
        // stays.
        if (card != null) {
            JsonUtil.putStringToJson(mJson, "impid", card.impId);
        }
    }

    public void reportOpenSchemeFromUri(JSONObject json, ContentValues cv) {
        // As in the URI read report, a non-null json replaces the payload and is written into
        // directly.
        if (json != null) {
            mJson = json;
            JsonUtil.putStringToJson(mJson, "subType", "openByURISchemeStart");
            JsonUtil.putStringToJson(mJson, "deviceId", DeviceInfoUtil.getMD5RealIMEI());
        }
        // Copies each entry with a non-empty key and non-null value, overwriting keys already
        // present; a JSONException on one entry, such as a non-finite number, is logged and the
        // loop continues with the rest.
        if (cv != null) {
            Set<String> keySet = cv.keySet();
            for (String key : keySet) {
                if (!TextUtils.isEmpty(key) && cv.get(key) != null) {
                    try {
                        mJson.put(key, cv.get(key));
                    } catch (JSONException e) {
                        LogUtils.printStackTrace(e);
                    }
                }
            }

        }
    }

    /**
     * @param timeElapsed ms
     */
    public void reportDocDuration(String docid, Card card, int srcType, String actionSrc, String srcDocid,
                                  long timeElapsed, boolean success, long jsLoadDuration, long pageLoadDuration, JSONObject openByMeta,
                                  int title_sn, int readTotalPicture, int totalPicture) {
        // A non-null openByMeta becomes the payload and marks the read as opened by URI scheme;
        // otherwise the existing payload is tagged clickDoc with the current search trace ids. In
        // the first case the caller's object is changed in place by every write below.
        if (openByMeta != null) {
            mJson = openByMeta;
            JsonUtil.putStringToJson(mJson, "subType", "openByURIScheme");
        } else {
            JsonUtil.putStringToJson(mJson, "subType", "clickDoc");
            JsonUtil.putStringToJson(mJson, "searchid",
                    SearchActionTraceUtil.getInstance().getCurPageSearchId());
            JsonUtil.putStringToJson(mJson, "eventid",
                    SearchActionTraceUtil.getInstance().getCurEventId());
        }
        JsonUtil.putStringToJson(mJson, "docid", docid);
        JsonUtil.putStringToJson(mJson, "itemid", docid);
        JsonUtil.putStringToJson(mJson, "actionSrc", actionSrc);
        JsonUtil.putStringToJson(mJson, "srcDocid", srcDocid);
        JsonUtil.putIntToJson(mJson, "srcType", srcType);
        JsonUtil.putStringToJson(mJson, "date", TimeUtil.getCurrentTimeForLog());
        // timeElapsed arrives in milliseconds and is stored in whole seconds; integer division
        // truncates, so 4500 becomes 4 and 999 becomes 0.
        JsonUtil.putLongToJson(mJson, "timeElapsed", timeElapsed / 1000);
        JsonUtil.putBooleanToJson(mJson, "isLoadSuccess", success);
        JsonUtil.putLongToJson(mJson, "jsLoadDuration", jsLoadDuration);
        JsonUtil.putLongToJson(mJson, "pageLoadDuration", pageLoadDuration);
        JsonUtil.putIntToJson(mJson, "title_sn", title_sn);
        // channelId is written under both chnId and srcChannelid; without a card none of these
        // context keys are added.
        if (card != null) {
            JsonUtil.putStringToJson(mJson, "groupFromId", card.groupFromId);
            JsonUtil.putStringToJson(mJson, "groupId", card.groupId);
            JsonUtil.putStringToJson(mJson, "from_id", card.channelFromId);
            JsonUtil.putStringToJson(mJson, "chnId", card.channelId);
            JsonUtil.putStringToJson(mJson, "srcChannelid", card.channelId);
            JsonUtil.putStringToJson(mJson, "impid", card.impId);
            JsonUtil.putStringToJson(mJson, "refresh_status", card.refreshStatus);
            JsonUtil.putStringToJson(mJson, "pageid", card.pageId);
            JsonUtil.putStringToJson(mJson, "meta", card.log_meta);
            JsonUtil.putStringToJson(mJson, "ctype", card.cType);
            JsonUtil.putStringToJson(mJson, "display_scope", card.displayScope);
            // An empty or null transInfo yields an empty object instead of a parsed one.
            JsonUtil.putJsonToJson(mJson, "trans_info", TextUtils.isEmpty(card.transInfo) ? new JSONObject() : JsonUtil.toJson(card.transInfo));
        }
        // The completion fields need a positive totalPicture and a non-negative readTotalPicture,
        // which keeps a zero total out of the division; 3 of 12 pictures gives complete_rate 0.25.
        if (readTotalPicture >= 0 && totalPicture > 0) {
            JsonUtil.putIntToJson(mJson, "total_length", totalPicture);
            JsonUtil.putIntToJson(mJson, "complete_length", readTotalPicture);
            JsonUtil.putDoubleToJson(mJson, "complete_rate", readTotalPicture * 1.0 / totalPicture);
        }
    }

    /**
     * Overwrites actionSrc alone, so calling it after a report method replaces the source that
     * method wrote.
     */
    public void setActionSrc(String actionSrc) {
        JsonUtil.putStringToJson(mJson, "actionSrc", actionSrc);
    }

    /**
     * Uses the pageid spelling; the card click reports write page_id, so the two keys do not
     * overwrite each other.
     */
    public void setPageId(String pageId) {
        JsonUtil.putStringToJson(mJson, "pageid", pageId);
    }

    /**
     * The int duration is stored as given, with no unit conversion, unlike the document reports
     * that divide by 1000.
     */
    public void reportPageDuration(int duration) {
        JsonUtil.putStringToJson(mJson, "subType", "timeElapsed");
        JsonUtil.putLongToJson(mJson, "timeElapsed", duration);
    }

    /**
     * timeElapsed is divided by 1000 as in reportDocDuration, so 61500 is stored as 61.
     */
    public void reportWebDocDuration(String docid, String actionSrc, String meta, long timeElapsed, String impid) {
        JsonUtil.putStringToJson(mJson, "docid", docid);
        JsonUtil.putStringToJson(mJson, "actionSrc", actionSrc);
        JsonUtil.putStringToJson(mJson, "meta", meta);
        JsonUtil.putLongToJson(mJson, "timeElapsed", timeElapsed / 1000);
        JsonUtil.putStringToJson(mJson, "subType", "closeWebView");
        JsonUtil.putStringToJson(mJson, "impid", impid);
        JsonUtil.putStringToJson(mJson, "itemid", docid);
    }

    /**
     * Card clicks use the id, page_id and cType key spellings rather than the docid, pageid and
     * ctype keys of the document reports.
     */
    public void reportCardClick(String cardId, String cType, String impId, String pageId) {
        JsonUtil.putStringToJson(mJson, "id", cardId);
        JsonUtil.putStringToJson(mJson, "impid", impId);
        JsonUtil.putStringToJson(mJson, "page_id", pageId);
        JsonUtil.putStringToJson(mJson, "cType", cType);
        JsonUtil.putStringToJson(mJson, "subType", "clickCard");
        JsonUtil.putStringToJson(mJson, "date", TimeUtil.getCurrentTimeForLog());

        // Only joke and picture cards, compared case-insensitively, get last_page from the theme
        // trace.
        if ("joke".equalsIgnoreCase(cType)
                || "picture".equalsIgnoreCase(cType)) {
            String lastPage = ThemeActionTraceUtil.getInstance().getSecondLastValue();
            if (!TextUtils.isEmpty(lastPage)) {
                JsonUtil.putStringToJson(mJson, "last_page", lastPage);
            }
        }
    }

    /**
     * Same as the four-argument click report plus dtype, stored as a decimal string, so 5 becomes
     * "5".
     */
    public void reportCardClick(String cardId, String cType, int dType, String impId, String pageId) {
        JsonUtil.putStringToJson(mJson, "id", cardId);
        JsonUtil.putStringToJson(mJson, "impid", impId);
        JsonUtil.putStringToJson(mJson, "page_id", pageId);
        JsonUtil.putStringToJson(mJson, "cType", cType);
        JsonUtil.putStringToJson(mJson, "dtype", String.valueOf(dType));
        JsonUtil.putStringToJson(mJson, "subType", "clickCard");
        JsonUtil.putStringToJson(mJson, "date", TimeUtil.getCurrentTimeForLog());

        if ("joke".equalsIgnoreCase(cType)
                || "picture".equalsIgnoreCase(cType)) {
            String lastPage = ThemeActionTraceUtil.getInstance().getSecondLastValue();
            if (!TextUtils.isEmpty(lastPage)) {
                JsonUtil.putStringToJson(mJson, "last_page", lastPage);
            }
        }
    }

    /**
     * Builds on the plain click report, then overwrites dtype with an int rather than the string
     * form the dType overloads use. Theme name and type are added only when data implements
     * IThemeInfo; card must be non-null, as its fields are read first.
     */
    public void reportThemeSpecialCardClick(Card card, String actionSrc, Card data) {
        reportCardClick(card.id, card.cType, card.impId, card.pageId);
        JsonUtil.putIntToJson(mJson, "dtype", card.displayType);
        JsonUtil.putStringToJson(mJson, "actionSrc", actionSrc);
        JsonUtil.putStringToJson(mJson, "cardSubType", card.cardSubType);
        if (data instanceof IThemeInfo) {
            ThemeInfo themeInfo = ((IThemeInfo) data).getThemeInfo();
            JsonUtil.putStringToJson(mJson, "theme_name", themeInfo.themeName);
            JsonUtil.putStringToJson(mJson, "theme_type", themeInfo.themeType);
        }
    }

    /**
     * Records the click as clickDoc keyed by docid and always tries last_page from the theme
     * trace, whatever the card type.
     */
    public void reportKuaishouThemePageCardClick(Card card) {
        JsonUtil.putStringToJson(mJson, "docid", card.id);
        JsonUtil.putStringToJson(mJson, "impid", card.impId);
        JsonUtil.putStringToJson(mJson, "refresh_status", card.refreshStatus);
        JsonUtil.putStringToJson(mJson, "page_id", card.pageId);
        JsonUtil.putStringToJson(mJson, "cType", card.cType);
        JsonUtil.putStringToJson(mJson, "subType", "clickDoc");
        JsonUtil.putStringToJson(mJson, "date", TimeUtil.getCurrentTimeForLog());
        String lastPage = ThemeActionTraceUtil.getInstance().getSecondLastValue();
        if (!TextUtils.isEmpty(lastPage)) {
            JsonUtil.putStringToJson(mJson, "last_page", lastPage);
        }
    }

    @Deprecated
    public void reportCardClick(Card card) {
        // A null card writes nothing and leaves the payload as it was.
        if (card == null) {
            return;
        }
        JsonUtil.putStringToJson(mJson, "id", card.id);
        JsonUtil.putStringToJson(mJson, "impid", card.impId);
        JsonUtil.putStringToJson(mJson, "page_id", card.pageId);
        JsonUtil.putStringToJson(mJson, "cType", card.cType);
        JsonUtil.putStringToJson(mJson, "subType", "clickCard");
        JsonUtil.putStringToJson(mJson, "display_scope", card.displayScope);
        JsonUtil.putStringToJson(mJson, "date", TimeUtil.getCurrentTimeForLog());

        // last_page is added for PictureGalleryCard, JikeCard and NewsLikeJike instances, matched
        // by runtime class rather than by cType.
        if (card instanceof PictureGalleryCard
                || card instanceof JikeCard
                || card instanceof NewsLikeJike) {
            String lastPage = ThemeActionTraceUtil.getInstance().getSecondLastValue();
            if (!TextUtils.isEmpty(lastPage)) {
                JsonUtil.putStringToJson(mJson, "last_page", lastPage);
            }
        }
    }

    /**
     * The fullest click report: adds display scope, imageUrls when non-empty, the picOpts image
     * setting, and last_page for every card type.
     */
    public void reportCardClick(String cardId, String cType, int displayType, String impId, String pageId, String displayscope, String imageurls) {
        JsonUtil.putStringToJson(mJson, "id", cardId);
        JsonUtil.putStringToJson(mJson, "impid", impId);
        JsonUtil.putStringToJson(mJson, "page_id", pageId);
        JsonUtil.putStringToJson(mJson, "cType", cType);
        JsonUtil.putStringToJson(mJson, "subType", "clickCard");
        JsonUtil.putStringToJson(mJson, "dtype", String.valueOf(displayType));
        JsonUtil.putStringToJson(mJson, "date", TimeUtil.getCurrentTimeForLog());
        JsonUtil.putStringToJson(mJson, "display_scope", displayscope);
        if (!TextUtils.isEmpty(imageurls)) {
            JsonUtil.putStringToJson(mJson, "imageUrls", imageurls);
        }
        // picOpts reflects the global image-loading setting at the moment of the click.
        int picOpt = getImageChoiceForApi();
        JsonUtil.putIntToJson(mJson, "picOpts", picOpt);

        String lastPage = ThemeActionTraceUtil.getInstance().getSecondLastValue();
        if (!TextUtils.isEmpty(lastPage)) {
            JsonUtil.putStringToJson(mJson, "last_page", lastPage);
        }
    }

    // Maps the image loading setting to the value the report expects
    private int getImageChoiceForApi() {
        int picOpt;
        // Maps ImageUtil.loadingImage 0 to 1, 2 to 4 and 3 to 3; every other value, such as 1 or
        // -1, gives 2.
        switch (ImageUtil.loadingImage) {
            case 0:
                picOpt = 1;
                break;
            case 2:
                picOpt = 4;
                break;
            case 3:
                picOpt = 3;
                break;
            default:
                picOpt = 2;
                break;
        }
        return picOpt;
    }

    /**
     * No other method here writes btype or pos into mJson, so order matters only against the
     * methods that replace mJson, which discard these keys if called afterwards.
     */
    public void addBusinessTypeAndPos(int bType, int pos) {
        JsonUtil.putIntToJson(mJson, "btype", bType);
        JsonUtil.putIntToJson(mJson, "pos", pos);
    }

    /**
     * destination carries the channel argument; srcChannelid, meta, impid, itemid and pageid are
     * added only from a non-null card.
     */
    public void reportShareDoc(String docid, Card card, int srcType, String actionSrc, String channel) {
        JsonUtil.putStringToJson(mJson, "subType", "shareDoc");
        JsonUtil.putStringToJson(mJson, "docid", docid);
        JsonUtil.putStringToJson(mJson, "actionSrc", actionSrc);
        JsonUtil.putStringToJson(mJson, "date", TimeUtil.getCurrentTimeForLog());
        JsonUtil.putIntToJson(mJson, "srcType", srcType);
        JsonUtil.putStringToJson(mJson, "destination", channel);

        if (card != null) {
            JsonUtil.putStringToJson(mJson, "srcChannelid", card.channelId);
            JsonUtil.putStringToJson(mJson, "meta", card.log_meta);
            JsonUtil.putStringToJson(mJson, "impid", card.impId);
            JsonUtil.putStringToJson(mJson, "itemid", docid);
            JsonUtil.putStringToJson(mJson, "pageid", card.pageId);
        }
    }

    /**
     * Sets the subType first, then reportShareEvent adds the fields every share report has; the
     * interest and document share reports follow the same pattern.
     */
    public void reportShareChannel(IShareReport shareReport, int srcType, String actionSrc, String channel) {
        JsonUtil.putStringToJson(mJson, "subType", "shareChannel");
        reportShareEvent(shareReport, srcType, actionSrc, channel);
    }

    public void reportShareInterest(IShareReport shareReport, int srcType, String actionSrc, String channel) {
        JsonUtil.putStringToJson(mJson, "subType", "shareInterest");
        reportShareEvent(shareReport, srcType, actionSrc, channel);
    }

    /**
     * The id from shareReport.getId() is written as both docid and itemid.
     */
    public void reportShareDoc(IShareReport shareReport, int srcType, String actionSrc, String destination) {
        JsonUtil.putStringToJson(mJson, "docid", shareReport.getId());
        JsonUtil.putStringToJson(mJson, "subType", "shareDoc");
        JsonUtil.putStringToJson(mJson, "itemid", shareReport.getId());
        reportShareEvent(shareReport, srcType, actionSrc, destination);
    }

    /**
     * Adds title_sn to the document share; shareReport must be non-null, as its id is read
     * directly.
     */
    public void reportShareDoc(@NonNull IShareReport shareReport, int srcType, String actionSrc, String destination, int titleSn) {
        JsonUtil.putStringToJson(mJson, "subType", "shareDoc");
        JsonUtil.putStringToJson(mJson, "docid", shareReport.getId());
        JsonUtil.putIntToJson(mJson, "title_sn", titleSn);
        JsonUtil.putStringToJson(mJson, "itemid", shareReport.getId());
        reportShareEvent(shareReport, srcType, actionSrc, destination);
    }

    /**
     * Fills the fields common to every share report from the IShareReport. is_share is added
     * through mApiRequest.addPara rather than into mJson, so it does not appear in the log= body.
     */
    private void reportShareEvent(@NonNull IShareReport shareReport, int srcType, String actionSrc, String destination) {
        JsonUtil.putStringToJson(mJson, "actionSrc", actionSrc);
        JsonUtil.putStringToJson(mJson, "date", TimeUtil.getCurrentTimeForLog());
        JsonUtil.putIntToJson(mJson, "srcType", srcType);
        JsonUtil.putStringToJson(mJson, "destination", destination);
        JsonUtil.putStringToJson(mJson, "srcChannelid", shareReport.getChannelId());
        JsonUtil.putStringToJson(mJson, "meta", shareReport.getLogMeta());
        JsonUtil.putStringToJson(mJson, "impid", shareReport.getImpId());
        JsonUtil.putStringToJson(mJson, "pageid", shareReport.getPageId());
        JsonUtil.putBooleanToJson(mJson, "isFromPush", shareReport.isFromPush());
        mApiRequest.addPara("is_share", 1);
    }

    public void reportViewComment(String docid, Card card, String actionSrc) {
        JsonUtil.putStringToJson(mJson, "subType", "viewComment");
        JsonUtil.putStringToJson(mJson, "docid", docid);
        JsonUtil.putStringToJson(mJson, "actionSrc", actionSrc);
        JsonUtil.putStringToJson(mJson, "date", TimeUtil.getCurrentTimeForLog());

        if (card != null) {
            JsonUtil.putStringToJson(mJson, "srcChannelid", card.channelId);
            JsonUtil.putStringToJson(mJson, "meta", card.log_meta);
            JsonUtil.putStringToJson(mJson, "impid", card.impId);
            JsonUtil.putStringToJson(mJson, "itemid", docid);
            JsonUtil.putStringToJson(mJson, "pageid", card.pageId);
        }
    }

    /**
     * Fills this payload as clickPushDoc through _reportPush and separately hands the same values
     * to PushClickReporter.
     */
    public void reportReadPushDoc(String docid, PushMeta pushMeta, String displayType, String from_id, String srcDocId) {
        _reportPush(docid, pushMeta, displayType, from_id, srcDocId, "clickPushDoc");
        PushClickReporter.getInstance().reportClickDoc(docid, displayType, from_id, pushMeta);
    }

    /**
     * Dialog clicks have no source document, so srcDocId is passed as null.
     */
    public void reportClickPushNotification(String docid, PushMeta pushMeta, String displayType, String from_id) {
        _reportPush(docid, pushMeta, displayType, from_id, null, "clickPushDialog");
        PushClickReporter.getInstance().reportClickDialog(docid, displayType, from_id, pushMeta);
    }

    /**
     * Writes the caller's subType, docid, display and source fields, then reportPushEvent adds
     * account, network and push metadata; pushMeta must be non-null, as its rid is read here.
     */
    public void _reportPush(String docid, PushMeta pushMeta, String displayType, String from_id, String srcDocId, String subType) {
        JsonUtil.putStringToJson(mJson, "subType", subType);
        JsonUtil.putStringToJson(mJson, "docid", docid);
        JsonUtil.putStringToJson(mJson, "displayType", displayType);
        JsonUtil.putStringToJson(mJson, "from_id", from_id);
        JsonUtil.putStringToJson(mJson, "srcDocId", srcDocId);
        JsonUtil.putStringToJson(mJson, "rid", pushMeta.rid);
        JsonUtil.putStringToJson(mJson, "actionSrc", "push");
        reportPushEvent(pushMeta);
    }

    /**
     * Reply clicks carry comment and reply ids instead of from_id and srcDocId, with subType fixed
     * to clickPushDialog.
     */
    public void reportReadPushReply(String docid, PushMeta pushMeta, String displayType, String commentid, String replyid) {
        JsonUtil.putStringToJson(mJson, "subType", "clickPushDialog");
        JsonUtil.putStringToJson(mJson, "docid", docid);
        JsonUtil.putStringToJson(mJson, "displayType", displayType);
        JsonUtil.putStringToJson(mJson, "commentid", commentid);
        JsonUtil.putStringToJson(mJson, "replyid", replyid);
        JsonUtil.putStringToJson(mJson, "rid", pushMeta.rid);
        JsonUtil.putStringToJson(mJson, "actionSrc", "push");
        reportPushEvent(pushMeta);
    }

    /**
     * Channel clicks add channel id and name only; no docid or actionSrc is written.
     */
    public void reportBookPushChannel(String channelId, PushMeta pushMeta, String channelname) {
        JsonUtil.putStringToJson(mJson, "subType", "clickPushDialog");
        JsonUtil.putStringToJson(mJson, "channelid", channelId);
        JsonUtil.putStringToJson(mJson, "channelname", channelname);
        reportPushEvent(pushMeta);
    }

    /**
     * Adds the date, the active account's user id as a string, appid wellatro and the network
     * type; push metadata, rid included, is copied only when pushMeta is non-null.
     */
    private void reportPushEvent(PushMeta pushMeta) {
        JsonUtil.putStringToJson(mJson, "date", TimeUtil.getCurrentTimeForLog());
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        JsonUtil.putStringToJson(mJson, "userid", String.valueOf(account.userid));
        JsonUtil.putStringToJson(mJson, "appid", "wellatro");
        JsonUtil.putStringToJson(mJson, "net", NetworkUtil.getNetworkType());
        if (pushMeta != null) {
            JsonUtil.putStringToJson(mJson, "PT", pushMeta.PT);
            JsonUtil.putStringToJson(mJson, "PID", pushMeta.pid);
            JsonUtil.putStringToJson(mJson, "log", pushMeta.log_meta);
            JsonUtil.putStringToJson(mJson, "rstype", pushMeta.rstype);
            JsonUtil.putStringToJson(mJson, "push_log", pushMeta.pushLog);
            JsonUtil.putStringToJson(mJson, "rtype", pushMeta.rtype);
            JsonUtil.putStringToJson(mJson, "rid", pushMeta.rid);
        }
    }

    /**
     * Everything runs in one catch-all block: if a step throws, for example on a null card, the
     * exception is logged and the fields written before it stay. fromids becomes a one-element
     * array holding bookFromid, omitted when that id is empty.
     */
    public void reportHotBooks(Card card, String docId, String subType, String bookFromid) {
        try {
            setCommomApiInfo();
            mJson.put("impid", card.impId);
            mJson.put("docid", docId);
            mJson.put("subType", subType);
            mJson.put("position", "homepage");
            mJson.put("ctype", card.cType);
            if (!TextUtils.isEmpty(bookFromid)) {
                JSONArray ids = new JSONArray();
                ids.put(bookFromid);
                mJson.put("fromids", ids);
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    public void reportViewedIds(String docId, Set<String> viewedDocs) {
        // Writes nothing when docId is null or the set is null or empty.
        if (docId == null || viewedDocs == null || viewedDocs.isEmpty()) {
            return;
        }
        JsonUtil.putStringToJson(mJson, "subType", "browser_channel");
        JsonUtil.putStringToJson(mJson, "last_docid", docId);
        // Copies the set into an array in its iteration order; a set of three ids yields three
        // entries, each id once.
        String[] ids = new String[viewedDocs.size()];
        int i = 0;
        Iterator<String> iterator = viewedDocs.iterator();
        while (iterator.hasNext()) {
            String intervalDocId = iterator.next();
            ids[i] = intervalDocId;
            i++;
        }

        JsonUtil.putStringArray(mJson, "view_id", ids);
    }

    /**
     * The account id comes from the active account here, while the new-install, delete and replace
     * reports below take it from the caller.
     */
    public void reportAppInstalled(String appList) {
        JsonUtil.putStringToJson(mJson, "subType", "appInfo");
        JsonUtil.putStringToJson(mJson, "apps", appList);
        JsonUtil.putStringToJson(mJson, "appNames", ScanAppUtil.getAppNames());
        long userid = GlobalDataCache.getInstance().getActiveAccount().userid;
        JsonUtil.putLongToJson(mJson, "uid", userid);
        JsonUtil.putStringToJson(mJson, "deviceid", DeviceInfoUtil.getMD5RealIMEI());
    }

    /**
     * appName is written only when non-empty; the delete and replace reports write no name at all.
     */
    public void reportAppNewInstall(String packageName, long userId, String appName) {
        JsonUtil.putStringToJson(mJson, "subType", "appInfo");
        JsonUtil.putStringToJson(mJson, "newInstallApp", packageName);
        JsonUtil.putLongToJson(mJson, "uid", userId);
        JsonUtil.putStringToJson(mJson, "deviceid", DeviceInfoUtil.getMD5RealIMEI());
        if (!TextUtils.isEmpty(appName)) {
            JsonUtil.putStringToJson(mJson, "appName", appName);
        }
    }

    public void reportAppDelete(String packageName, long userId) {
        JsonUtil.putStringToJson(mJson, "subType", "appInfo");
        JsonUtil.putStringToJson(mJson, "deleteApp", packageName);
        JsonUtil.putLongToJson(mJson, "uid", userId);
        JsonUtil.putStringToJson(mJson, "deviceid", DeviceInfoUtil.getMD5RealIMEI());
    }

    public void reportAppReplace(String packageName, long userId) {
        JsonUtil.putStringToJson(mJson, "subType", "appInfo");
        JsonUtil.putStringToJson(mJson, "replaceApp", packageName);
        JsonUtil.putLongToJson(mJson, "uid", userId);
        JsonUtil.putStringToJson(mJson, "deviceid", DeviceInfoUtil.getMD5RealIMEI());
    }

    /**
     * Exactly video_live, compared case-sensitively, gives mashType video-rel; any other value,
     * including VIDEO_LIVE, gives null, so the delegate writes no mashtype.
     */
    public void reportRelativeNewsView(Card card, String cur_time, String src_impid, JSONArray docs, String cType, String actionSrc) {
        String mashType = null;
        if ("video_live".equals(cType)) {
            mashType = "video-rel";
        }

        reportRelativeNewsView(card, cur_time, src_impid, docs, cType, actionSrc, mashType);
    }

    public void reportRelativeNewsView(Card card, String cur_time, String src_impid, JSONArray docs,
                                       String cType, String actionSrc, String mashType) {
        // date takes the caller's cur_time rather than the current clock; card must be non-null,
        // as its id, pageId, playType and videoType are read.
        JsonUtil.putStringToJson(mJson, "date", cur_time);
        JsonUtil.putStringToJson(mJson, "type", "click");
        JsonUtil.putStringToJson(mJson, "actionSrc", actionSrc);
        JsonUtil.putStringToJson(mJson, "subType", "viewDoc");
        JsonUtil.putStringToJson(mJson, "ctype", cType);
        // groupId and groupFromId come from the shared CommonBusinessModule instance as they stand
        // when this runs.
        JsonUtil.putStringToJson(mJson, "groupId", CommonBusinessModule.getInstance().currentGroupId);
        long userid = GlobalDataCache.getInstance().getActiveAccount().userid;
        // userid is written as a decimal string here, while the app reports write uid as a long.
        JsonUtil.putStringToJson(mJson, "userid", "" + userid);
        JsonUtil.putStringToJson(mJson, "srcDocid", card.id);
        JsonUtil.putStringToJson(mJson, "pageid", card.pageId);
        JsonUtil.putStringToJson(mJson, "groupFromId", CommonBusinessModule.getInstance().currentGroupFromId);
        JsonUtil.putStringToJson(mJson, "srcImpid", src_impid);
        JsonUtil.putJsonArrayToJson(mJson, "docids", docs);
        if (!TextUtils.isEmpty(mashType)) {
            JsonUtil.putStringToJson(mJson, "mashtype", mashType);
        }

        JsonUtil.putStringToJson(mJson, "play_type", card.playType);
        JsonUtil.putStringToJson(mJson, "video_type", card.videoType);
    }

    @Override
    protected void parseResponseContent(JSONObject response) {
        // The reply is not read; nothing in this task depends on its content.
        return;
    }

    @Override
    protected int writePostContent(OutputStream os) {
        // The body is a log= prefix followed by the JSON text of the payload at this moment, so
        // every report call must happen before posting.
        String jsonString = "log=" + mJson;
        // Prints the body at most once per instance, and only when verbose logging was enabled.
        if (logEnabled && !hasPrintLog) {
            Log.v("YdLogRealtime", jsonString);
            hasPrintLog = true;
        }
        // getBytes() uses the platform default charset, UTF-8 on Android; postZippedContent's
        // result becomes this method's return value.
        return postZippedContent(os, jsonString.getBytes());
    }

    /**
     * Replaces impid alone, for example one a report method copied from a card.
     */
    public void updateImpid(String impId) {
        JsonUtil.putStringToJson(mJson, "impid", impId);
    }

    /**
     * 查看图集总时长上报
     */
    public void reportGalleryDuration(String docid, Card card, int srcType, String actionSrc, long timeElapsed, int readGalleryNumber, int totalGalleryNumber) {
        // timeElapsed is cut to whole seconds as in reportDocDuration. Card fields, ctype
        // included, come only from a non-null card; the counts go in both as viewed_num/total_num
        // and as the completion trio, 5 of 20 giving complete_rate 0.25.
        JsonUtil.putStringToJson(mJson, "subType", "clickDoc");
        JsonUtil.putStringToJson(mJson, "docid", docid);
        JsonUtil.putStringToJson(mJson, "itemid", docid);
        JsonUtil.putStringToJson(mJson, "actionSrc", actionSrc);
        JsonUtil.putIntToJson(mJson, "srcType", srcType);
        JsonUtil.putStringToJson(mJson, "date", TimeUtil.getCurrentTimeForLog());
        JsonUtil.putLongToJson(mJson, "timeElapsed", timeElapsed / 1000);
        if (card != null) {
            JsonUtil.putStringToJson(mJson, "impid", card.impId);
            JsonUtil.putStringToJson(mJson, "refresh_status", card.refreshStatus);
            JsonUtil.putStringToJson(mJson, "pageid", card.pageId);
            JsonUtil.putStringToJson(mJson, "meta", card.log_meta);
            JsonUtil.putJsonToJson(mJson, "trans_info", JsonUtil.toJson(card.transInfo));
        }
        JsonUtil.putIntToJson(mJson, "viewed_num", readGalleryNumber);
        JsonUtil.putIntToJson(mJson, "total_num", totalGalleryNumber);
        if (card != null) {
            JsonUtil.putStringToJson(mJson, "ctype", card.cType);
        }
        JsonUtil.putIntToJson(mJson, "total_length", totalGalleryNumber);
        JsonUtil.putIntToJson(mJson, "complete_length", readGalleryNumber);
        JsonUtil.putDoubleToJson(mJson, "complete_rate", readGalleryNumber * 1.0 / totalGalleryNumber);
        JsonUtil.putStringToJson(mJson, "searchid",
                SearchActionTraceUtil.getInstance().getCurPageSearchId());
        JsonUtil.putStringToJson(mJson, "eventid",
                SearchActionTraceUtil.getInstance().getCurEventId());
    }

    /**
     * 查看图集总时长上报
     */
    public void reportGalleryDuration(String docid, String impid, String pageId, String log_meta, int srcType, String actionSrc, long timeElapsed, int readGalleryNumber, int totalGalleryNumber) {
        // The card-free variant takes impid, pageId and meta directly, fixes ctype to
        // picture_gallery, and writes no refresh_status or trans_info.
        JsonUtil.putStringToJson(mJson, "subType", "clickDoc");
        JsonUtil.putStringToJson(mJson, "docid", docid);
        JsonUtil.putStringToJson(mJson, "itemid", docid);
        JsonUtil.putStringToJson(mJson, "actionSrc", actionSrc);
        JsonUtil.putIntToJson(mJson, "srcType", srcType);
        JsonUtil.putStringToJson(mJson, "date", TimeUtil.getCurrentTimeForLog());
        JsonUtil.putLongToJson(mJson, "timeElapsed", timeElapsed / 1000);
        JsonUtil.putStringToJson(mJson, "impid", impid);
        JsonUtil.putStringToJson(mJson, "pageid", pageId);
        JsonUtil.putStringToJson(mJson, "meta", log_meta);
        JsonUtil.putIntToJson(mJson, "viewed_num", readGalleryNumber);
        JsonUtil.putIntToJson(mJson, "total_num", totalGalleryNumber);
        JsonUtil.putStringToJson(mJson, "ctype", "picture_gallery");
        JsonUtil.putIntToJson(mJson, "total_length", totalGalleryNumber);
        JsonUtil.putIntToJson(mJson, "complete_length", readGalleryNumber);
        JsonUtil.putDoubleToJson(mJson, "complete_rate", readGalleryNumber * 1.0 / totalGalleryNumber);
        JsonUtil.putStringToJson(mJson, "searchid",
                SearchActionTraceUtil.getInstance().getCurPageSearchId());
        JsonUtil.putStringToJson(mJson, "eventid",
                SearchActionTraceUtil.getInstance().getCurEventId());
    }

    /**
     * 相关推荐卡，图集点击上报
     */
    public void reportRelatedGalleryClick(Card card, String docid, int srcType, String actionSrc, String srcDocid, String srcImpId, String factor) {
        // Recorded as openDoc with timeElapsed fixed at 0 plus the source document and impression
        // ids; trans_info is added only from a non-null card.
        JsonUtil.putStringToJson(mJson, "subType", "openDoc");
        JsonUtil.putStringToJson(mJson, "docid", docid);
        JsonUtil.putStringToJson(mJson, "itemid", docid);
        JsonUtil.putStringToJson(mJson, "actionSrc", actionSrc);
        JsonUtil.putIntToJson(mJson, "srcType", srcType);
        JsonUtil.putStringToJson(mJson, "date", TimeUtil.getCurrentTimeForLog());
        JsonUtil.putLongToJson(mJson, "timeElapsed", 0L);
        JsonUtil.putStringToJson(mJson, "srcDocid", srcDocid);
        JsonUtil.putStringToJson(mJson, "srcImpid", srcImpId);
        JsonUtil.putStringToJson(mJson, "factor", factor);
        if (card != null) {
            JsonUtil.putJsonToJson(mJson, "trans_info", JsonUtil.toJson(card.transInfo));
        }
    }

    /**
     * 图集相关文章推荐 曝光上报
     */
    public void reportRelatedGalleryViewed(ArrayList<PictureGalleryCard.RelatedDocsEntry> relateDoc, Card card, String actionSrc) {
        // Builds one docid/pos object per entry, pos being the list index, so entries a and b give
        // [{docid:a,pos:0},{docid:b,pos:1}]. srcImpid comes from the first entry, so an empty list
        // writes an empty docids array and leaves srcImpid unwritten.
        JSONArray docs = new JSONArray();
        for (int i = 0; i < relateDoc.size(); ++i) {
            if (i == 0) {
                JsonUtil.putStringToJson(mJson, "srcImpid", relateDoc.get(0).impId);
            }
            JSONObject objDoc = new JSONObject();
            JsonUtil.putStringToJson(objDoc, "docid", relateDoc.get(i).docId);
            JsonUtil.putIntToJson(objDoc, "pos", i);
            try {
                // Each object goes at its own index; a JSONException from this put is logged and
                // that entry is left out.
                docs.put(i, objDoc);
            } catch (JSONException e) {
                LogUtils.printStackTrace(e);
            }
        }

        JsonUtil.putStringToJson(mJson, "subType", "viewDoc");
        JsonUtil.putJsonArrayToJson(mJson, "docids", docs);
        JsonUtil.putStringToJson(mJson, "actionSrc", actionSrc);
        JsonUtil.putStringToJson(mJson, "date", TimeUtil.getCurrentTimeForLog());
        // card must be non-null, as its id becomes srcDocid; uid is the active account id as a
        // string.
        JsonUtil.putStringToJson(mJson, "srcDocid", card.id);
        long userid = GlobalDataCache.getInstance().getActiveAccount().userid;
        JsonUtil.putStringToJson(mJson, "uid", "" + userid);
        // This report uses appid "g181", while the push and common-info reports use "wellatro".
        JsonUtil.putStringToJson(mJson, "appid", "g181");
    }

    /**
     * 相关推荐卡点击上报
     */
    public void reportRelatedDocClick(String srcDocId, Card card, int srcType, String actionSrc, String cType) {
        // Defaults subType to clickDoc and delegates.
        reportRelatedDocClick("clickDoc", srcDocId, card, srcType, actionSrc, cType);
    }

    /**
     * 相关推荐卡点击上报
     * subType的值由调用者提供。
     */
    public void reportRelatedDocClick(String subType, String srcDocId, Card card, int srcType, String actionSrc, String cType) {
        // With a null card no itemid, docid, srcImpid, page_id, meta, factor or display_scope is
        // written; trans_info is parsed only when non-empty.
        JsonUtil.putStringToJson(mJson, "subType", subType);
        JsonUtil.putStringToJson(mJson, "srcDocid", srcDocId);
        JsonUtil.putStringToJson(mJson, "ctype", cType);
        JsonUtil.putStringToJson(mJson, "actionSrc", actionSrc);
        JsonUtil.putIntToJson(mJson, "srcType", srcType);
        JsonUtil.putStringToJson(mJson, "date", TimeUtil.getCurrentTimeForLog());
        if (card != null) {
            JsonUtil.putStringToJson(mJson, "itemid", card.id);
            JsonUtil.putStringToJson(mJson, "docid", card.id);
            JsonUtil.putStringToJson(mJson, "srcImpid", card.impId);
            JsonUtil.putStringToJson(mJson, "page_id", card.pageId);
            JsonUtil.putStringToJson(mJson, "meta", card.log_meta);
            JsonUtil.putStringToJson(mJson, "factor", card.factor);
            if (!TextUtils.isEmpty(card.transInfo)) {
                JsonUtil.putJsonToJson(mJson, "trans_info", JsonUtil.toJson(card.transInfo));
            }

            JsonUtil.putStringToJson(mJson, "display_scope", card.displayScope);
        }
        // mashtype needs cType exactly video_live, while last_page below matches video or
        // video_live case-insensitively, so VIDEO_LIVE gets last_page but no mashtype.
        if ("video_live".equals(cType)) {
            JsonUtil.putStringToJson(mJson, "mashtype", "video-rel");
        }

        if ("video".equalsIgnoreCase(cType)
                || "video_live".equalsIgnoreCase(cType)) {
            String lastPage = ThemeActionTraceUtil.getInstance().getSecondLastValue();
            if (!TextUtils.isEmpty(lastPage)) {
                JsonUtil.putStringToJson(mJson, "last_page", lastPage);
            }
        }
    }

    /**
     * Merges each non-empty key of deepShareObj into the current payload, overwriting matches,
     * then sets subType last so a subType from the source cannot win. The whole merge shares one
     * try, so a JSONException stops the copy and skips subType; a null deepShareObj only sets
     * subType.
     */
    public void reportDeepShareOpenEvent(JSONObject deepShareObj) {
        try {
            if (deepShareObj != null) {
                Iterator<String> keys = deepShareObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!TextUtils.isEmpty(key)) {
                        mJson.put(key, deepShareObj.get(key));
                    }
                }
            }
            mJson.put("subType", "openByDeep");
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }

    public void reportDeepLinkOpenEvent(JSONObject deelp_data) {
        try {
            // Starts a fresh object, dropping the seeded userid and bundle_version and re-adding
            // bucket_id. A null deelp_data leaves deep_data absent, since org.json removes a key
            // put with a null value; isNewUser is always true here.
            mJson = new JSONObject();
            mJson.put("deep_data", deelp_data);
            mJson.put("bucket_id", ExperimentManager.getInstance().getBucketId());
            mJson.put("isNewUser", true);
            mJson.put("subType", "OpenByDeepLink");
            mJson.put("deviceId", DeviceInfoUtil.getMD5RealIMEI());
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }

    public void reportMetaInfoOpenEvent(JSONObject deepShareObj) {
        try {
            // The caller's object becomes the payload and receives the fields below directly;
            // isNewUser stays false when there is no active account.
            mJson = deepShareObj;
            HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
            boolean isNewUser = false;
            if (account != null) {
                // A user created within the last ten seconds counts as new
                isNewUser = (System.currentTimeMillis() - HipuAccount.mNewUserCreatedTimeMillis <= 10 * 1000);
            }
            mJson.put("isNewUser", isNewUser);
            mJson.put("subType", "OpenByApkMeta");
            mJson.put("date", TimeUtil.getCurrentTimeForLog());
            mJson.put("deviceId", DeviceInfoUtil.getMD5RealIMEI());
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }

    public void reportMetaInfoOpenEvent(String deelp_data) {
        try {
            // Starts a fresh payload, so none of the constructor's seed fields are sent.
            mJson = new JSONObject();
            HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
            boolean isNewUser = false;
            if (account != null) {
                // The comparison is inclusive: exactly 10000 ms counts as new, 10001 ms does not.
                isNewUser = (System.currentTimeMillis() - HipuAccount.mNewUserCreatedTimeMillis <= 10 * 1000);
            }
            // deelp_data is stored as a nested object when it parses as a JSON object; otherwise
            // the inner catch stores the raw text, so "abc" goes in as a string.
            try {
                JSONObject json = new JSONObject(deelp_data);
                mJson.put("deep_data", json);
            } catch (JSONException e) {
                mJson.put("deep_data", deelp_data);
            }
            mJson.put("isNewUser", isNewUser);
            mJson.put("subType", "OpenByApkMeta");
            mJson.put("date", TimeUtil.getCurrentTimeForLog());
            mJson.put("deviceId", DeviceInfoUtil.getMD5RealIMEI());
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * 上报推荐卡片创建自媒体feed
     */
    public void reportCreateWemediaFromRecommendCard(String[] fromIds, String channelId, String impid, String docid) {
        // Each recommend-card report starts from a fresh object, so the constructor's seed fields
        // are not sent; fromIds are appended into fromids in array order.
        try {
            mJson = new JSONObject();
            commonRecommendCardInfo(channelId, impid, docid);
            mJson.put("subType", "createChannel_wemediaFeed");
            JSONArray ids = new JSONArray();
            for (String fromId : fromIds) {
                ids.put(fromId);
            }
            mJson.put("fromids", ids);
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * 上报推荐卡中点击自媒体feed
     */
    public void reportClickWemediaFromRecommendCard(String fromId, String channelId, String impid, String docid) {
        // Same base as the create report, with a single-entry fromids array.
        try {
            mJson = new JSONObject();
            commonRecommendCardInfo(channelId, impid, docid);
            mJson.put("subType", "clickChannel_wemediaFeed");
            JSONArray ids = new JSONArray();
            ids.put(fromId);
            mJson.put("fromids", ids);
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * 换一批上报
     */
    public void reportSwitchBatchFromRecommendCard(String channelId, String impid, String docid) {
        // Writes only the common recommend-card fields and subType, with no fromids.
        try {
            mJson = new JSONObject();
            commonRecommendCardInfo(channelId, impid, docid);
            mJson.put("subType", "ClickWidget_wemediaFeed");
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }

    private void commonRecommendCardInfo(String channelId, String impid, String docid) throws JSONException {
        mJson.put("ctype", "recommend_wemediachannellist");
        // position is wemediaFeed only when channelId equals "-994" exactly; any other value, null
        // included, gives homepage.
        mJson.put("position", "-994".equals(channelId)
                ? "wemediaFeed"
                : "homepage");
        setCommomApiInfo();
        mJson.put("impid", impid);
        mJson.put("docid", docid);
    }

    //点击反馈 在点击的时候就上报
    public void reportPushFeedBackClick(String docId, String subType) {
        // Unlike the recommend-card reports, this keeps the existing payload and its seed fields,
        // adding the common fields and the caller's subType.
        try {
            setCommomApiInfo();
            mJson.put("docid", docId);
            mJson.put("subType", subType);
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }

    //提交按钮上报
    public void reportPushFeedBackSubmit(String docId, String subType, String dislike_reason) {
        // As the feedback click report, plus dislike_reason.
        try {
            setCommomApiInfo();
            mJson.put("docid", docId);
            mJson.put("subType", subType);
            mJson.put("dislike_reason", dislike_reason);
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * Callers run this inside their own try, so a JSONException here skips their remaining puts
     * and lands in their catch.
     */
    private void setCommomApiInfo() throws JSONException {
        mJson.put("date", TimeUtil.getCurrentTimeForLog());
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        JsonUtil.putStringToJson(mJson, "userid", String.valueOf(account.userid));
        mJson.put("platform", "Android");
        mJson.put("appid", "wellatro");
    }

    public void setParamForComic(ComicAlbum pb, long pageLoadDuration, long timeElapsed) {
        // With a null album only the date, timing, actionSrc contentView and subType clickDoc are
        // written; otherwise the album's ids and context come first and docid doubles as itemid.
        if (pb != null) {
            JsonUtil.putStringToJson(mJson, "docid", pb.docid);
            JsonUtil.putIntToJson(mJson, "title_sn", pb.title_sn);
            JsonUtil.putStringToJson(mJson, "groupFromId", pb.groupFromId);
            JsonUtil.putStringToJson(mJson, "groupId", pb.groupId);
            JsonUtil.putStringToJson(mJson, "from_id", pb.channelFromId);
            JsonUtil.putStringToJson(mJson, "chnId", pb.channelId);
            JsonUtil.putStringToJson(mJson, "srcChannelid", pb.channelId);
            JsonUtil.putStringToJson(mJson, "impid", pb.impId);
            JsonUtil.putStringToJson(mJson, "refresh_status", pb.refreshStatus);
            JsonUtil.putStringToJson(mJson, "pageid", pb.pageId);
            JsonUtil.putStringToJson(mJson, "itemid", pb.docid);
            JsonUtil.putStringToJson(mJson, "meta", pb.log_meta);
            JsonUtil.putStringToJson(mJson, "ctype", pb.cType);
        }
        JsonUtil.putStringToJson(mJson, "date", TimeUtil.getCurrentTimeForLog());
        // timeElapsed is stored as given, without the divide-by-1000 used by reportDocDuration.
        JsonUtil.putLongToJson(mJson, "timeElapsed", timeElapsed);
        JsonUtil.putLongToJson(mJson, "pageLoadDuration", pageLoadDuration);
        JsonUtil.putStringToJson(mJson, "actionSrc", "contentView");
        JsonUtil.putStringToJson(mJson, "subType", "clickDoc");
    }

    public void reportDeviceEvent(String type) {
        // userid goes on the request as a parameter rather than into the body; the null check
        // covers only that step.
        if (mApiRequest != null) {
            mApiRequest.addPara("userid", GlobalDataCache.getInstance().getActiveAccount().userid);
        }
        JsonUtil.putStringToJson(mJson, "subType", type);
        JsonUtil.putStringToJson(mJson, "imei", DeviceInfoUtil.getMD5RealIMEI());
    }

    /**
     * Same as the one-argument form plus giuid in the body.
     */
    public void reportDeviceEvent(String type, String giuid) {
        if (mApiRequest != null) {
            mApiRequest.addPara("userid", GlobalDataCache.getInstance().getActiveAccount().userid);
        }
        JsonUtil.putStringToJson(mJson, "subType", type);
        JsonUtil.putStringToJson(mJson, "imei", DeviceInfoUtil.getMD5RealIMEI());
        JsonUtil.putStringToJson(mJson, "giuid", giuid);
    }

}
