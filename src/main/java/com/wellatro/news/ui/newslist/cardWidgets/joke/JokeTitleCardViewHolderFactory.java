/*
 * Maps JokeTitleCard items to a view holder. Both methods return the same single class, so every
 * title card gets a JokeTitleCardViewHolder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.joke;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.JokeTitleCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class JokeTitleCardViewHolderFactory extends AbstractCardViewHolderFactory<JokeTitleCard> {

    @Override
    public Class<?> getItemClass() {
        return JokeTitleCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // Lists every holder this factory can create; it must include the class returned by
        // getViewHolderClass.
        return new Class[]{JokeTitleCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(JokeTitleCard card) {
        return JokeTitleCardViewHolder.class;
    }
}
