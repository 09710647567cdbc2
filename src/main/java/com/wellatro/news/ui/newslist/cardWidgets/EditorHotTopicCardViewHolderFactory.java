/*
 * Maps every EditorHotTopicCard to the single EditorHotTopicCardViewHolder, whatever the item
 * holds.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.EditorHotTopicCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class EditorHotTopicCardViewHolderFactory extends AbstractCardViewHolderFactory<EditorHotTopicCard> {

    @Override
    public Class<?> getItemClass() {
        return EditorHotTopicCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{EditorHotTopicCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(EditorHotTopicCard item) {
        return EditorHotTopicCardViewHolder.class;
    }

}
