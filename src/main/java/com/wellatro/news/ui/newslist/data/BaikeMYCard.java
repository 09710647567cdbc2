/*
 * Parses a card of expert profiles and tabbed content from JSON; each nested generate method turns
 * one JSON array into a list of its item type. generateTabs calls generateContents and
 * generateVideos for each tab, so the result is a tree of card, tabs, then content and video items
 * per tab. Every generate method returns null for a missing array and skips slots that are not
 * JSON objects, so lists can be shorter than their source arrays.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "baikemy")
public class BaikeMYCard extends Card {

    private static final long serialVersionUID = 2L;

    public String department;
    public String title;
    public String mUrl;
    public String fromName;
    public String fromLogo;
    public boolean hasVideoTab;
    public int showTab;
    public ArrayList<Expert> experts;
    public ArrayList<BaikeTab> tabs;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    /**
     * Returns null only for null input; missing string keys become empty strings through
     * optString, while missing experts or contents arrays leave experts or tabs null rather than
     * empty.
     */
    @Nullable
    public static BaikeMYCard fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }

        BaikeMYCard card = new BaikeMYCard();
        Card.fromJson(card, json);

        card.title = json.optString("title");
        card.department = json.optString("department");
        card.mUrl = json.optString("murl");
        card.fromName = json.optString("fromname");
        card.fromLogo = json.optString("fromlogo");
        // Falls back to 0 when show_tab is absent or not numeric.
        card.showTab = json.optInt("show_tab", 0);
        // True only when has_video is exactly 1; any other number, a missing key or a non-numeric
        // value gives false.
        card.hasVideoTab = json.optInt("has_video") == 1;
        card.experts = Expert.generateExperts(json.optJSONArray("experts"));
        card.tabs = BaikeTab.generateTabs(json.optJSONArray("contents"));
        return card;
    }

    public static class Expert implements Serializable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String headImage;
        public String title;
        public String position;
        public String hospital;
        public String department;
        public String rank;
        public String link;

        /**
         * Gives null for a null array but an empty list for an empty one, so callers must handle
         * both.
         */
        public static ArrayList<Expert> generateExperts(JSONArray jsonArray) {
            if (jsonArray == null) return null;
            ArrayList<Expert> experts = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Expert expert = new Expert();
                JSONObject json = jsonArray.optJSONObject(i);
                if (json != null) {
                    expert.name = json.optString("expert_name");
                    expert.headImage = json.optString("expert_pic");
                    expert.title = json.optString("expert_title");
                    expert.hospital = json.optString("expert_hospital");
                    expert.department = json.optString("expert_dep");
                    expert.rank = json.optString("expert_rank");
                    expert.link = json.optString("expert_link");
                    // This key has no expert_ prefix, unlike the other expert fields.
                    expert.position = json.optString("position");
                    experts.add(expert);
                }
            }
            return experts;
        }
    }

    public static class BaikeTab implements Serializable {
        private static final long serialVersionUID = 1L;
        public String type;
        public String name;
        public String url;
        public int position;
        public ArrayList<BaikeContentItem> contents;
        public ArrayList<BaikeVideoItem> videos;

        public static ArrayList<BaikeTab> generateTabs(JSONArray jsonArray) {
            if (jsonArray == null) return null;
            ArrayList<BaikeTab> tabs = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                BaikeTab tab = new BaikeTab();
                JSONObject json = jsonArray.optJSONObject(i);
                if (json != null) {
                    tab.name = json.optString("name");
                    tab.url = json.optString("point_url");
                    tab.type = json.optString("type");
                    // Contents and videos follow the same null-for-missing rule, so either may be
                    // null independently of the other for each tab.
                    tab.contents = BaikeContentItem.generateContents(json.optJSONArray("content_list"));
                    tab.videos = BaikeVideoItem.generateVideos(json.optJSONArray("video_info"));
                    tabs.add(tab);
                }
            }
            return tabs;
        }
    }

    public static class BaikeVideoItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public String image;
        public String title;
        public String link;
        public String duration;

        /**
         * Maps pic to image and murl to link; duration is kept as the raw string, not converted to
         * a number.
         */
        public static ArrayList<BaikeVideoItem> generateVideos(JSONArray jsonArray) {
            if (jsonArray == null) return null;
            ArrayList<BaikeVideoItem> videos = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                BaikeVideoItem videoItem = new BaikeVideoItem();
                JSONObject json = jsonArray.optJSONObject(i);
                if (json != null) {
                    videoItem.title = json.optString("title");
                    videoItem.image = json.optString("pic");
                    videoItem.duration = json.optString("duration");
                    videoItem.link = json.optString("murl");
                    videos.add(videoItem);
                }
            }
            return videos;
        }
    }

    public static class BaikeContentItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title;
        public String content;

        public static ArrayList<BaikeContentItem> generateContents(JSONArray jsonArray) {
            if (jsonArray == null) return null;
            ArrayList<BaikeContentItem> contents = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                BaikeContentItem contentItem = new BaikeContentItem();
                JSONObject json = jsonArray.optJSONObject(i);
                if (json != null) {
                    contentItem.title = json.optString("title");
                    String content = json.optString("content");
                    if (!TextUtils.isEmpty(content)) {
                        // replaceAll takes a regex that here matches only line-feed characters, so
                        // carriage returns remain; empty content is stored as it is.
                        content = content.replaceAll("\n", "");
                    }
                    contentItem.content = content;
                    contents.add(contentItem);
                }
            }
            return contents;
        }
    }
}
