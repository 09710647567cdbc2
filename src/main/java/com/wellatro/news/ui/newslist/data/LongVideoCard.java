/*
 * Parses a video album card: after the ContentCard base parse, it reads album metadata, tags,
 * image lists, episode counts and serial info from the same JSON object. Nested objects and arrays
 * go through JsonUtil, with album metadata mapped onto LongVideoAlbumMeta and serial_infos onto a
 * list of LongVideoSerialInfo through a Gson TypeToken. Scalar fields use opt accessors, so
 * missing keys become empty strings, 0 or false instead of failing the parse. The array fields
 * stay null unless their key is present.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.yd_annotations.card.CardFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "video_album")
public class LongVideoCard extends ContentCard {
    public LongVideoAlbumMeta longVideoAlbumMeta;
    public boolean b_political;
    public String source;
    public String author_dtype;
    public String text;
    public String vct;
    public String vsct;
    public String from;
    public String video_type;
    public int current_episode;
    public int include_video_count;
    public String[] keywords;
    public String video_album_category;
    public int is_finished;
    public String[] image_urls;
    public String[] upload_images;
    public String dsource;
    /**
     * Cleared before refilling when subserial_id is present, so parsing into a reused card drops
     * old entries. Elements that are not objects are stored as null.
     */
    public List<JSONObject> subserial_id = new ArrayList<>();
    public String youku_album_id;


    public String category;


    public String content_type;

    public int title_sn;

    /**
     * Null unless serial_infos is present as an array.
     */
    public List<LongVideoSerialInfo> serial_infos;


    @Override
    public Card createFrom(@NonNull JSONObject jsonObj) {
        LongVideoCard card = new LongVideoCard();
        fromJSON(card, jsonObj);
        return card;
    }

    @NonNull
    public static LongVideoCard fromJSON(LongVideoCard card, JSONObject jsonObj) {
        if (jsonObj == null)
            return null;
        ContentCard.fromJSON(card, jsonObj);

        // Key presence is checked before each nested parse, so an absent section leaves its field
        // at the default.
        if (jsonObj.has("video_album_meta")) {
            // 将json 转成bean
            JSONObject jsonObject = jsonObj.optJSONObject("video_album_meta");
            card.longVideoAlbumMeta = JsonUtil.fromJson(jsonObject, LongVideoAlbumMeta.class);
        }

        card.dsource = jsonObj.optString("dsource");
        // keywords, upload_images and image_urls are converted to String arrays by
        // JsonUtil.parseJSONString only when their key is present.
        if (jsonObj.has("keywords")) {
            JSONArray jsonArray = jsonObj.optJSONArray("keywords");
            card.keywords = JsonUtil.parseJSONString(jsonArray);
        }
        card.source = jsonObj.optString("source");
        card.author_dtype = jsonObj.optString("author_dtype");
        card.current_episode = jsonObj.optInt("current_episode");
        card.youku_album_id = jsonObj.optString("youku_album_id");

        if (jsonObj.has("subserial_id")) {
            card.subserial_id.clear();

            JSONArray subSerialArray = jsonObj.optJSONArray("subserial_id");
            // An empty array leaves the list empty after the clear.
            if (subSerialArray != null && subSerialArray.length() > 0) {
                for (int i = 0; i < subSerialArray.length(); i++) {
                    card.subserial_id.add(subSerialArray.optJSONObject(i));
                }
            }
        }
        card.vsct = jsonObj.optString("vsct");
        card.from = jsonObj.optString("from");
        card.text = jsonObj.optString("text");
        card.vct = jsonObj.optString("vct");
        if (jsonObj.has("upload_images")) {
            JSONArray jsonArray = jsonObj.optJSONArray("upload_images");
            card.upload_images = JsonUtil.parseJSONString(jsonArray);
        }
        if (jsonObj.has("image_urls")) {
            JSONArray jsonArray = jsonObj.optJSONArray("image_urls");
            card.image_urls = JsonUtil.parseJSONString(jsonArray);
        }
        card.is_finished = jsonObj.optInt("is_finished");
        card.video_type = jsonObj.optString("video_type");
        card.include_video_count = jsonObj.optInt("include_video_count");
        card.video_album_category = jsonObj.optString("video_album_category");
        card.category = jsonObj.optString("category");
        card.content_type = jsonObj.optString("content_type");
        card.b_political = jsonObj.optBoolean("b_political");
        card.title_sn = jsonObj.optInt("title_sn");
        if (jsonObj.has("serial_infos")) {
            // The anonymous TypeToken subclass keeps the generic List of LongVideoSerialInfo type
            // at runtime, which a plain class literal cannot express.
            Type type = new TypeToken<List<LongVideoSerialInfo>>() {
            }.getType();
            JSONArray serialArray = jsonObj.optJSONArray("serial_infos");
            if (serialArray != null) {
                // The array is turned back into a string so JsonUtil.fromJson can map it with the
                // generic type.
                card.serial_infos = JsonUtil.fromJson(serialArray.toString(), type);
            }
        }
        return card;
    }


}
