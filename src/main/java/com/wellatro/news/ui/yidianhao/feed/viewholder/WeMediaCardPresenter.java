/*
 * Handles user actions on self-media items in a news feed: following and unfollowing a channel,
 * opening profiles, article details, pictures, videos and web pages, and sending dislike feedback.
 * A view or view holder, the adapter and the refresh context arrive through the constructor, or
 * through setView and updateRelatedData. setData supplies the bound item, so all of these must be
 * set before any action runs. Most actions first resolve the item view to get a Context, then
 * launch a screen, then submit a Report whose page id and card type depend on the item's runtime
 * class. start and destroy register and unregister with EventBus, so that thumb events can update
 * a bound celebrity card.
 */
package com.wellatro.news.ui.yidianhao.feed.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.VideoDataFactory;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.doc.ThumbDocEvent;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.content.SlideViewActivity;
import com.wellatro.news.ui.navibar.AccountUtils;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.MyFollowedActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabDataProvider;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.AddAttentionCard;
import com.wellatro.news.ui.newslist.data.IWeMediaInfo;
import com.wellatro.news.ui.newslist.data.WeiboCelebrityCard;
import com.wellatro.news.ui.newslist.data.WemediaTopChannelCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.domain.card.DislikeDocUseCase;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.yidianhao.feed.WellatroHaoFeedContract;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaHeader;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaJokeCard;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaNews;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaPictureGalleryCard;
import com.wellatro.news.ui.yidianhao.feed.data.WeMeidaVideoCard;
import com.wellatro.news.ui.yidianhao.recommend.RecommendWeMediaConstants;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;
import com.wellatro.video.VideoManager;
import com.wellatro.video.model.IVideoData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一点号作为普通卡片在首页显示,关于列表、点击项的处理逻辑抽出来独立于普通卡片 *
 */
public class WeMediaCardPresenter<GenericCard extends Card> implements WeMediaCardContract.Presenter, IActionHelper<GenericCard> {
    /**
     * In practice this is either a View or a RecyclerView.ViewHolder; getItemView checks for both
     * to find a Context.
     */
    private WeMediaCardContract.View mView;
    /**
     * Copied only when the bound item is a Card, so a non-Card item keeps the values of an earlier
     * Card; both are sent in recommend-card reports.
     */
    private String mCardImpid;
    private String mCardId;
    /**
     * The bound item, which may be a Card subtype or a Channel; every action branches on its
     * runtime type.
     */
    private Object mData;
    /**
     * Supplies the current channel, the group from-id and the source type; methods that read it
     * assume it was set by the constructor or by updateRelatedData.
     */
    private RefreshData refreshData;
    /**
     * Page id sent with follow, unfollow and profile reports; it is recomputed whenever
     * refreshData changes.
     */
    private int mPageId;
    /**
     * Optional feed-list presenter; it is only called when non-null.
     */
    private WellatroHaoFeedContract.Presenter mListPresenter;
    /**
     * Already holds a query string, so enterWellatroHaoRanking always joins further parameters
     * with '&'.
     */
    private static final String RANKING_URL = "https://m.feedhub.example/client/mprank?header=2";
    /**
     * Used to remove rows and to reach the lifecycle owner for dislike requests.
     */
    private INewsAdapter adapter;

    /**
     * Reads refreshData.channel.id at once, so refreshData and its channel must not be null.
     */
    public WeMediaCardPresenter(WeMediaCardContract.View view, INewsAdapter adapter, RefreshData refreshData) {
        mView = view;
        this.refreshData = refreshData;
        this.adapter = adapter;
        // The page id is 88 when the channel id is "-994" and 17 for any other id; equals is
        // called on the literal, so a null id also gives 17.
        mPageId = "-994".equals(refreshData.channel.id) ? 88 : 17;
    }

    /**
     * Leaves the view, adapter and refreshData null; setView and updateRelatedData must be called
     * before any action that uses them.
     */
    public WeMediaCardPresenter() {

    }

    public void setView(WeMediaCardContract.View view) {
        mView = view;
    }


    @Override
    public void updateRelatedData(ActionHelperRelatedData data) {
        // The cast assumes the helper data carries an INewsAdapter; the page id is then recomputed
        // by the same rule as in the constructor.
        this.adapter = (INewsAdapter) data.adapter;
        this.refreshData = data.refreshData;
        mPageId = "-994".equals(refreshData.channel.id) ? 88 : 17;
    }

    @Override
    public void setListPresenter(WellatroHaoFeedContract.Presenter presenter) {
        mListPresenter = presenter;
    }

    @Override
    public void setData(Object data) {
        mData = data;
        if (mData instanceof Card) {
            mCardImpid = ((Card) mData).impId;
            mCardId = ((Card) mData).id;
        }
    }


    /**
     * Follows the channel behind the bound item. The listener can be called up to three times:
     * once at once when nothing can be followed or the channel is already followed, once with a
     * pending notice before the create request, and once with the outcome from createChannel's
     * callback. In these calls the second flag is true only while the request is pending, and the
     * third flag reflects whether the channel is followed.
     */
    @Override
    public void bookWellatroHao(int position, final OnItemUIChangeListener listener) {
        Channel bookChannel = null;
        if (mData instanceof AddAttentionCard) {
            bookChannel = ((AddAttentionCard) mData).getWeMediaChannel();
        } else if (mData instanceof WeMediaHeader) {
            bookChannel = ((IWeMediaInfo) mData).getWeMediaChannel();
        } else if (mData instanceof Channel) {
            bookChannel = (Channel) mData;
        }
        if (bookChannel == null) {
            if (listener != null) {
                listener.onBookStatusChanged(null, false, false);
            }
            return;

        }

        // Prefers fromId and falls back to id; for example, fromId "" and id "c1" gives "c1". If
        // both are empty, failure is reported and no request is made.
        final String finalId = TextUtils.isEmpty(bookChannel.fromId) ? bookChannel.id : bookChannel.fromId;
        if (TextUtils.isEmpty(finalId)) {
            if (listener != null) {
                listener.onBookStatusChanged(null, false, false);
            }
            return;
        }
        // A channel already in the user's list means it is already followed, so no request is sent
        // and no report is made.
        final Channel channel = GroupDataManager.getInstance().getUserChannel(finalId);
        if (channel != null) {
            if (listener != null) {
                listener.onBookStatusChanged(finalId, false, true);
            }
        } else {
            if (listener != null) {
                listener.onBookStatusChanged(finalId, true, false);
            }
            // The group's current channel count is passed as the position of the new channel, or 0
            // when the group has no list.
            List<Channel> groupChannelList = GroupDataManager.getInstance().getGroupChannelList(refreshData.groupFromId);
            GroupDataManager.getInstance().createChannel(refreshData.groupFromId, bookChannel, "wemediaFeed", groupChannelList != null ? groupChannelList.size() : 0,
                    new GroupDataManager.OnChannelBookListener() {
                        @Override
                        public void onChannelBookResult(int retCode, Channel channel) {
                            if (listener == null) {
                                return;
                            }
                            // retCode 0 means the channel was created and is now followed.
                            listener.onBookStatusChanged(finalId, false, retCode == 0);
                        }
                    });

            // The card type starts at 118 and is chosen by the item's class; a Channel item also
            // sends a separate recommend-card report with the impression and card ids taken in
            // setData.
            int cardType = 118;
            if (mData instanceof AddAttentionCard) {
                cardType = 6515;
            } else if (mData instanceof WemediaTopChannelCard) {
                cardType = 720;
            } else if (mData instanceof Channel) {
                cardType = 710;
                ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                readDocReportApi.reportCreateWemediaFromRecommendCard(new String[]{bookChannel.fromId}, refreshData.channel.fromId, mCardImpid, mCardId);
                readDocReportApi.dispatch();

            } else if (((WeMediaHeader) mData).showBookButtuon()) {
                cardType = 709;
            }
            // Report 301 records the follow, with the item position as the action id and a flag
            // for whether any self-media channel is followed.
            new Report.Builder(301)
                    .page(mPageId)
                    .card(cardType)
                    .channelFromId(bookChannel.fromId)
                    .channelName(bookChannel.name)
                    .channelId(TextUtils.isEmpty(bookChannel.id) ? bookChannel.fromId : bookChannel.id)
                    .actionId(String.valueOf(position))
                    .extraParams("focus", GroupDataManager.getInstance().hasFollowedWemedia() ? "True" : "False")
                    .submit();
        }

    }


    /**
     * Mirrors bookWellatroHao for unfollowing. An item without a usable id reports the channel as
     * still followed, and a channel absent from the user list reports it as not followed;
     * otherwise the listener gets a pending notice, then the delete result.
     */
    @Override
    public void unBookWellatroHao(int position, final OnItemUIChangeListener listener) {
        Channel unBookChannel = null;
        if (mData instanceof AddAttentionCard) {
            unBookChannel = ((AddAttentionCard) mData).getWeMediaChannel();
        } else if (mData instanceof WeMediaHeader) {
            unBookChannel = ((IWeMediaInfo) mData).getWeMediaChannel();
        } else if (mData instanceof Channel) {
            unBookChannel = (Channel) mData;
        }
        if (unBookChannel == null) {
            if (listener != null) {
                listener.onBookStatusChanged(null, false, true);
            }
            return;
        }
        final String finalId;

        if (TextUtils.isEmpty(unBookChannel.fromId)) {
            finalId = unBookChannel.id;
        } else {
            finalId = unBookChannel.fromId;
        }
        if (TextUtils.isEmpty(finalId)) {
            if (listener != null) {
                listener.onBookStatusChanged(null, false, true);
            }
            return;
        }

        // Looks up the channel by the same fromId-or-id key used for following, so the deleted
        // instance is the user's own channel object.
        final Channel findCha = GroupDataManager.getInstance().getUserChannel(finalId);
        if (findCha == null) {
            if (listener != null) {
                listener.onBookStatusChanged(finalId, false, false);
            }
        } else {
            if (listener != null) {
                listener.onBookStatusChanged(finalId, true, true);
            }
            GroupDataManager.getInstance().getGroupChannelList(refreshData.groupFromId);
            GroupDataManager.getInstance().deleteChannel(findCha, new GroupDataManager.OnChannelDeleteListener() {

                @Override
                public void onChannelDelete(int code) {
                    if (listener == null) {
                        return;
                    }
                    // A nonzero code means the deletion failed, so the channel is reported as
                    // still followed; code 0 reports it as unfollowed.
                    listener.onBookStatusChanged(finalId, false, code != 0);
                }
            });
            int cardType = 118;
            if (mData instanceof AddAttentionCard) {
                cardType = 6515;
            } else if (mData instanceof WemediaTopChannelCard) {
                cardType = 720;
            } else if (mData instanceof Channel) {
                cardType = 710;
                ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                readDocReportApi.reportCreateWemediaFromRecommendCard(new String[]{unBookChannel.fromId}, refreshData.channel.fromId, mCardImpid, mCardId);
                readDocReportApi.dispatch();
            } else if (((WeMediaHeader) mData).showBookButtuon()) {
                cardType = 709;
            }
            // Report 304 records the unfollow, using the same card-type rules as following.
            new Report.Builder(304)
                    .page(mPageId)
                    .card(cardType)
                    .channelFromId(unBookChannel.fromId)
                    .channelName(unBookChannel.name)
                    .channelId(TextUtils.isEmpty(unBookChannel.id) ? unBookChannel.fromId : unBookChannel.id)
                    .actionId(String.valueOf(position))
                    .extraParams("focus", GroupDataManager.getInstance().hasFollowedWemedia() ? "True" : "False")
                    .submit();
        }

    }

    /**
     * Opens the discover page in a web view with a top toolbar, then reports the click; nothing
     * happens when no item view is bound.
     */
    @Override
    public void showTutorial() {
        View toTutorial = getItemView();
        if (toTutorial == null) {
            return;
        }
        String url = "http://m.feedhub.example/mp/discover";
        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(toTutorial.getContext())
                .url(url)
                .toolbarType("top")
                .title("一点号"));

        Channel channel = GroupDataManager.getInstance().getYidianhaoChannel();
        // Falls back to "-994" when no such channel exists or its id is empty.
        String chid = "-994";
        if (channel != null) {
            chid = TextUtils.isEmpty(channel.id) ? chid : channel.id;
        }
        new Report.Builder(801)
                .page(17)
                .card(705)
                .channelFromId(channel != null ? channel.fromId : null)
                .channelId(chid)
                .groupId(CommonBusinessModule.getInstance().currentGroupId)
                .groupFromId("g181")
                .submit();
    }

    /**
     * Opens the recommended channel list and reports the click with the current group and the
     * refresh channel, so refreshData must be set.
     */
    @Override
    public void showMoreWellatroHao() {
        View moreView = getItemView();
        if (moreView == null) {
            return;
        }
        RecommendWeMediaConstants.launchWeMediaPlaze(moreView.getContext());
        new Report.Builder(501)
                .page(88)
                .card(63)
                .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                .groupId(CommonBusinessModule.getInstance().currentGroupId)
                .channelFromId(refreshData.channel.fromId)
                .channelId(refreshData.channel.id)
                .submit();
    }

    /**
     * Inside the home activity, this switches to the follow tab when the third tab is the follow
     * tab, and otherwise opens the followed list for the current account. From any other activity
     * it launches the home activity at the group.
     */
    @Override
    public void showMyFollowed() {
        View view = getItemView();
        if (view == null) {
            return;
        }

        // The cast assumes the item view's Context is an Activity.
        Activity activity = (Activity) view.getContext();
        if (activity instanceof NavibarHomeActivity) {
            if (BottomTabDataProvider.getInstance().thirdTabIsFollow()) {
                ((NavibarHomeActivity) activity).switchToBottomTabWith(BottomTabType.FOLLOW);
            } else {
                MyFollowedActivity.launchActivity(activity, AccountUtils.getCurrentAccountUtk(), false, false);
            }

        } else {
            NavibarHomeActivity.launchWellaTroHaoGroup(activity);
        }

        new Report.Builder(801)
                .page(88)
                .card(708)
                .submit();


    }

    /**
     * Opens the profile of the header's or the channel's owner by its fromId, then reports the
     * click; for items of other types, such as AddAttentionCard, nothing happens.
     */
    @Override
    public void showWellatroHaoProfile(int position) {

        Channel currentChannel = null;

        if (mData instanceof WeMediaHeader) {
            currentChannel = ((IWeMediaInfo) mData).getWeMediaChannel();
        } else if (mData instanceof Channel) {
            currentChannel = (Channel) mData;
        }
        if (currentChannel != null) {
            View viewItem = getItemView();
            if (viewItem == null) {
                return;
            }
            // A pending trace event id and the entry name are set before the launch, so they are
            // already in place when the profile screen starts.
            SearchActionTraceUtil.getInstance().createPendingEventId();
            SearchActionTraceUtil.getInstance().setCurSearchEntry("wemedia_feed");

            ProfileFeedActivityV2.launchActivity(viewItem.getContext(), currentChannel.fromId);
            int cardType = 118;
            if (mData instanceof WemediaTopChannelCard) {
                cardType = 720;
            } else if (mData instanceof Channel) {
                cardType = 710;
                ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                readDocReportApi.reportClickWemediaFromRecommendCard(currentChannel.fromId, refreshData.channel.fromId, mCardImpid, mCardId);
                readDocReportApi.dispatch();
            } else if (((WeMediaHeader) mData).showBookButtuon()) {
                cardType = 709;
            } else if (mData instanceof WeiboCelebrityCard) {
                cardType = 98;
            }
            new Report.Builder(300)
                    .channelId(currentChannel.id)
                    .channelFromId(currentChannel.fromId)
                    .page(mPageId)
                    .channelName(currentChannel.name)
                    .card(cardType)
                    .actionId(String.valueOf(position))
                    .submit();
        }


    }

    /**
     * Opens NewsActivity for the bound card, with the page type and display type chosen by the
     * card's class. It then reports the click and tells the list presenter that the user left for
     * another page.
     */
    @Override
    public void showDetailContent() {
        if (!(mData instanceof Card)) {
            return;
        }
        Card data = (Card) mData;
        View viewItem = getItemView();
        if (viewItem == null) {
            return;
        }

        // Stores the card's type and id as the read document before the launch.
        UserConfig.getInstance().setReadDocIdForRefresh(data.cType, data.id);
        // These defaults suit plain news. For example, a WeMeidaVideoCard gives the Video page
        // type with display type 21, while a joke or celebrity card passes its own displayType.
        Card.PageType pageType = Card.PageType.News;
        int subType = -1;
        if (data instanceof WeMediaNews) {
            pageType = Card.PageType.News;
            subType = -1;
        } else if (data instanceof WeMeidaVideoCard) {
            pageType = Card.PageType.Video;
            subType = 21;
        } else if (data instanceof WeMediaPictureGalleryCard) {
            pageType = Card.PageType.PictureGallery;
            subType = 51;
        } else if (data instanceof WeMediaJokeCard) {
            pageType = Card.PageType.Joke;
            subType = ((WeMediaJokeCard) data).displayType;
        } else if (data instanceof WeiboCelebrityCard) {
            pageType = Card.PageType.News;
            subType = ((WeiboCelebrityCard) data).displayType;
        }
        Intent intent = new Intent(viewItem.getContext(), NewsActivity.class);
        intent.putExtra("newsData", data);
        intent.putExtra("source_type", 32);
        intent.putExtra("pageType", pageType);
        intent.putExtra("displayType", subType);
        intent.putExtra("scroll_to_comment", false);
        viewItem.getContext().startActivity(intent);


        // The card type stays 0 unless the item is a header that shows a follow button, or a
        // celebrity card.
        int cardType = 0;
        if (mData instanceof WeMediaHeader && ((WeMediaHeader) mData).showBookButtuon()) {
            cardType = 709;
        } else if (mData instanceof WeiboCelebrityCard) {
            cardType = 98;
        }

        new Report.Builder(26)
                .docId(data.id)
                .channelFromId(data.channelFromId)
                .channelId(data.channelId)
                .groupFromId(data.groupFromId)
                .groupId(data.groupId)
                .page(88)
                .card(cardType)
                .submit();

        if (mListPresenter != null) {
            mListPresenter.leftForOtherPage();
        }

    }

    /**
     * This variant always opens the News page type and attaches the optional bundle as extra_info.
     * It reports action 912 with card 98 and action id input_box, and it does not notify the list
     * presenter.
     */
    @Override
    public void showDetailContent(Bundle bundle) {


        if (!(mData instanceof Card)) {
            return;
        }
        Card data = (Card) mData;
        View viewItem = getItemView();
        if (viewItem == null) {
            return;
        }

        UserConfig.getInstance().setReadDocIdForRefresh(data.cType, data.id);

        Intent intent = new Intent(viewItem.getContext(), NewsActivity.class);
        intent.putExtra("newsData", data);
        intent.putExtra("source_type", 32);
        intent.putExtra("pageType", Card.PageType.News);
        intent.putExtra("scroll_to_comment", false);

        if (bundle != null) {
            intent.putExtra("extra_info", bundle);
        }

        viewItem.getContext().startActivity(intent);

        new Report.Builder(912)
                .docId(data.id)
                .channelFromId(data.channelFromId)
                .channelId(data.channelId)
                .groupFromId(data.groupFromId)
                .groupId(data.groupId)
                .page(88)
                .actionId("input_box")
                .card(98)
                .submit();

    }


    /**
     * Reports the current follow state without sending any request: the second flag is always
     * false, and the third is true when the channel's fromId is found in the user's list.
     */
    @Override
    public void checkBookStatus(OnItemUIChangeListener listener) {
        Channel channel = null;
        if (mData instanceof AddAttentionCard) {
            channel = ((AddAttentionCard) mData).getWeMediaChannel();
        } else if (mData instanceof WeMediaHeader) {
            channel = ((IWeMediaInfo) mData).getWeMediaChannel();
        } else if (mData instanceof com.wellatro.news.data.Channel) {
            channel = (com.wellatro.news.data.Channel) mData;
        }
        if (channel == null) {
            if (listener != null) {
                listener.onBookStatusChanged(null, false, false);
            }
            return;
        }
        // Unlike following, this lookup uses fromId alone, with no fallback to id.
        String chid = channel.fromId;
        com.wellatro.news.data.Channel findCha = GroupDataManager.getInstance().getUserChannel(chid);
        if (listener != null) {
            listener.onBookStatusChanged(chid, false, findCha != null);
        }
    }

    /**
     * Plays the bound card as a large video over the thumbnail, sized from the thumbnail's
     * measured width and height, so it should run after layout.
     */
    @Override
    public void playVideo(@NonNull ImageView thumbnail, @NonNull View transPic, @NonNull View loadingProgress, boolean manual) {

        View playVideo = getItemView();
        if (playVideo == null) {
            return;
        }
        if (mData instanceof Card) {
            //定义view提供view作为播放视频
            IVideoData iVideoData = VideoDataFactory.createVideoData((Card) mData, IVideoData.VideoType.LARGE);
            // The item view's Context is cast to Activity.
            VideoManager.getInstance().playVideo((Activity) playVideo.getContext(), thumbnail, transPic, thumbnail.getMeasuredWidth(), thumbnail.getMeasuredHeight(), iVideoData);

        }
    }

    /**
     * Opens the slide viewer on the card's image, then reports 3121. Header items also send their
     * channel's ids, which assumes getWeMediaChannel returns non-null for them.
     */
    @Override
    public void showBigPic() {
        if (!(mData instanceof Card)) {
            return;
        }
        Card data = (Card) mData;
        View viewItem = getItemView();
        if (viewItem == null) {
            return;
        }
        SlideViewActivity.launchActivity(viewItem.getContext(), data.image, data, 0, 0, 17);

        if (mData instanceof WeMediaHeader) {
            new Report.Builder(3121)
                    .page(88)
                    .card(41)
                    .docId(data.id)
                    .channelFromId(((IWeMediaInfo) data).getWeMediaChannel().fromId)
                    .channelId(((IWeMediaInfo) data).getWeMediaChannel().id)
                    .submit();

        } else {
            new Report.Builder(3121)
                    .page(88)
                    .card(41)
                    .docId(data.id)
                    .submit();

        }


    }

    /**
     * Builds the ranking URL from the night mode and the skin theme, then opens it with a
     * transparent toolbar.
     */
    @Override
    public void enterWellatroHaoRanking() {
        View view = getItemView();
        if (view == null) {
            return;
        }
        String url = RANKING_URL;
        if (NightModeConfig.getInstance().getNightMode()) {
            url += "&night=1";
        }
        // RANKING_URL contains '?', so this always appends '&'; with night mode on, the result is
        // ...?header=2&night=1&theme_type= followed by the skin theme type.
        url += url.lastIndexOf('?') != -1 ? "&" : "?";
        url += "theme_type=" + SkinLoaderProvider.getInstance().getSkinThemeTypeForH5();
        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(view.getContext())
                .url(url).toolbarType("transparent"));

        new Report.Builder(801)
                .page(88)
                .card(713)
                .submit();
    }

    /**
     * Asks the list presenter, when one is set, to reload its channel.
     */
    @Override
    public void refreshList() {
        if (mListPresenter != null) {
            mListPresenter.refreshChannel();
        }
    }

    /**
     * Sends dislike feedback for the bound card, working on the io scheduler and observing results
     * on the main thread, tied to the lifecycle owner of the adapter's presenter. It then hides
     * and releases any video view.
     */
    @Override
    public void dislikeDoc(BadFeedbackReason callBackData) {
        if (!(mData instanceof Card)) {
            return;
        }
        View view = getItemView();
        if (view == null) {
            return;
        }
        Card card = (Card) mData;
        DislikeDocUseCase mDislikeDocUseCase = new DislikeDocUseCase(adapter.getPresenter().getLifecycleOwner(),
                Schedulers.io(),
                AndroidSchedulers.mainThread());

        // When reasons were chosen, the request carries the reason from-ids and the selected
        // reasons; otherwise it carries only the dislike reason.
        if (callBackData.isReasonGiven()) {
            mDislikeDocUseCase.execute(DislikeDocUseCase.Request.newBuilder()
                            .card(card)
                            .channelId(card.channelId)
                            .channelFromId(callBackData.getFromIds())
                            .finalReason(callBackData.getSelectedReasons())
                            .dataType(refreshData.sourceType)
                            .build(),
                    new DefaultDisposableObserver());
        } else {
            mDislikeDocUseCase.execute(DislikeDocUseCase.Request.newBuilder()
                            .card(card)
                            .channelId(card.channelId)
                            .dataType(refreshData.sourceType)
                            .dislikeReason(callBackData.getDlkreason())
                            .build(),
                    new DefaultDisposableObserver());
        }

        VideoManager.getInstance().hideAndReleaseVideoView();
    }

    /**
     * Delegates to the adapter, which must already be set.
     */
    @Override
    public void removeRow(View v) {
        adapter.removeRow(v);
    }


    /**
     * Opens the card's display action URL when the card has display info, and the discover page
     * otherwise. Unlike other actions, it checks for a ViewHolder before a View, and the report is
     * sent even when the Context is null.
     */
    @Override
    public void loadUrl() {
        View view = null;
        if (mView instanceof RecyclerView.ViewHolder) {
            view = ((RecyclerView.ViewHolder) mView).itemView;
        } else if (mView instanceof View) {
            view = (View) mView;
        }

        if (view != null) {
            Context viewContext = view.getContext();
            String url = "http://m.feedhub.example/mp/discover";
            if (mData instanceof Card && ((Card) mData).mDisplayInfo != null) {
                url = ((Card) mData).mDisplayInfo.action;
            }
            if (viewContext != null) {
                HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(viewContext)
                        .url(url)
                        .toolbarType("top")
                        .title("一点号"));
            }


            // Report 801 carries card 718, plus the card's page id only when the item is a Card.
            Report.Builder reportBuilder = new Report.Builder(801)
                    .card(718);
            if (mData instanceof Card) {
                reportBuilder.pageId(((Card) mData).pageId);
            }
            reportBuilder.submit();
        }

    }

    /**
     * Must be paired with destroy so that EventBus drops this presenter.
     */
    @Override
    public void start() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The subscription is sticky, so a thumb event posted before start is still delivered on
     * registration. The event is removed at once so it is not delivered again to later
     * subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThumbDocEvent docEvent) {
        if (docEvent == null) {
            return;
        }

        EventBus.getDefault().removeStickyEvent(docEvent);

        // Only a bound WeiboCelebrityCard with the same doc id takes the new up and down state and
        // counts, after which the view redraws its thumb UI.
        if (mData instanceof WeiboCelebrityCard) {
            WeiboCelebrityCard card = (WeiboCelebrityCard) mData;
            if (TextUtils.equals(docEvent.getDocId(), ((Card) mData).id)) {
                card.isUp = docEvent.isThumbUp();
                card.up = docEvent.getUpCount();
                card.isDown = docEvent.isThumbDown();
                card.down = docEvent.getDownCount();
                mView.updateThumbUI();
            }
        }
    }

    /**
     * Returns the view itself when mView is a View, its itemView when mView is a ViewHolder, and
     * null otherwise; callers return early on null.
     */
    @Nullable
    private View getItemView() {
        View targetView = null;
        if (mView instanceof View) {
            return (View) mView;
        } else if (mView instanceof RecyclerView.ViewHolder) {
            targetView = ((RecyclerView.ViewHolder) mView).itemView;
        }
        return targetView;
    }
}
