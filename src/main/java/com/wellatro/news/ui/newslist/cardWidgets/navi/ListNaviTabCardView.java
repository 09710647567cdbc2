/*
 * A horizontal RecyclerView that shows a list of FullContentNaviItem titles as tappable tabs.
 * setData replaces the list and installs a fresh adapter. That adapter picks a first, middle or
 * last item layout by position and copies the view's cardLogId and hot flag into each holder it
 * creates. A tap hands the item to a shared FullContentNaviClickHelper and logs "clickNaviTab".
 * While a finger is down the parent is told not to intercept touches, so horizontal swipes stay in
 * this list.
 */
package com.wellatro.news.ui.newslist.cardWidgets.navi;

import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.omni.FullContentNaviClickHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.widget.YdRecyclerView;
import com.wellatro.report.ReportProxy;

import java.util.List;

public class ListNaviTabCardView extends YdRecyclerView {
    private List<FullContentNaviItem> mTabActions;

    /**
     * Defaults to 35, and the two setters change it to 43 or 109. Holders copy it when created, so
     * call a setter before setData for it to reach every tab.
     */
    public int cardLogId = 35;
    private final LayoutManager mLayoutManager;
    private boolean mbIsFromHot;

    public ListNaviTabCardView(Context context) {
        super(context);
        mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
    }

    public ListNaviTabCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
    }

    public ListNaviTabCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
    }

    public void setInterestGraphCard() {
        cardLogId = 43;
    }

    public void setInterestGraphContentCard() {
        cardLogId = 109;
    }

    /**
     * This form leaves mbIsFromHot at whatever value an earlier call set.
     */
    public void setData(List<FullContentNaviItem> data) {
        mTabActions = data;
        showGroupData();
    }

    public void setData(List<FullContentNaviItem> data, boolean isFromHot) {
        mTabActions = data;
        mbIsFromHot = isFromHot;
        showGroupData();
    }

    /**
     * Installing a new adapter, rather than notifying the old one, makes RecyclerView drop the old
     * holders, so new ones pick up the current cardLogId and mbIsFromHot.
     */
    private void showGroupData() {
        Adapter adapter = new MyAdapter();
        setAdapter(adapter);
    }

    private class MyAdapter extends Adapter<ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout;
            // View type 0 is the first position, 2 the last and 1 any other. Only the first and
            // last have a separate new-theme layout.
            if (viewType == 0) {
                if (FeedUiController.getInstance().isCurApplyNewThemeForCard()) {
                    layout = R.layout.card_news_top_recommend_channel_item0_ns;
                } else {
                    layout = R.layout.card_news_top_recommend_channel_item0;
                }
            } else if (viewType == 2) {
                if (FeedUiController.getInstance().isCurApplyNewThemeForCard()) {
                    layout = R.layout.card_news_top_recommend_channel_item_last_ns;
                } else {
                    layout = R.layout.card_news_top_recommend_channel_item_last;
                }
            } else {
                layout = R.layout.card_news_top_recommend_channel_item;
            }

            View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            ItemViewHolder vh = new ItemViewHolder(v);
            vh.cardLogId = ListNaviTabCardView.this.cardLogId;
            vh.isFromHot = mbIsFromHot;
            return vh;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            FullContentNaviItem item = mTabActions.get(position);
            // A null entry is skipped, so the holder keeps whatever title and item it had before.
            if (item == null) {
                return;
            }
            holder.txtTitle.setText(item.title);
            holder.txtTitle.setTextSize(FontUtil.getAdjustFixedFontSize(14));
            holder.item = item;
        }

        @Override
        public int getItemCount() {
            if (mTabActions == null) {
                return 0;
            }
            return mTabActions.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Example: with three items, positions 0, 1 and 2 get types 0, 1 and 2. With a single
            // item, position 0 gets type 0, because the first-position check runs before the
            // last-position one.
            if (mTabActions == null || position == 0) {
                return 0;
            }
            if (position == mTabActions.size() - 1) {
                return 2;
            }
            return 1;
        }
    }

    private static class ItemViewHolder extends ViewHolder implements View.OnClickListener {

        /**
         * Static, so one helper with source "recTabs" is shared by the holders of every
         * ListNaviTabCardView.
         */
        public static FullContentNaviClickHelper mDelegate = new FullContentNaviClickHelper("recTabs");

        public FullContentNaviItem item;

        public TextView txtTitle;

        public int cardLogId;
        public boolean isFromHot;

        ItemViewHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap on a holder that has never been bound to an item does nothing.
            if (item == null) {
                return;
            }

            mDelegate.onClick(v.getContext(), item, cardLogId, isFromHot);

            ContentValues cv = new ContentValues();
            cv.put("id", item.actionId);
            cv.put("type", FullContentNaviItem.getTemplateName(item.template));
            cv.put("groupId", CommonBusinessModule.getInstance().currentGroupId);
            cv.put("groupFromId", CommonBusinessModule.getInstance().currentGroupFromId);
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickNaviTab");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent;
        // ACTION_DOWN stops the parent from intercepting and ACTION_UP allows it again; other
        // actions leave the last request as it was.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            parent = getParent();
            parent.requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            parent = getParent();
            parent.requestDisallowInterceptTouchEvent(false);
        }

        return super.dispatchTouchEvent(ev);
    }
}
