/*
 * Inserts the sticky interest card at the response's force-scroll position when InterestNavigator
 * supplies one.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.interestsplash.card.ChooseInterestStickyCard;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.interestsplash.viewholder.ChooseInterestStickyCardViewHolder;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AddChooseInterestStickyCardConsumer implements Consumer<NewsListApi> {
    private List<Card> localList;

    public AddChooseInterestStickyCardConsumer(List<Card> localList) {
        this.localList = localList;
    }

    @Override
    public void accept(NewsListApi newsListApi) throws Exception {
        ChooseInterestStickyCard chooseInterestStickyCard = InterestNavigator.getInstance().getChooseInterestStickyCard();
        if (chooseInterestStickyCard != null) {
            // The flag is static on ChooseInterestStickyCardViewHolder, so this reset is shared by
            // every holder, not only the one for this card.
            ChooseInterestStickyCardViewHolder.sExpanded = false;
            // List.add throws IndexOutOfBoundsException if the force-scroll position is past the
            // list size.
            localList.add(newsListApi.getForceScrollPosition(), chooseInterestStickyCard);
        }
    }
}
