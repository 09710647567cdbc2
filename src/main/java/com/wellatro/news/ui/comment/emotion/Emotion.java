package com.wellatro.news.ui.comment.emotion;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One emotion: the text that stands for it in a comment (desc, e.g. "[可爱]" or a gif's name) and
 * where its picture is (res: an asset path or, for gif emotions, a url). NULL fills empty cells of
 * a panel page and DEL is the page's delete key.
 */
public class Emotion implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final Emotion NULL = new Emotion("", "");
    public static final Emotion DEL = new Emotion("", "");

    private String desc;
    private String res;
    private boolean display = true;

    public Emotion() {
    }

    public Emotion(String desc, String res) {
        this.desc = desc;
        this.res = res;
    }

    /**
     * A gif emotion of the "expressions" list: its name under "content", its picture under "url".
     * Returns null when either is missing.
     */
    public static Emotion fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        String desc = json.optString("content");
        String res = json.optString("url");
        if (desc.isEmpty() || res.isEmpty()) {
            return null;
        }
        Emotion emotion = new Emotion(desc, res);
        emotion.display = json.optBoolean("display", true);
        return emotion;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public boolean isDisplay() {
        return display;
    }

    @Override
    public String toString() {
        return "Emotion{desc=" + desc + ", res=" + res + "}";
    }
}
