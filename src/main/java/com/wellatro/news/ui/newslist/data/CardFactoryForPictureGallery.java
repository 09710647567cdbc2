/*
 * Chooses a picture gallery card parser: display_scope wemedia or theme_channel wins first, and
 * only otherwise does dtype matter, with 350 and 357 going to the profile parser and all other
 * values to PictureGalleryCard.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.profile.data.ProfilePictureGalleryCard;
import com.wellatro.news.ui.themechannel.data.ThemeChannelPictureGalleryCard;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaPictureGalleryCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "picture_gallery")
public class CardFactoryForPictureGallery implements ICardFactory {
    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    public static Card fromJson(@NonNull JSONObject jsonObject) {
        Card card;
        String displayScope = jsonObject.optString("display_scope", "");
        // A missing dtype reads as -1 and takes the default branch.
        final int displayType = jsonObject.optInt("dtype", -1);

        // Scopes are matched exactly and case-sensitively, and they come first, so a dtype 350
        // payload with wemedia scope becomes a WeMediaPictureGalleryCard rather than a profile
        // card.
        if ("wemedia".equals(displayScope)) {
            card = WeMediaPictureGalleryCard.fromJSON(jsonObject);
        } else if ("theme_channel".equals(displayScope)) {
            card = ThemeChannelPictureGalleryCard.fromJSON(jsonObject);
        } else {
            //用户图集
            switch (displayType) {
                case 350:
                case 357:
                    card = ProfilePictureGalleryCard.fromJson(jsonObject);
                    break;
                default:
                    card = PictureGalleryCard.fromJSON(jsonObject);
                    break;
            }
        }
        return card;
    }
}
