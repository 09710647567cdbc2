/*
 * Maps WeiboCard items to WeiboViewHolder for the card list. It names the card class it serves and
 * one holder class, which it returns for every card whatever the card holds. The class carries the
 * CoreCard factory category and the Verified annotation.
 */
package com.wellatro.news.ui.newslist.cardWidgets.weibo;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.WeiboCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class WeiboViewHolderFactory extends AbstractCardViewHolderFactory<WeiboCard>{
    @Override
    public Class<?> getItemClass() {
        return WeiboCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{WeiboViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(WeiboCard card) {
        return WeiboViewHolder.class;
    }
}
