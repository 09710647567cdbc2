/*
 * A horizontally scrolling RecyclerView that shows a row of FullContentNaviItem tabs. setData
 * stores the list and installs a fresh adapter. The adapter gives the last item its own layout,
 * copies the view's current cardLogId into each holder it creates, and binds titles. Clicks go
 * through one FullContentNaviClickHelper shared by all holders. Touch handling asks the parent not
 * to intercept between finger down and up, so horizontal drags stay in this list.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.omni.FullContentNaviClickHelper;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.widget.YdRecyclerView;
import com.wellatro.report.ReportProxy;

import java.util.ArrayList;
import java.util.List;

public class GridNaviTabCardView extends YdRecyclerView {
    /**
     * Defaults to 34, and setInterestGraphCard and setInterestGraphContentCard switch it to 43 and
     * 109. Holders copy it when created, so it should be changed before setData to take effect.
     */
    public int cardLogId = 34;

    private List<FullContentNaviItem> mTabActions;
    MyAdapter mAdapter;
    LayoutManager mLayoutManager;

    public GridNaviTabCardView(Context context) {
        super(context);
        // Each of the three constructors installs the same horizontal, non-reversed
        // LinearLayoutManager.
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
    }

    public GridNaviTabCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
    }

    public GridNaviTabCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
    }

    public void setInterestGraphCard() {
        cardLogId = 43;
    }

    public void setInterestGraphContentCard() {
        cardLogId = 109;
    }

    public void setData(ArrayList<FullContentNaviItem> tabActions) {
        // The caller's list itself is kept and read by the adapter on every bind and count.
        mTabActions = tabActions;
        showGroupData();
    }

    private void showGroupData() {
        // A new adapter per setData recreates all holders, so they pick up the current cardLogId.
        mAdapter = new MyAdapter();
        setAdapter(mAdapter);
    }

    private class MyAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        @Override
        public ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // The last item uses its own layout
            int layoutId = viewType == 0 ?
                R.layout.card_news_content_recommend_channel_item0 :
                R.layout.card_news_content_recommend_channel_item1;
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    layoutId, parent, false);
            ItemViewHolder vh = new ItemViewHolder(v);
            // cardLogId is read once here, so a recycled holder keeps the value from when it was
            // made.
            vh.cardLogId = cardLogId;
            return vh;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // A null entry returns early, so a recycled holder keeps the title and item of
            // whatever it showed before.
            FullContentNaviItem item = mTabActions.get(position);
            if (item == null) {
                return;
            }
            holder.txtTitle.setText(item.title);
            // The single-argument setTextSize takes sp, so this is 14 sp adjusted by FontUtil.
            holder.txtTitle.setTextSize(FontUtil.getAdjustFixedFontSize(14));
            holder.item = item;
        }

        @Override
        public int getItemCount() {
            return mTabActions == null ? 0 : mTabActions.size();
        }

        @Override
        public int getItemViewType(int position) {
            // With 5 tabs, position 4 gets type 1 and positions 0 to 3 get type 0; with one tab,
            // that tab is type 1.
            return (mTabActions != null && position == mTabActions.size() - 1) ? 1 : 0;
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtTitle;
        public FullContentNaviItem item;
        public int cardLogId;
        /**
         * Static, so every holder of every GridNaviTabCardView shares this one helper tagged
         * recTabs.
         */
        public static FullContentNaviClickHelper mDelegate = new FullContentNaviClickHelper("recTabs");

        public ItemViewHolder(View itemView) {
            super(itemView);
            if (itemView == null) {
                return;
            }
            txtTitle = (TextView) itemView.findViewById(R.id.title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (item == null) {
                return;
            }
            // Navigation is handed to the shared helper with this holder's cardLogId, and a click
            // before any bind does nothing because item is still null.
            mDelegate.onClick(v.getContext(), item, cardLogId);
            ContentValues cv = new ContentValues();
            cv.put("id", item.actionId);
            cv.put("type", FullContentNaviItem.getTemplateName(item.template));
            cv.put("groupId", CommonBusinessModule.getInstance().currentGroupId);
            cv.put("groupFromId", CommonBusinessModule.getInstance().currentGroupFromId);
            ReportProxy.logEvent(v.getContext(), "clickNaviTab");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keep the parent from taking over horizontal scrolling while touched
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Releasing on finger up lets the parent intercept again for later gestures.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }
}
