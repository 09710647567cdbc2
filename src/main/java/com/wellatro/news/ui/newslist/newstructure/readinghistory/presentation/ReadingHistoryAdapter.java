/*
 * Shows reading-history cards in a RecyclerView, choosing one of three row layouts per card and
 * binding every row with one shared action helper. getUserItemViewType picks the type from the
 * image-download setting and the card's displayType. onCreateUserViewHolder turns that type into a
 * holder, and onBindUserViewHolder passes the card at that position and the helper to it. Data
 * arrives only through resetList, which replaces the whole list through the diffing base class.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.viewholder.BaseReadingHistoryViewHolder;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.viewholder.ReadingHistoryCardActionHelper;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.viewholder.ReadingHistoryNoImageViewHolder;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.viewholder.ReadingHistorySingleImageViewHolder;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.viewholder.ReadingHistorySmallVideoViewHolder;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class ReadingHistoryAdapter extends RefreshDiffRecyclerViewAdapter<Card> implements INewsAdapter {

    /**
     * Type ids returned by getUserItemViewType and switched on in onCreateUserViewHolder; all
     * three must stay distinct.
     */
    private static final int NO_IMAGE_VIEW_TYPE = 0;
    private static final int SINGLE_IMAGE_VIEW_TYPE = 1;
    private static final int SMALL_VIDEO_VIEW_TYPE = 2;

    /**
     * A single helper instance, passed to every holder at bind time.
     */
    private final ReadingHistoryCardActionHelper actionHelper;

    @Inject
    ReadingHistoryAdapter(ReadingHistoryCardActionHelper actionHelper) {
        this.actionHelper = actionHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        BaseReadingHistoryViewHolder holder;
        switch (viewType) {
            case NO_IMAGE_VIEW_TYPE:
                holder = new ReadingHistoryNoImageViewHolder(parent);
                break;
            case SINGLE_IMAGE_VIEW_TYPE:
                holder = new ReadingHistorySingleImageViewHolder(parent);
                break;
            case SMALL_VIDEO_VIEW_TYPE:
                holder = new ReadingHistorySmallVideoViewHolder(parent);
                break;
            // Any unknown type falls back to the single-image holder, so creating a row does not
            // throw.
            default:
                holder = new ReadingHistorySingleImageViewHolder(parent);
                break;
        }

        return holder;
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Indexes the base class's dataList directly, so position must be within its current size.
        Card item = dataList.get(position);
        // The guarded cast skips any holder that is not a reading-history holder instead of
        // throwing ClassCastException.
        if (viewHolder instanceof BaseReadingHistoryViewHolder) {
            ((BaseReadingHistoryViewHolder) viewHolder).onBindViewHolder(item, actionHelper);
        }
    }

    @Override
    public int getUserItemViewType(int position) {
        Card card = getNewsItem(position);
        // The no-image check comes first: when images should not be downloaded, every card gets
        // the no-image row. For example, displayType 21 gives NO_IMAGE_VIEW_TYPE with downloads
        // off and SMALL_VIDEO_VIEW_TYPE with downloads on.
        if (!ImageUtil.shouldDownloadImage()
                || card.displayType == 0
                || card.displayType == 10) {
            return NO_IMAGE_VIEW_TYPE;
        }

        if (card.displayType == 20
                || card.displayType == 21
                || card.displayType == 23
                || card.displayType == 22) {
            return SMALL_VIDEO_VIEW_TYPE;
        }

        // Any other displayType, for example 1, gets the single-image row when downloads are
        // allowed.
        return SINGLE_IMAGE_VIEW_TYPE;
    }

    /**
     * Presenter and list-view wiring is accepted and ignored; nothing in this adapter reads either
     * one.
     */
    @Override
    public void setPresenter(IRefreshPagePresenter<Card> presenter) {

    }

    @Override
    public void setNewsListView(INewsListV2 view) {

    }

    @Override
    public void resetList(List<Card> cardList, boolean isRefresh) {
        // isRefresh is never read. Every call, including the fragment's clearData with an empty
        // list, replaces the whole list through the base class's updateData.
        updateData(cardList, null);
    }

    @Override
    public IChannelPresenter getPresenter() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        // isEmpty, getNewsCount, getNewsItem and binding all read the same dataList, so they stay
        // consistent after each resetList.
        return dataList.isEmpty();
    }

    @Override
    public Card getNewsItem(int realPosition) {
        return dataList.get(realPosition);
    }

    @Override
    public int getNewsCount() {
        return dataList.size();
    }

    @Override
    public INewsListV2 getNewsList() {
        return null;
    }

    @Override
    public void removeRow(View view) {

    }

    @Override
    public void onInVisibleToUser() {

    }

    @Override
    public void onVisibleToUser() {

    }
}
