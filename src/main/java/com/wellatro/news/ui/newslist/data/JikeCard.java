/*
 * Parses short-content cards into JikeCard objects and rejects those that fail a content check.
 * createFrom calls fromJSON, which creates the card and calls fromJson. fromJson runs
 * parseCardFields and then checkCardInfo, returning null on failure. parseCardFields fills the
 * ContentCard fields first, then image sizes, media channel, top comments, author, ids, store info
 * and city. The card also serves IWeMediaInfo and the city accessors from the parsed fields.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.ISaveToFavorite;
import com.wellatro.news.data.card.ISaveToReadingHistory;
import com.wellatro.yd_annotations.card.CreateByFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CreateByFactory(contentType = "duanneirong", createBy = "CardFactoryForJike")
public class JikeCard extends ContentCard implements ISaveToFavorite, ISaveToReadingHistory, IWeMediaInfo, CityInfo.ICityInfo {
    private static final long serialVersionUID = 3L;

    public String originalDocUrl;
    public String publishDate;
    public String weMediaAuthentication;
    public Channel weMediaChannel;
    public int[] picTypeArray;
    public List<JikeImgItemInfo> jikeImgItemInfos;
    public List<Comment> amazingComments;
    public String ugcId;
    public UgcInfo mAuthorInfo;
    /**
     * Null when JikeAppStoreInfo.fromJSON rejects the store data or none is present.
     */
    public JikeAppStoreInfo appStoreInfo;
    /**
     * Set only from city_info or through setCityInfo; otherwise it stays null.
     */
    private CityInfo cityInfo;


    public JikeCard() {
        super();
        // The image list starts empty, so it is non-null even when parseJikeContentPic adds
        // nothing.
        jikeImgItemInfos = new ArrayList<>();
    }

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJSON(jsonObject);
    }

    @Nullable
    public static JikeCard fromJSON(JSONObject jsonData) {
        if (jsonData == null) {
            return null;
        }
        JikeCard cardInfo = new JikeCard();
        fromJson(cardInfo, jsonData);
        return cardInfo;
    }

    /**
     * Parses into a caller-supplied card. The result is the same card or null, so callers must use
     * the return value, not the argument.
     */
    public static JikeCard fromJson(JikeCard cardInfo, JSONObject jsonData) {
        parseCardFields(jsonData, cardInfo);
        // 对card在具体业务逻辑上进行格式校验
        return cardInfo.checkCardInfo() ? cardInfo : null;
    }

    public static void parseCardFields(JSONObject jsonData, JikeCard cardInfo) {
        if (jsonData == null) {
            return;
        }
        // Must come first: parseJikeContentPic below reads imageUrls, and later lines overwrite
        // id.
        ContentCard.fromJSON(cardInfo, jsonData);
        cardInfo.originalDocUrl = jsonData.optString("inlink", "");
        cardInfo.publishDate = jsonData.optString("publish_date", "");

        parseJikeContentPic(cardInfo, jsonData);

        //解析WeMedia信息
        parseWeMediaInfo(cardInfo, jsonData);
        //解析热门评论
        parseAmazingComment(cardInfo, jsonData);

        parseAuthorInfo(jsonData, cardInfo);

        cardInfo.ugcId = jsonData.optString("ugc_id");

        // Replaces any id set by ContentCard.fromJSON with docid.
        cardInfo.id = jsonData.optString("docid");

        cardInfo.appStoreInfo = JikeAppStoreInfo.fromJSON(jsonData);

        JSONObject city = jsonData.optJSONObject("city_info");
        if (city != null) {
            CityInfo info = new CityInfo();
            info.name = city.optString("name");
            info.city = city.optString("city");
            info.location = city.optString("location");
            info.uid = city.optString("uid");
            cardInfo.cityInfo = info;
        }
    }


    private static void parseWeMediaInfo(JikeCard cardInfo, JSONObject jsonData) {
        // wemedia_info takes priority; related_wemedia is read only when wemedia_info is absent.
        JSONObject weMediaInfo = jsonData.optJSONObject("wemedia_info");
        if (weMediaInfo == null) {
            weMediaInfo = jsonData.optJSONObject("related_wemedia");
        }
        if (weMediaInfo != null) {
            cardInfo.weMediaChannel = Channel.fromJSON(weMediaInfo);
            // Fills image and name from media_pic and media_name only when Channel.fromJSON left
            // them empty.
            if (TextUtils.isEmpty(cardInfo.weMediaChannel.image)) {
                cardInfo.weMediaChannel.image = weMediaInfo.optString("media_pic");
            }
            if (TextUtils.isEmpty(cardInfo.weMediaChannel.name)) {
                cardInfo.weMediaChannel.name = weMediaInfo.optString("media_name");
            }
            if (TextUtils.isEmpty(cardInfo.weMediaAuthentication)) {
                cardInfo.weMediaAuthentication = weMediaInfo.optString("authentication");
            }
            // media_domain always overwrites the category, and an empty value falls back to a
            // fixed default label.
            cardInfo.weMediaChannel.category = weMediaInfo.optString("media_domain");
            if (TextUtils.isEmpty(cardInfo.weMediaChannel.category)) {
                cardInfo.weMediaChannel.category = "\u5373\u523b";
            }
        } else {
            // An empty Channel lets checkCardInfo read name and fromId without a null channel; it
            // then fails the name check.
            cardInfo.weMediaChannel = new Channel();
        }
    }

    private static void parseAmazingComment(JikeCard cardInfo, JSONObject jsonData) {
        JSONArray amazingComments = jsonData.optJSONArray("amazing_comments");
        if (amazingComments != null) {
            int commentNum = amazingComments.length();
            // The list is created only when there is at least one comment, so a card without
            // comments has amazingComments null rather than empty.
            if (commentNum > 0) {
                cardInfo.amazingComments = new ArrayList<>(commentNum);
                for (int i = 0; i < commentNum; i++) {
                    JSONObject commentRawData = amazingComments.optJSONObject(i);
                    if (commentRawData != null) {
                        // Entries that Comment.fromJSON rejects are dropped, so the list can be
                        // shorter than the array.
                        Comment comment = Comment.fromJSON(commentRawData);
                        if (comment != null) {
                            cardInfo.amazingComments.add(comment);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one JikeImgItemInfo per image URL, in order, before any size check. Entries therefore
     * line up with imageUrls by index, even when their size is unknown. If img_scores is missing,
     * no entries are added at all.
     */
    private static void parseJikeContentPic(JikeCard cardInfo, JSONObject jsonData) {
        if (!cardInfo.imageUrls.isEmpty()) {
            JSONObject imgScores = jsonData.optJSONObject("img_scores");
            if (imgScores == null) {
                return;
            }
            for (int i = 0; i < cardInfo.imageUrls.size(); i++) {
                String url = cardInfo.imageUrls.get(i);
                JikeImgItemInfo jikeImgItemInfo = new JikeImgItemInfo();
                cardInfo.jikeImgItemInfos.add(jikeImgItemInfo);
                jikeImgItemInfo.originalUrl = url;
                if (!TextUtils.isEmpty(url)) {
                    // img_scores is keyed by the image URL itself. An image with no entry keeps
                    // size null and TYPE_IMG.
                    JSONObject item = imgScores.optJSONObject(url);
                    if (item == null) {
                        continue;
                    }
                    PictureSize wh_picture = new PictureSize();
                    wh_picture.height = item.optInt("h");
                    wh_picture.width = item.optInt("w");
                    // A missing format reads as an empty string and counts as non-GIF.
                    if (item.optString("format").equalsIgnoreCase("GIF")) {
                        wh_picture.type = 1;
                    } else {
                        wh_picture.type = 0;
                    }

                    // A zero width or height leaves the entry without size, with TYPE_IMG, and
                    // with no picTypeArray slot written.
                    if (wh_picture.width == 0 || wh_picture.height == 0) {
                        continue;
                    }
                    jikeImgItemInfo.size = wh_picture;
                    // GIF wins over the long-image check, and the long-image check uses
                    // PictureSize.isNeedCut.
                    jikeImgItemInfo.type = (wh_picture.type == 1) ? JikeImgItemInfo.TYPE_GIF :
                            (wh_picture.isNeedCut() ? JikeImgItemInfo.TYPE_LONG_IMG : JikeImgItemInfo.TYPE_IMG);

                    // Allocated on the first sized image with one slot per URL. Slots for skipped
                    // images stay 0, and the array stays null if no image had a usable size. For
                    // example, three URLs with only the second a sized GIF give [0, 1, 0].
                    if (cardInfo.picTypeArray == null) {
                        cardInfo.picTypeArray = new int[cardInfo.imageUrls.size()];
                    }
                    // Stores the PictureSize type (0 or 1), not the TYPE_* value assigned to the
                    // item above.
                    cardInfo.picTypeArray[i] = wh_picture.type;
                }
            }
        }
    }

    @Override
    public boolean isIntegral() {
        return checkCardInfo();

    }

    /**
     * The media channel needs a name and fromId. After that, any image URL is enough, otherwise a
     * non-empty summary is required. For example, a named channel with no images and an empty
     * summary fails.
     */
    private boolean checkCardInfo() {
        if (TextUtils.isEmpty(weMediaChannel.name) || TextUtils.isEmpty(weMediaChannel.fromId)) {
            return false;
        }
        if (imageUrls != null && !imageUrls.isEmpty()) {
            return true;
        }
        return !TextUtils.isEmpty(summary);
    }


    private static void parseAuthorInfo(JSONObject jsonData, JikeCard cardInfo) {
        JSONObject authorInfo = jsonData.optJSONObject("author_info");

        if (authorInfo != null) {
            // Converts author_info back into a JSON string so Gson can map it onto UgcInfo fields
            // by name.
            String json = authorInfo.toString();
            if (!TextUtils.isEmpty(json)) {
                cardInfo.mAuthorInfo = new Gson().fromJson(json, UgcInfo.class);
            }
        }
    }

    @Override
    public Channel getWeMediaChannel() {
        return weMediaChannel;
    }

    public String getUgcId() {
        return ugcId;
    }

    @Override
    public CityInfo getCityInfo() {
        return cityInfo;
    }

    @Override
    public void setCityInfo(CityInfo city) {
        cityInfo = city;
    }
}
