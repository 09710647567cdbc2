/*
 * Shows Migu TV category cards in a RecyclerView, with one selected row tracked by
 * pressedPosition. The constructor registers the adapter with its action helper, and view holders
 * later reach it through helper.getAdapter() to read pressedPosition when they bind. Every row
 * uses view type 0, so each row is a MiguChannelClassifyViewHolder. Click handling is wired when a
 * holder is created, and only if a listener is already set, so setOnItemClickListener must be
 * called before the list creates its rows. A click reports the row's current layout position to
 * that listener. The owner then typically calls setPressedPosition, which rebinds every row so the
 * highlight moves.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguTvChannelCardActionHelper;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.viewholder.MiguChannelClassifyViewHolder;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class MiguTvChannelClassifyAdapter extends RefreshDiffRecyclerViewAdapter<Card>
        implements INewsAdapter {
    /**
     * The only value getUserItemViewType returns, so the BaseHolder branch in
     * onCreateUserViewHolder is never chosen.
     */
    private static final int NORMAL_CLASSIFY_VIEW_TYPE = 0;
    private final MiguTvChannelCardActionHelper actionHelper;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Defaults to 0, so the first row shows as checked until setPressedPosition is called.
     */
    private int pressedPosition;

    @Inject
    MiguTvChannelClassifyAdapter(MiguTvChannelCardActionHelper actionHelper) {
        this.actionHelper = actionHelper;
        // The helper shares this adapter with the view holders, which cast it back in checkStatus
        // to read the pressed position.
        this.actionHelper.setAdapter(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == NORMAL_CLASSIFY_VIEW_TYPE) {
            holder = new MiguChannelClassifyViewHolder(parent);
        } else {
            holder = new BaseHolder(parent.getContext());
        }
        // Listeners are attached once per holder here and are never rebound in
        // onBindUserViewHolder.
        bindViewClickListener(holder);
        return holder;
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Cards that are not bound into a MiguChannelClassifyViewHolder are fetched but not drawn.
        Card card = dataList.get(position);
        if (viewHolder instanceof MiguChannelClassifyViewHolder) {
            ((MiguChannelClassifyViewHolder) viewHolder).onBindViewHolder(card, actionHelper);
        }
    }

    @Override
    public int getUserItemViewType(int position) {
        int type;
        type = NORMAL_CLASSIFY_VIEW_TYPE;
        return type;
    }

    @Override
    public void setPresenter(IRefreshPagePresenter<Card> presenter) {

    }

    @Override
    public void setNewsListView(INewsListV2 newsListV2) {

    }

    @Override
    public void resetList(List<Card> list, boolean logicalReverse) {
        // logicalReverse is ignored and the list replaces the current data through the superclass
        // diff update.
        updateData(list, null);
    }

    @Override
    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    @Override
    public Card getNewsItem(int location) {
        return dataList.get(location);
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
    public void removeRow(View v) {

    }

    public int getPressedPosition() {
        return pressedPosition;
    }

    public void setPressedPosition(int pressedPosition) {
        this.pressedPosition = pressedPosition;
        // A full rebind is needed because both the old and the new pressed rows must redraw. For
        // example, moving from 2 to 5 has to uncheck row 2 and check row 5.
        notifyDataSetChanged();
    }

    private void bindViewClickListener(RecyclerView.ViewHolder baseViewHolder) {
        if (baseViewHolder == null) {
            return;
        }
        final View view = baseViewHolder.itemView;
        if (view == null) {
            return;
        }
        // If no listener is set when the holder is created, this row never gets a click handler,
        // and setting a listener later does not add one.
        if (getOnItemClickListener() != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at creation, so a
                    // recycled holder reports the item it currently shows.
                    setOnItemClick(v, baseViewHolder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * A callback to be invoked when an item in this adapter has
     * been clicked.
     */
    public interface OnItemClickListener {

        /**
         * Callback method to be invoked when an item in this adapter has
         * been clicked.
         *
         * @param adapter      Adapter
         * @param view         The view that was clicked
         * @param newPosition  The position of the view in the adapter.
         */
        void onItemClick(INewsAdapter adapter, View view, int newPosition);

    }

    /**
     * Register a callback to be invoked when an item in this adapter has
     * been clicked.
     *
     * @param listener The callback that will be invoked.
     */
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * @return The callback to be invoked when an item in this adapter has
     * been clicked, or null if no callback has been set.
     */
    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    private void setOnItemClick(View v, int layoutPosition) {
        // Passes this adapter as the INewsAdapter argument so the listener can look up the clicked
        // card through getNewsItem.
        getOnItemClickListener().onItemClick(this, v, layoutPosition);
    }

    @Override
    public IChannelPresenter getPresenter() {
        return null;
    }

    @Override
    public void onVisibleToUser() {

    }

    @Override
    public void onInVisibleToUser() {

    }
}
