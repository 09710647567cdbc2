package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import static org.junit.Assert.assertEquals;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.thor.domain.exception.NullDataException;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * A refreshed server list replaces the channel's local list: entries that parsed to nothing are
 * dropped, list cards (which come without their article body) are kept in server order, and an
 * answer with nothing to show fails the refresh and leaves the local list as it was.
 */
public class OnRefreshCompleteTest {

    @Test
    public void serverCardsReplaceTheLocalListWithoutEmptyEntries() {
        List<Card> local = new ArrayList<>(Arrays.<Card>asList(news("old")));
        Response answer = new Response(Arrays.<Card>asList(news("d101"), null, news("d102")));

        Observable.just(answer).compose(new OnRefreshComplete<Response, Card>(local)).test().assertComplete();

        assertEquals(2, local.size());
        assertEquals("d101", local.get(0).id);
        assertEquals("d102", local.get(1).id);
    }

    @Test
    public void anAnswerWithNothingToShowFailsAndKeepsTheLocalList() {
        List<Card> local = new ArrayList<>(Arrays.<Card>asList(news("old")));
        Response answer = new Response(Arrays.<Card>asList((Card) null));

        TestObserver<Response> result = Observable.just(answer)
                .compose(new OnRefreshComplete<Response, Card>(local)).test();

        result.assertError(NullDataException.class);
        assertEquals(1, local.size());
        assertEquals("old", local.get(0).id);
    }

    private static News news(String docId) {
        News news = new News();
        news.id = docId;
        news.cType = "news";
        return news;
    }

    /** A parsed answer of news-list-for-channel. */
    private static final class Response implements INewsListResponse<Card> {
        private final List<Card> cards;

        Response(List<Card> cards) {
            this.cards = new ArrayList<>(cards);
        }

        @Override
        public int getOffset() {
            return cards.size();
        }

        @Override
        public List<Card> getResultList() {
            return cards;
        }

        @Override
        public int getRefreshCount() {
            return cards.size();
        }

        @Override
        public boolean hasMore() {
            return !cards.isEmpty();
        }
    }
}
