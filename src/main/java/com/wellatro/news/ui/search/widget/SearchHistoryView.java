/*
 * Shows search history entries, each either a Channel or a ThemeInfo, in a collapsed list of up to
 * three rows that a "more" control expands to up to six. originData holds the full history.
 * setData refreshes it, then initUI picks between the more and clear controls, then the adapter
 * copies the visible prefix. Deleting a row reports the remaining history to SearchHistoryListener
 * and feeds it back through setData, so hidden entries move up into view. The clear control
 * reports to the listener and empties the view. Once expanded, the list stays expanded for later
 * data.
 */
package com.wellatro.news.ui.search.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.ThemeInfo;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SearchHistoryView extends YdLinearLayout implements OnClickListener {
    /**
     * Rows shown before "more" is tapped. It is also the size above which the more control
     * appears.
     */
    private final int HISTORY_SHOW_HINT_NUMBER = 3;
    /**
     * Rows shown after "more" is tapped.
     */
    private final int HISTORY_SHOW_MORE_NUMBER = 6;
    private RecyclerView vList;
    private View vMore;
    private View vClear;
    private MyAdapter adapter;
    /**
     * Full history as last passed to setData; the adapter shows only a prefix of it.
     */
    private final List<Serializable> originData = new ArrayList<>();
    /**
     * Set by the more control and never reset, so later setData calls keep showing up to six rows.
     */
    private boolean hasMoreClicked;
    private SearchHistoryListener searchHistoryListener;

    public SearchHistoryView(Context context) {
        super(context);
        init();
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        adapter = new MyAdapter(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        vMore = findViewById(R.id.more_history);
        vClear = findViewById(R.id.clear_history);
        vMore.setOnClickListener(this);
        vClear.setOnClickListener(this);
        vList = (RecyclerView) findViewById(R.id.history_list);
        vList.setLayoutManager(new LinearLayoutManager(getContext()));
        vList.setAdapter(adapter);
        initUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_history:
                if (searchHistoryListener != null) {
                    searchHistoryListener.onHistoryClear();
                }
                // The view is emptied and hidden even when no listener is set.
                setData(null);
                break;
            case R.id.more_history:
                // Shows up to six of the stored entries and swaps the more control for the clear
                // control.
                adapter.setData(originData, true);
                vMore.setVisibility(GONE);
                vClear.setVisibility(VISIBLE);
                hasMoreClicked = true;
                break;
            default:
                break;
        }
    }

    private void initUI() {
        int size = originData.size();
        setVisibility(size == 0 ? GONE : VISIBLE);
        // Before inflation only visibility can be set; onFinishInflate calls this again once the
        // controls exist.
        if (vMore == null) {
            return;
        }
        // With five entries and the list collapsed, the more control shows. With three entries,
        // clear shows straight away, since all of them already fit.
        if (size > HISTORY_SHOW_HINT_NUMBER && !hasMoreClicked) {
            vMore.setVisibility(VISIBLE);
            vClear.setVisibility(GONE);
        } else {
            vMore.setVisibility(GONE);
            vClear.setVisibility(VISIBLE);
        }
    }

    public void setData(Collection<Serializable> data) {
        originData.clear();
        if (data != null) {
            originData.addAll(data);
        }
        initUI();
        int size = originData.size();
        if (size == 0) {
            adapter.setData(null, false);
        } else {
            adapter.setData(originData, hasMoreClicked);
        }
    }

    /**
     * Counts the displayed rows, not the stored history.
     */
    public boolean isEmpty() {
        return adapter.getItemCount() == 0;
    }

    public void setSearchHistoryListener(SearchHistoryListener searchHistoryListener) {
        this.searchHistoryListener = searchHistoryListener;
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> implements OnClickListener{
        private final List<Serializable> data = new ArrayList<>();
        private final List<Serializable> dataAll = new ArrayList<>();
        private final LayoutInflater inflater = LayoutInflater.from(getContext());
        private final SearchHistoryView mView;

        MyAdapter(SearchHistoryView view) {
            mView = view;
        }

        /**
         * The collection must be a List once it holds three or more entries, because the prefix is
         * taken with subList after a cast. dataAll keeps every entry, while data keeps the shown
         * prefix. For example, eight entries give three rows collapsed and six expanded, and four
         * entries expanded give all four.
         */
        void setData(Collection<Serializable> data, boolean clickMore) {
            this.data.clear();
            this.dataAll.clear();
            if (data != null) {
                dataAll.addAll(data);
                if (data.size() >= HISTORY_SHOW_HINT_NUMBER && !clickMore) {
                    this.data.addAll(((List<Serializable>) data).subList(0, HISTORY_SHOW_HINT_NUMBER));
                } else if (data.size() >= HISTORY_SHOW_MORE_NUMBER && clickMore) {
                    this.data.addAll(((List<Serializable>) data).subList(0, HISTORY_SHOW_MORE_NUMBER));
                } else {
                    this.data.addAll(data);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(inflater.inflate(R.layout.item_view_search_history, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final Serializable item = data.get(position);
            // A Channel shows its name and an icon chosen by ImageUtil.selectBigVIcon from
            // wemediaVPlus, plus a type tag for "source" and "media". A theme gets a "#" prefix
            // and has those icons cleared, since a recycled row may still hold a channel's icons.
            if (item instanceof Channel) {
                Channel channel = (Channel) item;
                holder.vName.setText(channel.name);
                holder.vName.setCompoundDrawablesWithIntrinsicBounds(0, 0, ImageUtil.selectBigVIcon(channel.wemediaVPlus), 0);
                if ("source".equals(channel.type)) {
                    holder.vType.setImageResource(R.drawable.right_rss_icon);
                    holder.vType.setVisibility(VISIBLE);
                } else if ("media".equals(channel.type)) {
                    holder.vType.setImageResource(R.drawable.explore_wemedia);
                    holder.vType.setVisibility(VISIBLE);
                } else {
                    holder.vType.setVisibility(GONE);
                }
            } else if (item instanceof ThemeInfo) {
                ThemeInfo themeInfo = (ThemeInfo)item;
                holder.vName.setText("#" + themeInfo.themeName);
                holder.vName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.vType.setVisibility(GONE);
            }
            holder.vDelete.setTag(item);
            holder.vDelete.setOnClickListener(this);
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onClick(View v) {
            // Without a listener, both row clicks and delete clicks do nothing.
            if (searchHistoryListener == null) {
                return;
            }
            final Serializable channel = (Serializable) v.getTag();
            if (channel == null) {
                return;
            }
            // indexOf matches by equals, so with duplicate entries the first match is the one
            // acted on.
            int position = data.indexOf(channel);
            if (position < 0) {
                return;
            }
            // The delete icon and the row share this listener and are told apart by view id; any
            // other id counts as a row click.
            switch (v.getId()) {
                case R.id.imv_icon:
                    data.remove(position);
                    // The same index works in dataAll because data is always a prefix of it, in
                    // the same order.
                    dataAll.remove(position);
                    notifyItemRemoved(position);
                    // The listener gets a copy of the remaining history, then setData rebuilds
                    // originData and the rows from it. For example, with five entries collapsed,
                    // deleting the second leaves four. The rows then show entries 1, 3 and 4, and
                    // the more control stays because four is above three.
                    searchHistoryListener.onHistoryDelete(channel, new ArrayList<>(dataAll));
                    mView.setData(dataAll);
                    break;
                default:
                    searchHistoryListener.onHistoryClick(channel);
            }
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView vName;
            ImageView vType;
            View vDelete;

            Holder(View itemView) {
                super(itemView);
                vName = (TextView) itemView.findViewById(R.id.txv_channel_name);
                vDelete = itemView.findViewById(R.id.imv_icon);
                vType = (ImageView) itemView.findViewById(R.id.imv_type_tag);
            }
        }
    }

    public interface SearchHistoryListener {
        void onHistoryClick(Serializable channel);

        void onHistoryDelete(Serializable channel, List<Serializable> historyData);

        void onHistoryClear();
    }
}
