/*
 * Message about liked content, always of kind FAVOURITE_CONTENT; besides the base fields it keeps
 * the title, text, document id, first non-empty image URL and whether ctype is video_live.
 */
package com.wellatro.news.data.message;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteContentMessage extends BaseMessage{
    private static final long serialVersionUID = 1781905571651410676L;

    public String title;

    public String docid;
    public String content;
    public String imageUrl;
    public boolean isVideo;

    @Override
    public int getMessageType() {
        return FAVOURITE_CONTENT;
    }

    @Override
    public void parseFromJson(JSONObject object){
        // Null input returns before the base parse, leaving all fields unset.
        if(object == null){
            return;
        }
        super.parseFromJson(object);
        title = object.optString("title");
        content = object.optString("content");
        docid = object.optString("docid");
        // Keeps the first non-empty entry of image_urls; an absent or all-empty array leaves
        // imageUrl null.
        JSONArray jsonArray = object.optJSONArray("image_urls");
        if(jsonArray != null){
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                String temp = jsonArray.optString(i);
                if(!TextUtils.isEmpty(temp)){
                    imageUrl = temp;
                    break;
                }
            }
        }
        String ctype = object.optString("ctype");
        isVideo = "video_live".equals(ctype);
    }
}
