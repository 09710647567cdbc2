/*
 * Lists the plugins reported by RePlugin as a collapsible list: each plugin gets a numbered name
 * row, and tapping that row shows or hides a block of key/value rows describing the plugin.
 * buildIndexedPluginInfos fills two lists once at creation. mIndexedPluginInfos holds every name
 * row followed by its detail rows, while mDisplayPluginInfos starts with name rows only and is
 * what the adapter shows. A name row's click handler copies its detail block into the display list
 * or removes it, using the stored itemCount, then refreshes the whole adapter. An item decoration
 * draws a one-pixel divider only between two adjacent detail rows.
 */
package com.wellatro.news.test;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public class PluginInfoActivity extends HipuBaseAppCompatActivity {
    private RecyclerView mRecyclerView;
    /**
     * Master list: each PluginNameItem is directly followed by exactly itemCount PluginInfoItem
     * rows, and expansion copies slices out of it based on that layout.
     */
    private List<PluginItem> mIndexedPluginInfos = new ArrayList<>();
    /**
     * Rows the adapter currently shows; it starts with name rows only, so every plugin begins
     * collapsed.
     */
    private List<PluginItem> mDisplayPluginInfos = new ArrayList<>();
    private PluginInfoAdapter mAdapter;
    /**
     * Horizontal insets for the divider, read in onCreate before any drawing happens.
     */
    private int mPaddingLeft;
    private int mPaddingRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPaddingLeft = getResources().getDimensionPixelSize(R.dimen.news_list_padding_left_ns);
        mPaddingRight = getResources().getDimensionPixelSize(R.dimen.news_list_padding_right_ns);
        // Data must exist before initView creates the adapter, and mRecyclerView must be created
        // by initView before setContentView can use it.
        buildIndexedPluginInfos();
        initView();
        setContentView(mRecyclerView);
        setToolbarTitleText("插件信息");
    }

    private void initView() {
        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PluginInfoAdapter();
        // Background and divider colours are chosen once from the night mode setting when the view
        // is built.
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, NightModeConfig.getInstance().getNightMode() ? R.color.panel_bg_nt : R.color.panel_bg));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            private final Drawable mDivider;

            {
                int color = NightModeConfig.getInstance().getNightMode() ? ContextCompat.getColor(PluginInfoActivity.this, R.color.gray_4c4c4c) : ContextCompat.getColor(PluginInfoActivity.this, R.color.white_d9d9d9);
                mDivider = new ColorDrawable(color);
            }

            @Override
            public void onDrawOver(@SuppressWarnings("NullableProblems") Canvas c, @SuppressWarnings("NullableProblems") RecyclerView parent, @SuppressWarnings("NullableProblems") RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    int pos = parent.getChildAdapterPosition(child);
                    // Skips children whose adapter position is NO_POSITION (-1) or past the end of
                    // the display list.
                    if (pos < 0 || pos >= mAdapter.getItemCount()) {
                        continue;
                    }
                    // The last row has no successor, so reading pos + 1 below would go out of
                    // bounds.
                    if (pos > mAdapter.getItemCount() - 2) {
                        continue;
                    }

                    if ((mDisplayPluginInfos.get(pos) instanceof PluginInfoItem) && (mDisplayPluginInfos.get(pos + 1) instanceof PluginInfoItem)) {
                        // Paints a 1px strip along the child's bottom edge, inset by the list
                        // paddings, inside the space reserved by getItemOffsets.
                        mDivider.setBounds(mPaddingLeft, child.getBottom(), parent.getRight() - mPaddingRight, child.getBottom() + 1);
                        mDivider.draw(c);
                    }
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                final int pos = parent.getChildAdapterPosition(view);
                // Uses the same rule as onDrawOver: a 1px bottom gap only when this row and the
                // next are both detail rows, so name rows get no gap.
                if (pos >= 0 && pos <= mAdapter.getItemCount() - 2 && (mDisplayPluginInfos.get(pos) instanceof PluginInfoItem) && (mDisplayPluginInfos.get(pos + 1) instanceof PluginInfoItem)) {
                    outRect.set(0, 0, 0, 1);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onBack(View v) {
        finish();
    }

    private void buildIndexedPluginInfos() {
        List<PluginInfo> pluginInfoListCopy = RePlugin.getPluginInfoList();
        // The set orders plugins by their toString text, and two entries with identical text are
        // kept only once.
        TreeSet<PluginInfo> pluginInfoList = new TreeSet<>(new Comparator<PluginInfo>() {
            public int compare(PluginInfo o1, PluginInfo o2) {
                return o1.toString().compareTo(o2.toString());
            }
        });
        for (PluginInfo p : pluginInfoListCopy) {
            if (RePlugin.isPluginRunning(p.getName())) {
                pluginInfoList.add(p);
            }
        }
        for (PluginInfo p : pluginInfoListCopy) {
            if (!RePlugin.isPluginRunning(p.getName())) {
                pluginInfoList.add(p);
            }
        }
        // Name rows are numbered from 1 in the set's iteration order.
        int pluginIndex = 1;
        for (PluginInfo pluginInfo : pluginInfoList) {
            PluginNameItem pluginNameItem = new PluginNameItem();
            pluginNameItem.index = pluginIndex++;
            pluginNameItem.name = pluginInfo.getName();
            pluginNameItem.running = RePlugin.isPluginRunning(pluginInfo.getName());
            mIndexedPluginInfos.add(pluginNameItem);
            mDisplayPluginInfos.add(pluginNameItem);
            // Detail numbering restarts at 1 for each plugin.
            int itemIndex = 1;
            mIndexedPluginInfos.add(new PluginInfoItem(itemIndex++, "version", String.valueOf(pluginInfo.getVersion())));
            mIndexedPluginInfos.add(new PluginInfoItem(itemIndex++, "frameworkVersion", String.valueOf(pluginInfo.getFrameworkVersion())));
            mIndexedPluginInfos.add(new PluginInfoItem(itemIndex++, "packageName", pluginInfo.getPackageName()));
            String type;
            // type 2 is a builtin plugin
            if (pluginInfo.getType() == 2) {
                type = "[BUILTIN] ";
            } else if (pluginInfo.isPnPlugin()) {
                type = "[P-N] ";
            } else {
                type = "[APK] ";
            }
            mIndexedPluginInfos.add(new PluginInfoItem(itemIndex++, "type", type));
            mIndexedPluginInfos.add(new PluginInfoItem(itemIndex++, "used", String.valueOf(pluginInfo.isUsed())));
            mIndexedPluginInfos.add(new PluginInfoItem(itemIndex++, "alias", pluginInfo.getAlias()));
            mIndexedPluginInfos.add(new PluginInfoItem(itemIndex++, "lowInterfaceApi", String.valueOf(pluginInfo.getLowInterfaceApi())));
            mIndexedPluginInfos.add(new PluginInfoItem(itemIndex++, "highInterfaceApi", String.valueOf(pluginInfo.getHighInterfaceApi())));
            mIndexedPluginInfos.add(new PluginInfoItem(itemIndex++, "dexExtracted", String.valueOf(pluginInfo.isDexExtracted())));
            // The processes row is added only when RePlugin returns an array, so a plugin has
            // either 11 or 12 detail rows.
            String[] processes = RePlugin.getRunningProcessesByPlugin(pluginInfo.getName());
            if (processes != null) {
                mIndexedPluginInfos.add(new PluginInfoItem(itemIndex++, "processes", Arrays.toString(processes)));
            }
            mIndexedPluginInfos.add(new PluginInfoItem(itemIndex++, "dex", String.valueOf(pluginInfo.getDexFile())));
            mIndexedPluginInfos.add(new PluginInfoItem(itemIndex, "nlib", String.valueOf(pluginInfo.getNativeLibsDir())));
            // The last add does not increment itemIndex, so it equals the number of detail rows:
            // 11 without processes, 12 with them.
            pluginNameItem.itemCount = itemIndex;
        }
    }

    /**
     * Common base that lets both row kinds share one list; it carries no data.
     */
    private static class PluginItem {
    }

    private static class PluginNameItem extends PluginItem {
        int index;
        String name;
        boolean running;
        /**
         * True while this plugin's detail rows are in mDisplayPluginInfos; it drives the arrow
         * rotation and decides whether a click expands or collapses.
         */
        boolean expanded;
        /**
         * Number of detail rows that follow this item in mIndexedPluginInfos.
         */
        int itemCount;
    }

    private static class PluginInfoItem extends PluginItem {
        int index;
        String key;
        String value;

        public PluginInfoItem(int index, String key, String value) {
            this.index = index;
            this.key = key;
            this.value = value;
        }
    }

    private class PluginInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_NAME = 0;
        private static final int TYPE_INFO = 1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Any view type other than TYPE_INFO gets the name-row layout.
            if (i == TYPE_INFO) {
                return new PluginInfoItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_test_plugin_info, viewGroup, false));
            } else {
                return new PluginNameItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_test_plugin_name, viewGroup, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            if (getItemViewType(i) == TYPE_INFO) {
                ((PluginInfoItemViewHolder) viewHolder).onBind((PluginInfoItem) mDisplayPluginInfos.get(i));
            } else {
                ((PluginNameItemViewHolder) viewHolder).onBind((PluginNameItem) mDisplayPluginInfos.get(i), i);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The row kind comes from the runtime class of the item at that position.
            if (mDisplayPluginInfos.get(position) instanceof PluginInfoItem) {
                return TYPE_INFO;
            }
            return TYPE_NAME;
        }

        @Override
        public int getItemCount() {
            return mDisplayPluginInfos.size();
        }
    }

    /**
     * Non-static because its click handler edits the activity's lists and adapter.
     */
    private class PluginNameItemViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView running;
        View arrow;

        PluginNameItemViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            running = itemView.findViewById(R.id.running);
            arrow = itemView.findViewById(R.id.arrow);
        }

        void onBind(PluginNameItem nameItem, final int position) {
            // For example, index 3 is shown as "3-" followed by the plugin name.
            name.setText(nameItem.index + "-" + nameItem.name);
            running.setText(nameItem.running ? "运行中" : "");
            // The arrow is unrotated when collapsed and turned 90 degrees when expanded.
            arrow.setRotation(nameItem.expanded ? 90 : 0);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nameItem.expanded) {
                        for (int i = 0; i < nameItem.itemCount; i++) {
                            // Each removal shifts later rows left, so removing at position + 1
                            // itemCount times drops exactly the detail block after this name row.
                            mDisplayPluginInfos.remove(position + 1);
                        }
                        nameItem.expanded = false;
                    } else {
                        // Finds this name row in the master list and inserts the next itemCount
                        // rows, which are its own detail block, right after it in the display
                        // list.
                        int index = mIndexedPluginInfos.indexOf(nameItem);
                        mDisplayPluginInfos.addAll(position + 1, mIndexedPluginInfos.subList(index + 1, index + 1 + nameItem.itemCount));
                        nameItem.expanded = true;
                    }
                    // A full refresh rebinds every row, so the position captured by each click
                    // handler matches the changed list.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Static because it only binds its own views from a PluginInfoItem.
     */
    private static class PluginInfoItemViewHolder extends RecyclerView.ViewHolder {
        TextView index;
        TextView key;
        TextView value;

        PluginInfoItemViewHolder(@NonNull View itemView) {
            super(itemView);
            index = itemView.findViewById(R.id.index);
            key = itemView.findViewById(R.id.key);
            value = itemView.findViewById(R.id.value);
        }

        void onBind(PluginInfoItem infoItem) {
            index.setText(String.valueOf(infoItem.index));
            key.setText(infoItem.key);
            value.setText(infoItem.value);
        }
    }
}
