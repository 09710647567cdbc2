/*
 * Shows a ranked list of recommended tags copied from GlobalDataCache, and lets the user pick one
 * as a search. A tap reports the query, stores the tag in search history under the activity's
 * searchType, and marks the trace entry as hot news. It then launches the next screen through
 * SearchUtil. That SearchUtil call can overwrite actionSource and lastPendingChannelName through
 * its callback. When the activity finishes after any tap, those two values are returned to the
 * caller as a RESULT_OK intent.
 */
package com.wellatro.news.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class HotSearchActivity extends HipuBaseAppCompatActivity {
    private RecyclerView vList;
    private int searchType;

    private boolean hasClickItem; // Mark if the hot word is clicked.
    private String actionSource;
    private String lastPendingChannelName;

    /**
     * Starts the activity for a result, so the caller's onActivityResult sees request code 57346
     * and, after a tap, the extras set in finish().
     */
    public static void launch(Activity activity, int searchType) {
        Intent intent = new Intent(activity, HotSearchActivity.class);
        intent.putExtra("searchType", searchType);
        activity.startActivityForResult(intent, 57346);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_search);

        // A missing "searchType" extra falls back to 1; the adapter passes this value to
        // SearchUtil when saving history.
        searchType = getIntent().getIntExtra("searchType", 1);
        initView();
    }

    @Override
    public void finish() {
        // Without a tap no result is set, so the caller gets Android's default RESULT_CANCELED
        // with no data.
        if (hasClickItem) {
            Intent intent = new Intent();
            intent.putExtra("actionSource", actionSource);
            intent.putExtra("lastPendingChannelName", lastPendingChannelName);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected boolean useBlackStatusBarTextColorInDayMode() {
        return false;
    }

    @Override
    public int getPageEnumId() {
        return 13;
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        vList = (RecyclerView) findViewById(R.id.list);
        vList.setLayoutManager(new LinearLayoutManager(this));
        vList.setAdapter(new MyAdapter());
    }

    /**
     * A single adapter instance is also the click listener for every row, and it reads the row's
     * Channel back from the view tag.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> implements View.OnClickListener {
        private final List<Channel> data = new ArrayList<>();
        private final LayoutInflater inflater;

        MyAdapter() {
            inflater = LayoutInflater.from(HotSearchActivity.this);
            // The cache list is copied once, so tags added to the cache later do not appear until
            // the activity is recreated.
            data.addAll(GlobalDataCache.getInstance().mRecommendTagsList);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(inflater.inflate(R.layout.item_view_hot_search_2, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final Channel item = data.get(position);
            holder.vTitle.setText(item.name);
            // The rank is one-based, so position 0 shows "1". The first three positions get their
            // own fixed colors, and every later position keeps the default, for example position 4
            // shows "5" in the default color.
            holder.vIndex.setText(String.valueOf(position + 1));
            int color = 0xffbbbbbb;
            switch (position) {
                case 0:
                    color = 0xfff10000;
                    break;
                case 1:
                    color = 0xffff6700;
                    break;
                case 2:
                    color = 0xffffa400;
                    break;
                default:
                    break;
            }
            holder.vIndex.setTextColor(color);

            // The tag must be set on every bind, because recycled views would otherwise carry the
            // Channel of an earlier position.
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public void onClick(View v) {
            // Returns early when TimeUtil.isFastClick(500L) is true, so a quick second tap does
            // not report and launch again.
            if (TimeUtil.isFastClick(500L)) {
                return;
            }

            final Channel channel = (Channel) v.getTag();
            if (channel == null) {
                return;
            }

            Card card = new Card();
            card.groupId = currentGroupId;
            card.groupFromId = currentGroupFromId;
            YdReportHelper.reportQueryWord(getPageEnumId(),
                    211,
                    channel,
                    card,
                    channel.name,
                    null);

            // Order matters. History is saved first, and that sets hasClickItem. actionSource is
            // set to "hot" before toNextActivity reads it. The pending event id and search entry
            // are set before the launch, so the next screen can pick them up.
            addSearchWordInHistory(channel);
            actionSource = "hot";
            SearchActionTraceUtil.getInstance().createPendingEventId();
            SearchActionTraceUtil.getInstance().setCurSearchEntry(SearchActionTraceUtil.SE_SEARCH_HOT_NEWS);
            toNextActivity(channel, true);
        }

        private void addSearchWordInHistory(Channel channel) {
            if (channel == null) {
                return;
            }

            SearchUtil.addSearchWordInHistory(channel, searchType);
            hasClickItem = true;
        }

        private void toNextActivity(Channel channel, boolean needReport) {
            if (channel == null) {
                return;
            }

            // Cleared first, so a name left over from an earlier tap is not returned unless the
            // callback supplies a new one.
            lastPendingChannelName = null;
            SearchUtil.launchNextActivity(channel, needReport, HotSearchActivity.this, actionSource, new SearchUtil.OnHotWordProcessingListener() {
                @Override
                public void onHotWordProcessing(String key, String data) {
                    // Keys are compared case-insensitively, and each matching key overwrites the
                    // field that finish() later returns.
                    if (SearchUtil.KEY_ACTION_SRC.equalsIgnoreCase(key)) {
                        actionSource = data;
                    }
                    if (SearchUtil.KEY_LAST_PENDING_CHANNEL_NAME.equalsIgnoreCase(key)) {
                        lastPendingChannelName = data;
                    }
                }
            });
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView vTitle;
            TextView vIndex;

            Holder(View itemView) {
                super(itemView);
                vTitle = itemView.findViewById(R.id.hot_search_title);
                vIndex = itemView.findViewById(R.id.index);
            }
        }
    }
}
