/*
 * Chooses the view holder class for a ThemeSpecialTopicCard from its displayType, and also lists
 * the classes it can choose. Each class the switch returns for a known type also appears in
 * getViewHolderClassList, so a new display type needs an entry in both places. The annotation tags
 * the factory with the CoreCard category.
 */
package com.wellatro.news.ui.newthememode.cardview;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.ThemeSpecialTopicCard;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(
        category = "CoreCard"
)
public class ThemeSpecialTopicCardViewHolderFactory extends AbstractCardViewHolderFactory<ThemeSpecialTopicCard> {
    /**
     * Names the card type whose holders this factory picks.
     */
    @Override
    public Class<?> getItemClass() {
        return ThemeSpecialTopicCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // Eight holder classes, one for each of the eight known display types in the switch. The
        // fallback DummyViewHolder is not listed.
        return new Class[]{
                ThemeSpecialArticlePicViewHolder.class,
                ThemeSpecialComplexGraphicViewHolder.ThemeSpecialDtype84CardParentViewHolder.class,
                ThemeSpecialComplexGraphicViewHolder.ThemeSpecialDtype85CardParentViewHolder.class,
                ThemeSpecialKuaishouVideoViewHolder.class,
                ThemeSpecialJokeBeautyViewHolder.class,
                ThemeSpecialSquareViewHolder.ThemeSpecialSquareDtype82CardParentViewHolder.class,
                ThemeSpecialSquareViewHolder.ThemeSpecialSquareDtype81CardParentViewHolder.class,
                ThemeKuaishouTopicViewHolder.class,
        };
    }

    @Override
    public Class<?> getViewHolderClass(ThemeSpecialTopicCard card) {
        Class parentCardClass;
        // For example, displayType 84 gives the dtype-84 complex graphic holder, 81 and 82 give
        // the two square holder subclasses, and 210 gives the kuaishou topic holder.
        switch (card.displayType) {
            case 83:
                parentCardClass = ThemeSpecialArticlePicViewHolder.class;
                break;
            case 84:
                parentCardClass = ThemeSpecialComplexGraphicViewHolder.ThemeSpecialDtype84CardParentViewHolder.class;
                break;
            case 85:
                parentCardClass = ThemeSpecialComplexGraphicViewHolder.ThemeSpecialDtype85CardParentViewHolder.class;
                break;
            case 86:
                parentCardClass = ThemeSpecialKuaishouVideoViewHolder.class;
                break;
            case 87:
                parentCardClass = ThemeSpecialJokeBeautyViewHolder.class;
                break;
            case 82:
                parentCardClass = ThemeSpecialSquareViewHolder.ThemeSpecialSquareDtype82CardParentViewHolder.class;
                break;
            case 81:
                parentCardClass = ThemeSpecialSquareViewHolder.ThemeSpecialSquareDtype81CardParentViewHolder.class;
                break;
            case 210:
                parentCardClass = ThemeKuaishouTopicViewHolder.class;
                break;
            // Any other value, such as 0 or 99, falls back to DummyViewHolder instead of returning
            // null.
            default:
                parentCardClass = DummyViewHolder.class;
                break;
        }
        return parentCardClass;
    }
}
