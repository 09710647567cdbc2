/*
 * Keyword with an id, display text, type, weight and selection flag, read from server JSON by
 * fromJSON and written back as an add or delete change by toJSonForUpdate. Identity rests on the
 * id alone: equals and hashCode ignore every other field.
 */
package com.wellatro.news.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class Keyword implements Serializable {

    private static final long serialVersionUID = 5495073605501150848L;
    private static final String TAG = Keyword.class.getSimpleName();

    /**
     * toJSonForUpdate maps 1 to "+" and -1 to "-"; any other value sends no "opt" key.
     */
    public int operation; // -1: delete, 1: add, 0: default value
    public String id;
    public String display;
    public String type = "token";
    public float weight;
    public boolean selected;

    public Keyword() {
    }

    /**
     * Copies all six fields of another keyword; k must not be null.
     */
    public Keyword(Keyword k) {
        this.id = k.id;
        this.display = k.display;
        this.type = k.type;
        this.weight = k.weight;
        this.operation = k.operation;
        this.selected = k.selected;
    }

    /**
     * weight, operation and selected stay at 0 and false.
     */
    public Keyword(String word_id, String type, String display) {
        this.id = word_id;
        this.type = type;
        this.display = display;
    }

    /**
     * A null object gives null. A type that the reader returns as null becomes "token", and
     * operation starts at 0, so the keyword counts as unchanged until it is marked.
     */
    @Nullable
    public static Keyword fromJSON(JSONObject object) {
        if (object == null) {
            return null;
        }

        Keyword item = new Keyword();

        item.type = JsonUtil.readStringFromJson(object, "type");
        if (item.type == null) {
            item.type = "token";
        }

        item.id = JsonUtil.readStringFromJson(object, "word_id");
        item.display = JsonUtil.readStringFromJson(object, "display");
        item.weight = JsonUtil.readFloatFromJson(object, "weight", 0);
        item.selected = JsonUtil.readBooleanFromJson(object, "selected", false);
        item.operation = 0;

        return item;
    }

    /**
     * Two keywords match when this one has a non-null id equal to the other's. Two keywords with
     * null ids are unequal unless they are the same object, while hashCode gives 0 for both.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Keyword)) {
            return false;
        }

        Keyword keyword = (Keyword) obj;

        return this.id != null && this.id.equals(keyword.id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Builds the update payload. An empty type is rewritten to "token" on this object as well as
     * in the JSON. For operation 0 the JSON holds only word_id, display and type; for operation 1
     * it also gets "opt": "+".
     */
    public JSONObject toJSonForUpdate() {
        JSONObject json = new JSONObject();
        try {
            json.put("word_id", id);
            json.put("display", display);
            if (TextUtils.isEmpty(type)) {
                type = "token";
            }
            json.put("type", type);

            String op = null;
            if (operation == 1) {
                op = "+";
            } else if (operation == -1) {
                op = "-";
            } else {
                return json;
            }
            json.put("opt", op);
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(TAG, "builder keywor json object failed");
        }
        return json;
    }

}
