/*
 * Shows a list of hot themes, each row as "#" plus the theme name next to its cover image. setData
 * copies the incoming collection into the adapter in its iteration order. The view is shown only
 * when that collection has entries. The adapter is made in the constructor so data can arrive
 * before inflation, and onFinishInflate hides the view if nothing has arrived yet. Each row
 * carries its ThemeInfo as the view tag, and row clicks go to the listener from
 * setItemClickListener.
 */
package com.wellatro.news.ui.search.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.ThemeInfo;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.nightmode.widget.YdLinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HotThemeView extends YdLinearLayout {
    private RecyclerView vList;
    private MyAdapter adapter;

    public HotThemeView(Context context) {
        super(context);
        init();
    }

    public HotThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HotThemeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        adapter = new MyAdapter();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        vList = (RecyclerView) findViewById(R.id.hot_theme_list);
        vList.setLayoutManager(new LinearLayoutManager(getContext()));
        vList.setAdapter(adapter);
        // With no data set before inflation, the whole view starts GONE.
        setVisibility(adapter.getItemCount() > 0 ? VISIBLE : GONE);
    }

    public void setItemClickListener(OnClickListener listener) {
        adapter.setItemClickListener(listener);
    }

    public void setData(Collection<ThemeInfo> data) {
        // A null or empty collection hides the view and clears the rows.
        setVisibility(data == null || data.isEmpty() ? GONE : VISIBLE);
        adapter.setData(data);
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> implements OnClickListener{
        private final List<ThemeInfo> data = new ArrayList<>();
        private final LayoutInflater inflater = LayoutInflater.from(getContext());
        private OnClickListener clickListener;

        MyAdapter() {
        }

        void setItemClickListener(OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        void setData(Collection<ThemeInfo> data) {
            this.data.clear();
            if (data != null) {
                // There is no cap or filtering here: every theme becomes a row.
                this.data.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(inflater.inflate(R.layout.item_view_hot_theme, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final ThemeInfo item = data.get(position);
            // A theme named news shows as "#news".
            holder.vText.setText("#" + item.themeName);
            holder.vIcon.setImageUrl(item.themeCoverUrl, 3, false);
            // The click listener reads the clicked ThemeInfo from this tag.
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped until a listener is set.
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView vText;
            YdNetworkImageView vIcon;

            Holder(View itemView) {
                super(itemView);
                vText = (TextView) itemView.findViewById(R.id.hot_theme_text);
                vIcon = (YdNetworkImageView) itemView.findViewById(R.id.hot_theme_icon);
            }
        }
    }
}
