/*
 * Shows a card as a horizontal, scrollable row of text tabs, one per FullContentNaviItem. The
 * RecyclerView and its inner adapter are set up once at construction. Each bind passes the related
 * data to the click helper, records the hot flag and copies the card's items into the adapter. A
 * tab is highlighted while its item's timestamp differs from the one stored in UserConfig for that
 * group, channel and title. Clicking a tab stores that timestamp and rebinds the tab, so the
 * highlight goes away.
 */
package com.wellatro.news.ui.newslist.cardWidgets.navi;

import android.content.ContentValues;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.news.ui.omni.FullContentNaviClickHelper;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.ReportProxy;

import java.util.ArrayList;
import java.util.List;

public class FullContentNaviCardViewHolder extends BaseItemViewHolderWithExtraData<FullContentNaviCard, IActionHelper<FullContentNaviCard>> implements View.OnTouchListener {

    /**
     * Handed to the click helper with every tab click.
     */
    public int cardLogId = 35;
    public FullContentNaviClickHelper mDelegate;
    private RecyclerView recyclerView;
    private MyAdapter adapter;
    private boolean mbIsFromHot;

    public FullContentNaviCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_list_navi_tab, null);
        mDelegate = new FullContentNaviClickHelper("recTabs");
        init();
    }

    public FullContentNaviCardViewHolder(View itemView) {
        super(itemView, null);
        mDelegate = new FullContentNaviClickHelper("recTabs");
        init();
    }

    private void init() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // With the item animator removed, notifyDataSetChanged and notifyItemChanged redraw tabs
        // without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every tab but the last gets a 9dp gap on its right. With 4 tabs, positions 0 to
                // 2 satisfy pos <= 2 and position 3 gets none. The adapter field is read here at
                // layout time, after it has been assigned below.
                int pos = parent.getChildAdapterPosition(view);
                if (pos <= adapter.getItemCount() - 2) {
                    outRect.set(0, 0, DensityUtil.dp2px(9), 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBindViewHolder(FullContentNaviCard fullContentNaviCard, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(fullContentNaviCard, relatedData);
        mDelegate.updateRelatedData(relatedData);
        // relatedData.refreshData is dereferenced here, so it must be non-null; the flag is read
        // again when a tab is clicked.
        mbIsFromHot = relatedData.refreshData.isFromHot;
        adapter.updateData(fullContentNaviCard.contentList);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN asks the parent not to intercept, which keeps a horizontal drag inside the
        // row, and ACTION_UP hands interception back. Returning false lets the touch continue to
        // normal handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    private class MyAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        /**
         * The adapter's own copy of the items. updateData replaces its contents only for a
         * non-null list, so changes to the card's list show only after the next bind.
         */
        private final List<FullContentNaviItem> mTabActions = new ArrayList<>();

        public void updateData(List<FullContentNaviItem> data) {
            if (data != null) {
                mTabActions.clear();
                mTabActions.addAll(data);
                notifyDataSetChanged();
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Each tab is built in code: a 28dp-high, wrap-width YdTextView with centered 13dp
            // text, 15dp side padding and theme-attribute colors.
            YdTextView view = new YdTextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(28)));
            view.setGravity(Gravity.CENTER);
            int px = DensityUtil.dp2px(15);
            view.setPadding(px, 0, px, 0);
            view.setTextColorAttr(R.attr.title_text);
            view.setBackgroundAttr(R.attr.navigation_item_background);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            final FullContentNaviItem item = mTabActions.get(position);
            if (item == null) {
                return;
            }
            YdTextView textView = (YdTextView) holder.itemView;
            textView.setText(item.title);

            // 不为0动态才判断是否过期
            if (item.timestamp != 0 && item.timestamp != UserConfig.getInstance()
                    .getNavigationItemTimestamp(card.groupFromId, card.channelFromId, item.title)) {
                // Reached only when the item's timestamp is nonzero and differs from the stored
                // one. For example, an item timestamp of 200 with 100 stored highlights the tab,
                // while a timestamp of 0 never does. Colors come from the item, with red resources
                // as the fallback.
                int textColor = ColorUtil.getIntColor(item.textColor, R.color.red_ed2626);
                int bgColor = ColorUtil.getIntColor(item.bgColor, R.color.red_0ffc4246);
                textView.addStableAttrs(1L, 2L);
                // The themed background must be a GradientDrawable for this cast. mutate() gives
                // this view its own copy, so setColor does not recolor other tabs that share the
                // drawable.
                GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
                gradientDrawable.mutate();
                gradientDrawable.setColor(bgColor);
                textView.setTextColor(textColor);
            } else {
                // Clears the same attrs and restores the themed background and text color, so a
                // recycled tab that was highlighted earlier returns to the plain look.
                textView.clearStableAttrs(1L, 2L);
                textView.setBackgroundAttr(R.attr.navigation_item_background);
                textView.setTextColorAttr(R.attr.title_text);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The timestamp is stored before notifyItemChanged, so the rebind finds it
                    // equal and drops the highlight. holder.getAdapterPosition() gives the tab's
                    // current place rather than the position it was bound at.
                    UserConfig.getInstance().saveNavigationItemTimestamp(card.groupFromId,
                            card.channelFromId, item.title, item.timestamp);//点击时机立即更新时间戳

                    mDelegate.onClick(v.getContext(), item, cardLogId, mbIsFromHot);
                    notifyItemChanged(holder.getAdapterPosition());

                    ContentValues cv = new ContentValues();
                    cv.put("id", item.actionId);
                    cv.put("type", FullContentNaviItem.getTemplateName(item.template));
                    cv.put("groupId", CommonBusinessModule.getInstance().currentGroupId);
                    cv.put("groupFromId", CommonBusinessModule.getInstance().currentGroupFromId);
                    ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickNaviTab");
                }
            });
        }

        @Override
        public int getItemCount() {
            return mTabActions.size();
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
