/*
 * Backs a RecyclerView list of followed channel cards with one or two fixed header rows in front
 * of the data: an optional entrance row, then a friend-title row, then one row per card or a
 * single empty-state row. mExtraCardNum ties the row count, the view type and the bind index
 * together, so adapter position p maps to dataList index p - mExtraCardNum. Row clicks start
 * activities and submit reports, while follow and unfollow go to the presenter. For the viewer's
 * own list only, it also loads friend-activity and following counts and pushes text back to the
 * header holder through its listener; the update flag it stores decides how the friend page is
 * opened.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.follow.domain.FollowTaskProvider;
import com.wellatro.news.follow.domain.interactor.FetchFollowingTask;
import com.wellatro.news.follow.presentation.ui.UserFriendActivity;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.profile.data.model.BaseUserRequest;
import com.wellatro.news.profile.data.model.OtherActivitiesRequest;
import com.wellatro.news.profile.data.model.OtherActivitiesResponse;
import com.wellatro.news.profile.domain.ProfileTaskProvider;
import com.wellatro.news.profile.domain.interactor.GetFriendFeedTimeLineCountTask;
import com.wellatro.news.ui.app.APPManageActivity;
import com.wellatro.news.ui.app.AppPreviewActivity;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.content.TopicWebActivity;
import com.wellatro.news.ui.follow.UserFriend;
import com.wellatro.news.ui.navibar.AccountUtils;
import com.wellatro.news.ui.navibar.FollowedFriendTitleViewHolder;
import com.wellatro.news.ui.navibar.MyFriendAndTheirActivitiesActivity;
import com.wellatro.news.ui.newslist.data.WeMediaCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.novel.BookShelfActivity;
import com.wellatro.news.ui.yidianhao.bottomnavi.viewholder.EmptyMore;
import com.wellatro.news.ui.yidianhao.bottomnavi.viewholder.FollowedTabEntranceViewHolder;
import com.wellatro.news.ui.yidianhao.bottomnavi.viewholder.FollowedWellaTroHaoItem;
import com.wellatro.news.ui.yidianhao.bottomnavi.viewholder.Loading;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the listener interfaces of its own holders, and passes itself to each holder it
 * creates, so holder clicks and count requests call back into the methods below.
 */
@RefreshScope
public class FollowedItemAdapter extends RefreshDiffRecyclerViewAdapter<Card>
        implements FollowedWellaTroHaoItem.ItemActionListener, FollowedTabEntranceViewHolder.ItemActionListener, FollowedFriendTitleViewHolder.ItemActionListener, INewsAdapter {
    private static final String TAG = FollowedItemAdapter.class.getSimpleName();
    /**
     * View type codes returned by getUserItemViewType and switched on in onCreateUserViewHolder;
     * any other code falls to a plain BaseHolder.
     */
    private static final int MORE = 2;
    private static final int ITEM = 3;
    private static final int LOADING = 4;
    private static final int ENTRANCES = 5;
    private static final int MY_FRIENDS = 6;
    private static final int EMPTY_MORE = 1;

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final GetFriendFeedTimeLineCountTask mGetFriendFeedTimeLineTask;
    private final FollowedItemListPresenter presenter;
    private NewsRecyclerViewV2 newsListView;

    /**
     * Account whose followed list is shown, copied once from the presenter;
     * AccountUtils.isMine(utk) separates the viewer's own list (empty-state row, tutorial link,
     * count requests) from another user's.
     */
    private final String utk;
    /**
     * While true, card clicks are dropped by onClickWeMediaCard.
     */
    private boolean mInCancelProgress;
    /**
     * Header rows ahead of the card data; starts at 2 to match the default mbHasEntrance of true
     * and is kept in step by setHasEntrance.
     */
    private int mExtraCardNum = 2;
    private boolean mbHasEntrance = true;
    /**
     * Set by the friend-activity count response and read when the friend page is opened.
     */
    private boolean mbHasActivityUpdate;
    /**
     * Built in the constructor for the current account and replaced with one for utk on each
     * requestUserFollowingCount.
     */
    private FetchFollowingTask mFetchFollowingTask;

    /**
     * Creates the inflater and both count tasks once, and fixes utk from the presenter so every
     * later isMine check uses the same value.
     */
    @Inject
    public FollowedItemAdapter(FollowedItemListPresenter presenter, Context context) {
        this.presenter = presenter;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mGetFriendFeedTimeLineTask = ProfileTaskProvider.provideGetFriendFeedTimeLineCountTask();
        mFetchFollowingTask = FollowTaskProvider.provideFetchFollowingTask(AccountUtils.getCurrentAccountUtk());
        this.utk = presenter.getUtk();
    }

    public void setHasEntrance(boolean hasEntrance) {
        mbHasEntrance = hasEntrance;
        // Entrance row plus friend-title row gives 2, friend title alone gives 1; this must be set
        // before rows are laid out, since every position shifts by this amount.
        mExtraCardNum = mbHasEntrance ? 2 : 1;
    }

    /**
     * Count is data size plus header rows, with one extra empty-state slot only when the list is
     * empty and belongs to the viewer. Example with entrances: 3 cards give 5 rows; no cards on
     * the own list give 3 (entrance, friend title, empty row); no cards on another user's list
     * give just the 2 headers.
     */
    @Override
    public int getUserItemCount() {
        int cnt;
        // Size is read under the dataList lock, as in the bind and view-type paths.
        synchronized (dataList) {
            cnt = dataList.size();
        }
        if (cnt != 0) {
            return cnt + mExtraCardNum;
        } else {
            if (AccountUtils.isMine(this.utk)) {
                // one slot for the empty view
                ++cnt;
            }
        }
        return cnt + mExtraCardNum;
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case EMPTY_MORE:
                View emptyView = mInflater.inflate(R.layout.yidianhao_empty_more_new, parent, false);
                TextView emptyMsg = (TextView) emptyView.findViewById(R.id.empty_text_view);
                // The empty-state message differs between the viewer's own list and another
                // user's.
                emptyMsg.setText(AccountUtils.isMine(this.utk) ? R.string.i_follow_no_wemedia : R.string.other_follow_no_wemedia);
                holder = new EmptyMore(emptyView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The empty row takes clicks on any list, but only the viewer's own opens
                        // the tutorial page and reports the click.
                        if (AccountUtils.isMine(FollowedItemAdapter.this.utk)) {
                            onClickTutorial();
                            logClickTutorialEvent();
                        }
                    }
                });
                break;
            case ITEM:
                View itemView = mInflater.inflate(R.layout.followed_yidianhao_item_new, parent, false);
                // The adapter itself is the listener, so follow, unfollow and card clicks from
                // this holder arrive at the methods below.
                holder = new FollowedWellaTroHaoItem(itemView, this);
                break;
            case LOADING:
                View loading = mInflater.inflate(R.layout.yidianhao_loading, parent, false);
                holder = new Loading(loading);
                break;
            case ENTRANCES:
                View entrances = mInflater.inflate(R.layout.followed_item_entrances, parent, false);
                holder = new FollowedTabEntranceViewHolder(entrances, this);
                break;
            case MY_FRIENDS:
                View my_friend_view = mInflater.inflate(R.layout.followed_my_friend_item, parent, false);
                holder = new FollowedFriendTitleViewHolder(my_friend_view, this);
                break;
            default:
                // Unknown types get a bare holder instead of throwing.
                holder = new BaseHolder(parent.getContext());
        }
        return holder;
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
        Card item = null;
        synchronized (dataList) {
            // Translates the adapter position into a data index; header rows and the empty row
            // fall outside 0..size-1 and leave item null. Example with 2 header rows: position 4
            // reads dataList[2], position 1 reads nothing.
            if (position - mExtraCardNum >= 0 && position - mExtraCardNum < dataList.size()) {
                item = dataList.get(position - mExtraCardNum);
            }
        }
        // Only card rows are bound here, and with the data index rather than the adapter position;
        // header and empty holders are left as created.
        if (holder instanceof FollowedWellaTroHaoItem && item != null) {
            ((FollowedWellaTroHaoItem) holder).onBind(item, position - mExtraCardNum);
        }
    }

    @Override
    public int getUserItemViewType(int position) {
        synchronized (dataList) {
            // With entrances: 0 is the entrance row, 1 the friend title. Without: 0 is the friend
            // title. Every later position is a card row while data exists, otherwise the empty
            // row.
            if (position == 0 && mbHasEntrance) {
                return ENTRANCES;
            } else if (position == 1 && mbHasEntrance || position == 0) {
                return MY_FRIENDS;
            } else if (!dataList.isEmpty()) {
                return ITEM;
            } else {
                // 没有数据,显示empty view
                return EMPTY_MORE;
            }
        }
    }


    /**
     * Opens the tutorial page in the in-app web view with a top toolbar and a fixed title.
     */
    private void onClickTutorial() {
        String url = "http://m.newsportal.example/mp/discover";
        HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(mContext)
                .url(url)
                .toolbarType("top")
                .title("一点号"));
    }

    @Override
    public void onClickWeMediaCard(Card item, int pos) {
        // Beyond this guard, only WeMediaCard items act: they open their channel profile by fromId
        // and are reported with their data index.
        if (mInCancelProgress) {
            return;
        }
        if (item instanceof WeMediaCard) {
            WeMediaCard weMediaCard = (WeMediaCard) item;
            ProfileFeedActivityV2.launchActivity(mContext, weMediaCard.mChannel.fromId);
            logClickWeMediaChannelEvent(weMediaCard, pos);
        }
    }

    @Override
    public void onUnBookWellatroHao(Card item) {
        // Passes the card with its channel id and fromId to the presenter; items that are not
        // WeMediaCard are ignored.
        if (item instanceof WeMediaCard) {
            WeMediaCard weMediaCard = (WeMediaCard) item;
            presenter.unsubscribe(weMediaCard, weMediaCard.mChannel.id, weMediaCard.mChannel.fromId);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // A holder registered on attach may still be a subscriber when recycled; the isRegistered
        // check skips holders that never registered.
        if (EventBus.getDefault().isRegistered(holder)) {
            EventBus.getDefault().unregister(holder);
        }
    }


    @Override
    public void onBookWellatroHao(Card item) {
        // Follow counterpart of onUnBookWellatroHao, with the same card type check.
        if (item instanceof WeMediaCard) {
            WeMediaCard weMediaCard = (WeMediaCard) item;
            presenter.subscribe(weMediaCard, weMediaCard.mChannel.id, weMediaCard.mChannel.fromId);
        }
    }

    /**
     * Each log helper submits a Report built with its own codes and also logs a named event
     * through ReportProxy with the application context.
     */
    private void logClickWeMediaChannelEvent(final WeMediaCard weMediaCard, int pos) {
        new Report.Builder(300)
                .page(86)
                .channelFromId(weMediaCard.mChannel.fromId)
                .channelId(weMediaCard.mChannel.id)
                .channelName(weMediaCard.mChannel.name)
                .submit();
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "ClickWeMediaChannelEvent");
    }

    private void logClickTutorialEvent() {
        new Report.Builder(801)
                .page(86)
                .card(705)
                .submit();
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "ClickTutorialEvent");
    }

    private void logClickAppEntrance() {
        new Report.Builder(801)
                .page(86)
                .card(707)
                .submit();
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "ClickAppEntranceEvent");
    }

    private void logClickMyStock() {
        new Report.Builder(801)
                .page(86)
                .card(711)
                .submit();
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "ClickMyStockEntranceEvent");
    }

    private void logClickBooks() {
        new Report.Builder(801)
                .page(86)
                .card(712)
                .submit();
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "ClickBooksEntranceEvent");
    }

    private void logClickMoreWellatroHao() {
        new Report.Builder(501)
                .page(86)
                .card(63)
                .submit();
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "ClickCreateMoreWellatroHaoEvent");
    }

    @Override
    public void onClickMyStock() {
        // Builds a placeholder group that uses FROMID_FAKE for both id and fromId, so the preview
        // screen opens without a group taken from the data.
        Group wellatroStock = new Group();
        wellatroStock.id = Group.FROMID_FAKE;
        wellatroStock.fromId = Group.FROMID_FAKE;
        wellatroStock.grouptype = "group_fake";
        wellatroStock.name = "一点股票";
        wellatroStock.type = "group";
        AppPreviewActivity.launchActivity(mContext,wellatroStock);
        logClickMyStock();
    }

    @Override
    public void onClickApps() {
        APPManageActivity.launchActivity(mContext);
        logClickAppEntrance();
    }

    @Override
    public void onClickBooks() {
        mContext.startActivity(new Intent(mContext,BookShelfActivity.class));
        logClickBooks();
    }

    @Override
    public void onClickTopic() {
        // Unlike the other entrances, the topic entrance submits no report.
        TopicWebActivity.launchDefault(mContext);
    }

    @Override
    public void onShowFriendPlusActivityPage() {
        // The own account opens the friends-and-activities page, passing !mbHasActivityUpdate and
        // reporting with a page code chosen by the same flag; another user's account opens that
        // user's friend list instead.
        if (AccountUtils.isMine(utk)) {
            MyFriendAndTheirActivitiesActivity.launchActivity(mContext, !mbHasActivityUpdate);
            new Report.Builder(918)
                    .page(mbHasActivityUpdate ? 121 : 120)
                    .submit();
        } else {
            UserFriendActivity.launchActivity(mContext, utk, 0);
        }
    }

    @Override
    public void requestFriendActivitiesTimeLine(final FollowedFriendTitleViewHolder.UiUpdateListener uiUpdateListener) {
        // Counts are loaded only for the viewer's own list; for others the listener is never
        // called, so the header keeps whatever it already showed.
        if (!AccountUtils.isMine(this.utk)) {
            return;
        }

        // The request pairs the current account with the last stored activity timestamp, so
        // updateCount covers activity after that time.
        OtherActivitiesRequest request = new OtherActivitiesRequest(AccountUtils.getCurrentAccountUtk(), UserConfig.getInstance().getUserActivitiesLastTimeStamp());
        mGetFriendFeedTimeLineTask.execute(request, new DefaultDisposableObserver<OtherActivitiesResponse>() {
            @Override
            public void onNext(OtherActivitiesResponse result) {
                // With a null listener the response is dropped and mbHasActivityUpdate is left
                // unchanged.
                if (uiUpdateListener != null) {
                    // A positive update count wins and sets the flag; otherwise the flag is
                    // cleared and the following count is shown, or empty text when it is 0.
                    // Example: updateCount 3 shows the update string with 3 and passes true;
                    // updateCount 0 with followingCount 12 shows the following string with 12 and
                    // passes false.
                    if (result.updateCount > 0) {
                        mbHasActivityUpdate = true;
                        String txt = mContext.getResources().getString(R.string.total_update_count, result.updateCount);
                        uiUpdateListener.updateUi(txt, true);
                    } else {
                        mbHasActivityUpdate = false;
                        String txt = result.followingCount == 0 ? "" : mContext.getResources().getString(R.string.total_following_count, result.followingCount);
                        uiUpdateListener.updateUi(txt, false);
                    }
                }
            }
        });
    }

    @Override
    public void requestUserFollowingCount(final FollowedFriendTitleViewHolder.UiUpdateListener uiUpdateListener) {
        if (!AccountUtils.isMine(this.utk)) {
            return;
        }
        // A fresh task is built for utk on every call, replacing the one from the constructor.
        mFetchFollowingTask = FollowTaskProvider.provideFetchFollowingTask(this.utk);
        mFetchFollowingTask.execute(new BaseUserRequest(this.utk), new DefaultDisposableObserver<List<UserFriend>>() {
            @Override
            public void onNext(List<UserFriend> result) {
                if (uiUpdateListener != null) {
                    // A null or empty result shows empty text; otherwise the list size fills the
                    // following-count string.
                    String txt = (result == null || result.isEmpty()) ? "" : mContext.getResources().getString(R.string.total_following_count, result.size());
                    uiUpdateListener.updateUi(txt, false);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the header text is cleared rather than left as it was.
                if (uiUpdateListener != null) {
                    uiUpdateListener.updateUi("", false);
                }
            }
        });
    }


    /**
     * Stores the concrete list view that getNewsList returns; the INewsListV2 overload below does
     * not set it.
     */
    public void setNewsListView(NewsRecyclerViewV2 mNewsListView) {
        this.newsListView = mNewsListView;
    }

    @Override
    public void resetList(List<Card> list, boolean needDiff) {
        // Skips the update when the new cards match the current ones as isSame defines it, so an
        // identical refresh redraws nothing.
        if (isSame(list, dataList)) {
            return;
        }
        updateData(list, null);
    }

    @Override
    public boolean isEmpty() {
        // Delegates to the base item count.
        return getItemCount() == 0;
    }

    /**
     * Lists are the same when both are empty, or when they have equal size and each pair is two
     * WeMediaCards with non-null, equal channels and equal update timestamps.
     */
    private static boolean isSame(List<Card> cardsListNew, List<Card> cardsListOld) {
        // Two empty lists skip the loop and count as the same, so resetting an empty list with an
        // empty list does nothing.
        if (!cardsListNew.isEmpty() || !cardsListOld.isEmpty()) {
            if (cardsListNew.size() != cardsListOld.size()) {
                return false;
            }
            for (int i = 0; i < cardsListNew.size(); i++) {
                if (!(cardsListNew.get(i) instanceof WeMediaCard) || !(cardsListOld.get(i) instanceof WeMediaCard)) {
                    return false;
                }
                WeMediaCard weMediaCardNew = (WeMediaCard) cardsListNew.get(i);
                WeMediaCard weMediaCardOld = (WeMediaCard) cardsListOld.get(i);
                Channel newChn = weMediaCardNew.mChannel;
                Channel oldChn = weMediaCardOld.mChannel;
                if (newChn == null || oldChn == null || !newChn.equals(oldChn)) {
                    return false;
                }

                //get latest time stamp
                Date lastUpdateDate = TimeUtil.timeFromStringToDate(weMediaCardNew.date);
                if (lastUpdateDate == null) {
                    weMediaCardNew.mUpdateTimeStamp = 0L;
                } else {
                    weMediaCardNew.mUpdateTimeStamp = lastUpdateDate.getTime();
                }
                lastUpdateDate = TimeUtil.timeFromStringToDate(weMediaCardOld.date);
                if (lastUpdateDate == null) {
                    weMediaCardOld.mUpdateTimeStamp = 0L;
                } else {
                    weMediaCardOld.mUpdateTimeStamp = lastUpdateDate.getTime();
                }

                if (weMediaCardNew.mUpdateTimeStamp != weMediaCardOld.mUpdateTimeStamp) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Takes no action; the presenter comes from the constructor and the list view from the
     * NewsRecyclerViewV2 overload.
     */
    @Override
    public void setPresenter(IRefreshPagePresenter<Card> presenter) {
    }

    @Override
    public void setNewsListView(INewsListV2 newsListView) {

    }

    /**
     * Index is into the card data, not an adapter position, so header rows are counted neither
     * here nor in getNewsCount.
     */
    @Override
    public Object getNewsItem(int i) {
        return dataList.get(i);
    }

    @Override
    public int getNewsCount() {
        return dataList.size();
    }

    @Override
    public INewsListV2 getNewsList() {
        return newsListView;
    }

    @Override
    public void removeRow(final View toBeDeletedView) {
        // A null view is ignored; otherwise the row slides left by its full width over 300 ms with
        // the Y offset held at the layout height, and the presenter is asked to update its data
        // once the animation ends.
        if (toBeDeletedView == null) {
            return;
        }
        int width = toBeDeletedView.getWidth();
        ViewGroup.LayoutParams layoutParam = toBeDeletedView.getLayoutParams();
        TranslateAnimation str = new TranslateAnimation(0f, -width, layoutParam.height, layoutParam.height);
        str.setDuration(300);
        str.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //动画结束后调用删除该Item的方法：
                presenter.updateData();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        str.setInterpolator(new AccelerateDecelerateInterpolator());
        toBeDeletedView.startAnimation(str);
    }

    @Override
    public IRefreshPagePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onVisibleToUser() {

    }

    @Override
    public void onInVisibleToUser() {

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only friend-title and empty-state holders are registered with EventBus, and only while
        // attached; the isRegistered check prevents a second registration, which EventBus rejects.
        if ((holder instanceof FollowedFriendTitleViewHolder || holder instanceof EmptyMore)
                && !EventBus.getDefault().isRegistered(holder)) {
            EventBus.getDefault().register(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Unregisters before calling super, the reverse of the attach order.
        if ((holder instanceof FollowedFriendTitleViewHolder || holder instanceof EmptyMore) &&
                EventBus.getDefault().isRegistered(holder)) {
            EventBus.getDefault().unregister(holder);
        }
        super.onViewDetachedFromWindow(holder);
    }
}
