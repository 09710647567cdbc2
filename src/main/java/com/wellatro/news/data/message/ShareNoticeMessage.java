/*
 * Parses a share-notice message from JSON into display fields: content text, an action and its
 * parameter, one image URL, and a video flag derived from the action.
 */
package com.wellatro.news.data.message;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareNoticeMessage extends BaseMessage {
    public String mAction;//"action"
    public String mActionParam;//"actionParam"
    public String mContent;   //"content"
    public String mImageUrl;  //first non-empty entry of "image_urls"
    public boolean mIsVideo;

    @Override
    public int getMessageType() {
        return SHARE_NOTICE;
    }

    @Override
    public void parseFromJson(JSONObject json) {
        super.parseFromJson(json);
        mContent = json.optString("content");
        mAction = json.optString("action");
        // True only when action equals exactly "video"; a missing action gives "" and false.
        mIsVideo = TextUtils.equals(mAction, "video");
        // A missing array, or one with only empty entries, leaves mImageUrl unchanged (null on a
        // new instance); ["", "a.jpg", "b.jpg"] yields "a.jpg".
        JSONArray images = json.optJSONArray("image_urls");
        if (images != null) {
            int length = images.length();
            for (int i = 0; i < length; i++) {
                String temp = images.optString(i);
                if (!TextUtils.isEmpty(temp)) {
                    mImageUrl = temp;
                    break;
                }
            }
        }
        mActionParam = json.optString("actionParam");
    }

}
