package com.wellatro.news.ui.newslist.newstructure.common.domain.transformer;

import static org.junit.Assert.assertEquals;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.thor.domain.bean.BaseResponse;

import io.reactivex.Observable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Each answer keeps one interest/olympic navigation card, whatever the answers before it kept. */
@RunWith(RobolectricTestRunner.class)
public class RemoveInvalidCardTransformerTest {

    private static Card navigation(String cType) throws Exception {
        StringBuilder columns = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            columns.append(i == 0 ? "" : ",").append("{\"template\":\"channel\",\"name\":\"c").append(i)
                    .append("\",\"fromId\":\"t").append(i).append("\",\"image\":\"image/cd.png\"}");
        }
        return FullContentNaviCard.fromJson(new JSONObject("{\"ctype\":\"" + cType + "\",\"docid\":\"" + cType
                + "\",\"displayStyle\":\"button\",\"columns\":[" + columns + "]}"));
    }

    private static int kept(Card... cards) {
        BaseResponse<Card> response = new BaseResponse<>(Arrays.asList(cards));
        Observable.just(response).compose(new RemoveInvalidCardTransformer<>()).blockingFirst();
        return response.itemList.size();
    }

    @Test
    public void anOlympicNavigationCardLeavesTheNextAnswersInterestCardShown() throws Exception {
        assertEquals(1, kept(navigation("olympic_navigation")));
        assertEquals(1, kept(navigation("interest_navigation"), navigation("interest_navigation")));
    }

    @Test
    public void anInterestNavigationCardHidesTheOlympicOneAfterIt() throws Exception {
        assertEquals(1, kept(navigation("interest_navigation"), navigation("olympic_navigation")));
    }
}
