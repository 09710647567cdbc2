/*
 * After a response, inserts the interest-choosing card into the caller's list. This happens only
 * when the request's addChooseInterestCard flag is set and InterestNavigator returns a card.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.interestsplash.card.ChooseInterestCard;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelRequest;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * For only PopularChannel
 */
public class AddChooseInterestCardConsumer implements Consumer<NewsListApi> {

    private PopularChannelRequest request;
    private List<Card> localList;

    public AddChooseInterestCardConsumer(PopularChannelRequest request, List<Card> localList) {
        this.request = request;
        this.localList = localList;
    }

    @Override
    public void accept(NewsListApi newsListApi) throws Exception {
        if (!request.addChooseInterestCard) {
            return;
        }
        ChooseInterestCard chooseInterestCard = InterestNavigator.getInstance().getChooseInterestCard();
        if (chooseInterestCard != null) {
            // Lists of 2 or fewer items get the card appended, since add(2, card) would throw
            // below size 2. For example, size 5 puts the card at index 2, and size 1 puts it at
            // index 1.
            if (2 >= localList.size()) {
                localList.add(chooseInterestCard);
            } else {
                localList.add(2, chooseInterestCard);
            }
        }
    }
}
