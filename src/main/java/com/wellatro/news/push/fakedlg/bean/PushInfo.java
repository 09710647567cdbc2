package com.wellatro.news.push.fakedlg.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class PushInfo {

    private final Doc doc = new Doc();

    public PushInfo() {
    }

    public String getImg() {
        return doc.img;
    }

    public String getContent() {
        return !TextUtils.isEmpty(doc.summary) ? doc.summary : doc.title;
    }

    public String getDocId() {
        return doc.docid;
    }

    public boolean parse(JSONObject obj) {
        boolean r = false;
        if (obj != null) {
            int code = obj.optInt("code");
            if (code == 0) {
                JSONObject docObj = obj.optJSONObject("doc");
                r = doc.parse(docObj);
            }
        }
        return r;
    }

    public static class Doc {

        public String docid;
        public String title;
        public String summary;
        public String img;

        public Doc() {
        }

        public boolean parse(JSONObject obj) {
            if (obj != null) {
                docid = obj.optString("docid");
                title = obj.optString("title");
                summary = obj.optString("summary");
                img = obj.optString("img");
                return true;
            }
            return false;
        }
    }
}
