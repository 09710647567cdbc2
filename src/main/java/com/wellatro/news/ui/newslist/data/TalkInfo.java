/*
 * Holds a topic's id, name, summary, image and two counters parsed from JSON, with value equality
 * over the id and the text fields.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

@Keep
public class TalkInfo implements Serializable {
    public int talkId;

    public String name;

    public String summary;

    public String image;

    public int contentNum;

    public int contentFlag;

    public TalkInfo() {
    }

    public static TalkInfo fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        TalkInfo talk = new TalkInfo();
        // talk_id is preferred; when it is missing or 0 the plain id key is used, and if both are
        // absent the id stays 0.
        int talkId = obj.optInt("talk_id");
        /* 有两个id表示topic的id*/
        if (talkId == 0) {
            talkId = obj.optInt("id");
        }
        talk.talkId = talkId;
        talk.name = obj.optString("name");
        talk.summary = obj.optString("summary");
        talk.image = obj.optString("image");
        talk.contentNum = obj.optInt("content_num", 0);
        // contentFlag is read from the country_flag key.
        talk.contentFlag = obj.optInt("country_flag", 0);
        return talk;
    }


    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TalkInfo)) {
            return false;
        }
        TalkInfo info = (TalkInfo) obj;
        // The two counters are not compared, so topics that differ only in contentNum are equal;
        // TextUtils.equals treats two nulls as equal.
        return talkId == info.talkId && TextUtils.equals(name, info.name)
                && TextUtils.equals(summary, info.summary)
                && TextUtils.equals(image, info.image);
    }
}
