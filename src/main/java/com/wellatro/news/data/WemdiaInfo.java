/*
 * Parses a media-account JSON object into its channel plus domain, source type, authentication and
 * a follow-button flag.
 */
package com.wellatro.news.data;

import java.io.Serializable;

import org.json.JSONObject;

public class WemdiaInfo implements Serializable {

    public Channel weMediaChannel;
    public String mediaDomain;
    public String sourceType;
    public String authentication;

    //对应的服务端水平位置跑马灯上面关注按钮显示标示
    public boolean showBookButton;

    public static WemdiaInfo fromJSON(JSONObject wemedia) {
        // Null input gives null, so callers must check the result.
        if (wemedia == null) return null;

        WemdiaInfo subscribeItem = new WemdiaInfo();
        subscribeItem.weMediaChannel = Channel.fromJSON(wemedia);
        // The channel's category is set to media_domain, replacing whatever Channel.fromJSON put
        // there.
        subscribeItem.weMediaChannel.category = wemedia.optString("media_domain");
        subscribeItem.mediaDomain = wemedia.optString("media_domain");
        subscribeItem.sourceType = wemedia.optString("source_type");
        // Only display_flag equal to 1 shows the button; a missing flag defaults to 0, hidden.
        subscribeItem.showBookButton = wemedia.optInt("display_flag", 0) == (1);
        subscribeItem.authentication = wemedia.optString("authentication");

        return subscribeItem;
    }

}
