/*
 * Shows a ranked list of hot searches, built from Channel entries, inside an inflated layout that
 * supplies the title and list views. Callers pass data through setData, which sets the view's
 * visibility from the incoming list and hands the list to the private adapter. The adapter caps
 * and filters the rows, then binds each one with its rank, heat count, tag icon, emoji and title
 * color. Row clicks reach the listener set through setItemClickListener, with the row's Channel
 * stored as the clicked view's tag. A title set before inflation is held in a field and applied
 * once onFinishInflate has found the title view.
 */
package com.wellatro.news.ui.search.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.search.HotSearchActivity;
import com.wellatro.nightmode.widget.YdConstraintLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.thor.util.TextUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HotSearchView  extends YdConstraintLayout {
    private TextView vTitle;
    private RecyclerView vList;
    private MyAdapter adapter;
    private CharSequence title;
    /**
     * Passed to HotSearchActivity.launch when the title is tapped; it stays 1 until setSearchType
     * changes it.
     */
    private int searchType = 1;

    public HotSearchView(Context context) {
        super(context);
        init();
    }

    public HotSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The adapter is made in the constructor, not in onFinishInflate, so setData and
     * setItemClickListener can be called before the layout is inflated.
     */
    private void init() {
        adapter = new MyAdapter();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        vTitle = (TextView) findViewById(R.id.hot_search_title);
        vList = (RecyclerView) findViewById(R.id.hot_search_list);
        vList.setLayoutManager(new LinearLayoutManager(getContext()));
        vList.setAdapter(adapter);
        // The title opens the whole ranked list of hot searches for this view's search type; the
        // search screen takes its result.
        vTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's context must be an Activity, or this cast throws when the title is
                // tapped.
                HotSearchActivity.launch((Activity) getContext(), searchType);
            }
        });
        // Applies a title that setTitle stored while vTitle was still null.
        if (!TextUtils.isEmpty(title)) {
            vTitle.setText(title);
        }
        // Covers data set before inflation: with no rows yet, the whole view is GONE.
        setVisibility(adapter.getItemCount() > 0 ? VISIBLE : GONE);
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setItemClickListener(OnClickListener listener) {
        adapter.setItemClickListener(listener);
    }

    /**
     * Uses a cap of 30 rows, and unlike the other overload it passes the cap as is.
     */
    public void setData(List<Channel> data) {
        setVisibility(data == null || data.isEmpty() ? GONE : VISIBLE);
        adapter.setData(data, 30);
    }

    /**
     * An odd maxSize is lowered by one, so 7 shows at most 6 rows while 8 stays 8. Visibility
     * follows the incoming list, before the adapter drops entries with empty names.
     */
    public void setData(List<Channel> data, int maxSize) {
        setVisibility(data == null || data.isEmpty() ? GONE : VISIBLE);
        int evenMaxSize = maxSize % 2 == 0 ? maxSize : maxSize - 1;
        adapter.setData(data, evenMaxSize);
    }

    /**
     * Before inflation vTitle is null, so the title is kept for onFinishInflate. After inflation
     * the text goes straight to the view and the field is left unchanged.
     */
    public void setTitle(CharSequence title) {
        if (vTitle != null) {
            vTitle.setText(title);
        } else {
            this.title = title;
        }
    }

    /**
     * The adapter is also the click listener of every row, so this one object forwards all row
     * clicks to clickListener.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> implements OnClickListener{
        private final List<Channel> data = new ArrayList<>();
        private final LayoutInflater inflater = LayoutInflater.from(getContext());
        private OnClickListener clickListener;

        MyAdapter() {
        }

        void setItemClickListener(OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        /**
         * Copies at most maxSize entries, in order, then drops entries with an empty name. A null
         * list clears the rows.
         */
        void setData(List<Channel> data, int maxSize) {
            this.data.clear();
            if (data != null) {
                if (data.size() <= maxSize) {
                    this.data.addAll(data);
                } else {
                    this.data.addAll(data.subList(0, maxSize));
                }
                // Walks backwards so that removing an entry does not shift the indexes still to be
                // checked.
                for (int i = this.data.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(this.data.get(i).name)) {
                        this.data.remove(i);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A single row layout serves every position; viewType is not used.
            return new Holder(inflater.inflate(R.layout.item_view_hot_search_1, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final Channel item = data.get(position);
            String title = item.name;
            String heatRate;
            int drawableTypeResid = -1;
            // Counts of 10000 and above are shown in units of ten thousand, with one optional
            // decimal and the 万 suffix. For example, 12345 becomes 1.2345, which "#.#" formats as
            // "1.2", giving "1.2万". A count of 20000 gives "2万", because "#" drops a zero decimal.
            if (item.heatRate >= 10000) {
                DecimalFormat decimalFormat = new DecimalFormat("#.#");
                heatRate = decimalFormat.format(item.heatRate / 10000.0) + "万";
                holder.vHeatRate.setVisibility(VISIBLE);
                holder.vHeatRate.setText(heatRate);
            } else if (item.heatRate <= 0) {
                holder.vHeatRate.setVisibility(GONE);
            } else {
                heatRate = Integer.toString(item.heatRate);
                holder.vHeatRate.setVisibility(VISIBLE);
                holder.vHeatRate.setText(heatRate);
            }
            // Each listed tag picks an icon. "none" and any tag not listed leave the -1 marker,
            // which hides the icon below.
            switch (item.tag) {
                case "hot":
                    drawableTypeResid = R.drawable.hot_search_type_re;
                    break;
                case "new":
                    drawableTypeResid = R.drawable.hot_search_type_xin;
                    break;
                case "jian":
                    drawableTypeResid = R.drawable.hot_search_type_jian;
                    break;
                case "yi":
                    drawableTypeResid = R.drawable.hot_search_type_yi;
                    break;
                case "none":

                    break;
                case "bomb":
                    drawableTypeResid = R.drawable.hot_search_type_bao;
                    break;
            }
            if (!TextUtils.isEmpty(item.emoji)) {
                holder.vEmoji.setVisibility(VISIBLE);
                holder.vEmoji.setText(item.emoji);
            } else {
                holder.vEmoji.setVisibility(GONE);
            }
            // A custom color must be a string that Color.parseColor accepts. Without one, the row
            // goes back to the colors captured in the holder, so a recycled row does not keep the
            // previous item's color.
            if (!TextUtils.isEmpty(item.color)) {
                holder.vTitle.setTextColor(Color.parseColor(item.color));
            } else {
                holder.vTitle.setTextColor(holder.defaultTitleColors);
            }
            // INVISIBLE rather than GONE keeps the icon's space in the row layout.
            if (drawableTypeResid == -1) {
                holder.vType.setVisibility(INVISIBLE);
            } else {
                holder.vType.setVisibility(VISIBLE);
                holder.vType.setBackgroundResource(drawableTypeResid);
            }
            holder.vTitle.setText(title);
            // Ranks are 1-based, so position 0 shows "1".
            holder.vIndex.setText(String.valueOf(position + 1));
            // The first three ranks each get their own color, and every later rank uses
            // 0xffbbbbbb.
            int color = 0xffbbbbbb;
            switch (position) {
                case 0:
                    color = 0xfff10000;
                    break;
                case 1:
                    color = 0xffff6600;
                    break;
                case 2:
                    color = 0xffffa400;
                    break;
            }
            holder.vIndex.setTextColor(color);
            // The listener reads the clicked Channel from the row view's tag.
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive before a listener is set are ignored.
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView vIndex;
            TextView vTitle;
            TextView vHeatRate;
            YdNetworkImageView vType;
            YdTextView vEmoji;
            ColorStateList defaultTitleColors;

            Holder(View itemView) {
                super(itemView);
                vIndex = (TextView) itemView.findViewById(R.id.index);
                vTitle = (TextView) itemView.findViewById(R.id.title);
                // Read once from the inflated layout, before any binding changes it, so it holds
                // the layout's own title colors for rows without a custom color.
                defaultTitleColors = vTitle.getTextColors();
                vHeatRate = (TextView) itemView.findViewById(R.id.hot_num);
                vEmoji = (YdTextView) itemView.findViewById(R.id.emoji);
                vType = (YdNetworkImageView) itemView.findViewById(R.id.type_icon);
            }
        }
    }
}
