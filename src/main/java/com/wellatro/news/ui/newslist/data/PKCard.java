/*
 * Parses a yes-or-no question card: base Card fields first, then image, title, summary, url, the
 * two action labels and the yes and no vote counts. It can be saved to favorites and reading
 * history, and counts as complete only when its url is non-empty.
 */
package com.wellatro.news.ui.newslist.data;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.ISaveToFavorite;
import com.wellatro.news.data.card.ISaveToReadingHistory;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(contentType = "yesnoquestion", category = "Core")
public class PKCard extends ContentCard implements ISaveToFavorite, ISaveToReadingHistory{

    private static final long serialVersionUID = 2L;

    /**
     * PK卡片的内容 对立 plain text
     */
    public String summary;
    /**
     * 支持功能名，文本内容为展示
     */
    public String yesActionName;
    /**
     * 不支持功能名，文本内容为展示
     */
    public String noActionName;

    public int yesCount;

    public int noCount;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return PKCard.fromJSON(json);
    }

    /**
     * Missing strings come back empty. If anything throws after the card is created, the stack
     * trace is printed and the card is returned with whatever fields were set before the failure.
     */
    @Nullable
    public static PKCard fromJSON(JSONObject json) {
        PKCard pkCard = null;
        if (json == null) {
            return null;
        } else {
            try {
                pkCard = new PKCard();

                Card.fromJson(pkCard, json);

                pkCard.image = json.optString("image");

                pkCard.title = json.optString("title");
                pkCard.summary = json.optString("summary");

                pkCard.url = json.optString("url");
                /**
                 * 支持功能名，文本内容为展示
                 */
                pkCard.yesActionName = json.optString("yesActionName");
                /**
                 * 不支持功能名，文本内容为展示
                 */
                pkCard.noActionName = json.optString("noActionName");

                // Vote counts come from the keys yes and no, and are zero when a key is absent or
                // not numeric.
                pkCard.yesCount = json.optInt("yes",0);
                pkCard.noCount = json.optInt("no",0);

                return pkCard;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return pkCard;
    }

    @Override
    public int readFromDB(Cursor cursor) {
        return 1;
    }

    @Override
    public boolean isIntegral() {
        return !TextUtils.isEmpty(url);
    }
}
