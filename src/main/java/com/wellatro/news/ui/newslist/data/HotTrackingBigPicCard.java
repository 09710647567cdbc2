/*
 * Hot-tracking card variant that parses standpoints like its parent but accepts every standpoint
 * object.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.yd_annotations.card.CreateByFactory;

import org.json.JSONObject;

/**
 * 热点追踪大图卡
 */
@CreateByFactory(contentType = "hot_tracking", createBy = "CardFactoryForHotTracking")
public class HotTrackingBigPicCard extends HotTrackingStandpointCard {

    private static final long serialVersionUID = -8156808949077418316L;

    @Nullable
    @Override
    protected Standpoint parseStandpoint(@NonNull JSONObject jsonObject) {
        // Never returns null, so an entry without an opinion is kept with "" as its opinion,
        // whereas the parent drops such an entry.
        return new Standpoint(
                jsonObject.optString("nickname"),
                jsonObject.optString("profile_url"),
                jsonObject.optString("opinion"),
                jsonObject.optString("role")
        );
    }
}
