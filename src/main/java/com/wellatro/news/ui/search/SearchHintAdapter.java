/*
 * Shows search hint channels in a RecyclerView, choosing a stock row or a normal row for each
 * channel. setHintChannelList replaces the list and the keyword, asks the hosting search activity
 * to resume hint scrolling, clears the booking flag shared by all stock rows, then redraws
 * everything. Stock rows are registered on the default EventBus while attached to the window and
 * unregistered on detach, so booking events reach only stock rows that are on screen.
 */
package com.wellatro.news.ui.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.stock.SearchStockChannelActivity;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SearchHintAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final List<Channel> mHintChannels = new LinkedList<>();
    /**
     * Each holder passed to onBindViewHolder is added here; because it is a set, a holder that is
     * rebound many times is held once.
     */
    private final Set<RecyclerView.ViewHolder> mViewHolderRecycler = new HashSet<>(20);
    private String mSearchKeywork;

    public SearchHintAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list rather than appending to it; the entries are copied into mHintChannels, so
     * adding to or removing from the caller's list later does not change what is shown.
     */
    public void setHintChannelList(LinkedList<Channel> list, String searchKeywork) {
        mSearchKeywork = searchKeywork;
        mHintChannels.clear();
        mHintChannels.addAll(list);

        // Only these two activities get the scroll resume; any other context skips it.
        if (mContext instanceof SearchChannelActivity) {
            ((SearchChannelActivity) mContext).resumeHintScroll();
        } else if (mContext instanceof SearchStockChannelActivity) {
            ((SearchStockChannelActivity) mContext).resumeHintScroll();
        }

        // The booking flag is static in StockHintViewHolder, so resetting it here keeps a booking
        // started against the old list from blocking the add button in the new one.
        StockHintViewHolder.resetBookingStatus();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case SearchItemType.NORMAL: {
                View itemView = mInflater.inflate(R.layout.search_hint_list_item_new, parent, false);
                viewHolder = new NormalHintViewHolder(itemView, mContext);
                break;
            }
            case SearchItemType.STOCK: {
                View itemView = mInflater.inflate(R.layout.stock_hint_list_item, parent, false);
                viewHolder = new StockHintViewHolder(itemView, mContext);
                break;
            }
            // getItemViewType returns only NORMAL or STOCK, so this adapter does not reach the
            // fallback BaseHolder through its own view types.
            default:
                viewHolder = new BaseHolder(parent.getContext());
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mViewHolderRecycler.add(holder);
        Channel channel = getItem(position);
        // The type is recomputed from the same channel that chose the holder in
        // onCreateViewHolder, so the casts below match the holder's class.
        final @SearchItemType int type = getItemViewType(position);
        switch (type) {
            case SearchItemType.NORMAL: {
                NormalHintViewHolder normalHint = (NormalHintViewHolder) holder;
                normalHint.onBind(channel, position, mSearchKeywork);
                break;
            }
            case SearchItemType.STOCK: {
                StockHintViewHolder stockHint = (StockHintViewHolder) holder;
                stockHint.onBind(channel, position, mSearchKeywork);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mHintChannels.size();
    }

    /**
     * The id comes from Channel.hashCode, so two channels with equal hash codes get the same id.
     */
    @Override
    public final long getItemId(int position) {
        Channel channel = getItem(position);
        return channel.hashCode();
    }

    public final Channel getItem(int position) {
        return mHintChannels.get(position);
    }

    @Override
    public
    @SearchItemType
    int getItemViewType(int position) {
        Channel channel = getItem(position);
        // Channel.isStockChannel alone decides; every other channel is NORMAL.
        if (Channel.isStockChannel(channel)) {
            return SearchItemType.STOCK;
        }
        return SearchItemType.NORMAL;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The isRegistered check keeps a holder from being registered twice when it is attached
        // again, which EventBus would reject with an exception.
        if ((holder instanceof StockHintViewHolder) && !EventBus.getDefault().isRegistered(holder)) {
            EventBus.getDefault().register(holder);
        }
        super.onViewAttachedToWindow(holder);
    }

    private void recycleResources(RecyclerView.ViewHolder holder) {
        if (holder instanceof StockHintViewHolder && EventBus.getDefault().isRegistered(holder)) {
            EventBus.getDefault().unregister(holder);
        }
    }

    /**
     * Unregistering on detach means a stock row that is off screen no longer updates on booking
     * events.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        recycleResources(holder);
        super.onViewDetachedFromWindow(holder);
    }
}
