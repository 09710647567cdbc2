/*
 * Backs the lock-screen feed list, showing News cards through LockScreenNewsViewHolder and every
 * other card as an inflated placeholder row. As rows attach and detach it forwards those events to
 * news holders. It also hides the first row's mask once and asks the presenter to load more when
 * the last row appears. setSnapView lets a snapping caller keep the mask on neighbouring rows and
 * clear it on the current one. The presenter and list view are set by callers, not injected.
 */
package com.wellatro.news.lockscreen.feed.presentation;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class LockScreenFeedAdapter extends RefreshDiffRecyclerViewAdapter<Card> implements INewsAdapter{

    /**
     * View type for News cards. getUserItemViewType returns -1 for anything else, and
     * onCreateUserViewHolder turns that into a placeholder holder.
     */
    private static final int TYPE_NORMAL_VIEW = 0;

    /**
     * Distance from the end at which paging starts: 1 means only when the last adapter position
     * attaches.
     */
    private static final int COUNT_TO_LOAD_MORE = 1;
    private IRefreshPagePresenter<Card> presenter;
    /**
     * Set the first time the row at position 0 attaches, so its mask is hidden only once for the
     * adapter's lifetime. Nothing here resets it.
     */
    private boolean hideNewsMask;

    private INewsListV2 newsListView;

    @Inject
    public LockScreenFeedAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == TYPE_NORMAL_VIEW){
            return new LockScreenNewsViewHolder(viewGroup);
        }
        return new FakeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_fake,viewGroup,false));
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof LockScreenNewsViewHolder){
            ((LockScreenNewsViewHolder) viewHolder).onBindViewHolder(dataList.get(position));
        }
    }

    @Override
    public int getUserItemViewType(int position) {
        if(dataList.get(position) instanceof News){
            return TYPE_NORMAL_VIEW;
        }
        return -1;
    }

    /**
     * Each view may be null or lack R.id.lockScreenMask, and is then skipped. The mask is shown on
     * the previous and next views and set GONE on the current one, so only the focused row appears
     * without the overlay.
     */
    public void setSnapView(View currentView,View preView,View nextView){
        if(preView != null && preView.findViewById(R.id.lockScreenMask) != null){
            preView.findViewById(R.id.lockScreenMask).setVisibility(View.VISIBLE);
        }
        if(currentView != null && currentView.findViewById(R.id.lockScreenMask) != null){
            currentView.findViewById(R.id.lockScreenMask).setVisibility(View.GONE);
        }
        if(nextView != null && nextView.findViewById(R.id.lockScreenMask) != null){
            nextView.findViewById(R.id.lockScreenMask).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if(holder instanceof LockScreenNewsViewHolder){
            ((LockScreenNewsViewHolder) holder).onDetach();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if(holder instanceof LockScreenNewsViewHolder){
            ((LockScreenNewsViewHolder) holder).onAttach();
        }
        // With no data there is nothing to mask or page, so the whole block is skipped.
        if(!dataList.isEmpty()){
            // Masking and paging run only when the last data item's view type is TYPE_NORMAL_VIEW.
            // A feed ending in a non-News card never triggers load-more from here.
            int type = getItemViewType(dataList.size() - 1);
            if(type == TYPE_NORMAL_VIEW){
                int curPosition = holder.getAdapterPosition();
                if(curPosition == 0 && !hideNewsMask && holder instanceof LockScreenNewsViewHolder){
                    hideNewsMask = true;
                    ((LockScreenNewsViewHolder) holder).hideMask();
                }
                int count = getItemCount();
                // Example: with getItemCount() 10, attaching position 9 gives 10 - 9 = 1 and calls
                // onLoadMore, while position 8 gives 2 and does nothing. Nothing happens if the
                // presenter does not implement OnReadyToFetchDataListener.
                if((count - curPosition == COUNT_TO_LOAD_MORE || count < 1)
                        && presenter instanceof RefreshPresenter.OnReadyToFetchDataListener){
                    ((RefreshPresenter.OnReadyToFetchDataListener)presenter).onLoadMore();
                }
            }
        }
    }


    @Override
    public void setPresenter(IRefreshPagePresenter<Card> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setNewsListView(INewsListV2 newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public void removeRow(View view) {

    }

    @Override
    public IRefreshPagePresenter getPresenter() {
        return this.presenter;
    }

    /**
     * No bounds check is made: an index outside dataList throws as List.get does.
     */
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
    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    @Override
    public void onVisibleToUser() {

    }

    @Override
    public void onInVisibleToUser() {

    }

    @Override
    public void resetList(List<Card> data, boolean isSwipe) {
        updateData(data,null);
    }
}
