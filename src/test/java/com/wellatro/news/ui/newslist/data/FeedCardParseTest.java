package com.wellatro.news.ui.newslist.data;

import static org.junit.Assert.assertEquals;

import com.wellatro.news.api.NewsSourceConstants;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardParseHelper;
import com.wellatro.news.ui.navibar.ChannelDataManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Feed cards as the list parses them (CardParseHelper) and keeps them (the channel's cache file).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedCardParseTest {

    private static Card parse(String json) throws Exception {
        return CardParseHelper.createFrom(new JSONObject(json.replace('\'', '"')));
    }

    @Test
    public void audioCardThatStartsPastItsFirstRelatedAudioIsKeptInTheChannelCache() throws Exception {
        Channel channel = new Channel();
        channel.id = "c_audio_1";
        channel.newsList.add(parse("{'ctype':'audio','docid':'au1','title':'Harbour bells','audio_url':'http://a/0.mp3',"
                + "'audio_index':1,'related_audios':[{'title':'Bell one','audio_url':'http://a/1.mp3'},"
                + "{'title':'Bell two','audio_url':'http://a/2.mp3'},{'title':'Bell three','audio_url':'http://a/3.mp3'}]}"));

        ChannelDataManager.saveChannelToCacheFile(channel, false, NewsSourceConstants.NEWS_SOURCE_CHANNEL);
        List<Card> kept = ChannelDataManager.restoreChannelFromCacheFile(channel, NewsSourceConstants.NEWS_SOURCE_CHANNEL);

        AudioCard audio = (AudioCard) kept.get(0);
        assertEquals("Bell two", audio.mRelatedAudios.get(0).mTitle);
        assertEquals(2, audio.mRelatedAudios.size());
    }

    @Test
    public void cityActivityCardWithoutDisplayInfoIsParsed() throws Exception {
        CityActivityCard card = (CityActivityCard) parse("{'ctype':'city_activity','docid':'ca1','text':'Lantern walk',"
                + "'url':'http://a/walk'}");

        assertEquals("Lantern walk", card.title);
        assertEquals("", card.mLandingUrl);
    }
}
