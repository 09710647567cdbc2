/*
 * Registers WeMediaBannerViewHolder as the only holder for WeMediaBannerCard items in the CoreCard
 * group; getViewHolderClass ignores its argument, so every banner card gets the same holder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaBannerCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class WeMediaBannerViewHolderFactory extends AbstractCardViewHolderFactory<WeMediaBannerCard> {

    @Override
    public Class<?> getItemClass() {
        return WeMediaBannerCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{WeMediaBannerViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(WeMediaBannerCard media) {
        return WeMediaBannerViewHolder.class;
    }
}
