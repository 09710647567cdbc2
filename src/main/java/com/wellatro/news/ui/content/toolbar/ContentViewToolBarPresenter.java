/*
 * Sits between NewsActivity and whichever content toolbar view is showing, and decides which view
 * class to build for a numeric style. It keeps the bound data and card in a model so that it can
 * re-bind them later. Most changes arrive as EventBus events: title changes, bubble and
 * recommended-channel setup, booking changes and show/hide toggles. Each event is applied on the
 * main thread, usually as updateToolBar followed by bindData. Subscribe and unsubscribe taps go
 * through GroupDataManager asynchronously: the view shows loading first and gets success or
 * failure in the callback. Events are received only between onCreate and onDestroy.
 */
package com.wellatro.news.ui.content.toolbar;

import android.text.TextUtils;

import com.wellatro.news.BuildConfig;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.BottomChannel;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.channel.BottomChannelInitEvent;
import com.wellatro.news.event.channel.BubbleContentViewToolBarInitEvent;
import com.wellatro.news.event.channel.BubbleNewContentViewToolBarInitEvent;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.event.ui.AddressBarDuanneirongEvent;
import com.wellatro.news.event.ui.AddressBarEvent;
import com.wellatro.news.event.ui.ToggleNewsActivityWemediaToolbarEvent;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.comment.BottomChannelUtil;
import com.wellatro.news.ui.content.toolbar.data.ContentViewToolBarBubble;
import com.wellatro.news.ui.content.toolbar.data.ContentViewToolBarBubbleNew;
import com.wellatro.news.ui.content.toolbar.data.ContentViewToolBarDuanneirongData;
import com.wellatro.news.ui.content.toolbar.data.ContentViewToolBarMediaChannel;
import com.wellatro.news.ui.content.toolbar.data.ContentViewToolBarSimpleData;
import com.wellatro.news.ui.content.toolbar.data.ContentViewToolBarWebData;
import com.wellatro.news.ui.content.toolbar.data.ContentViewToolbarModel;
import com.wellatro.news.ui.content.toolbar.data.IContentViewToolBarData;
import com.wellatro.news.ui.content.toolbar.data.IContentViewToolBarModel;
import com.wellatro.news.ui.content.toolbar.view.BubbleContentViewToolBar;
import com.wellatro.news.ui.content.toolbar.view.BubbleNewContentViewToolBar;
import com.wellatro.news.ui.content.toolbar.view.DuanneirongContentViewToolBar;
import com.wellatro.news.ui.content.toolbar.view.EmptyPictureGalleryContentViewToolBar;
import com.wellatro.news.ui.content.toolbar.view.IContentViewToolBar;
import com.wellatro.news.ui.content.toolbar.view.NewsContentViewToolBar;
import com.wellatro.news.ui.content.toolbar.view.NewsWeMediaContentViewToolBar;
import com.wellatro.news.ui.content.toolbar.view.PictureGalleryContentViewToolBar;
import com.wellatro.news.ui.content.toolbar.view.SimpleContentViewToolBar;
import com.wellatro.news.ui.content.toolbar.view.VideoContentViewToolBar;
import com.wellatro.news.ui.content.toolbar.view.WebContentViewToolBar;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.appfragments.AppBaseFragment;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.ChannelUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.RefreshControlUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.activitylifecycle.activitycounter.ActivityCounter;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Presenter 接管Model与View的交互，对NewsActivity的toolBar进行更新
 */

public class ContentViewToolBarPresenter {
    /**
     * Log tag used with LogUtils.d in the bubble branches.
     */
    private final static String TAG = "ContentViewToolBarPresenter";
    /**
     * Owning activity. It is handed to every view built here, and its hashCode is compared with an
     * event's activity hash so that events meant for another NewsActivity instance are ignored.
     */
    private final NewsActivity mActivity;
    /**
     * Style of the view now in mView. It starts at -1 so that the first updateToolBar call always
     * builds a view. The subscribe and unsubscribe methods also read it to choose which report to
     * send.
     */
    private int currentType = -1;
    /**
     * Null until updateToolBar builds a view, so every use here checks for null first.
     */
    private IContentViewToolBar mView;
    /**
     * Last data/card pair given to bindData. It is null before the first bind, and in that state
     * the channel actions and most event branches do nothing.
     */
    private IContentViewToolBarModel mModel;

    /**
     * When true, a hide request that comes from card scrolling is ignored, so content shown by a
     * tap stays visible until a tap hides it.
     */
    private boolean isContentShowFromTouch; // 是否是点击内容区域显示工具栏，随内容区域同步显示隐藏


    /**
     * Does not register for events; onCreate must be called for the event handler to receive
     * anything.
     */
    public ContentViewToolBarPresenter(NewsActivity m){
        mActivity = m;
    }

    /**
     * Replaces the model first so that later re-binds (title cleared, booking changed) use this
     * exact pair. The data then goes to whatever view currentType has built, which is why callers
     * switch style with updateToolBar before calling this.
     */
    public void bindData(IContentViewToolBarData iContentViewToolBarData, Card card) {
        mModel = new ContentViewToolbarModel(iContentViewToolBarData, card);
        updateContentView(iContentViewToolBarData);
    }

    /**
     * 切换top bar的类型，提供MediaChannel新闻稿和普通新闻稿时顶部栏的样式切换
     * @param newsStyle 与content style对应
     */
    public void updateToolBar(int newsStyle) {

        // Asking for the current style again keeps the existing view and its state instead of
        // building a new one.
        if(currentType == newsStyle){
            return;
        }
        // Style 0 is rejected here with an exception before the switch runs.
        if(newsStyle == 0) {
            throw new IllegalArgumentException("News Style is not supporteda, please check your argument");
        }
        // Each case builds a fresh view that holds this presenter. A style with no case, such as
        // 2, leaves the previous view in place, yet currentType still becomes 2, so a later call
        // with 2 returns early.
        switch(newsStyle) {
            case 0:
                mView = new NewsContentViewToolBar(mActivity, this);
                break;
            case 1:
                mView = new PictureGalleryContentViewToolBar(mActivity, this);
                break;
            case 3:
                mView = new WebContentViewToolBar(mActivity, this);
                break;
            case 4:
                mView = new VideoContentViewToolBar(mActivity, this);
                break;
            case 5:
                mView = new SimpleContentViewToolBar(mActivity, this);
                break;
            case 6:
                mView = new BubbleContentViewToolBar(mActivity, this);
                break;
            case 7:
                mView = new NewsWeMediaContentViewToolBar(mActivity, this);
                break;
            case 8:
                mView = new DuanneirongContentViewToolBar(mActivity, this);
                break;
            case 9:
                mView = new EmptyPictureGalleryContentViewToolBar(mActivity, this);
                break;
            case 10:
                mView = new BubbleNewContentViewToolBar(mActivity, this);
                break;
            default:
                break;
        }
        // Recorded only after the switch, so a style that threw above leaves currentType
        // unchanged.
        currentType = newsStyle;
    }

    /**
     * These three visibility calls only forward to the current view and do nothing before a view
     * exists.
     */
    public void invisibleToolBar(){
        if(mView == null){
            return;
        }
        mView.invisible();
    }

    public void hideToolBar(){
        if(mView == null){
            return;
        }
        mView.hide();
    }

    public void showToolBar(){
        if(mView == null){
            return;
        }
        mView.show();
    }


    /**
     * Must be paired with onDestroy; until then no event reaches onEventMainThread.
     */
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    /**
     * Stops event delivery. After this the presenter only reacts to direct calls from its views.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * One subscriber takes every IBaseEvent and picks a branch by instanceof. It runs on the main
     * thread because every branch may build or update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if(event instanceof AddressBarEvent){
            AddressBarEvent addressBarEvent = (AddressBarEvent)event;
            String title = addressBarEvent.getTitle();
            // A non-empty title switches to the simple style and binds a new title-only data
            // object with no card.
            if(!TextUtils.isEmpty(title)){

                ContentViewToolBarSimpleData data = new ContentViewToolBarSimpleData();
                data.title = title;
                updateToolBar(5);
                bindData(data,null);
            }else if(mModel != null){//title is empty, then reload the old data
                updateToolBar(5);
                bindData(mModel.getChannel(), mModel.getCard());
            }
        }else if(event instanceof AddressBarDuanneirongEvent){
            AddressBarDuanneirongEvent e = (AddressBarDuanneirongEvent) event;
            String author_name = null;
            String author_head_image = null;
            Card card = e.getCard();
            // Debug builds throw for a non-Jike card; release builds go on and bind the author bar
            // with a null name and image.
            if(!(card instanceof JikeCard)){
                if(BuildConfig.DEBUG){
                    throw new IllegalArgumentException("card is not JikeCard");
                }
            }else{
                JikeCard jikeCard = (JikeCard) card;
                author_name = jikeCard.mAuthorInfo.nikeName;
                author_head_image = jikeCard.mAuthorInfo.profile;
            }
            updateToolBar(8);
            bindData(new ContentViewToolBarDuanneirongData(author_name, author_head_image), card);
        }else if(event instanceof ChannelBookedEvent){
            // set channel bookState according to ChannelBookEvent from other page which indicates book channel
            // or unBook channel in other page.
            if(mModel == null){
                // Nothing has been bound yet, so there is no booking state to bring in line.
                return;
            }
            ChannelBookedEvent channelBookedEvent = (ChannelBookedEvent)event;
            IContentViewToolBarData contentViewToolBarDataBase = mModel.getChannel();
            if(contentViewToolBarDataBase instanceof BottomChannel) {
                BottomChannel currentBottomChannel = (BottomChannel) contentViewToolBarDataBase;

                // Bottom channels are matched by channel name. Media channels below are matched by
                // comparing the event's channel id with the channel's fromId.
                if (!TextUtils.equals(channelBookedEvent.getChnName(), currentBottomChannel.chnName)) {
                    return;
                }
                // The flag taken from the event is set, but bindData then runs
                // conformChannelBookState, which overwrites isBooked with GroupDataManager's
                // answer. What the view shows is therefore the manager's state.
                currentBottomChannel.isBooked = channelBookedEvent.isBooked();
                bindData(mModel.getChannel(), mModel.getCard());
            }else if(contentViewToolBarDataBase instanceof  ContentViewToolBarMediaChannel){
                ContentViewToolBarMediaChannel mediaChannel = (ContentViewToolBarMediaChannel) contentViewToolBarDataBase;
                if(!TextUtils.equals(channelBookedEvent.getChnId(), mediaChannel.fromId)){
                    return;
                }
                mediaChannel.isBooked = channelBookedEvent.isBooked();
                bindData(mModel.getChannel(), mModel.getCard());
            }
        } else if (event instanceof BottomChannelInitEvent) {
            BottomChannelInitEvent bottomChannelInitEvent = (BottomChannelInitEvent) event;
            // Ignores setup events posted for another activity instance.
            if (bottomChannelInitEvent.activityHashCode != mActivity.hashCode()) {
                return;
            }
            // Type 4 only switches to the video toolbar; no data is bound and the
            // recommended-channel setup is skipped.
            if (bottomChannelInitEvent.type == 4) {
                updateToolBar(4);
                return;
            }
            try {
                // BottomChannelUtil receives this presenter so it can choose the style and bind
                // the recommended channel data itself.
                BottomChannelUtil.initRecommendedChannels(this, bottomChannelInitEvent.json
                        , bottomChannelInitEvent.displayList, bottomChannelInitEvent.card, bottomChannelInitEvent.needTopChannel,
                        bottomChannelInitEvent.type);
            } catch (JSONException e) {
                // A JSON parse failure is only printed, and the toolbar stays as it was before the
                // event.
                e.printStackTrace();
            }
        } else if (event instanceof BubbleContentViewToolBarInitEvent) {
            LogUtils.d(TAG, "BubbleContentViewToolBarInitEvent");
            BubbleContentViewToolBarInitEvent bubbleContentViewToolBarInitEvent = (BubbleContentViewToolBarInitEvent) event;
            if (bubbleContentViewToolBarInitEvent.activityHashCode != mActivity.hashCode()) {
                return;
            }
            updateToolBar(6);
            String content = bubbleContentViewToolBarInitEvent.bubbleContent;
            // Numeric counts above 99 are capped for display: "150" becomes "99+", "42" stays
            // "42", and text that is not a number passes through unchanged because the parse error
            // is swallowed.
            try {
                int count = Integer.valueOf(content);
                if (count > 99) {
                    content = "99+";
                }
            } catch (Exception e) {

            }
            ContentViewToolBarBubble contentViewToolBarData = new ContentViewToolBarBubble(content);
            bindData(contentViewToolBarData, bubbleContentViewToolBarInitEvent.card);
            LogUtils.d(TAG, "getActivityCount()=" + ActivityCounter.getInstance().getActivityCount());
            // The force-refresh flag is set to true when this is the only counted activity, or
            // when on the home page's default channel with a due popular-news refresh. Otherwise
            // it is set to false.
            AppBaseFragment.isForceRefreshChannel = ActivityCounter.getInstance().getActivityCount() == 1
                    || (CacheUtil.isHomePageAndDefaultChannel() && RefreshControlUtil.checkNeedUpdate(RefreshControlUtil.OPERATION.POPULAR_NEWS, false));
        } else if (event instanceof BubbleNewContentViewToolBarInitEvent) {
            LogUtils.d(TAG, "BubbleNewContentViewToolBarInitEvent");
            BubbleNewContentViewToolBarInitEvent bubbleNewContentViewToolBarInitEvent = (BubbleNewContentViewToolBarInitEvent) event;
            if (bubbleNewContentViewToolBarInitEvent.activityHashCode != mActivity.hashCode()) {
                return;
            }
            // Same flow as the bubble branch, but it uses the event's config object and there is
            // no count capping.
            updateToolBar(10);
            ContentViewToolBarBubbleNew contentViewToolBarData = new ContentViewToolBarBubbleNew(bubbleNewContentViewToolBarInitEvent.config);
            bindData(contentViewToolBarData, bubbleNewContentViewToolBarInitEvent.card);
            LogUtils.d(TAG, "getActivityCount()=" + ActivityCounter.getInstance().getActivityCount());
            AppBaseFragment.isForceRefreshChannel = ActivityCounter.getInstance().getActivityCount() == 1
                    || (CacheUtil.isHomePageAndDefaultChannel() && RefreshControlUtil.checkNeedUpdate(RefreshControlUtil.OPERATION.POPULAR_NEWS, false));
        } else if (event instanceof ToggleNewsActivityWemediaToolbarEvent) {

            // Checked before the activity filter, so with no view every toggle event is dropped.
            if(mView == null) return;

            ToggleNewsActivityWemediaToolbarEvent e = (ToggleNewsActivityWemediaToolbarEvent) event;
            if (e.hashCode != mActivity.hashCode()) {
                return;
            }
            if (e.isFromTouch) { // 点击内容区域显示隐藏媒体号container, 在第一次点击内容区域显示后同步显示隐藏
                // 点击区域动画效果显示隐藏
                if (e.show) {
                    if (mModel != null) {
                        // getMediaChannel gives null for non-media data and isMediaChannelBooked
                        // turns null into false, so other data types are shown as not booked.
                        mView.showContent(isMediaChannelBooked(getMediaChannel(mModel.getChannel())));
                    }
                } else {
                    mView.hideContent();
                }
                // Recorded for both show and hide, so the scroll branch below knows whether a tap
                // currently holds the content open.
                isContentShowFromTouch=e.show;
            } else { // 媒体号滑动卡片显示隐藏
                if (e.show) {
                    if (mModel != null) {
                        mView.showContent(isMediaChannelBooked(getMediaChannel(mModel.getChannel())));
                    }
                } else{
                    // Example: a tap shows the content and sets the flag to true, so a later
                    // scroll hide is skipped; a tap hide clears the flag and lets scroll hides
                    // work again.
                    if(!isContentShowFromTouch) {
                            mView.hideContent();
                            }
                }
            }
        }
    }

    /**
     * Opens the channel page only for bottom or media channel data. For any other data it skips
     * navigation but still logs the click events.
     */
    public void showChannel(){
        if(mModel == null){
            return;
        }
        IContentViewToolBarData contentViewToolBarDataBase = mModel.getChannel();
        if(contentViewToolBarDataBase instanceof BottomChannel){
            BottomChannel bottomChannel = (BottomChannel)contentViewToolBarDataBase;
            ChannelRouter.searchChannel(mActivity, bottomChannel.getChannel());
        }else if(contentViewToolBarDataBase instanceof ContentViewToolBarMediaChannel){
            ContentViewToolBarMediaChannel contentViewToolBarMediaChannel = (ContentViewToolBarMediaChannel)contentViewToolBarDataBase;
            ChannelRouter.searchChannel(mActivity, contentViewToolBarMediaChannel.getChannel());
        }
        ReportProxy.logEvent(mActivity, "clickTopRecChn");

        reportClickChn();
    }

    /**
     * When offline it shows a toast and sends no request. Data that is neither a bottom channel
     * nor a media channel is ignored.
     */
    public void subscribeChannel(){
        if(mModel == null){
            return;
        }
        if(!NetworkUtil.isNetworkAvailable()){
            CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.network_disconnected), false);
            return;
        }

        IContentViewToolBarData channelData = mModel.getChannel();
        if(channelData instanceof BottomChannel){
            subscribeBottomChannel((BottomChannel)channelData);
        }else if(channelData instanceof ContentViewToolBarMediaChannel){
            subscribeMediaChannel((ContentViewToolBarMediaChannel) channelData);
        }
    }

    /**
     * Only media channels can be unsubscribed here; bottom channel data falls through and nothing
     * happens.
     */
    public void unSubscribeChannel(){
        if(mModel == null){
            return;
        }
        if(!NetworkUtil.isNetworkAvailable()){
            CustomizedToastUtil.showPrompt(ResourceUtil.getString(R.string.network_disconnected), false);
            return;
        }

        IContentViewToolBarData channelData = mModel.getChannel();
        if(channelData instanceof ContentViewToolBarMediaChannel){
            unSubscribeMediaChannel((ContentViewToolBarMediaChannel)channelData);
        }
    }


    private void subscribeBottomChannel(final BottomChannel bottomChannel) {
        // A channel counts as booked if either the local flag is set or GroupDataManager already
        // holds it.
        boolean status = bottomChannel.isBooked || GroupDataManager.getInstance().isChannelBooked(bottomChannel);
        if (status) {
            // Booked in the manager but not flagged: set the flag, refresh the view and add one to
            // the shown count locally. Already flagged: the tap opens the channel instead.
            if (!bottomChannel.isBooked) {
                bottomChannel.isBooked = true;
                updateContentView(bottomChannel);
                updateSubscriberCount(bottomChannel);
            } else {
                showChannel();
            }
            return;
        }

        // Loading is shown before the asynchronous create. The callback always ends it with
        // loadingSuccess or loadingFail.
        if (mView != null) {
            mView.startLoading();
        }
        Channel c = bottomChannel.getChannel();
        String groupId = mActivity.currentGroupId;
        // The channel goes into the activity's current group, at the insert position
        // GroupDataManager chooses for that group.
        GroupDataManager.getInstance().createChannel(groupId, c, "newsSourceCard",
                GroupDataManager.getInstance().getChannelInsertPosition(groupId),
                new GroupDataManager.OnChannelBookListener() {
                    @Override
                    public void onChannelBookResult(int errCode, Channel mChannel) {
                        // Success needs both errCode 0 and a returned channel; anything else is
                        // treated as failure.
                        if (errCode == 0
                                && mChannel != null) {
                            // Skipped if the flag was set in the meantime, so the count is not
                            // raised twice and the event is not posted again.
                            if (!bottomChannel.isBooked) {
                                bottomChannel.isBooked = true;
                                bottomChannel.chnId = mChannel.id;
                                updateSubscriberCount(bottomChannel);
                                String listPageItemRefreshTime = "";
                                if (mModel != null) {
                                    // The model's source doc string is passed to the subscribe
                                    // dialog; it is empty when no model is bound.
                                    listPageItemRefreshTime = mModel.getSrcDoc();
                                }
                                ChannelUtil.showDialogWhenSubscribeChannel(mActivity, mChannel, listPageItemRefreshTime);
                                EventBus.getDefault().post(
                                        new ChannelBookedEvent(mChannel.fromId, mChannel.id, mChannel.name, true));
                            }
                            if (mView != null) {
                                mView.loadingSuccess();
                            }
                        } else {
                            if (mView != null) {
                                mView.loadingFail();
                            }
                        }
                        // Runs on both success and failure, so the button state is read back from
                        // GroupDataManager either way.
                        updateContentView(bottomChannel);

                    }
                });
        // Sent as soon as the request is started, without waiting for the result.
        reportCreateChn("news");
    }

    /**
     * Adds one to a count of the form "<number>人订阅"; for example "25人订阅" becomes "26人订阅". Counts
     * containing 万, text without the suffix, or a prefix that does not parse are left unchanged.
     */
    private void updateSubscriberCount(BottomChannel bottomChannel) {
        if(!TextUtils.isEmpty(bottomChannel.bookCount)){
            String bookCountStr = bottomChannel.bookCount;
            if(!bookCountStr.contains("万")){
                int index = bookCountStr.indexOf("人订阅");
                if(index != -1){
                    bookCountStr = bookCountStr.substring(0, index);
                    try {
                        int value = Integer.parseInt(bookCountStr);
                        bottomChannel.bookCount = (value + 1) + "人订阅";
                    }catch (Exception e){
                    }
                }
            }
        }
    }

    private void reportClickChn(){
        if (mModel==null) {
            return;
        }
        // Sends the click reports with the channel ids copied from the bound data and the current
        // group ids from CommonBusinessModule.
        Channel channel = getReportChannel();
        if(channel != null) {
            ReportProxy.logEvent(null, "clickChannel", "newSourceCard");
            YdReportHelper.reportClickChannel(mActivity.getPageEnumId(), mModel.getLogId(), channel, null, null, mModel.getSrcDoc(),
                    CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId,
                    null);
        }
    }

    /**
     * Builds a throwaway Card only to carry the content type and current group ids into the
     * booking report.
     */
    private void reportCreateChn(String cType){
        if (mModel==null) {
            return;
        }
        Channel channel = getReportChannel();
        if(channel != null) {
            Card card = new Card();
            card.cType = cType;
            card.groupId = CommonBusinessModule.getInstance().currentGroupId;
            card.groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;

            YdReportHelper.reportBookChannel(mActivity.getPageEnumId(), mModel.getLogId(), channel, card, null, mModel.getSrcDoc(), null);
            ReportProxy.logEvent(mActivity, "createChannel", "newsContentTop");
        }
    }

    /**
     * Copies id, fromId and name into a new Channel. For data that is neither channel type, it
     * returns an empty Channel with those fields unset instead of null.
     */
    private Channel getReportChannel(){
        if (mModel==null) {
            return null;
        }
        IContentViewToolBarData iContentViewToolbarData = mModel.getChannel();
        Channel channel = new Channel();
        if(iContentViewToolbarData instanceof BottomChannel){
            BottomChannel bottomChannel = getBottomChannel(iContentViewToolbarData);
            if(bottomChannel != null){
                channel.id = bottomChannel.chnId;
                channel.fromId = bottomChannel.fromId;
                channel.name = bottomChannel.chnName;
            }
        }else if(iContentViewToolbarData instanceof ContentViewToolBarMediaChannel){
            ContentViewToolBarMediaChannel mediaChannel = getMediaChannel(iContentViewToolbarData);
            if(mediaChannel != null){
                channel.id = mediaChannel.chnId;
                channel.fromId = mediaChannel.fromId;
                channel.name = mediaChannel.chnName;
            }
        }
        return channel;
    }

    private void subscribeMediaChannel(final ContentViewToolBarMediaChannel contentViewToolBarMediaChannel) {

        // Already booked means no request and no report.
        if(isMediaChannelBooked(contentViewToolBarMediaChannel)){
            return;
        }

        String actionSrc = mActivity.getActionSrc();
        // Media channels are always created in the group with id "g181". If the user data has no
        // such group, the method returns before loading starts.
        Group g = GlobalDataCache.getInstance().getDefaultUserData().getGroupById("g181");
        if (g == null)
            return;
        if (mView != null) {
            mView.startLoading();
        }
        GroupDataManager.getInstance().createChannel(g.id, contentViewToolBarMediaChannel.getChannel(),
                actionSrc,
                GroupDataManager.getInstance().getChannelInsertPosition(g.id),
                new GroupDataManager.OnChannelBookListener() {
                    @Override
                    public void onChannelBookResult(int errCode, Channel newChn) {
                        if (errCode == 0) {

                            EventBus.getDefault().post(
                                    new ChannelBookedEvent(newChn.fromId,
                                            newChn.id,newChn.name, true));
                            if (mView != null) {
                                mView.loadingSuccess();
                            }
                            // The new id is stored so that a later unsubscribe deletes the channel
                            // under the server-assigned id.
                            contentViewToolBarMediaChannel.chnId = newChn.id;
                            ChannelUtil.showDialogWhenSubscribeChannel(mActivity, newChn, null);
                        } else {
                            if (mView != null) {
                                mView.loadingFail();
                            }
                        }
                    }
                });

        // The report depends on the current style: styles 9 and 1 use the shared booking report,
        // and style 7 sends a Report built with fixed codes and the card's ids. Other styles send
        // nothing.
        if(currentType == 9 || currentType == 1){
            reportCreateChn("picture_gallery");
        }else if(currentType == 7){
            Report.Builder builder = new Report.Builder(301).page(34).card(124).docId(mModel.getCard().id)
                    .channelId(contentViewToolBarMediaChannel.id)
                    .channelFromId(contentViewToolBarMediaChannel.fromId)
                    .channelName(contentViewToolBarMediaChannel.chnName)
                    .impressionId(mModel.getCard() == null ? "" : mModel.getCard().impId);
            builder.submit();
        }
    }

    private void unSubscribeMediaChannel(final ContentViewToolBarMediaChannel contentViewToolBarMediaChannel){
        // Not booked means nothing to delete, so no request and no report.
        if(!isMediaChannelBooked(contentViewToolBarMediaChannel)){
            return;
        }

        Group g = GlobalDataCache.getInstance().getDefaultUserData().getGroupById("g181");
        if (g == null)
            return;
        if (mView != null) {
            mView.startLoading();
        }

        // Done before deleteChannel so that the delete request carries the id stored for the
        // channel in GroupDataManager.
        final Channel c = GroupDataManager.getInstance().getWeMediaChannelById(contentViewToolBarMediaChannel.getChannel().id);
        if(c != null && !TextUtils.equals(contentViewToolBarMediaChannel.getChannel().id, c.id)){ // id不一致时, 使用查到的频道id做为删除标志
            contentViewToolBarMediaChannel.chnId = c.id;
        }

        GroupDataManager.getInstance().deleteChannel(contentViewToolBarMediaChannel.getChannel(), new GroupDataManager.OnChannelDeleteListener() {
            @Override
            public void onChannelDelete(int errCode) {
                // After a successful delete, chnId is set back to fromId, undoing the id swap made
                // above.
                if(mActivity == null){
                    return;
                }
                if (errCode == 0) {
                    if (mView != null) {
                        mView.loadingSuccess();
                    }
                    //回滚删除标志
                    contentViewToolBarMediaChannel.chnId = contentViewToolBarMediaChannel.fromId;
                }else{
                    if(mView != null) {
                        mView.loadingFail();
                    }
                }
            }
        });

        // Chooses the report by style in the same way as subscribing, including the shared booking
        // report for styles 9 and 1.
        if(currentType == 9 || currentType == 1){
            reportCreateChn("picture_gallery");
        }else if(currentType == 7){
            new Report.Builder(301).page(34).card(124).docId(mModel.getCard().id)
                    .channelId(contentViewToolBarMediaChannel.id)
                    .channelFromId(contentViewToolBarMediaChannel.fromId)
                    .channelName(contentViewToolBarMediaChannel.chnName).submit();
        }
    }

    /**
     * The booking state is always brought in line before the view sees the data. Without a view,
     * only that step happens.
     */
    private void updateContentView(IContentViewToolBarData channel){
        conformChannelBookState(channel);
        if(mView != null){
            mView.updateContentView(channel);
        }
    }

    /**
     * 确保订阅按钮状态与频道数据库的订阅状态一致
     */
    private void conformChannelBookState(IContentViewToolBarData channel){
        // Any booked flag set earlier is replaced by GroupDataManager's current answer.
        if(channel instanceof BottomChannel){
            BottomChannel bottomChannel = (BottomChannel)channel;
            bottomChannel.isBooked = GroupDataManager.getInstance().isChannelBooked(bottomChannel);
        }else if(channel instanceof ContentViewToolBarMediaChannel){
            ContentViewToolBarMediaChannel mediaChannel = (ContentViewToolBarMediaChannel)channel;
            mediaChannel.isBooked = isMediaChannelBooked(mediaChannel);
        }
    }

    /**
     * Null-tolerant so that callers can pass getMediaChannel results for any data type directly.
     */
    private boolean isMediaChannelBooked(ContentViewToolBarMediaChannel channel) {
        if(channel == null) return false;
        return GroupDataManager.getInstance().isChannelBooked(channel.getChannel());
    }

    /**
     * Typed accessors used by the views: each returns the data cast to its type, or null when it
     * is another type or null.
     */
    public BottomChannel getBottomChannel(IContentViewToolBarData iContentViewToolbarData){
        if(iContentViewToolbarData instanceof BottomChannel){
            return (BottomChannel)iContentViewToolbarData;
        }
        return null;
    }

    public ContentViewToolBarBubble getBubbleData(IContentViewToolBarData iContentViewToolbarData){
        if(iContentViewToolbarData instanceof ContentViewToolBarBubble){
            return (ContentViewToolBarBubble) iContentViewToolbarData;
        }
        return null;
    }

    public ContentViewToolBarBubbleNew getBubbleNewData(IContentViewToolBarData iContentViewToolbarData){
        if(iContentViewToolbarData instanceof ContentViewToolBarBubbleNew){
            return (ContentViewToolBarBubbleNew) iContentViewToolbarData;
        }
        return null;
    }

    public ContentViewToolBarWebData getWebData(IContentViewToolBarData iContentViewToolbarData){
        if(iContentViewToolbarData instanceof ContentViewToolBarWebData){
            return (ContentViewToolBarWebData)iContentViewToolbarData;
        }
        return null;
    }

    public ContentViewToolBarMediaChannel getMediaChannel(IContentViewToolBarData iContentViewToolbarData){
        if(iContentViewToolbarData instanceof ContentViewToolBarMediaChannel){
            return (ContentViewToolBarMediaChannel)iContentViewToolbarData;
        }
        return null;
    }

    public ContentViewToolBarSimpleData getSimpleData(IContentViewToolBarData iContentViewToolbarData) {
        if(iContentViewToolbarData instanceof ContentViewToolBarSimpleData){
            return (ContentViewToolBarSimpleData)iContentViewToolbarData;
        }
        return null;
    }

}
