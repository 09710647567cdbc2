/*
 * Feeds a horizontal list of discovery items into a RecyclerView. setData swaps in a new item list
 * and action helper, getItemViewType reads each item's displayCard value, and onCreateViewHolder
 * turns that value into one of five child holders, each with its own layout. onBindViewHolder
 * passes the item, its position and the helper to the holder, but only when the holder and helper
 * types match one of two pairings. Reads and the bulk replacement of mList lock on the list
 * itself, and getItemCard lets a parent look up the Card behind a visible position.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.Bean.DiscoveryCardItemData;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action.DiscoveryOneThemeMultiCardActionHelper;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action.DiscoveryOneThemeOneCardActionHelper;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action.IDiscoveryActionHelper;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.viewHolder.DiscoveryDtype140ChildViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.viewHolder.DiscoveryDtype141ChildViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.viewHolder.DiscoveryDtype142ChildViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.viewHolder.DiscoveryDtype143ChildViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.viewHolder.DiscoveryDtype144ChildViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.viewHolder.DiscoveryOneThemeOneCardChildViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑内容的列表适配器
 *
 */

public class DiscoveryCardViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Changed only in bulk through setData, and the list object itself serves as the lock for
     * reads and replacement.
     */
    private final List<DiscoveryCardItemData> mList = new ArrayList<>();
    private IDiscoveryActionHelper mHelper;


    /**
     * The helper and the items are replaced together. notifyDataSetChanged runs inside the lock,
     * so the clear and add are finished before the RecyclerView asks for counts or types. An empty
     * list leaves the adapter with no items.
     */
    public void setData(List<DiscoveryCardItemData> list, IDiscoveryActionHelper helper) {
        this.mHelper = helper;
        synchronized (mList) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the item's displayCard value from getItemViewType; for example 2 inflates
        // the wide layout into a Dtype141 holder. Any other value, including the -1 returned for
        // an out-of-range position, gets a bare BaseHolder built from the context alone.
        switch (viewType) {
            case 0:
                return new DiscoveryDtype140ChildViewHolder(
                        createItemView(parent, R.layout.discovery_small_card_layout));
            case 1:
                return new DiscoveryDtype142ChildViewHolder(
                        createItemView(parent, R.layout.discovery_big_card_layout));
            case 2:
                return new DiscoveryDtype141ChildViewHolder(
                        createItemView(parent, R.layout.discovery_wide_card_layout));
            case 3:
                return new DiscoveryDtype143ChildViewHolder(
                        createItemView(parent, R.layout.discovery_full_screen_pic_card_layout));
            case 4:
                return new DiscoveryDtype144ChildViewHolder(
                        createItemView(parent,R.layout.discovery_big_theme_card_layout)
                );
            default:
                return new BaseHolder(parent.getContext());
        }
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches item views itself. The parent
     * is still passed so the layout params in the XML are applied.
     */
    private View createItemView(ViewGroup parent, @LayoutRes int layoutId) {
        return LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiscoveryCardItemData itemData;

        synchronized (mList) {
            itemData = mList.get(position);
        }

        // Binding happens only when both the holder and the helper match one of these two
        // pairings, and any other combination leaves the holder unbound. The Dtype144 pairing is
        // tried only when the first one fails.
        if (holder instanceof DiscoveryOneThemeOneCardChildViewHolder && mHelper instanceof DiscoveryOneThemeOneCardActionHelper) {
            ((DiscoveryOneThemeOneCardChildViewHolder) holder).onBindData(itemData, position, (DiscoveryOneThemeOneCardActionHelper) mHelper);
        } else if (holder instanceof DiscoveryDtype144ChildViewHolder && mHelper instanceof DiscoveryOneThemeMultiCardActionHelper) {
            ((DiscoveryDtype144ChildViewHolder) holder).onBindData(itemData, position, (DiscoveryOneThemeMultiCardActionHelper) mHelper);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Out-of-range positions return -1, which onCreateViewHolder sends to its default branch.
     */
    @Override
    public int getItemViewType(int position) {
        synchronized (mList) {
            if (position < 0 || position >= mList.size()) {
                return -1;
            }
            DiscoveryCardItemData itemData = mList.get(position);
            return itemData.displayCard;
        }
    }

    /**
     * Returns null when pos is at or past the end. For a list of three items, pos 3 gives null
     * while pos 2 gives the third item's card.
     */
    public Card getItemCard(int pos) {
        if (mList == null) {
            return null;
        } else if (mList.size() <= pos) {
            return null;
        } else {
            return mList.get(pos).data;
        }
    }
}
