/*
 * Parses one feature document into a FunctionCard, or rejects it by returning null. fromJSON first
 * runs the base Card parser and copies the top-level fields. It then applies checks keyed on the
 * display type and on the action string, and each check may demand a non-empty image or fields
 * from the nested displayConfig object. A document passes only if it clears every check that
 * applies to it. createFrom simply delegates, so factory callers and static callers share the same
 * rules.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(contentType = "feature", createBy = "CardFactoryForFunctions")
public class FunctionCard extends Card {

    private static final long serialVersionUID = 1L;

    public String action;
    public String actionParam;

    public String logo;
    public String actionName;

    public String millionaireBonus;
    public String millionaireBonusName;
    public String millionaireDate;
    public String millionaireDesc;
    public String millionaireTime;
    /**
     * Read with optDouble, so it is NaN rather than 0 when displayConfig lacks pic_scale.
     */
    public double picScale;

    public int orderNo;
    /**
     * Compared case-sensitively against action, unlike MICRO_TALK below.
     */
    public static final String AUDIO_ALBUM = "audio-album";
    public long albumid;
    public long trackid;
    public boolean isPaid;

    public static final String BOTTOM_TAB = "bottom_tab";
    /**
     * Compared ignoring case, so an action of "MICRO_TALK" also switches the card to display type
     * 20.
     */
    public static final String MICRO_TALK = "micro_talk";

    public String tabId;
    public int talkId;

    @Override
    public Card createFrom(JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
    public static FunctionCard fromJSON(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }

        FunctionCard ret = new FunctionCard();
        // Base fields are filled first; the assignments below replace any image, title, action or
        // displayType set there.
        fromJson(ret, jsonObj);
        ret.image = jsonObj.optString("image");
        ret.title = jsonObj.optString("title");
        ret.action = jsonObj.optString("action");
        ret.actionName = jsonObj.optString("actionName");
        ret.actionParam = jsonObj.optString("actionParam");
        ret.log_meta = jsonObj.optString("logMeta");
        // A missing dtype yields -1, which matches none of the type-specific branches below.
        ret.displayType = jsonObj.optInt("dtype", -1);
        // Title is required for every display type, so an empty or absent title discards the card.
        if (TextUtils.isEmpty(ret.title)) {
            return null;
        }
        if (ret.displayType == 19 || ret.displayType == 14 || ret.displayType == 18) {
            JSONObject displayConfigJson = jsonObj.optJSONObject("displayConfig");
            // Without displayConfig these fields stay null, and TextUtils.isEmpty treats null as
            // empty, so types 14 and 19 are then rejected below.
            if (displayConfigJson != null) {
                ret.millionaireDesc = displayConfigJson.optString("desc");
                ret.millionaireDate = displayConfigJson.optString("time_name");
                ret.millionaireTime = displayConfigJson.optString("time");
                ret.millionaireBonusName = displayConfigJson.optString("bonus_name");
                ret.millionaireBonus = displayConfigJson.optString("bonus");
                ret.logo = displayConfigJson.optString("logo");
                ret.picScale = displayConfigJson.optDouble("pic_scale");
            }
            // Type 14 needs all five text fields; a config with only time_name missing returns
            // null even though desc, time, bonus_name and bonus are present.
            if (ret.displayType == 14
                    && (TextUtils.isEmpty(ret.millionaireDesc)
                    || TextUtils.isEmpty(ret.millionaireDate)
                    || TextUtils.isEmpty(ret.millionaireTime)
                    || TextUtils.isEmpty(ret.millionaireBonusName)
                    || TextUtils.isEmpty(ret.millionaireBonus))) {
                return null;
            }
            // Type 19 needs only desc, time and bonus; time_name and bonus_name may be absent.
            if (ret.displayType == 19
                    && (TextUtils.isEmpty(ret.millionaireDesc)
                    || TextUtils.isEmpty(ret.millionaireTime)
                    || TextUtils.isEmpty(ret.millionaireBonus))) {
                return null;
            }
        }
        if ((ret.displayType == 19 || ret.displayType == 18) && TextUtils.isEmpty(ret.image)) {
            return null;
        }
        if (TextUtils.equals(ret.action, AUDIO_ALBUM)) {
            if (TextUtils.isEmpty(ret.image)) {
                return null;
            }
            JSONObject displayConfigJson = jsonObj.optJSONObject("displayConfig");
            if (displayConfigJson != null) {
                // Replaces any id already on the card, and becomes an empty string when docId is
                // absent.
                ret.id = displayConfigJson.optString("docId");
                ret.albumid = displayConfigJson.optLong("albumid");
                ret.trackid = displayConfigJson.optLong("trackid");
                ret.orderNo = displayConfigJson.optInt("orderNo");
                ret.isPaid = displayConfigJson.optBoolean("isPaid");

            }
        }
        if (TextUtils.equals(ret.action, BOTTOM_TAB)) {
            if (TextUtils.isEmpty(ret.image)) {
                return null;
            }
            JSONObject displayConfigJson = jsonObj.optJSONObject("displayConfig");
            if (displayConfigJson != null) {
                ret.tabId = displayConfigJson.optString("tabId");
            }
        }
        // Either condition enters this branch, and displayType is then forced to 20, so an action
        // of micro_talk with dtype 5 leaves here as type 20 once an image is present.
        if (ret.displayType == 20 || MICRO_TALK.equalsIgnoreCase(ret.action)) {
            if (TextUtils.isEmpty(ret.image)) {
                return null;
            }
            ret.displayType = 20;
            JSONObject displayConfigJson = jsonObj.optJSONObject("displayConfig");
            if (displayConfigJson != null) {
                ret.talkId = displayConfigJson.optInt("talk_id");
            }
        }

        return ret;
    }
}
