/*
 * A compound LinearLayout that inflates a recommend header into itself and holds a HotSearchView
 * of hot words. setData shows that view with at most MAX_RECOMMEND_CHANNELS_COUNT entries and
 * wires the click listener. With too few entries it hides the view instead. setHint changes the
 * header title text.
 */
package com.wellatro.news.ui.search;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.search.widget.HotSearchView;

import java.util.List;

public class RecommendWordUI extends LinearLayout {
    private HotSearchView hotSearch;
    private View root;
    private static final int MAX_RECOMMEND_CHANNELS_COUNT = 30;

    public RecommendWordUI(Context context) {
        super(context);
        init(context);
    }

    public RecommendWordUI(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommendWordUI(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        root = LayoutInflater.from(context).inflate(R.layout.search_recommend_header, this, true);
        hotSearch = findViewById(R.id.hot_search_view);
    }

    public void setData(List<Channel> list, boolean fromHistoryState, View.OnClickListener hotWordClickListener) {
        // Fewer than two channels hides the view. For example, a list with one channel is treated
        // like an empty or null list.
        if (list == null || list.isEmpty() || list.size() < 2) {
            hotSearch.setVisibility(View.GONE);
            return;
        }
        hotSearch.setVisibility(View.VISIBLE);
        hotSearch.setItemClickListener(hotWordClickListener);
        hotSearch.setData(list, MAX_RECOMMEND_CHANNELS_COUNT);
    }

    public void setHint(String hint) {
        TextView title = root.findViewById(R.id.txv_recommend_title);
        title.setText(hint);
    }
}
