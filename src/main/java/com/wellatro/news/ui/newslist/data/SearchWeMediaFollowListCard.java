/*
 * Builds a search-result card for one we-media account from JSON. It reads the base card fields,
 * then the account profile from the "wemedia_info" object, then a mixed list of content items from
 * "documents", choosing a parser for each item by its "ctype". A card is returned only when the
 * JSON object and "wemedia_info" are present and "channel_id" is non-empty. The profile values are
 * then copied into a Channel, which getWeMediaChannel hands to the header through the
 * WeMediaHeader interface.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaHeader;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core",contentType = "wemedia_simple_info_list")
public class SearchWeMediaFollowListCard extends ContentCard implements WeMediaHeader {


    private static final long serialVersionUID = -6381455584467726253L;
    public int weMediaSrcType;
    public String weMediaType;
    public String weMediaImage;
    public String weMediaSum;
    public String weMediaFromId;
    public String weMediaName;
    public Channel weMediaChannel;
    public String weMediaBookCount;
    //认证信息
    public String weMediaAuthInfo;
    /**
     * Filled only when the JSON holds a "documents" array and stays null otherwise; items whose
     * ctype is not news, duanneirong or video_live are left out, so its size can be smaller than
     * the array.
     */
    public List<ContentCard> documents;

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJson(json);
    }

    @Nullable
    public static SearchWeMediaFollowListCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        SearchWeMediaFollowListCard searchWeMediaFollowListCard = new SearchWeMediaFollowListCard();
        // Base card fields are read before the we-media checks, so a null return below discards
        // this work.
        Card.fromJson(searchWeMediaFollowListCard, jsonObject);
        JSONObject wemediaInfo = jsonObject.optJSONObject("wemedia_info");
        // Without the profile object there is nothing for the header to show, so the whole card is
        // dropped.
        if (wemediaInfo == null) {
            return null;
        }

        searchWeMediaFollowListCard.weMediaImage = wemediaInfo.optString("image", "");
        searchWeMediaFollowListCard.weMediaName = wemediaInfo.optString("name", "");
        searchWeMediaFollowListCard.weMediaFromId = wemediaInfo.optString("channel_id", "");
        searchWeMediaFollowListCard.weMediaSum = wemediaInfo.optString("summary", "");
        searchWeMediaFollowListCard.weMediaAuthInfo = wemediaInfo.optString("authentication", "");
        searchWeMediaFollowListCard.weMediaBookCount = wemediaInfo.optString("bookcount", "");
        searchWeMediaFollowListCard.weMediaSrcType = wemediaInfo.optInt("source_type", 0);
        searchWeMediaFollowListCard.weMediaPlusV = wemediaInfo.optInt("plus_v", 0);
        // Each profile value defaults to an empty string or 0 when its key is missing, except
        // type, which falls back to "category" so the Channel always gets a type.
        searchWeMediaFollowListCard.weMediaType = wemediaInfo.optString("type", "category");

        if(jsonObject.has("documents")){
            JSONArray jsonArray = jsonObject.optJSONArray("documents");
            if(jsonArray != null){
                searchWeMediaFollowListCard.documents = new ArrayList();
                for(int i=0; i< jsonArray.length(); i++){
                    JSONObject beanData = jsonArray.optJSONObject(i);
                    String type = beanData.optString("ctype");
                    // Dispatch on ctype: an item with ctype "video_live" becomes a VideoLiveCard,
                    // while an item with an unknown or empty ctype is skipped silently.
                    switch(type){
                        case "news":
                            searchWeMediaFollowListCard.documents.add(News.fromJSON(beanData));
                            break;
                        case "duanneirong":
                            CardFactoryForJike cardFactoryForJike = new CardFactoryForJike();
                            cardFactoryForJike.createFrom(beanData);
                            searchWeMediaFollowListCard.documents.add((ContentCard)cardFactoryForJike.createFrom(beanData));
                            break;
                        case "video_live":
                            searchWeMediaFollowListCard.documents.add(VideoLiveCard.fromJSON(beanData));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // The channel id is checked only after the documents are parsed; an account without an id
        // cannot back a Channel, so the card is dropped.
        if (TextUtils.isEmpty(searchWeMediaFollowListCard.weMediaFromId)) {
            return null;
        }
        searchWeMediaFollowListCard.weMediaChannel = new Channel();
        searchWeMediaFollowListCard.weMediaChannel.fromId = searchWeMediaFollowListCard.weMediaFromId;
        searchWeMediaFollowListCard.weMediaChannel.name = searchWeMediaFollowListCard.weMediaName;
        searchWeMediaFollowListCard.weMediaChannel.type = searchWeMediaFollowListCard.weMediaType;
        searchWeMediaFollowListCard.weMediaChannel.image = searchWeMediaFollowListCard.weMediaImage;

        return searchWeMediaFollowListCard;
    }


    @Override
    public boolean showBookButtuon() {
        return true;
    }

    @Override
    public Channel getWeMediaChannel() {
        if (weMediaChannel == null) {
            return new Channel();
        }
        return weMediaChannel;
    }
}
