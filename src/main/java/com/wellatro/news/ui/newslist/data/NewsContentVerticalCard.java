/*
 * Holds card data mapped by Gson from a JSON object: header display info, a list of model entries
 * and several plain fields. It also builds an HTML snippet from the first model. parse serialises
 * the org.json object back to text and lets Gson fill the fields named by @SerializedName; keys
 * with no matching field are ignored. channel has no annotation, so Gson maps it from a key named
 * "channel". getIntroductionHTML combines pickSingleModel with the optional header colour.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.wellatro.news.data.Channel;

import java.util.List;

import org.json.JSONObject;

public class NewsContentVerticalCard {
    @SerializedName("ctype")
    public String ctype;

    @SerializedName("carName")
    public String carName;

    @SerializedName("channelImage")
    public String channelImage;

    @SerializedName("dtype")
    public String dtype;

    @SerializedName("fromId")
    public String fromId;

    @SerializedName("cdate")
    public String cdate;

    /**
     * Both "itemid" and "itemId" have fields here. JSON keys are case-sensitive, so each field is
     * filled only by its own spelling.
     */
    @SerializedName("itemid")
    public String itemid;

    @SerializedName("toHistory")
    public boolean toHistory;

    @SerializedName("cardDisplayInfo")
    public CardDisplayInfoEntity cardDisplayInfo;

    @SerializedName("itemId")
    public String itemId;

    @SerializedName("models")
    public List<ModelsEntity> models;

    @SerializedName("bookCount")
    public String bookCount;

    public Channel channel;

    /**
     * obj must be non-null, because toString is called on it directly. A new Gson is made on each
     * call, and null is returned when the serialised text is empty or null.
     */
    public static NewsContentVerticalCard parse(JSONObject obj) {
        Gson gson = new Gson();
        String data = obj.toString();
        if (!TextUtils.isEmpty(data)) {
            return gson.fromJson(data, NewsContentVerticalCard.class);
        }
        return null;
    }

    public static class CardDisplayInfoEntity {
        @SerializedName("headerIcon")
        public String headerIcon;

        @SerializedName("headerName")
        public String headerName;

        @SerializedName("action")
        public String action;

        @SerializedName("actionType")
        public String actionType;

        @SerializedName("headerNameColor")
        public String headerNameColor;
    }

    public static class ModelsEntity {
        @SerializedName("guide_price")
        public String guidePrice;

        @SerializedName("name")
        public String name;

        @SerializedName("url")
        public String url;

        @SerializedName("price")
        public String price;

        @SerializedName("trans")
        public String trans;
    }

    /**
     * Only the first model is ever used. Null or empty models gives null.
     */
    @Nullable
    public ModelsEntity pickSingleModel() {
        if (models == null || models.isEmpty()) {
            return null;
        } else {
            return models.get(0);
        }
    }

    public String getIntroductionHTML() {
        ModelsEntity model = pickSingleModel();
        // With no model the result is an empty string, not null.
        if (model == null) {
            return "";
        }
        // This default highlight colour is replaced by a non-empty headerNameColor. The colour
        // string goes into the HTML attribute unchanged.
        String colorStr = "#ef52ee";
        if (cardDisplayInfo != null && !TextUtils.isEmpty(cardDisplayInfo.headerNameColor)) {
            colorStr = cardDisplayInfo.headerNameColor;

        }
        StringBuilder builder = new StringBuilder("<div>");
        // Null model fields are appended as the text "null". For example, name "X", trans "Y" and
        // the default colour give "<div>X<br/>Y&nbsp;&nbsp;&nbsp;…<font
        // color='#ef52ee'>…</font>…</div>".
        builder.append(model.name).append("<br/>").append(model.trans)
                .append("&nbsp;&nbsp;&nbsp;指导价:<font color='").append(colorStr).append("'>").append(model.guidePrice).append("</font>")
                .append("&nbsp;&nbsp;&nbsp;参考底价:<font color='").append(colorStr).append("'>").append(model.price).append("</font>")
                .append("</div>");
        return builder.toString();
    }
}
