/*
 * Registers the loading-finish card with the card framework under the CoreCard category, and maps
 * every DiscoveryLoadingFinishCard to its one holder class whatever the card contains.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.DiscoveryLoadingFinishCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class DiscoveryLoadingFinishCardViewHolderFactory
    extends AbstractCardViewHolderFactory<DiscoveryLoadingFinishCard> {
  @Override
  public Class<?> getItemClass() {
    return DiscoveryLoadingFinishCard.class;
  }

  @Override
  public Class<?>[] getViewHolderClassList() {
    return new Class[] { DiscoveryLoadingFinishCardViewHolder.class };
  }

  @Override
  public Class<?> getViewHolderClass(DiscoveryLoadingFinishCard discoveryLoadingFinishCard) {
    return DiscoveryLoadingFinishCardViewHolder.class;
  }
}
