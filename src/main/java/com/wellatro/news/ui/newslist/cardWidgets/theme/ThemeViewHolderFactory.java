/*
 * Binds ThemeCard items to ThemeViewHolder. The class list names that single holder, and
 * getViewHolderClass returns it for every ThemeCard.
 */
package com.wellatro.news.ui.newslist.cardWidgets.theme;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.ThemeCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class ThemeViewHolderFactory extends AbstractCardViewHolderFactory<ThemeCard> {
    @Override
    public Class<?> getItemClass() {
        return ThemeCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{ThemeViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(ThemeCard themeCard) {
        return ThemeViewHolder.class;
    }
}
