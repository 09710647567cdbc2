/*
 * Builds a joke feed card from a JSON object. The ContentCard base parse runs first, then the
 * comment list, keywords, per-image size data and author info are added, and ugc_id and docid are
 * read last, so the id comes from docid whatever was set earlier. Image parsing rebuilds the image
 * field from img_scores, so the cover becomes the first image URL whose reported width and height
 * are both nonzero. A card left without a cover switches to display type 10. The editing and
 * selection flags are UI state kept beside the parsed data and are not read from JSON.
 */
package com.wellatro.news.ui.newslist.data;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.ISaveToFavorite;
import com.wellatro.news.data.card.ISaveToReadingHistory;
import com.wellatro.yd_annotations.card.CreateByFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@CreateByFactory(contentType = "joke", createBy = "CardFactoryForJokeCard")
public class JokeCard extends ContentCard implements ISaveToFavorite, ISaveToReadingHistory {
    private static final long serialVersionUID = 4L;
    public String ugcId;
    public List<Comment> amazing_comments;
    /**
     * Indexed like imageUrls. It stays null unless at least one image has usable dimensions, and
     * slots for images without them keep 0, which is also the value used for non-GIF images.
     */
    public int[] picTypeArray;
    public UgcInfo mAuthorInfo;
    public List<String> keywords;
    /**
     * When img_scores is present, this gets one entry per imageUrls entry, including entries whose
     * size stays null. It stays empty when img_scores is absent or imageUrls is empty.
     */
    public List<JokeImgItemInfo> jokeImgItemInfos;
    private boolean isEditAble;
    private boolean isSelected;
    /**
     * Keyed by image URL and holding only sizes with both sides nonzero; a repeated URL keeps the
     * last size parsed.
     */
    public Map<String, PictureSize> pictureArrayMap = new HashMap();



    public boolean isEditAble() {
        return this.isEditAble;
    }

    public void setEditAble(boolean editAble) {
        this.isEditAble = editAble;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
   }


    public JokeCard() {
        // Created up front so image parsing can append without a null check.
        this.jokeImgItemInfos = new ArrayList();
    }

    @Override
    public Card createFrom(@NonNull JSONObject jsonObj) {
        return fromJSON(jsonObj);
    }


    @Nullable
    public static JokeCard fromJSON(JSONObject jsonObj) {
        if (jsonObj == null)
            return null;

        JokeCard card = new JokeCard();
        fromJSON(card, jsonObj);
        return card;
    }


    @Nullable
    public static JokeCard fromJSON(JokeCard card, JSONObject jsonObj) {
        if (jsonObj == null)
            return null;
        ContentCard.fromJSON(card, jsonObj);
        parseAmazingComment(jsonObj, card);
        parseKeyWords(jsonObj, card);
        // imageUrls must be non-null here. An empty list skips image parsing and leaves image as
        // the base parse set it.
        if (!card.imageUrls.isEmpty()) {
            parseJokeCardPic(jsonObj, card);
        }
        // This check must come after image parsing, because that step resets image to empty and
        // restores it only from a sized image. For example, two URLs both reported as 0 by 0 leave
        // image empty, so the card falls back to type 10.
        if (TextUtils.isEmpty(card.image)) {
            card.displayType = 10;
        }
        parseAuthorInfo(jsonObj, card);
        card.ugcId = jsonObj.optString("ugc_id");
        card.id = jsonObj.optString("docid");
        return card;
    }

    /**
     * Leaves keywords null when the array is missing or empty. A non-empty array whose entries all
     * read as empty strings yields an empty, non-null list.
     */
    protected static void parseKeyWords(JSONObject jsonObj, JokeCard jokeCard) {

        JSONArray keywordsArray = jsonObj.optJSONArray("keywords");
        if (keywordsArray != null) {
            int cnt = keywordsArray.length();
            if (cnt > 0) {
                jokeCard.keywords = new ArrayList<String>(cnt);
                for (int i = 0; i < cnt; i++) {
                    String keyword = keywordsArray.optString(i);
                    if (!TextUtils.isEmpty(keyword)) {
                        jokeCard.keywords.add(keyword);
                    }
                }
            }
        }
    }

    /**
     * Follows the same null-versus-empty rule as keywords: entries that are not objects, or that
     * Comment.fromJSON rejects, are skipped, so the result can be an empty list rather than null.
     */
    protected static void parseAmazingComment(JSONObject jsonObj, JokeCard jokeCard) {
        JSONArray amazingCommentsArray = jsonObj.optJSONArray("amazing_comments");
        if (amazingCommentsArray != null) {
            int cnt = amazingCommentsArray.length();
            if (cnt > 0) {
                jokeCard.amazing_comments = new ArrayList<Comment>(cnt);
                for (int i = 0; i < cnt; i++) {
                    JSONObject commentJSON = amazingCommentsArray.optJSONObject(i);
                    if (commentJSON != null) {
                        Comment comment = Comment.fromJSON(commentJSON);
                        if (comment != null) {
                            jokeCard.amazing_comments.add(comment);
                        }
                    }
                }
            }
        }
    }


    /**
     * Clears image first, so a missing img_scores leaves the cover empty even if the base parse
     * set one. Every URL, even an empty one, gets a JokeImgItemInfo in list order, and its size is
     * looked up in img_scores using the URL itself as the key.
     */
    private static void parseJokeCardPic(JSONObject jsonObj, JokeCard jokeCard) {
        JSONObject img_scores = jsonObj.optJSONObject("img_scores");
        jokeCard.image = "";
        if (img_scores == null) {
            return;
        }
        for (int i = 0; i < jokeCard.imageUrls.size(); i++) {
            String key = jokeCard.imageUrls.get(i);
            JokeImgItemInfo jokeImgInfo = new JokeImgItemInfo();
            jokeCard.jokeImgItemInfos.add(jokeImgInfo);
            jokeImgInfo.imgUrl = key;
            if (!TextUtils.isEmpty(key)) {
                JSONObject imgScoreJSON = img_scores.optJSONObject(key);
                if (imgScoreJSON != null) {
                    PictureSize pictureSize = new PictureSize();
                    pictureSize.height = imgScoreJSON.optInt("h");
                    pictureSize.width = imgScoreJSON.optInt("w");
                    String format = imgScoreJSON.optString("format");
                    // A format of GIF in any letter case gives type 1; any other format, including
                    // a missing one, gives 0.
                    if (format.equalsIgnoreCase("GIF")) {
                        pictureSize.type = 1;
                    } else {
                        pictureSize.type = 0;
                    }
                    // Sizes with a zero side are dropped: the info keeps a null size and isLongImg
                    // false, and that URL cannot become the cover. Example: URL A at 0 by 0 and
                    // URL B at w 300, h 600 make B the cover and set only picTypeArray[1].
                    if (!(pictureSize.width == 0 || pictureSize.height == 0)) {
                        if (TextUtils.isEmpty(jokeCard.image)) {
                            jokeCard.image = key;
                        }
                        jokeImgInfo.size = pictureSize;
                        jokeImgInfo.isLongImg = pictureSize.isNeedCut();
                        if (jokeCard.picTypeArray == null) {
                            // Allocated on the first sized image with one slot per URL, so index i
                            // lines up with imageUrls.
                            jokeCard.picTypeArray = new int[jokeCard.imageUrls.size()];
                        }
                        jokeCard.picTypeArray[i] = pictureSize.type;
                        jokeCard.pictureArrayMap.put(key, pictureSize);
                   }
               }
            }
       }
    }

    private static void parseAuthorInfo(JSONObject jsonObj, JokeCard jokeCard) {
        // Passes the author_info object through its string form so Gson can map it onto UgcInfo; a
        // missing object leaves mAuthorInfo null.
        JSONObject authorInfoJSON = jsonObj.optJSONObject("author_info");
        if (authorInfoJSON != null) {
            String authorInfo = authorInfoJSON.toString();
            if (!TextUtils.isEmpty(authorInfo)) {
                jokeCard.mAuthorInfo = new Gson().fromJson(authorInfo, UgcInfo.class);
            }
        }
    }

    @Override
    public PageType getPageType() {
        return PageType.Joke;
    }

    @Override
    public boolean isIntegral() {
        // A card counts as complete with either a summary or a cover, where the cover is the value
        // left after image parsing.
        return !TextUtils.isEmpty(summary) || !TextUtils.isEmpty(image);
    }

    @Override
    public int readFromDB(Cursor c) {
        return 1;
    }

    /**
     * @return true if the author info has a nickname, a profile and a utk, otherwise false.
     */
    public static boolean JokeHeaderInfoEffective(JokeCard card) {
        return card.mAuthorInfo != null
                && !TextUtils.isEmpty(card.mAuthorInfo.nikeName)
                && !TextUtils.isEmpty(card.mAuthorInfo.profile)
                && !TextUtils.isEmpty(card.mAuthorInfo.utk);
    }

    public String getUgcId() {
        return ugcId;
    }

}
