package com.wellatro.news.api.channel;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.wellatro.news.api.BaseAPITask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The channel requests that carry a typed keyword send it whole, whatever it holds. */
@RunWith(RobolectricTestRunner.class)
public class ChannelKeywordApiTest {

    @Test
    public void keywordWithAnAmpersandAHashAndSpacesArrivesWhole() {
        GetRecommendForKeywordApi recommend = new GetRecommendForKeywordApi(null);
        recommend.setParam("cats & dogs #1", null);
        GetChannelListApi list = new GetChannelListApi(null, GetChannelListApi.RECOMMEND_CHN_LIST,
                null, null, null, null, "cats & dogs #1");

        assertEquals("cats & dogs #1", keywordSent(recommend));
        assertEquals("cats & dogs #1", keywordSent(list));
    }

    private static String keywordSent(BaseAPITask api) {
        // As the task sends it
        return Uri.parse(api.getAPIRequest().getFullUrl().replace(" ", "%20")).getQueryParameter("keyword");
    }
}
