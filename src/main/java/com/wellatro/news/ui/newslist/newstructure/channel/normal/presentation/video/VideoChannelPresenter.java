/*
 * Presents a video news channel and, while its list is on screen, inserts one recommended video
 * after the video named by a VideoInsertEvent. The fragment injects this presenter and registers
 * itself through setVideoChannelView; an event delivered on the main thread then triggers a
 * recommendation request, the first returned card is inserted next to the event's card, its
 * exposure is reported, and the list is refreshed through updateData. The base presenter supplies
 * channel state, use cases and refresh logic.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.video;

import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardHelper;
import com.wellatro.news.event.video.VideoInsertEvent;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.domain.card.InsertCardUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.thor.annotation.RefreshScope;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RefreshScope
public class VideoChannelPresenter extends BaseNormalChannelPresenter {

    @Inject
    public VideoChannelPresenter(ChannelData channelData,
                                 ChannelBookStateChangeUseCase bookStateChangeUseCase,
                                 IncreaseRefCountUseCase increaseRefCountUseCase,
                                 DecreaseRefCountUseCase decreaseRefCountUseCase,
                                 ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
                                 NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase,
                                 NormalRefreshPresenter refreshPresenter) {
        super(channelData, bookStateChangeUseCase, increaseRefCountUseCase, decreaseRefCountUseCase,
                reportViewedIdsInNewsListUseCase, notifyRepositorySomeDataChangeUseCase, refreshPresenter);
    }

    /**
     * Forwards to the base setter; the fragment calls it right after injection, before its view is
     * created.
     */
    public void setVideoChannelView(VideoChannelFragment view) {
        setBaseNormalChannelView(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoInsert(VideoInsertEvent event) {
        // Events that arrive while the channel is not showing are dropped, so a background channel
        // neither requests nor inserts a recommendation.
        if (!view.isVisibleToUser()) {
            return;
        }
        final VideoLiveCard currentVideoLiveCard = event.getCard();
        APIExecutor.getRecommandvideo(currentVideoLiveCard.id,
                new APIExecutor.CallbackWithJson() {
                    @Override
                    public void onSuccess(int code, JSONObject object) {
                        try {
                            // getJSONArray throws JSONException when "result" is missing or not an
                            // array, which lands in the catch below and skips the insert; an empty
                            // array also skips it.
                            JSONArray newsObjList = object.getJSONArray("result");
                            if (newsObjList != null && newsObjList.length() > 0) {
                                // Only the first recommendation is used; a card of any type other
                                // than VideoLiveCard is ignored and no refresh happens.
                                Card card = CardHelper.parseCard(newsObjList.optJSONObject(0));
                                if (card instanceof VideoLiveCard) {
                                    // The new card takes the "u13746" fromId only when the current
                                    // channel has exactly that id; otherwise its parsed value is
                                    // left as it is.
                                    if ("u13746".equals(channelData.channel.fromId)) {
                                        card.channelFromId = "u13746";
                                    }
                                    ((VideoLiveCard) card).isRecommended = true;
                                    // Reporting runs only if the insert succeeded, but updateData
                                    // below runs either way once a VideoLiveCard was parsed.
                                    boolean isInsertSuccess = InsertCardUseCase.insertCards(currentVideoLiveCard, card);
                                    if (isInsertSuccess) {
                                        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                                        JSONArray reportRelativeVideos = new JSONArray();
                                        // A single report entry describes the inserted card at
                                        // position "0", carrying its id, factor and transInfo
                                        // serialized to JSON.
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("docid", card.id);
                                        jsonObject.put("pos", "0");
                                        jsonObject.put("factor", card.factor);
                                        jsonObject.put("trans_info", JsonUtil.toJson(card.transInfo));
                                        reportRelativeVideos.put(jsonObject);
                                        readDocReportApi.reportRelativeNewsView(currentVideoLiveCard,
                                                TimeUtil.getCurrentTimeForLog(), currentVideoLiveCard.impId,
                                                reportRelativeVideos, "video_live", "relatedVideoInsert");
                                        readDocReportApi.dispatch();
                                    }
                                    updateData();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {

                    }
                });

    }

    @Override
    public int getOnlinePage() {
        // Group "g181" gives 1 and every other group id, including null, gives 2; calling equals
        // on the literal keeps a null groupFromId from throwing.
        return "g181".equals(channelData.groupFromId) ? 1 : 2;
    }
}
