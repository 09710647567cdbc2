/*
 * Refresh-scoped RecyclerView adapter for a list of Card objects, with holder types and creation
 * supplied by AllCardViewHolderGenerateHelper. Binding wraps profile comments. In release builds a
 * failing bind is swallowed, its view type recorded with BrokenCardViewTypeManager and the error
 * reported. setNewsListView hooks AdvertisementReport to the list's scrolling, and visibility
 * toggles an EventBus subscription through which update and local-doc events arrive. removeRow and
 * the update event call the injected presenter without a null check, so it must be set first.
 */
package com.wellatro.news.ui.newslist.cardWidgets.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.util.AdBackgroundImageHelper;
import com.wellatro.news.BuildConfig;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.viewholder.ProfileCommentWrapper;
import com.wellatro.news.ui.newslist.LocalDocInFeedHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.profile.data.NewProfileComment;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.ReportProxy;
import com.wellatro.terra.BaseGenerateRefreshDiffAdapter;
import com.wellatro.terra.BaseViewHolderWithExtraData;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RefreshScope
public class NewRecyclerViewAdapter extends BaseGenerateRefreshDiffAdapter<Card, ActionHelperRelatedData>
        implements INewsAdapter {
    private static final String TAG = "NewRecyclerViewAdapter";
    private INewsListV2 newsListView;

    private IRefreshPagePresenter<Card> presenter;
    private final AdvertisementReport advertisementReport;
    private static RecyclerView.RecycledViewPool recycledViewPool;

    @Inject
    public NewRecyclerViewAdapter(ActionHelperRelatedData extraData, AdvertisementReport advertisementReport) {
        super(AllCardViewHolderGenerateHelper.getInstance(), extraData);
        this.advertisementReport = advertisementReport;
        // Gives the shared extra data a reference back to this adapter, so the extra data passed
        // to every bind refers to it.
        extraData.setRefreshAdapter(this);
        if (recycledViewPool == null) {
            recycledViewPool = new RecyclerView.RecycledViewPool();
            recycledViewPool.setMaxRecycledViews(-999, 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        // Measures holder creation wall time in milliseconds and logs it under the
        // CreateViewHolder tag.
        long time1 = System.currentTimeMillis();

        RecyclerView.ViewHolder viewHolder = super.onCreateUserViewHolder(parent, viewType);

        long time2 = System.currentTimeMillis();

        LogUtils.e("CreateViewHolder", "time = " + (time2 - time1));
        return viewHolder;
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            Card card = dataList.get(position);
            if (card instanceof NewProfileComment) {
                // Profile comments are bound through a fresh wrapper instead of the base path; a
                // holder that is not a BaseViewHolderWithExtraData is left unbound.
                ProfileCommentWrapper commentWrapper = new ProfileCommentWrapper();
                commentWrapper.setNewProfileComment((NewProfileComment) card);
                if (holder instanceof BaseViewHolderWithExtraData) {
                    ((BaseViewHolderWithExtraData) holder).onBindViewHolder(commentWrapper, extraData);
                }
            } else {
                super.onBindUserViewHolder(holder, position);
            }
        } catch (Exception e) {
            // Any exception from either bind path lands here, and the view type is looked up again
            // for the record.
            int viewType = getUserItemViewType(position);

            //如果是调试模式，直接抛出异常；否则忽略异常，并记录需要忽略的View。
            if (BuildConfig.DEBUG) {
                throw e;
            } else {
                // Release builds record the view type, report the exception and log a broken_card
                // event with the holder's class name, then fall through to the bind log.
                BrokenCardViewTypeManager.saveBrokenCardViewType(viewType);
                ReportProxy.reportError(e);
                ReportProxy.logEventWithParam(null, "broken_card", "onBindViewHolder", holder.getClass().getSimpleName());
            }
        }

        LogUtils.d(TAG, "bindHolder: " + holder.getClass().getSimpleName());
    }

    @Override
    public int getUserItemViewType(int position) {
        return super.getUserItemViewType(position);
    }

    @Override
    @Inject
    public void setPresenter(IRefreshPagePresenter<Card> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setNewsListView(INewsListV2 newsListView) {
        this.newsListView = newsListView;
        if (newsListView instanceof RecyclerView) {
            // the shared recycled view pool is not applied to the list
        }

        // Scroll events from this list now drive ad exposure reporting.
        newsListView.addOnScrollListener(advertisementReport);
    }

    @Override
    public Object getNewsItem(int index) {
        return dataList.get(index);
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
    public void removeRow(View tappedRow) {
        // only refresh the UI
        presenter.updateData();
    }

    @Override
    public IRefreshPagePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onVisibleToUser() {
        // avoid registering the same subscriber twice
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Each time the page becomes visible, the local-doc scroll also runs against the current
        // data.
        LocalDocInFeedHelper.getInstance().scrollToDocPosition(presenter, newsListView, dataList);
    }

    @Override
    public void onInVisibleToUser() {
        // Unregistering on hide means events posted while hidden are not delivered to this
        // adapter.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void resetList(List<Card> cards, boolean isResetData) {
        // The background ad is updated from the new cards before the data swap, and the local-doc
        // scroll runs after it against the new cards.
        AdBackgroundImageHelper.updateBackgroundAd((View) getNewsList(), cards);
        // A reset diffs old against new cards with CardDiffCallBack; otherwise updateData gets a
        // null callback.
        updateData(cards, isResetData ? new CardDiffCallBack(dataList, cards) : null);
        LocalDocInFeedHelper.getInstance().scrollToDocPosition(presenter, newsListView, cards);
    }

    @Override
    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdapterOpsEvent event) {
        if (event.op == AdapterOpsEvent.UPDATE_DATA) {
            presenter.updateData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocalDocInFeedHelper.LocalDocInFeedEvent event) {
        LocalDocInFeedHelper.getInstance().scrollToDocPosition(presenter, newsListView, dataList);
    }
}
