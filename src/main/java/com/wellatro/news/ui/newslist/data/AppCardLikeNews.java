/*
 * Parses the two "recommend_appcard_*_newslike" feed items into a content card that links an
 * article (docid) to an app taken from the "group" object. It also sets a flag from the tags list.
 * fromJson fills the base content fields through ContentCard.fromJSON, then reads the app and tag
 * data, and returns null unless cardIntegralCheck passes.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(
        category = "Core",
        contentType = {"recommend_appcard_add_newslike",
                "recommend_appcard_view_newslike"
        }
)
public class AppCardLikeNews extends ContentCard {

    private static final long serialVersionUID = 0x00000003;
    private static final String APPRECOMMENDFLAG = "tag_app";

    //tags 中含有 tag_app 时为 true
    public boolean showAppRecommedFlag;
    //推荐结果的相关文章Id
    public String relevant_docId;
    //文章对应app的id
    public String app_id;
    //文章对应app的图标
    public String app_image;
    //文章对应app的名字
    public String app_name;


    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Nullable
    public static AppCardLikeNews fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        AppCardLikeNews card = new AppCardLikeNews();
        ContentCard.fromJSON(card, json);
        // The empty default makes a missing docid fail the integrity check below.
        card.relevant_docId = json.optString("docid", "");

        // "group" represents the information of the App.
        JSONObject appInformation = json.optJSONObject("group");

        // When group is absent the app fields stay null and the integrity check then rejects the
        // card, so a group is in effect required.
        if(appInformation != null) {
            String fromId = appInformation.optString("id");

            // A group whose id is empty rejects the card at once.
            if(TextUtils.isEmpty(fromId)) {
                return null;
            }

            card.app_id = appInformation.optString("id");
            card.app_image = appInformation.optString("image");
            card.app_name = appInformation.optString("name");
        }

        JSONArray tags = json.optJSONArray("tags");

        // The match ignores case. For example, tags ["hot","TAG_APP"] set the flag on the second
        // entry and stop the loop; with no match the flag stays false.
        if(tags != null) {
            for (int i = 0; i < tags.length(); i++) {
                String tag = tags.optString(i);

                if(!TextUtils.isEmpty(tag) && APPRECOMMENDFLAG.equalsIgnoreCase(tag)) {
                    card.showAppRecommedFlag = true;
                    break;
                }
            }
        }

        if(!cardIntegralCheck(card)) {
            return null;
        }

        return card;
    }

    // App image, app name and related doc id must all be non-empty. Neither app_id nor the tag
    // flag is part of this check.
    private static boolean cardIntegralCheck(AppCardLikeNews card) {
        if(card == null) {
            return false;
        }

        return !TextUtils.isEmpty(card.app_image) && !TextUtils.isEmpty(card.app_name)
                && !TextUtils.isEmpty(card.relevant_docId);
    }
}
