/*
 * Registers WeMediaFollowViewHolder as the only holder for WeMediaFollowCard items in the CoreCard
 * group; getViewHolderClass ignores its argument, so every follow card gets the same holder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaFollowCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class WeMediaFollowViewHolderFactory extends AbstractCardViewHolderFactory<WeMediaFollowCard> {

    @Override
    public Class<?> getItemClass() {
        return WeMediaFollowCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{WeMediaFollowViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(WeMediaFollowCard media) {
        return WeMediaFollowViewHolder.class;
    }
}
