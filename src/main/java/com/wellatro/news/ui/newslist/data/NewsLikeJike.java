/*
 * Parses a news item that also carries an embedded "wemedia_info" object and exposes its channel
 * through IWeMediaInfo. Instances are made through the factory named in the CreateByFactory
 * annotation rather than through a CardFactory registration.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.WemdiaInfo;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

@CreateByFactory(contentType = "news", createBy = "CardFactoryForNormalNews")
public class NewsLikeJike extends News implements IWeMediaInfo {

    public WemdiaInfo wemdiaInfo;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    @Nullable
    public static NewsLikeJike fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        } else {
            NewsLikeJike cp = new NewsLikeJike();
            News.parseNewsFields(json, cp);
            // The common news fields are parsed first. The media info is then built from the
            // nested object, which optJSONObject gives as null when the key is absent.
            cp.wemdiaInfo = WemdiaInfo.fromJSON(json.optJSONObject("wemedia_info"));
            return cp;
        }
    }

    @Override
    public Channel getWeMediaChannel() {
        // Null media info yields a null channel instead of an exception.
        return wemdiaInfo == null ? null : wemdiaInfo.weMediaChannel;
    }

}
