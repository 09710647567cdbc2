/*
 * Comment message whose kind is always COMMENT; on top of the base fields it adds the comment id
 * and text, the target document, the first usable image and a video flag.
 */
package com.wellatro.news.data.message;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentMessage extends BaseMessage {
    @SuppressWarnings("UnusedDeclaration")
    private static final long serialVersionUID = 4790260340385621473L;

    public String title;
    public String docid;
    public String commentId;
    public String comment;

    public int plusV;
    public String imageUrl;
    public boolean isVideo;
    @Override
    public int getMessageType() {
        return COMMENT;
    }

    @Override
    public void parseFromJson(JSONObject object){
       // Null input leaves every field unset, including the base ones.
       if(object == null){
           return;
       }
        super.parseFromJson(object);
        commentId = object.optString("comment_id");
        comment = object.optString("comment");
        title = object.optString("title");
        docid = object.optString("docid");
        plusV = object.optInt("plus_v", 0);
        JSONArray jsonArray = object.optJSONArray("image_urls");
        if(jsonArray != null){
            int len = jsonArray.length();
            // Keeps the first non-empty URL, so for ["", "a.jpg", "b.jpg"] imageUrl becomes a.jpg;
            // with no usable entry it stays null.
            for (int i = 0; i < len; i++) {
                String temp = jsonArray.optString(i);
                if(!TextUtils.isEmpty(temp)){
                    imageUrl = temp;
                    break;
                }
            }
        }
        String ctype = object.optString("ctype");
        // Only a ctype of video_live counts as video.
        isVideo = "video_live".equals(ctype);
    }
}
