package com.wellatro.news.data;

import org.json.JSONObject;

/**
 * A ready-made comment offered as the hint of the comment box: its id and text, from the server's
 * "expressions" list.
 */
public class TemplateComment {
    private final int id;
    private final String content;

    public TemplateComment(int id, String content) {
        this.id = id;
        this.content = content;
    }

    /** A missing or null entry gives an empty comment. */
    public TemplateComment(JSONObject json) {
        this(json == null ? 0 : json.optInt("id"), json == null ? "" : json.optString("content"));
    }

    public String getContent() {
        return content;
    }
}
