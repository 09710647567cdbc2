/*
 * Parses a "hotlist" feed card. The static fromJson reads the shared card fields through
 * Card.fromJson, then this card's summary, count, tag and image, then a nested list of event
 * modules, each holding its own list of articles. createFrom is the factory entry and forwards to
 * fromJson. The nested HotEventModule and Article classes are plain serializable holders, filled
 * only by that parser.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "hotlist")
public class ReBangCard extends ContentCard implements Serializable {

    /**
     * Read with optInt, so it is 0 when "hot_num" is missing or not a number.
     */
    public int hotNum; // 热搜数量
    public String tagWord; // tag词
    public String summary; // 摘要
    public String imageUrl; // 可能带的图
    /**
     * Stays null when the JSON has no "hot_event_modules" array, but is an empty list when the
     * array exists and is empty, so readers must handle both.
     */
    public List<HotEventModule> hotEventModules; // 事件列表

    public ReBangCard() {

    }

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    @Override
    public boolean canScroll() {
        // Returns true whatever the content.
        return true;
    }

    @Nullable
    public static ReBangCard fromJson(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            ReBangCard card = new ReBangCard();
            Card.fromJson(card, json);
            // optString yields an empty string rather than null for a missing key, so these text
            // fields are never null after parsing.
            card.summary = json.optString("summary");
            card.hotNum = json.optInt("hot_num");
            card.tagWord = json.optString("tag_word");
            card.imageUrl = json.optString("image_url");

            JSONArray jsonArray = json.optJSONArray("hot_event_modules");
            if (jsonArray != null) {
                List<HotEventModule> hotEventModules = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A module object is created for every index, but it is only added when the
                    // entry is a JSON object; for example [{...}, 5, {...}] gives two modules.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    HotEventModule hotEventModule = new HotEventModule();
                    if (jsonObject != null) {
                        hotEventModule.key = jsonObject.optString("key");
                        hotEventModule.order = jsonObject.optInt("order");
                        hotEventModule.title = jsonObject.optString("title");

                        JSONArray article_jsonArray = jsonObject.optJSONArray("articles");
                        // Without an "articles" array the module's articles list stays null.
                        if (article_jsonArray != null) {
                            List<Article> articles = new ArrayList<>();
                            for (int j = 0; j < article_jsonArray.length(); j++) {
                                JSONObject articleJson = article_jsonArray.optJSONObject(j);
                                // Entries that are not objects are dropped, so articles can be
                                // shorter than the JSON array.
                                if (articleJson == null) {
                                    continue;
                                }
                                Article article = new Article();
                                article.title = articleJson.optString("title");
                                article.docids = articleJson.optString("docids");
                                articles.add(article);
                            }
                            hotEventModule.articles = articles;
                        }

                        hotEventModules.add(hotEventModule);
                    }
                }
                card.hotEventModules = hotEventModules;
            }
            return card;
        }
    }

    /**
     * order is copied as given; nothing here sorts the modules by it.
     */
    public static class HotEventModule implements Serializable {
        public String key;
        public int order;
        public String title;
        public List<Article> articles;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Article> getArticles() {
            return articles;
        }

        public void setArticles(List<Article> articles) {
            this.articles = articles;
        }
    }

    public static class Article implements Serializable {
        public String title;
        public String docids;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDocids() {
            return docids;
        }

        public void setDocids(String docids) {
            this.docids = docids;
        }
    }
}
