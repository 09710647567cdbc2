/*
 * Builds a live TV card from JSON and decides from three timestamps whether the broadcast is
 * upcoming, on air or over. parseCard fills the shared ContentCard fields plus title, image, date
 * and audience count. parseDisplayConfig then reads the start, end and current times and a type,
 * value and channel-id triple for each of the three phases. processStatus sets liveStatus, and
 * processStatusTypeValue copies the matching phase's triple into type, value and valuePrdId for
 * callers to act on.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(contentType = "feature", createBy = "CardFactoryForFunctions")
public class MiguTvCard extends ContentCard {

    public static final String LIVE_STATUS_ING = "tv_ing";
    public static final String LIVE_STATUS_PRE = "tv_pre";
    public static final String LIVE_STATUS_END = "tv_end";

    public static final String TYPE_MOVIE = "movie";
    public static final String TYPE_CHANNEL = "channel";
    public static final String TYPE_CATEGORY = "category";
    public static final String TYPE_DOCID = "docid";
    public static final String TYPE_URL = "url";
    public static final String TYPE_TVNAME = "tvchannel";
    public static final String TYPE_UNKNOWN = "unknown";
    public long startPlayTime;
    public long endPlayTime;

    public String typePlaypre;
    public String valuePlaypre;
    public String valuePlayprePrdId;

    public String typePlaying;
    public String valuePlaying;
    public String valuePlayingPrdId;

    public String typePlayend;
    public String valuePlayend;
    public String valuePlayendPrdId;

    public long currentTime;
    public String liveStatus;
    public String type = TYPE_UNKNOWN;
    public String value;
    public String valuePrdId;

    public long onLinePeople;

    /**
     * Always reports that this card has no real document id.
     */
    @Override
    public boolean hasRealDocId() {
        return false;
    }

    @Override
    public Card createFrom(@NonNull JSONObject object) {
        return parseCard(object);
    }

    public static Card parseCard(JSONObject jsonObject) {
        MiguTvCard miguCard = new MiguTvCard();
        ContentCard.fromJson(miguCard, jsonObject);
        if (jsonObject == null) {
            return miguCard;
        }
        // Title and image default to "" rather than null when missing.
        miguCard.title = jsonObject.optString("title", "");
        miguCard.image = jsonObject.optString("image", "");
        miguCard.date = jsonObject.optString("date");
        // The audience count comes from join_number and is 0 when missing.
        miguCard.onLinePeople = jsonObject.optLong("join_number", 0);
        JSONObject displayConfig = jsonObject.optJSONObject("displayConfig");
        // A missing displayConfig leaves every time at 0, liveStatus null and type at
        // TYPE_UNKNOWN.
        parseDisplayConfig(miguCard, displayConfig);
        return miguCard;
    }

    public static void parseDisplayConfig(MiguTvCard miguCard, JSONObject displayCOnfig) {
        if (displayCOnfig == null) {
            return;
        }
        miguCard.startPlayTime = displayCOnfig.optLong("tv_time_start", 0);
        miguCard.endPlayTime = displayCOnfig.optLong("tv_time_end", 0);

        miguCard.typePlaypre = displayCOnfig.optString("tv_pre_type", "");
        miguCard.valuePlaypre = displayCOnfig.optString("tv_pre_value", "");
        miguCard.valuePlayprePrdId = displayCOnfig.optString("tv_pre_channelid", "");

        miguCard.typePlaying = displayCOnfig.optString("tv_ing_type", "");
        miguCard.valuePlaying = displayCOnfig.optString("tv_ing_value", "");
        miguCard.valuePlayingPrdId = displayCOnfig.optString("tv_ing_channelid", "");

        miguCard.typePlayend = displayCOnfig.optString("tv_finish_type", "");
        miguCard.valuePlayend = displayCOnfig.optString("tv_finish_value", "");
        miguCard.valuePlayendPrdId = displayCOnfig.optString("tv_finish_channelid", "");

        // Times are compared only with each other, so current_time must use the same unit and
        // clock as tv_time_start and tv_time_end; nothing here reads the device clock.
        miguCard.currentTime = displayCOnfig.optLong("current_time", 0);

        // Order matters, because processStatusTypeValue reads the liveStatus that processStatus
        // sets.
        processStatus(miguCard);
        processStatusTypeValue(miguCard);
    }

    private static void processStatus(MiguTvCard miguTvCard) {
        if (miguTvCard == null) {
            return;
        }
        // The on-air phase includes both bounds. With start 100 and end 200, current 250 is
        // tv_end, 50 is tv_pre, and 100, 150 or 200 are tv_ing. With every time missing, all three
        // are 0 and the card is tv_ing.
        miguTvCard.liveStatus = miguTvCard.currentTime > miguTvCard.endPlayTime ? LIVE_STATUS_END
                : (miguTvCard.currentTime < miguTvCard.startPlayTime ? LIVE_STATUS_PRE : LIVE_STATUS_ING);
    }

    private static void processStatusTypeValue(MiguTvCard miguCard) {
        if (miguCard == null) {
            return;
        }
        if (TextUtils.isEmpty(miguCard.liveStatus)) {
            return;
        }
        // Once a config is present, type is overwritten with the phase's string, which is "" when
        // its key is absent. TYPE_UNKNOWN therefore survives only when displayConfig is missing.
        switch (miguCard.liveStatus) {
            case LIVE_STATUS_PRE:
                miguCard.type = miguCard.typePlaypre;
                miguCard.value = miguCard.valuePlaypre;
                miguCard.valuePrdId = miguCard.valuePlayprePrdId;
                break;
            case LIVE_STATUS_ING:
                miguCard.type = miguCard.typePlaying;
                miguCard.value = miguCard.valuePlaying;
                miguCard.valuePrdId = miguCard.valuePlayingPrdId;
                break;
            case LIVE_STATUS_END:
                miguCard.type = miguCard.typePlayend;
                miguCard.value = miguCard.valuePlayend;
                miguCard.valuePrdId = miguCard.valuePlayendPrdId;
                break;
        }
    }
}
