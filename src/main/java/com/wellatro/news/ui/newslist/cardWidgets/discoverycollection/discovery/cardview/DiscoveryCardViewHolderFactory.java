/*
 * Registers the discovery card with the card framework under the CoreCard category.
 * getViewHolderClassList declares the six parent holder classes this card may use, and
 * getViewHolderClass picks one from the card's displayType.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.DiscoveryCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class DiscoveryCardViewHolderFactory extends AbstractCardViewHolderFactory<DiscoveryCard> {

    @Override
    public Class<?> getItemClass() {
        return DiscoveryCard.class;
    }

    /**
     * Lists every class that getViewHolderClass can return. A new display type needs its holder
     * added here as well as in the mapping below.
     */
    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                DiscoveryOneThemeOneCardParentViewHolder.DiscoveryDtype140CardParentViewHolder.class,
                DiscoveryOneThemeOneCardParentViewHolder.DiscoveryDtype141CardParentViewHolder.class,
                DiscoveryOneThemeOneCardParentViewHolder.DiscoveryDtype142CardParentViewHolder.class,
                DiscoveryOneThemeOneCardParentViewHolder.DiscoveryDtype143CardParentViewHolder.class,
                DiscoveryOneThemeMultiCardParentViewHolder.DiscoveryDtype144CardParentViewHolder.class,
                DiscoveryDtype145ParentViewHolder.class
        };
    }

    /**
     * Maps each displayType from 140 to 145 to its own holder: 140 to 143 go to nested classes of
     * the one-theme-one-card holder, 144 to the nested multi-card holder, and 145 to the
     * three-item holder. Any other value, for example 146 or 0, falls through the whole chain to
     * the Dtype140 holder, so an unknown type renders as a 140 card.
     */
    @Override
    public Class<?> getViewHolderClass(DiscoveryCard data) {
        return data.displayType == 140?
                DiscoveryOneThemeOneCardParentViewHolder.DiscoveryDtype140CardParentViewHolder.class :
                data.displayType == 141?
                        DiscoveryOneThemeOneCardParentViewHolder.DiscoveryDtype141CardParentViewHolder.class:
                        data.displayType == 142 ?
                                DiscoveryOneThemeOneCardParentViewHolder.DiscoveryDtype142CardParentViewHolder.class:
                                data.displayType == 143 ?
                                        DiscoveryOneThemeOneCardParentViewHolder.DiscoveryDtype143CardParentViewHolder.class:
                                        data.displayType == 144 ?
                                                DiscoveryOneThemeMultiCardParentViewHolder.DiscoveryDtype144CardParentViewHolder.class:
                                                data.displayType == 145 ?
                                                        DiscoveryDtype145ParentViewHolder.class:
                                                        DiscoveryOneThemeOneCardParentViewHolder.DiscoveryDtype140CardParentViewHolder.class;
    }

}
