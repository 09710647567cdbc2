/*
 * Builds hot-tracking cards by dtype and keeps one only if it parsed enough content to show: 191
 * is a standpoint card, 190 a timeline card, and 192 to 195 a big-picture card. Each branch
 * creates an empty card, lets its createFrom fill it while ignoring that method's return value,
 * then inspects the result. Every failed check and every other dtype ends in null.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "hot_tracking")
public class CardFactoryForHotTracking implements ICardFactory {

    @Nullable
    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        final int displayType = jsonObject.optInt("dtype");
        switch (displayType) {
            case 191: {
                HotTrackingStandpointCard hotTrackingStandpointCard = new HotTrackingStandpointCard();
                hotTrackingStandpointCard.createFrom(jsonObject);
                if (!hotTrackingStandpointCard.getStandpoints().isEmpty()) {
                    return hotTrackingStandpointCard;
                }
                break;
            }
            case 192:
            case 193:
            case 194:
            case 195: {
                HotTrackingBigPicCard hotTrackingBigPicCard = new HotTrackingBigPicCard();
                // Dtype 195 is accepted as is; 192 to 194 need standpoints plus doc info with a
                // non-empty cover image and a non-empty imageUrls list. The test reads the card's
                // displayType field rather than the local dtype, so it depends on createFrom
                // having set that field.
                hotTrackingBigPicCard.createFrom(jsonObject);
                //dtype 195 可以没有标题和图片
                if (hotTrackingBigPicCard.displayType == 195 || (!hotTrackingBigPicCard.getStandpoints().isEmpty()
                        && hotTrackingBigPicCard.getDocInfo() != null
                        && !TextUtils.isEmpty(hotTrackingBigPicCard.getDocInfo().image)
                        && hotTrackingBigPicCard.getDocInfo().imageUrls != null
                        && !hotTrackingBigPicCard.getDocInfo().imageUrls.isEmpty())) {
                    return hotTrackingBigPicCard;
                }
                break;
            }
            case 190: {
                HotTrackingTimelineCard hotTrackingTimelineCard = new HotTrackingTimelineCard();
                hotTrackingTimelineCard.createFrom(jsonObject);
                if (!hotTrackingTimelineCard.getTimelines().isEmpty()) {
                    return hotTrackingTimelineCard;
                }
                break;
            }
            default:
                break;
        }
        return null;
    }
}
