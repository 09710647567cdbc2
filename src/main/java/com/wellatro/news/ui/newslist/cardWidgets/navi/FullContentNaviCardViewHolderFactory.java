/*
 * Picks the holder for a FullContentNaviCard from its display style and, within a style, from its
 * cType or display type. getViewHolderClassList names the six holders this can return besides the
 * fallback.
 */
package com.wellatro.news.ui.newslist.cardWidgets.navi;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class FullContentNaviCardViewHolderFactory extends AbstractCardViewHolderFactory<FullContentNaviCard> {
    @Override
    public Class<?> getItemClass() {
        return FullContentNaviCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{FullContentNaviRecommendedChannelWithImageCardViewHolder.class,
                FullContentNaviCardViewHolder.class,
                FullContentNaviHitMovieCardViewHolder.class,
                FullContentNaviRecommendImageChannelCardViewHolder.class,
                FullContentNaviEditorSpecialCardViewHolder.class,
                FullContentNaviRecommendImageChannelCardMiniViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(FullContentNaviCard resultCard) {
        // Styles are compared case-insensitively, and a null style matches none of them. "icon"
        // with cType movie_navigation gives the hit-movie holder, "icon" with displayType 155
        // gives the mini holder, and any other "icon" card gives the image-channel holder.
        // "button" without olympic_navigation gives the tab-row holder.
        if ("button".equalsIgnoreCase(resultCard.mDisplayStyle)) {
            return resultCard.cTypeIs("olympic_navigation") ?
                    FullContentNaviRecommendedChannelWithImageCardViewHolder.class : FullContentNaviCardViewHolder.class;
        } else if ("icon".equalsIgnoreCase(resultCard.mDisplayStyle)) {
            return resultCard.cTypeIs("movie_navigation") ?
                    FullContentNaviHitMovieCardViewHolder.class :
                    resultCard.displayType == 155 ? FullContentNaviRecommendImageChannelCardMiniViewHolder.class
                            : FullContentNaviRecommendImageChannelCardViewHolder.class;
        } else if ("editor".equalsIgnoreCase(resultCard.mDisplayStyle)) {
            return FullContentNaviEditorSpecialCardViewHolder.class;
        } else {
            // Unknown or missing styles fall back to DummyViewHolder, which is not in the class
            // list above.
            return DummyViewHolder.class;
        }
    }
}
