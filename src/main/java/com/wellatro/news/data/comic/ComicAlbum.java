/*
 * Builds a comic album card from a cloud JSON object. fromJSON runs the shared ContentCard parse,
 * then copies the album fields, the first and newest chapters, the tags and the source details
 * onto a new instance. A null object yields one shared placeholder instead, created lazily under a
 * class lock, and isDummy tells that placeholder apart by identity. createFrom sends the card
 * factory path through the same fromJSON.
 */
package com.wellatro.news.data.comic;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.util.LogUtils;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store and parse album data from cloud
 * 漫画Card的Model类
 */

@SuppressWarnings("unused")
@CardFactory(category = "Core", contentType = "comic")
public class ComicAlbum extends ContentCard {
    @SuppressWarnings("UnusedDeclaration")
    private static final long serialVersionUID = 1L;
    // Singleton pattern with double check lock
    private static volatile ComicAlbum Dummy = null;
    public String albumId;
    public String coverH;
    public String coverV;
    public int isFinished;// 2--完结
    public String updateTime;// 更新时间,cloud json字段中为updated_at
    public boolean isPaid;
    public ComicChapter firstChapter;// 第一话
    public ComicChapter newestChapter;// 最新话
    public int score;// 推荐分数
    public String popularity;// 人气
    public int totalChapterCount;// album所有的话（章节）
    public String authorInfo; // 来自"source"
    public List<String> albumTags;
    public String recommendationSummary;
    public String albumSource;
    public boolean isRemoved;
    public String createTime;
    public String operationalImage;

    public ComicChapter readingHistory;

    public String fromAppName;
    public String fromIcon;
    public String fromAction;

    /**
     * Returns the lazily created shared placeholder; the volatile field plus the second null check
     * inside the lock make concurrent first calls all end up with the same instance.
     */
    public static ComicAlbum getDummy() {
        // Double check lock
        if (Dummy == null) {
            synchronized (ComicAlbum.class) {
                if (Dummy == null) {
                    Dummy = new ComicAlbum();
                }
            }
        }
        return Dummy;
    }

    @NonNull
    public static ComicAlbum fromJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return getDummy();
        }
        ComicAlbum result = new ComicAlbum();
        // The base parse runs first, so every field assigned below overrides whatever it set, and
        // id is forced to equal docid.
        ContentCard.fromJSON(result, jsonObject);
        result.docid = jsonObject.optString("docid");
        result.id = result.docid;
        result.albumId = jsonObject.optString("album_id");
        result.coverV = jsonObject.optString("cover_v");
        result.coverH = jsonObject.optString("cover_h");
        result.authorInfo = jsonObject.optString("source");
        result.isFinished = jsonObject.optInt("is_finished");
        result.score = jsonObject.optInt("a_score");
        result.popularity = jsonObject.optString("popularity");

        JSONObject tempJSON = jsonObject.optJSONObject("newest_chapter_data");
        // ComicChapter.fromJson never reads a docid, so the album's docid is copied onto each
        // chapter after it is parsed.
        result.newestChapter = ComicChapter.fromJson(tempJSON);
        result.newestChapter.docId = result.docid;
        tempJSON = jsonObject.optJSONObject("first_chapter_data");
        result.firstChapter = ComicChapter.fromJson(tempJSON);
        result.firstChapter.docId = result.docid;
        result.totalChapterCount = jsonObject.optInt("include_track_count");
        result.isPaid = jsonObject.optBoolean("is_paid");
        result.albumSource = jsonObject.optString("from");
        result.isRemoved = jsonObject.optBoolean("removed");
        result.createTime = jsonObject.optString("create_at");
        result.updateTime = jsonObject.optString("updated_at");
        result.operationalImage = jsonObject.optString("operationalImage");

        // Tags keep their array order; empty strings are dropped, and an element that getString
        // rejects is logged and skipped instead of failing the whole album.
        JSONArray jsonArray = jsonObject.optJSONArray("album_tags");
        result.albumTags = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                try {
                    String tag = jsonArray.getString(i);
                    if (!TextUtils.isEmpty(tag)) {
                        result.albumTags.add(tag);
                    }
                } catch (JSONException e) {
                    //ignore this error, just skip this tag
                    LogUtils.printStackTrace(e);
                }
            }
        }
        // Source details are read only when from_detail is an object, otherwise fromIcon,
        // fromAppName and fromAction stay null; note that from_schema feeds fromAction.
        tempJSON = jsonObject.optJSONObject("from_detail");
        if (tempJSON != null) {
            result.fromIcon = tempJSON.optString("from_icon");
            result.fromAppName = tempJSON.optString("from_app_name");
            result.fromAction = tempJSON.optString("from_schema");
        }
        result.recommendationSummary = jsonObject.optString("comic_short_summary");
        return result;
    }

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJSON(jsonObject);
    }

    /**
     * Identity check against the placeholder; it is false for any parsed album, and false for
     * every instance while getDummy has never been called.
     */
    public boolean isDummy() {
        return this == Dummy;
    }

    /**
     * The cloud marks a finished album with is_finished equal to 2; a missing key parses as 0, so
     * such an album reads as not finished.
     */
    public boolean isAlbumFinished(){
        return isFinished == 2;
    }
}
