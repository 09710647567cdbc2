/*
 * Rx transformer that edits each passing response's item list in place. It drops FM station cards
 * whose id is non-empty, does not start with "f" and is not booked in GroupDataManager. The same
 * response object then continues downstream.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.FMStationCard;
import com.wellatro.thor.domain.bean.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;

/**
 * Remove not booked FM Card
 */
public class RemoveNotBookedFMCardTransformer<Response extends BaseResponse<Card>>
    implements ObservableTransformer<Response, Response> {

  @Override
  public ObservableSource<Response> apply(Observable<Response> upstream) {
    return upstream.doOnNext(new Consumer<Response>() {
      @Override
      public void accept(Response refreshResponse) throws Exception {
        @SuppressWarnings("unchecked")
        List<Card> itemList = refreshResponse.itemList;
        // Removal goes through the iterator, so itemList must be non-null and support iterator
        // removal; otherwise the failure inside doOnNext reaches subscribers as an error.
        final Iterator<Card> itr = itemList.iterator();
        while (itr.hasNext()) {
          final Card card = itr.next();
          // Example: FM station cards with ids "123" (unbooked), "f7" and "" are checked in turn,
          // and only "123" is removed; non-FM cards always stay.
          if (card instanceof FMStationCard && !TextUtils.isEmpty(card.id) && !card.id.startsWith("f") &&
          !isFMBooked(card)) {
            itr.remove();
          }

        }
      }

      // Check if this FM card is booked
      private boolean isFMBooked(Card card) {
        Channel channel = new Channel();
        channel.type = "fm";
        channel.id = card.id;
        return GroupDataManager.getInstance().isChannelBooked(channel);
      }
    });
  }
}
