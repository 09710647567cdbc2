/*
 * Parses one match entry of a sports card into display fields: match id and date, status, both
 * teams' names, logos and scores, and a live-type label. An item whose status is outside the three
 * known codes, or that lacks any required display text, logo or match id, comes back as null, so
 * list cards drop it. In the JSON path the match URL is not set; a parent card calls
 * setBaseMatchUrl afterwards, once matchId and matchDate are known.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

import org.json.JSONObject;

public class LiveSportsItem extends Card {
    private static final long serialVersionUID = 1L;

    private static int count = 0;

    /**
     * Match status codes as sent in the status field; only these three values pass parsing.
     */
    public static int STATUS_PLAN = 0;

    public static int STATUS_INPROGRESS = 1;

    public static int STATUS_DONE = 2;

    /**
     * Codes read from live_type; any other value gives an empty label.
     */
    public static int LIVE_TYPE_WORD = 1;

    public static int LIVE_TYPE_VIDEO = 2;


    public String matchId;
    public String matchDate;
    public String matchUrl;
    public String docId;

    public String mHostTeamName;
    public String mHostTeamIcon;
    public int mHostTeamScore;

    public String mGuestTeamName;
    public String mGuestTeamIcon;
    public int mGuestTeamScore;

    public int mStatus;
    public String mStatusComment;

    public String mComment;

    public String mLiveType;
    /**
     * Keeps the raw live_type code, while mLiveType holds the label derived from it.
     */
    public int mLiveTypeInt;

    public LiveSportsItem() {

    }

    /**
     * Must be called after matchId and matchDate are parsed. Example: base u, id 42 and date d
     * give u?f=android&id=42&date=d, and an empty date drops the date part. Values are appended as
     * they are, without URL encoding.
     */
    public void setBaseMatchUrl(@NonNull String url) {
        // 拼装带matchId的链接
        matchUrl = url + "?f=android&id=" + matchId;
        if (!TextUtils.isEmpty(matchDate)) {
            matchUrl += "&date=";
            matchUrl += matchDate;
        }
    }

    /**
     * Trims before parsing, so " 3 " gives 3. Values beyond the int range also throw
     * NumberFormatException and give 0.
     */
    private static int parseScore(String score) {
        if (TextUtils.isEmpty(score)) {
            return 0;
        }
        try {
            return Integer.parseInt(score.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static LiveSportsItem fromJSON(JSONObject jsonObj) {
        boolean mock = false;
        if (mock) {
            count++;
            LiveSportsItem liveSportsItem = new LiveSportsItem();
            Card.fromJson(liveSportsItem, jsonObj);
            liveSportsItem.matchId = "abcd";
            liveSportsItem.matchUrl = "http://m.news.example/client/sports?f=android&id=" + liveSportsItem.matchId;
            if (count == 1) {
                liveSportsItem.mStatus = STATUS_INPROGRESS;
                liveSportsItem.mStatusComment = "下半场";
                liveSportsItem.mComment = "英国德比一二三四五六七八九十";
                liveSportsItem.mHostTeamScore = 1;
                liveSportsItem.mHostTeamName = "切尔西一二三四五";
                liveSportsItem.mHostTeamIcon = "http://www.sinaimg.cn/lf/sports/logo85/954.png";
                liveSportsItem.mGuestTeamScore = 2;
            } else {
                liveSportsItem.mStatus = STATUS_PLAN;
                liveSportsItem.mStatusComment = "未开始";
                liveSportsItem.mComment = "英国德比一二三四五六七八九十一二";
                liveSportsItem.mHostTeamScore = 0;
                liveSportsItem.mHostTeamName = "切尔西一二三四五";
                liveSportsItem.mHostTeamIcon = "http://www.sinaimg.cn/lf/sports/logo85/954.png";
                liveSportsItem.mGuestTeamScore = 0;
            }
            liveSportsItem.mGuestTeamName = "利物浦一二三四五";
            liveSportsItem.mGuestTeamIcon = "http://www.sinaimg.cn/lf/sports/logo85/954.png";

            if (liveSportsItem.mStatus == STATUS_DONE) {
                // skip this item
            } else {
                return liveSportsItem;
            }

        } else {
            LiveSportsItem liveSportsItem = new LiveSportsItem();
            // Base Card fields are filled first, then the match fields. optInt gives 0 for a
            // missing key, so a match without a status counts as STATUS_PLAN.
            Card.fromJson(liveSportsItem, jsonObj);
            liveSportsItem.matchId = jsonObj.optString("id");
            liveSportsItem.matchDate = jsonObj.optString("date");
            liveSportsItem.mStatus = jsonObj.optInt("status");
            // Any other status code falls through to the final null return.
            if (liveSportsItem.mStatus == STATUS_PLAN || liveSportsItem.mStatus == STATUS_INPROGRESS || liveSportsItem.mStatus == STATUS_DONE) {

                liveSportsItem.mStatusComment = jsonObj.optString("display_status");
                liveSportsItem.mComment = jsonObj.optString("display_name");
                String score = jsonObj.optString("host_score");
                // Scores arrive as strings, and an empty or non-numeric score means 0.
                liveSportsItem.mHostTeamScore = parseScore(score);
                score = jsonObj.optString("guest_score");
                liveSportsItem.mGuestTeamScore = parseScore(score);
                liveSportsItem.mHostTeamName = jsonObj.optString("host_name");
                liveSportsItem.mHostTeamIcon = jsonObj.optString("host_logo");
                liveSportsItem.mGuestTeamName = jsonObj.optString("guest_name");
                liveSportsItem.mGuestTeamIcon = jsonObj.optString("guest_logo");
                // All seven fields must be non-empty. For example, a match with no guest_logo
                // returns null even when its scores are valid.
                if (TextUtils.isEmpty(liveSportsItem.mStatusComment)
                        || TextUtils.isEmpty(liveSportsItem.mComment)
                        || TextUtils.isEmpty(liveSportsItem.mHostTeamName)
                        || TextUtils.isEmpty(liveSportsItem.mHostTeamIcon)
                        || TextUtils.isEmpty(liveSportsItem.mGuestTeamName)
                        || TextUtils.isEmpty(liveSportsItem.mGuestTeamIcon)
                        || TextUtils.isEmpty(liveSportsItem.matchId)
                        ) {
                    return null;
                }
                // Tracking ids and docId are optional and are read only after validation passes.
                liveSportsItem.impId = jsonObj.optString("impid");
                liveSportsItem.log_meta = jsonObj.optString("meta");
                liveSportsItem.pageId = jsonObj.optString("pageid");
                liveSportsItem.docId = jsonObj.optString("docid");
                liveSportsItem.mLiveTypeInt = jsonObj.optInt("live_type");
                // Codes 1 and 2 map to fixed labels. A missing live_type reads as 0 and yields an
                // empty label.
                liveSportsItem.mLiveType = liveSportsItem.mLiveTypeInt == LIVE_TYPE_WORD ? "图文" : (liveSportsItem.mLiveTypeInt == LIVE_TYPE_VIDEO ? "视频" : "");
                return liveSportsItem;
            }

        }

        return null;


    }
}
