/*
 * Holds one saved item as the server returns it and turns its JSON into a Favorite. fromJson first
 * runs commonParse for the fields every kind shares. It then maps the ctype string to a
 * FavoriteType and applies per-kind overrides to the title, image, count or source id. Last, it
 * drops the card unless commonCheckIsGood passes. The getters format that parsed state for list
 * display: a highlighted or underlined title, a date from the update time and a gallery picture
 * count. Equality and hashing use only the favorite id and the title.
 */
package com.wellatro.news.favorite.content;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Favorite implements Serializable {
    public String mFavoriteId;//服务器的数据字段
    public long mUserId;//服务器的数据字段
    public String mSourceDocId;//服务器的数据字段
    public String mTitle;//服务器的数据字段
    public String mImage;//服务器的数据字段
    /**
     * Holds createTime; commonParse also copies it into mUpdateTs when updateTime is empty.
     */
    public String mDate;//服务器的数据字段
    public String mUpdateTs;//服务器的数据字段
    public String mSummary;//服务器的数据字段
    public String mDeleteTs;
    private String needColorString;
    /**
     * commonParse fills this with tags that carry only an id and are marked selected and not new;
     * after parsing it is an empty list rather than null.
     */
    public List<Tag> mTagsList;//服务器数据
    public boolean isRemoved;//服务器数据
    public FavoriteType mType;
    public String cType;
    /**
     * Stays 0 when gallery_items is missing or is not an array.
     */
    public int mCount;//仅供下面的Gallery类别使用， 也是服务器的数据字段
    public int videoDuration;//服务器数据
    /**
     * Local UI state only; it is never read from JSON.
     */
    private boolean mSelected;

    private static final long serialVersionUID = -7877704575584231143L;

    public enum FavoriteType {
        NEWS,
        VIDEO,
        AUDIO,
        JOKE,
        BEAUTY,
        GALLERY,
        DUANNEIRONG,
        HUACI,
        XIMA_FM,
        UNSUPPORTED,
        COMIC,
        MIGU_CHANNEL,
        MIGU_MOVIE,
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * One highlight color shared by every favorite instance, so it has to be set before
     * getColorfulTitle is called.
     */
    public static int sTitleToBeColorful;

    public void setNeedColorString(String title) { // in order to render colorful in title
        needColorString = title;
    }

    /**
     * Returns null for an empty title. It returns the plain title when no highlight text is set or
     * the title does not contain it. Otherwise only the first match is colored and bolded. For
     * example, title "Rain in Paris" with highlight "Paris" gives indexOf 8 and end 8 + 5 = 13.
     */
    public SpannableStringBuilder getColorfulTitle() {
        if (TextUtils.isEmpty(mTitle)) return null;

        final SpannableStringBuilder sb = new SpannableStringBuilder(mTitle);
        if (TextUtils.isEmpty(needColorString)) return sb;
        if (!mTitle.contains(needColorString)) return sb;

        int startPos = mTitle.indexOf(needColorString);
        int endPos = startPos + needColorString.length();
        ForegroundColorSpan fcs = new ForegroundColorSpan(sTitleToBeColorful);
        sb.setSpan(fcs, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        sb.setSpan(bss, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return sb;
    }

    public SpannableStringBuilder getUnderlineTitle() {
        if (TextUtils.isEmpty(mTitle)) return null;

        final SpannableStringBuilder sb = new SpannableStringBuilder(mTitle);
        // Underlines the whole title, from index 0 to its length.
        sb.setSpan(new UnderlineSpan(), 0, mTitle.length(), 0);
        return sb;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public boolean isAudio() {
        // XIMA_FM, which fromJson assigns for ctype "album", also counts as audio.
        return mType == FavoriteType.AUDIO || mType == FavoriteType.XIMA_FM;
    }

    public boolean isVideo() {
        return mType == FavoriteType.VIDEO;
    }

    public boolean isGallery() {
        return mType == FavoriteType.GALLERY;
    }

    public boolean isBeauty() {
        return mType == FavoriteType.BEAUTY;
    }

    /**
     * True only for JOKE or DUANNEIRONG cards that got no first image url, so the card shows its
     * text alone.
     */
    public boolean isJokeWithoutImage() {
        return TextUtils.isEmpty(mImage) && (mType == FavoriteType.JOKE || mType == FavoriteType.DUANNEIRONG);
    }

    public void setSelected(boolean selected) {
        if (mSelected != selected) {
            mSelected = selected;
        }
    }

    public boolean isWithTags() {
        return mTagsList != null && !mTagsList.isEmpty();
    }

    public static void setImageUrl(YdNetworkImageView imageView, String image) {
        if (TextUtils.isEmpty(image)) {
            imageView.setImageUrl(null, 3, false);
        } else {
            String UC = "http://";
            boolean enableShareImages = image.startsWith(UC);
            imageView.setImageUrl(image,
                    3,
                    enableShareImages
            );
        }
    }

    public String getImage() {
        return mImage;
    }

    public String getDate() {
        // Formats the update time, which commonParse fills from createTime when updateTime is
        // empty.
        return TimeUtil.convertNewsListTime(mUpdateTs, ContextUtil.getContext(), 0);
    }

    public String getGalleryImagesCount() {
        // For example, an mCount of 12 gives "12张".
        return String.valueOf(mCount) + "张";
    }

    public boolean isDeleted() {
        // A card counts as deleted when the server sent any non-empty deleteTime.
        return !TextUtils.isEmpty(mDeleteTs);
    }

    @Override
    public boolean equals(Object object) {
        boolean sameClass = object instanceof Favorite;
        if (!sameClass) return false;

        Favorite card = (Favorite) object;
        boolean equalsId = TextUtils.equals(mFavoriteId, card.mFavoriteId);
        boolean equalsTitle = TextUtils.equals(mTitle, card.mTitle);
        return equalsId && equalsTitle;
    }

    @Override
    public int hashCode() {
        int result = mFavoriteId != null ? mFavoriteId.hashCode() : 0;
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        return result;
    }

    /**
     * Rejects a card whose type is UNSUPPORTED, or that lacks any of id, title, source doc id or
     * update time. fromJson returns null for such a card.
     */
    protected static boolean commonCheckIsGood(Favorite card) {
        if (card.mType == FavoriteType.UNSUPPORTED) {
            return false;
        }
        if (TextUtils.isEmpty(card.mFavoriteId)) {
            return false;
        }
        if (TextUtils.isEmpty(card.mTitle)) {
            return false;
        }
        if (TextUtils.isEmpty(card.mSourceDocId)) {
            return false;
        }
        if (TextUtils.isEmpty(card.mUpdateTs)) {
            return false;
        }
        return true;
    }

    /**
     * optString gives an empty string for a missing key, so these string fields end up empty
     * rather than null, and userid defaults to 0.
     */
    protected static void commonParse(Favorite card, JSONObject jsonObject) {
        card.mFavoriteId = jsonObject.optString("uid");
        card.mUserId = jsonObject.optLong("userid", 0);
        card.mSourceDocId = jsonObject.optString("docid");
        card.mTitle = jsonObject.optString("title");
        card.mImage = jsonObject.optString("image");

        card.mDate = jsonObject.optString("createTime");
        card.mUpdateTs = jsonObject.optString("updateTime");
        card.mDeleteTs = jsonObject.optString("deleteTime");
        card.mSummary = jsonObject.optString("summary");
        card.isRemoved = jsonObject.optBoolean("removed", false);
        // Falls back to createTime, so the displayed date and the update-time check in
        // commonCheckIsGood still have a value when only createTime was sent.
        if (TextUtils.isEmpty(card.mUpdateTs)) {
            card.mUpdateTs = card.mDate;
        }
        // A fresh list is made even when there are no tags, so isWithTags sees an empty list
        // instead of null.
        card.mTagsList = new ArrayList<>();
        final JSONArray jsonTagsArray = jsonObject.optJSONArray("tags");
        if (null == jsonTagsArray || jsonTagsArray.length() == 0) {
            return;
        }
        final int length = jsonTagsArray.length();
        for (int i = 0; i < length; ++i) {
            // An entry that getString rejects is skipped, and the loop goes on with the next one.
            try {
                String tagID = jsonTagsArray.getString(i);
                if (!TextUtils.isEmpty(tagID)) {
                    // Only tag ids arrive here; the null title makes Tag store its placeholder
                    // title.
                    Tag unFinishedTag = new Tag(tagID, null);
                    unFinishedTag.mSelected = true;
                    unFinishedTag.mIsNew = false;
                    card.mTagsList.add(unFinishedTag);
                }
            } catch (JSONException e) {
            }
        }
    }

    public static Favorite fromJson(JSONObject jsonObject) {
        Favorite card = new Favorite();
        commonParse(card, jsonObject);
        // ctype picks the kind and is compared case-insensitively. Anything unmatched, including a
        // missing ctype, becomes NEWS.
        final String type = jsonObject.optString("ctype");
        card.cType = type;
        if ("picture_gallery".equalsIgnoreCase(type)) {
            card.mType = FavoriteType.GALLERY;
            try {
                // getJSONArray throws when gallery_items is absent or is not an array, which
                // leaves mCount at 0.
                JSONArray arr = jsonObject.getJSONArray("gallery_items");
                card.mCount = arr.length();
            } catch (JSONException e) {
            }
        } else if ("video_live".equalsIgnoreCase(type)
                || "video".equalsIgnoreCase(type)) {
            card.mType = FavoriteType.VIDEO;
            // optInt gives 0 when duration is missing.
            card.videoDuration = jsonObject.optInt("duration");
        } else if ("audio".equalsIgnoreCase(type)) {
            card.mType = FavoriteType.AUDIO;
        } else if ("album".equalsIgnoreCase(type)) {
            card.mType = FavoriteType.XIMA_FM;
        } else if ("news".equalsIgnoreCase(type)) {
            card.mType = FavoriteType.NEWS;
        } else if ("picture".equalsIgnoreCase(type)) {
            card.mType = FavoriteType.BEAUTY;
            // This fixed title replaces the server title, so these cards always pass the title
            // check.
            card.mTitle = "晨光精选美图";
        } else if ("joke".equalsIgnoreCase(type)) {
            card.mType = FavoriteType.JOKE;
            // Jokes take the summary as their title and the first entry of image_urls as their
            // image.
            card.mTitle = JsonUtil.readStringFromJson(jsonObject, "summary");
            final JSONArray jsonImageUrlsArray = jsonObject.optJSONArray("image_urls");
            if (null == jsonImageUrlsArray || jsonImageUrlsArray.length() == 0) {
                card.mImage = null;
            } else {
                try {
                    card.mImage = jsonImageUrlsArray.getString(0);
                } catch (JSONException e) {
                    card.mImage = null;
                }
            }
            if (TextUtils.isEmpty(card.mTitle)) {
                // With neither text nor image the card is dropped here, before the common check.
                // With an image alone it gets a fixed title instead.
                if (TextUtils.isEmpty(card.mImage)) return null;
                card.mTitle = "晨光精选段子";
            }
        } else if ("duanneirong".equalsIgnoreCase(type)) {
            card.mType = FavoriteType.DUANNEIRONG;
            card.mTitle = JsonUtil.readStringFromJson(jsonObject, "summary");
            final JSONArray jsonImageUrlsArray = jsonObject.optJSONArray("image_urls");
            if (null == jsonImageUrlsArray || jsonImageUrlsArray.length() == 0) {
                card.mImage = null;
            } else {
                try {
                    card.mImage = jsonImageUrlsArray.getString(0);
                } catch (JSONException e) {
                    card.mImage = null;
                }
            }
            if (TextUtils.isEmpty(card.mTitle)) {
                // Same rule as for jokes: no text and no image means no card.
                if (TextUtils.isEmpty(card.mImage)) return null;
                card.mTitle = "晨光精选";
            }
        } else if ("video_album".equalsIgnoreCase(type)) {
            card.mType = FavoriteType.MIGU_MOVIE;
        } else if ("tvstation".equalsIgnoreCase(type)) {
            card.mType = FavoriteType.MIGU_CHANNEL;
            // The channel id replaces docid, so a channel with an empty id fails
            // commonCheckIsGood.
            card.mSourceDocId = JsonUtil.readStringFromJson(jsonObject, "tv_channel_id");
        } else {
            card.mType = FavoriteType.NEWS;
        }
        // Runs after the per-type overrides, so it checks the final title and source id.
        if (commonCheckIsGood(card)) {
            return card;
        }
        return null;
    }
}
