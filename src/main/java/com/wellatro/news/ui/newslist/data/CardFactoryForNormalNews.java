/*
 * Turns a plain news payload into a News-based card, or null. dtype 62 is checked first, then
 * display_scope wemedia and theme_channel, and only then the dtype values for skipped items and
 * profile cards; the default is News.fromJSON. Every non-null result gets copyCoverImages before
 * it is returned.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.profile.data.ProfileNewsCard;
import com.wellatro.news.ui.themechannel.data.ThemeChannelNews;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaNews;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

/**
 * 非特殊文章类型卡片数据工厂
 */
@CardFactory(category = "Core", contentType = "news")
public class CardFactoryForNormalNews implements ICardFactory {
    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    public static Card fromJson(JSONObject jsonObject) {
        String displayScope = jsonObject.optString("display_scope", "");
        int type = jsonObject.optInt("dtype", -1);
        Card card;
        if (62 == type) {
            card = NewsLikeJike.fromJSON(jsonObject);
        } else if ("wemedia".equals(displayScope)) {
            card = WeMediaNews.fromJSON(jsonObject);
        } else if ("theme_channel".equalsIgnoreCase(displayScope)) {
            card = ThemeChannelNews.fromJSON(jsonObject);
        } else {
            // 304 and 307 yield no card only under other scopes, because with wemedia or
            // theme_channel scope they were handled above. Returning here also skips
            // copyCoverImages.
            if (type == 304) {
                return null;
            } else if (type == 307){
                return null;
            } else if (type == 300 || type == 301 || type == 302 || type == 303) {
                card = ProfileNewsCard.fromJson(jsonObject);
            } else {
                card = News.fromJSON(jsonObject);
            }
        }
        // The cast needs every class chosen above to be a News subtype.
        if (card != null) {
            ((News) card).copyCoverImages();
        }
        return card;
    }
}
