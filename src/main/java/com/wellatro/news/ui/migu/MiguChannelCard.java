/*
 * Parses a channel card for "migu_category" content, collecting the programs listed in "documents"
 * into programInfoList and keeping a favorite id and a removed flag. Instances are created through
 * createFrom, which hands the JSON to the static parentCard.
 */
package com.wellatro.news.ui.migu;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "migu_category")
public class MiguChannelCard extends ContentCard implements IFavorite {
    /**
     * Filled in "documents" order; it is empty, never null, when there are no programs.
     */
    public List<ProgramInfo> programInfoList;

    @Override
    public Card createFrom(@NonNull JSONObject obj) {
        return parentCard(obj);
    }

    @Override
    public String getFavoriteId() {
        return favoriteId;
    }

    /**
     * The list is created here so that parentCard can add to it straight away.
     */
    public MiguChannelCard() {
        programInfoList = new ArrayList();
    }

    public boolean removed;

    /**
     * Serializable, so a program entry can be passed along with the card.
     */
    public static class ProgramInfo implements Serializable {
        public long startTime;
        public long endTime;
        public String programTitle;
    }

    public static Card parentCard(JSONObject jsonObject) {
        MiguChannelCard miguChannelCard = new MiguChannelCard();
        // The base fields are filled even when the input is null; in that case the card comes back
        // with an empty program list.
        fromJson(miguChannelCard, jsonObject);
        if (jsonObject == null) {
            return miguChannelCard;
        }
        // if program info is not null
        JSONArray programJsonArray = jsonObject.optJSONArray("documents");
        if (programJsonArray != null) {
            for (int i = 0; i < programJsonArray.length(); i++) {
                JSONObject obj = programJsonArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array.
                if (obj != null) {
                    ProgramInfo programInfo = new ProgramInfo();
                    // optLong gives 0 for a missing or non-numeric time.
                    programInfo.startTime = obj.optLong(("start_date"));
                    programInfo.endTime = obj.optLong(("end_date"));
                    programInfo.programTitle = obj.optString(("title"));
                    miguChannelCard.programInfoList.add(programInfo);
                }
            }
        }
        miguChannelCard.favoriteId = jsonObject.optString("uid");
        miguChannelCard.removed = jsonObject.optBoolean("removed");
        return miguChannelCard;
    }


    /**
     * Source-retained string constants; only the names exist at compile time, and the strings are
     * used as plain values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MiguChannelActionType {
        String H5 = "h5";
        String NATIVE = "native";
    }
}
