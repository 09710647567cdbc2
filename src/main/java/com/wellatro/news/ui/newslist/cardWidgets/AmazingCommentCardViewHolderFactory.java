/*
 * Registers AmazingCommentCard items under the CoreCard category so that each one is shown by
 * AmazingCommentCardViewHolder. That single holder class is listed and is returned for every card
 * whatever its contents.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.AmazingCommentCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class AmazingCommentCardViewHolderFactory extends AbstractCardViewHolderFactory<AmazingCommentCard> {
  @Override
  public Class<?> getItemClass() {
    return AmazingCommentCard.class;
  }

  @Override
  public Class<?>[] getViewHolderClassList() {
    return new Class[]{AmazingCommentCardViewHolder.class};
  }

  @Override
  public Class<?> getViewHolderClass(AmazingCommentCard amazingCommentCard) {
    return AmazingCommentCardViewHolder.class;
  }
}
