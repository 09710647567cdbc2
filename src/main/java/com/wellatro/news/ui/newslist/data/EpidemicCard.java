/*
 * Parses a special-topic card from JSON. createFrom builds a fresh instance and fills it in a
 * fixed order: top-level strings, tag settings, base card fields, the first linked document as
 * subCard, then the nested statistics block. A statistic entry is kept only if both its count and
 * its description are non-empty. canShowEpidemic then decides from the parsed state whether the
 * statistics strip can be drawn, which needs the tag flag, a title, a deadline and exactly three
 * entries.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = {"manual_special_topic"})
public class EpidemicCard extends Card {

    public static class EpidemicData implements Serializable {
        private static final long serialVersionUID = 1L;

        public String number;
        public String title;

        /**
         * Returns true only when both fields are non-empty; optString turns missing keys into
         * empty strings, so an entry lacking either key yields false.
         */
        public boolean parseJson(JSONObject jsonObj){
            number = jsonObj.optString("count");
            title = jsonObj.optString("desc");
            if(TextUtils.isEmpty(number) || TextUtils.isEmpty(title)){
                return false;
            }
            return true;
        }
    }

    // Sized for three entries, the exact count canShowEpidemic demands.
    public List<EpidemicData> epidemicDatalist = new ArrayList<>(3);
    public String backgroundImage;
    public String dataTitle;

    public String deadline;
    public String bottomTabClickUrl;

    public String tagTitle;
    public String tagColor;
    public String tagBackgroundColor;

    public boolean showVideoIcon;
    public boolean showEpidemicData;

    public Card subCard;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return parseJson(new EpidemicCard(), jsonObject);
    }

    // Returns null only for null arguments; otherwise it returns the passed card, even when every
    // optional key is absent.
    private Card parseJson(EpidemicCard epidemicCard, JSONObject jsonObj) {
        if(epidemicCard == null || jsonObj == null){
            return null;
        }
        epidemicCard.backgroundImage = jsonObj.optString("background_url");
        epidemicCard.dataTitle = jsonObj.optString("data_title");
        epidemicCard.bottomTabClickUrl = jsonObj.optString("epidemic_data_jump_url");
        parseTagInfo(epidemicCard, jsonObj);
        fromJson(epidemicCard, jsonObj);
        parseDocInfo(epidemicCard, jsonObj);
        parseEpidemicJson(epidemicCard, jsonObj);
        return epidemicCard;
    }

    private void parseTagInfo(EpidemicCard epidemicCard, JSONObject jsonObj) {
        epidemicCard.tagTitle = jsonObj.optString("tag_title");
        epidemicCard.tagColor = jsonObj.optString("tag_color");
        epidemicCard.tagBackgroundColor = jsonObj.optString("tag_background");
        epidemicCard.showVideoIcon = jsonObj.optBoolean("is_tag_show_play");
        epidemicCard.showEpidemicData = jsonObj.optBoolean("is_tag_show_data");
    }

    private void parseDocInfo(EpidemicCard epidemicCard, JSONObject jsonObj) {
        // subCard is created before any check, so it is non-null after parsing even when doc_info
        // is missing or empty; only the first array element is used.
        epidemicCard.subCard = new Card();
        JSONArray docInfoJson = jsonObj.optJSONArray("doc_info");
        if (docInfoJson == null || docInfoJson.length() == 0) {
            return;
        }
        JSONObject docInfo = docInfoJson.optJSONObject(0);
        if (docInfo == null) {
            return;
        }
        Card.fromJson(epidemicCard.subCard, docInfo);
    }

    private void parseEpidemicJson(EpidemicCard epidemicCard, JSONObject jsonObj) {
        JSONObject epidemicDataJson = jsonObj.optJSONObject("epidemic_data");
        if (epidemicDataJson == null) {
            return;
        }
        // deadline stays null when epidemic_data is absent, which makes canShowEpidemic return
        // false.
        epidemicCard.deadline = epidemicDataJson.optString("deadline");
        JSONArray epidemicDatas = epidemicDataJson.optJSONArray("stat");
        if(epidemicDatas != null){
            // Earlier entries are cleared before refilling; invalid entries are skipped, so the
            // list can be shorter than the stat array.
            epidemicCard.epidemicDatalist.clear();
            int len = epidemicDatas.length();
            for(int i = 0; i < len; i++){
                EpidemicData epidemicData = new EpidemicData();
                if(epidemicData.parseJson(epidemicDatas.optJSONObject(i))){
                    epidemicCard.epidemicDatalist.add(epidemicData);
                }
            }
        }
    }

    // Requires a size of exactly three: a stat array with four valid entries yields false, and so
    // does one with three entries where one lacks its description.
    public boolean canShowEpidemic(){
        return showEpidemicData
                && !TextUtils.isEmpty(dataTitle)
                && !TextUtils.isEmpty(deadline)
                && epidemicDatalist.size() == 3;
    }
}
