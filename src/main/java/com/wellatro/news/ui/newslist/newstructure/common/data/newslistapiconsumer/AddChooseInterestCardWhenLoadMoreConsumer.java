/*
 * After more items load, adds the interest-choosing card two places past the old end of the list.
 * Nothing is added if no card is available, if the list already holds one, or if nothing was added
 * past endPosition.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.interestsplash.card.ChooseInterestCard;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;

import io.reactivex.functions.Consumer;

import java.util.List;

public class AddChooseInterestCardWhenLoadMoreConsumer implements Consumer<NewsListApi> {

    private int endPosition;
    private List<Card> localList;

    public AddChooseInterestCardWhenLoadMoreConsumer(int endPosition, List<Card> localList) {
        this.endPosition = endPosition;
        this.localList = localList;
    }

    @Override
    public void accept(NewsListApi newsListApi) throws Exception {
        ChooseInterestCard chooseInterestCard = InterestNavigator.getInstance().getChooseInterestCard();
        if (chooseInterestCard != null) {
            for (Card card : localList) {
                if (card instanceof ChooseInterestCard) {
                    return;
                }
            }
            // A size equal to endPosition means the list did not grow past the old end, so there
            // is nothing to place the card among.
            if (endPosition == localList.size()) {
                return;
            }
            // For example, endPosition 10 with size 20 gives index 12, while a size of 12 or less
            // appends the card instead.
            if (endPosition + 2 >= localList.size()) {
                localList.add(chooseInterestCard);
            } else {
                localList.add(endPosition + 2, chooseInterestCard);
            }
        }
    }
}
