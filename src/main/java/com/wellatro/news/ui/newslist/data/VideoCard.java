/*
 * Builds a video news card from a JSON object. The shared news fields are parsed first, then play
 * count, duration and source are read, and displayType is forced to 20 or above. createFrom also
 * calls copyCoverImages, which fromJSON alone does not do.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "video")
public class VideoCard extends News {
    private static final long serialVersionUID = 1L;
    public String from;
    public int playTimes;
    public int videoDuration;

    {
        mediaType = 2;
        displayType = 22;
    }

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        VideoCard card = VideoCard.fromJSON(jsonObject);
        card.copyCoverImages();
        return card;
    }

    public static VideoCard fromJSON(@NonNull JSONObject jsonObject) {
        VideoCard card = new VideoCard();
        News.parseNewsFields(jsonObject, card);
        card.playTimes = jsonObject.optInt("play_times", 0);
        card.videoDuration = jsonObject.optInt("duration");
        // parseNewsFields may overwrite the initializer's 22. Values below 20, such as 5, fall
        // back to 22, while a value like 25 is kept.
        if (card.displayType < 20) {
            card.displayType = 22;
        }
        card.from = jsonObject.optString("from");
        return card;

    }

}
