/*
 * Turns a channel news-list JSON response into a FetchNewsListResponse. parseFromJson creates a
 * new response in the shared response field, then parseChannelInfo fills channel-level data and
 * parseCardList builds the card list. The order matters because parseCardList reads the share and
 * subscribe flags and channel fields that parseChannelInfo sets. Card parsing also has side
 * effects: ad cards are written to the exposure database and their images downloaded, a leading
 * subscribe card may be updated, dropped or built from an ad, and the search trace page id is
 * updated from the first card that has an impression id.
 */
package com.wellatro.news.api.newslist;

import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.AdExposeDbUtil;
import com.wellatro.ad.thirdad.chuanshanjia.util.ToutiaoAdHelper;
import com.wellatro.ad.util.AdImageDownloadUtil;
import com.wellatro.apidatasource.api.IJsonParser;
import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.news.BuildConfig;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardHelper;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.NewUiTestNovExperiment;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.ChannelSubscribeCard;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.ReportVersionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parse the JSONObject for a channel news list response content.
 */
public class ChannelNewsListJsonParser implements IJsonParser<FetchNewsListResponse> {

    /**
     * Response being built; each parseFromJson call replaces it, so reusing one parser instance
     * overwrites the previous result held here.
     */
    FetchNewsListResponse response;

    @Override
    public FetchNewsListResponse parseFromJson(JSONObject jsonObject) {
        response = new FetchNewsListResponse();
        parseChannelInfo(jsonObject);
        parseCardList(jsonObject);
        return response;
    }

    private void parseChannelInfo(JSONObject json) {
        response.jsonObj = json;
        // Missing count fields default to 0.
        response.mTotalCount = JsonUtil.readIntFromJson(json, "total_count", 0);
        response.mRefreshCount = JsonUtil.readIntFromJson(json, "fresh_count", 0);
        response.mDisableSubscribe = JsonUtil.readIntFromJson(json, "disable_op", 0);
        // Share and subscribe permissions are derived from disable_op by Channel; parseCardList
        // later copies them onto a leading subscribe card.
        response.keywordChannelShareFlag = Channel.canShare(response.mDisableSubscribe);
        response.keywordChannelSubscribeFlag = Channel.canSubscribe(response.mDisableSubscribe);

        // channel_name is read only when the key is present, so keywordChannelName otherwise keeps
        // its default and the name sync below can be skipped.
        if (json.has("channel_name")) {
            response.keywordChannelName = JsonUtil.readStringFromJson(json, "channel_name");
        }
        response.keywordChannelFromId = JsonUtil.readStringFromJson(json, "fromId");
        response.keywordChannelType = JsonUtil.readStringFromJson(json, "channel_type");
        response.keywordChannelImage = JsonUtil.readStringFromJson(json, "channel_image");

        // below fields are for wemedia channel feed header info
        response.wemediaHeaderBgImage = JsonUtil.readStringFromJson(json, "bg_image");
        response.wemediaHeaderBgColor = JsonUtil.readStringFromJson(json, "bg_color");

        // the next page offset info
        response.offset = json.optInt("offset", -1);

        // A bare colour value gets a "#" prefix, e.g. "ff0000" becomes "#ff0000"; empty values and
        // values already starting with "#" are left as they are.
        String headerBgColor = response.wemediaHeaderBgColor;
        if (!TextUtils.isEmpty(headerBgColor) && !headerBgColor.startsWith("#")) {
            response.wemediaHeaderBgColor = "#" + headerBgColor;
        }

        // Owner info is built only when theme_owner_info is an object; its missing string fields
        // become empty strings through optString.
        JSONObject jsonObject = json.optJSONObject("theme_owner_info");
        if (null != jsonObject) {
            response.mThemeOwerInfo = new FetchNewsListResponse.ThemeOwnerInfo();
            response.mThemeOwerInfo
                    .setUserId(jsonObject.optString("userid"))
                    .setNickname(jsonObject.optString("nickname"))
                    .setProfileUrl(jsonObject.optString("profile"))
                    .setUtk(jsonObject.optString("utk"));
        }

        jsonObject = json.optJSONObject("theme_info");
        if (null != jsonObject) {
            response.mChannelThemeInfo = new FetchNewsListResponse.ChannelThemeInfo.Builder()
                    .targetNameImg(jsonObject.optString("themeImage"))
                    .readCount(jsonObject.optInt("pv"))
                    .headerBgImage(jsonObject.optString("card_bg"))
                    .headerCoverImage(jsonObject.optString("card_cover"))
                    .headerTitle(jsonObject.optString("channelName"))
                    .headerSummary(jsonObject.optString("description"))
                    .docCount(jsonObject.optInt("theme_doc_count"))
                    .isRealTime(jsonObject.optBoolean("isRealtime"))
                    .ugc(jsonObject.optBoolean("ugc"))
                    .description(jsonObject.optString("description"))
                    .build();
        }

        // sync the user channel's name with the one from the response
        if (response.mChannelId != null && response.keywordChannelName != null) {
            // The local user channel is renamed only when it exists and its name differs from the
            // one in the response.
            Channel c = GroupDataManager.getInstance().getUserChannel(response.mChannelId);
            if (c != null && !TextUtils.equals(c.name, response.keywordChannelName)) {
                c.name = response.keywordChannelName;
            }
        }

        JSONObject switchLocationJson = json.optJSONObject("switch_location");
        response.location = JsonUtil.readStringFromJson(switchLocationJson, "location");
        response.fromId = JsonUtil.readStringFromJson(switchLocationJson, "fromid");

        // An album entity is created only when the album object is present.
        JSONObject albumJSONObject = json.optJSONObject("album");
        if (albumJSONObject != null) {
            response.mAlbumEntity = new FetchNewsListResponse.AlbumEntity.Builder()
                                    .setName(albumJSONObject.optString("name"))
                                    .setDescription(albumJSONObject.optString("description"))
                                    .build();
        }

        // Cached news-list ad images for this channel are cleared here, before parseCardList runs
        // and downloads new ones.
        AdImageDownloadUtil.clearAdImageCache(AdImageDownloadUtil.AdImageType.NewsListAdImage, response.mChannelId);
    }

    private void parseCardList(JSONObject json) {
        // This refresh status is copied onto every card kept below.
        String refreshStatue = JsonUtil.readStringFromJson(json, "refresh_status");

        JSONArray newsObjList = json.optJSONArray("result");
        // In debug builds only, an absent or empty result array falls back to
        // blender_result.documents.
        if (BuildConfig.DEBUG && (newsObjList == null || newsObjList.length() == 0)) {
            JSONObject blenderObject = json.optJSONObject("blender_result");
            if (blenderObject != null) {
                newsObjList = blenderObject.optJSONArray("documents");
            }
        }
        // With no array, the result list is still set to an empty list, and the subscribe card and
        // search id steps are skipped.
        if (newsObjList == null) {
            response.mResultList = new ArrayList<>();
            return;
        }

        // The capacity of 50 is only a sizing hint; the list grows past it if needed.
        response.mResultList = new ArrayList<>(50);
        for (int i = 0; i < newsObjList.length(); i++) {
            JSONObject newsJson = newsObjList.optJSONObject(i);
            // Entries that are not JSON objects are skipped.
            if (newsJson == null) {
                continue;
            }

            Card item = CardHelper.parseCard(newsJson);
            if (item != null) {
                // Search navigation and channel list cards are dropped when either the
                // NewUiTestNov3 experiment variant is active or the report version asks to hide
                // the subscribe button.
                if ((ExperimentManager.getInstance().getExperiment(NewUiTestNovExperiment.class).isNewUiTestNov3()
                        || ReportVersionUtil.needHideSubscribeButton())
                        && ("search_navigation".equalsIgnoreCase(item.cType) || "searchchannellist".equalsIgnoreCase(item.cType))) {
                    //If the feed show search_navigation or Channellist, remove it in NewUITest 3
                    continue;
                }
                if (item instanceof ComplexListCard) {
                    ComplexListCard cd = (ComplexListCard)item;
                    // A complex list card with no entries is discarded by setting item to null,
                    // which skips the block below.
                    if (cd.size() < 1) {
                         item = null;

                    }
                }
            }
            if (item != null) {
                item.refreshStatus = refreshStatue;
                // Ad cards are not added to the list directly: after the exposure record, they are
                // passed with the result list to ToutiaoAdHelper through addToutiaoCardYesOrNo.
                if (item instanceof AdvertisementCard) {

                    AdvertisementCard mAdCard = (AdvertisementCard) item;

                    AdExposeDbUtil.insertAdExpose(mAdCard);
                    addToutiaoCardYesOrNo(response.mResultList, mAdCard);

                    //download creative image when needed
                    if (mAdCard.getTemplate() == 37) {
                        AdImageDownloadUtil.downloadAdBackgroundImage(mAdCard, response.mChannelId);
                    }

                    AdImageDownloadUtil.downloadHybridAdImage(mAdCard);
                } else if (GlobalDataCache.getInstance().cardCanShow(item)) {
                    response.mResultList.add(item);
                }
            }
        }
        // Only the first card is adjusted, either as a subscribe card or as an ad at the top.
        if (response.mResultList != null && !response.mResultList.isEmpty()) {
            Card card = response.mResultList.get(0);

            // The subscribe card takes the response flags. If the channel can be neither shared
            // nor subscribed, the card is removed; e.g. both flags false make unshareFlag and
            // unSubscribable both true, so element 0 is dropped.
            if (card instanceof ChannelSubscribeCard) {
                ChannelSubscribeCard channelSubscribeCard = (ChannelSubscribeCard) card;
                channelSubscribeCard.channelShareFlag = response.keywordChannelShareFlag;
                channelSubscribeCard.channelSubscribeFlag = response.keywordChannelSubscribeFlag;
                channelSubscribeCard.channel.unshareFlag = !response.keywordChannelShareFlag;
                channelSubscribeCard.channel.unSubscribable = !response.keywordChannelSubscribeFlag;
                if (channelSubscribeCard.channel.unshareFlag && channelSubscribeCard.channel.unSubscribable) {
                    response.mResultList.remove(0);
                }
            } else if (card instanceof AdvertisementCard) {
                AdvertisementCard adCard = (AdvertisementCard) card;
                // An ad at the head with template 9 and position 0 is replaced by a subscribe card
                // that wraps it.
                if (adCard.getTemplate() == 9
                    && adCard.getPosition() == 0) {
                    generateAdChannelSubscribeCard(adCard);
                }
            }
        }
        // Runs even when the list is empty; the loop then does nothing.
        updatePageSearchId();
    }

    private void addToutiaoCardYesOrNo(List<Card> resultList, AdvertisementCard mAdCard) {
        ToutiaoAdHelper.addToutiaoCardYesOrNo(resultList, mAdCard, 1);
    }

    /**
     * Passes the impression id of the first card that has one, and only when the trace util asks
     * for an update; the break stops after that single update.
     */
    private void updatePageSearchId() {
        for (Card card : response.mResultList) {
            if (SearchActionTraceUtil.getInstance().needUpdatePageSearchId() && card != null
                    && !TextUtils.isEmpty(card.impId)) {
                SearchActionTraceUtil.getInstance().updatePageSearchId(card.impId);
                break;
            }
        }
    }

    /**
     * Builds a search_navigation subscribe card from the channel fields read in parseChannelInfo,
     * keeps the ad in adCard, and puts it in place of element 0. The caller ensures element 0 is
     * that ad.
     */
    private void generateAdChannelSubscribeCard(AdvertisementCard adCard) {
        ChannelSubscribeCard channelSubscribeCard = new ChannelSubscribeCard();
        channelSubscribeCard.cType = "search_navigation";
        channelSubscribeCard.id = "search_navigation";
        channelSubscribeCard.adCard = adCard;
        channelSubscribeCard.channelFromId = response.keywordChannelFromId;
        channelSubscribeCard.channelName = response.keywordChannelName;
        channelSubscribeCard.channelImage = response.keywordChannelImage;
        channelSubscribeCard.channelType = response.keywordChannelType;
        channelSubscribeCard.type = 63;
        channelSubscribeCard.channelShareFlag = response.keywordChannelShareFlag;
        channelSubscribeCard.channelSubscribeFlag = response.keywordChannelSubscribeFlag;
        channelSubscribeCard.channel.unshareFlag = !response.keywordChannelShareFlag;
        channelSubscribeCard.channel.unSubscribable = !response.keywordChannelSubscribeFlag;

        // Removing and then inserting at index 0 keeps the list size the same.
        response.mResultList.remove(0);
        response.mResultList.add(0, channelSubscribeCard);
    }
}
