/*
 * Chooses the view-holder class that renders a ThemeChannelNews item, based on its displayType.
 * getItemClass ties this factory to ThemeChannelNews, getViewHolderClassList declares the holder
 * classes it works with, and getViewHolderClass picks one per item. Any displayType without a case
 * falls back to DummyViewHolder.
 */
package com.wellatro.news.ui.newslist.themechannel;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.themechannel.data.ThemeChannelNews;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class ThemeChannelNewsViewHolderFactory extends AbstractCardViewHolderFactory<ThemeChannelNews> {
    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                ThemeChannelNoImageViewHolder.class,
                ThemeChannelSmallViewHolder.class,
                ThemeChannelMultiImageViewHolder.class,
        };
    }

    @Override
    public Class<?> getItemClass() {
        return ThemeChannelNews.class;
    }

    @Override
    public Class<?> getViewHolderClass(ThemeChannelNews data) {
        Class<?> result = null;
        // Example: displayType 96 yields the no-image holder. Both 97 and 98 yield the multi-image
        // holder. Any other value, such as 0, yields DummyViewHolder.
        switch (data.displayType) {
            case 96: {
                result = ThemeChannelNoImageViewHolder.class;
                break;
            }
            case 97: {
                result = ThemeChannelMultiImageViewHolder.class;
                break;
            }
            case 98: {
                result = ThemeChannelMultiImageViewHolder.class;
                break;
            }
            default: {
                result = DummyViewHolder.class;
                break;
            }
        }
        return result;
    }
}
