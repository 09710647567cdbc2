/*
 * Registers BaikeMYCard items with BaikeMYViewHolder: every card maps to that same holder class,
 * which is also the only entry in the holder list, and the annotation places it in the CoreCard
 * category.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.BaikeMYCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class BaikeMYViewHolderFactory extends
        AbstractCardViewHolderFactory<BaikeMYCard> {

  @Override
  public Class<?> getViewHolderClass(BaikeMYCard card) {
    return BaikeMYViewHolder.class;
  }

  @Override
  public Class<?> getItemClass() {
    return BaikeMYCard.class;
  }

  @Override
  public Class<?>[] getViewHolderClassList() {
    return new Class<?>[] {
        BaikeMYViewHolder.class
    };
  }
}
