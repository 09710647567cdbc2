/*
 * Models a normal news card built from feed JSON and reports card behaviour such as topic display
 * and prefetch eligibility. fromJSON creates an instance and runs parseNewsFields, which first
 * fills the shared ContentCard fields and then reads amazing comments, we-media info, topic type,
 * monitor URLs and sticky flags. The result is discarded if no id was parsed. equals and hashCode
 * compare only the id, while equalsContent also compares the full JSON text. copyContent adds the
 * body, JSON text, fetch flag and image URLs on top of the ContentCard copy.
 */
package com.wellatro.news.data.card;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.Comment;
import com.wellatro.news.ui.newslist.data.WeMediaInfoBean;
import com.wellatro.yd_annotations.card.CreateByFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CreateByFactory(contentType = "news", createBy = "CardFactoryForNormalNews")
public class News extends ContentCard implements ISaveToFavorite, ISaveToReadingHistory {

    private static final long serialVersionUID = 28L;
    public static String TAG = News.class.getSimpleName();

    /**
     * isTopic becomes true whenever the "ttype" key is present, whatever its value. tType holds
     * that value, and optInt gives 0 when the value is not numeric.
     */
    public boolean isTopic;
    public int tType;
    public boolean mOfflineContent;
    /**
     * Holds the text of the "view_urls" JSON array, which is only read when businesssType is 1.
     */
    public String viewMonitorStrs;
    public String vineTopicPlayNumDesc;

    /**
     * Each of the three sticky flags defaults to false when its key is absent.
     */
    public boolean hardStickyFirst;
    public boolean hardSticky;
    public boolean hardStickyLast;
    public WeMediaInfoBean weMediaInfoBean;

    public boolean disableLeftSlice;

    /**
     * A new card starts unfetched; copyContent later takes the flag over from another News.
     */
    public News() {
        isFetched = false;
    }

    @Override
    public Card createFrom(@NonNull JSONObject cardJson) {
        return News.fromJSON(cardJson);
    }

    @Nullable
    public static News fromJSON(JSONObject cardInfo) {
        if (cardInfo == null) {
            return null;
        }
        News data = new News();
        parseNewsFields(cardInfo, data);
        if (data.id == null) {
            return null;
        }
        return data;
    }

    /**
     * Expects the "wemedia_info" object to exist; parseNewsFields checks for it before calling.
     * Missing keys inside that object become "" through optString and 0 through optInt.
     */
    public static WeMediaInfoBean parseWeMiaInfo(JSONObject cardInfo) {
        WeMediaInfoBean weMediaInfoBean = new WeMediaInfoBean();
        JSONObject wemedia_info_json = cardInfo.optJSONObject("wemedia_info");
        weMediaInfoBean.setImage(wemedia_info_json.optString("image"));
        weMediaInfoBean.setName(wemedia_info_json.optString("name"));
        weMediaInfoBean.setChannelId(wemedia_info_json.optString("channel_id"));
        weMediaInfoBean.setSummary(wemedia_info_json.optString("summary"));
        weMediaInfoBean.setMediaDomain(wemedia_info_json.optString("media_domain"));
        weMediaInfoBean.setSourceType(wemedia_info_json.optInt("source_type"));
        weMediaInfoBean.setPlusV(wemedia_info_json.optInt("plus_v"));
        weMediaInfoBean.setPostcount(wemedia_info_json.optInt("postcount"));
        weMediaInfoBean.setAuthentication(wemedia_info_json.optString("authentication"));
        weMediaInfoBean.setSunnyplan_mark(wemedia_info_json.optInt("sunnyplan_mark"));
        weMediaInfoBean.setSunnyplan_snnum(wemedia_info_json.optString("sunnyplan_snnum"));
        weMediaInfoBean.setCopy_right_mark(wemedia_info_json.optInt("copy_right_mark"));
        weMediaInfoBean.setSunnyplan_certlevel(wemedia_info_json.optString("sunnyplan_certlevel"));
        weMediaInfoBean.setIs_changfeng(wemedia_info_json.optInt("is_changfeng"));
        weMediaInfoBean.setAccount_click(wemedia_info_json.optInt("account_click"));
        weMediaInfoBean.setUserid(wemedia_info_json.optInt("userid"));
        weMediaInfoBean.setRank(wemedia_info_json.optInt("rank"));
        weMediaInfoBean.setFromId(wemedia_info_json.optString("fromId"));
        weMediaInfoBean.setType(wemedia_info_json.optString("type"));

        return weMediaInfoBean;
    }

    /**
     * Stays null, not an empty list, when "amazing_comments" is missing or has no entries.
     */
    public List<Comment> amazingComments;

    /**
     * Entries that are not JSON objects, or that Comment.fromJSON turns into null, are skipped.
     * The list can therefore be shorter than the array: three entries with one null give two
     * comments.
     */
    private void parseAmazingComment(JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray("amazing_comments");
        if (array == null) {
            return;
        }
        int length = array.length();
        if (length <= 0) {
            return;
        }
        amazingComments = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            Comment comment = Comment.fromJSON(obj);
            if (comment != null) {
                amazingComments.add(comment);
            }
        }
    }

    /**
     * coverImages receives a copy of the imageUrls elements, so later changes to imageUrls do not
     * reach it. An empty or null imageUrls leaves the current covers untouched, and a non-empty
     * image replaces coverImage.
     */
    public void copyCoverImages() {
        if (imageUrls != null && !imageUrls.isEmpty()) {
            if (coverImages == null) coverImages = new ArrayList<String>();
            else coverImages.clear();
            coverImages.addAll(imageUrls);
        }

        if (!TextUtils.isEmpty(image)) {
            coverImage = image;
        }

    }

    protected static void parseNewsFields(JSONObject cardInfo, News data) {
        // The ContentCard parse runs first because later steps, such as the businesssType test,
        // read fields it fills in.
        ContentCard.fromJSON(data, cardInfo);
        data.parseAmazingComment(cardInfo);

        if (cardInfo.optJSONObject("wemedia_info") != null) {
            data.weMediaInfoBean = parseWeMiaInfo(cardInfo);
        }
        if (cardInfo.has("ttype")) {
            data.isTopic = true;
            data.tType = cardInfo.optInt("ttype");
        }

        if (data.businesssType == 1) {
            JSONArray array = cardInfo.optJSONArray("view_urls");
            if (array != null) {
                data.viewMonitorStrs = array.toString();
            }
        }

        JSONArray arrays = cardInfo.optJSONArray("recommend_video");
        if (arrays != null) {
            int tmp;
            for (tmp = 0; tmp < arrays.length() && tmp < 3; tmp++) {

            }
        }

        data.hardStickyFirst = cardInfo.optBoolean("hard_sticky_first", false);
        data.hardSticky = cardInfo.optBoolean("hard_sticky", false);
        data.hardStickyLast = cardInfo.optBoolean("hard_sticky_last", false);

        // optString gives "" when "total_play_times" is absent, so this field is never null after
        // parsing.
        data.vineTopicPlayNumDesc = cardInfo.optString("total_play_times");

        data.disableLeftSlice = cardInfo.optBoolean("disable_left_slice", false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof News)) return false;

        News newsData = (News) o;

        // Identity is the id alone, and two cards that both have a null id count as equal.
        return id != null ? id.equals(newsData.id) : newsData.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Two cards match only when their ids are equal and their full JSON strings are equal too;
     * TextUtils.equals treats two nulls as equal.
     */
    public boolean equalsContent(News newsData) {
        if (equals(newsData)) {
            return TextUtils.equals(fullJsonContent, newsData.fullJsonContent);
        }
        return false;
    }

    /**
     * Arguments that are not News are ignored entirely. imageUrls is assigned by reference, so
     * both cards share the same list afterwards.
     */
    @Override
    public void copyContent(Card another, boolean copyId) {
        if (!(another instanceof News)) return;
        super.copyContent(another, copyId);
        News anotherNewsData = (News) another;
        content = anotherNewsData.content;
        fullJsonContent = anotherNewsData.fullJsonContent;
        isFetched = anotherNewsData.isFetched;
        imageUrls = anotherNewsData.imageUrls;
    }

    /**
     * Copies only the ContentCard part, which lets fromContentCard copy from a source that is not
     * a News.
     */
    public void copyConentCard(Card another, boolean copyId) {
        super.copyContent(another, copyId);
    }

    @Override
    public int readFromDB(Cursor c) {
        return 1;
    }

    @Override
    public boolean isIntegral() {
        // A card counts as complete once fullJsonContent is non-empty.
        return !TextUtils.isEmpty(fullJsonContent);
    }

    @Override
    public boolean isTopic() {
        // Display types 4 and 5 are always topics; other display types are topics only when
        // "ttype" was present.
        return displayType == 4
                || displayType == 5 || isTopic;
    }

    @Override
    public boolean allowPrefetch() {
        // Prefetch is allowed only for cards that are not sticky, whose newsFeedBackFobidden flag
        // is off, and whose mediaType is 0 or 4. All other cards return false.
        if (!isSticky()) {
            if (this.newsFeedBackFobidden)
                return false;
            if ((mediaType == 0) || (mediaType == 4)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNormalNews(Card card) {
        return card.mediaType == 0;
    }

    /**
     * cType is forced to "news" whatever the source's cType, and displayType is copied explicitly
     * after the base copy.
     */
    public static News fromContentCard(ContentCard contentCard) {
        News news = new News();
        news.copyConentCard(contentCard, true);
        news.cType = "news";
        news.displayType = contentCard.displayType;
        return news;
    }
}
