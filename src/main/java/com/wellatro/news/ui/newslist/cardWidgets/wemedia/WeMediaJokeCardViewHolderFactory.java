/*
 * Registers view holders for joke cards from self-media. The holder list is the plain joke
 * factory's list with WeMediaJokeCardViewHolder added at the end. For each card, channels accepted
 * by Channel.isYidianhaoChannel get that holder, and all other cards are left to the plain joke
 * factory.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.cardWidgets.joke.JokeCardViewHolderFactory;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaJokeCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

import java.util.Arrays;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class WeMediaJokeCardViewHolderFactory extends AbstractCardViewHolderFactory<WeMediaJokeCard> {
    private JokeCardViewHolderFactory viewHolderFactory = new JokeCardViewHolderFactory();
    @Override
    public Class<?> getItemClass() {
        return WeMediaJokeCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        Class[] jokeViewHolderClassArray = viewHolderFactory.getViewHolderClassList();
        // The copy is one slot longer; for example, 3 joke holders become 4 entries with the new
        // one at index 3.
        Class[] yidianhaoJokeViewHolderClassArray = Arrays.copyOf(jokeViewHolderClassArray, jokeViewHolderClassArray.length + 1);
        yidianhaoJokeViewHolderClassArray[jokeViewHolderClassArray.length] = WeMediaJokeCardViewHolder.class;
        return yidianhaoJokeViewHolderClassArray;
    }

    @Override
    public Class<?> getViewHolderClass(WeMediaJokeCard weMediaJokeCard) {
        // The channel id alone decides which factory's holder is used.
        return Channel.isYidianhaoChannel(weMediaJokeCard.channelId)
                ? WeMediaJokeCardViewHolder.class : viewHolderFactory.getViewHolderClass(weMediaJokeCard);
    }

}
