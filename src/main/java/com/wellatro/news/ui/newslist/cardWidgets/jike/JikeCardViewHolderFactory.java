/*
 * Tells the card framework which holder classes can show a JikeCard and picks one per card by its
 * source channel.
 */
package com.wellatro.news.ui.newslist.cardWidgets.jike;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class JikeCardViewHolderFactory extends AbstractCardViewHolderFactory<JikeCard> {
    @Override
    public Class<?> getItemClass() {
        return JikeCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // Lists both classes that getViewHolderClass can return.
        return new Class[]{
                JikeInPopularChannelViewHolder.class,
                JikePicViewHolder.class
        };
    }

    /**
     * Calling equalsIgnoreCase on the literal means a null channelFromId selects JikePicViewHolder
     * instead of throwing.
     */
    @Override
    public Class<?> getViewHolderClass(JikeCard card) {
        // 来自频道"-999"的即刻卡片使用JikeInPopularChannelViewHolder，其他则使用JikePicViewHolder
        return "-999".equalsIgnoreCase(card.channelFromId) ? JikeInPopularChannelViewHolder.class : JikePicViewHolder.class;
    }
}
