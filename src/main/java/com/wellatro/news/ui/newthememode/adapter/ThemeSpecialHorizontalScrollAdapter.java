/*
 * Feeds a horizontal RecyclerView with the ThemeItemData rows that ThemeCardListUtil.buildDataList
 * builds from a Card, and can add one footer row of type 4 at the end. Each row's displayCard
 * value becomes its view type. onCreateViewHolder turns that type into a layout and holder, and
 * onBindViewHolder chooses a binding from both the holder class and the runtime type of the action
 * helper. addFindMoreView sets the footer flag and registers this adapter as the list's
 * last-item-visible listener; it must run before setData, because the footer row is only added
 * while setData runs. The footer holder cached in onCreateViewHolder is what onLastItemVisible
 * stretches while the user drags, and releasing it past a width threshold starts the helper's
 * navigation.
 */
package com.wellatro.news.ui.newthememode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BaseCardViewActionHelper;
import com.wellatro.news.ui.newthememode.ThemeItemData;
import com.wellatro.news.ui.newthememode.TouchEventDealSelfRecyclerView;
import com.wellatro.news.ui.newthememode.presenter.ThemeCenterActionHelper;
import com.wellatro.news.ui.newthememode.presenter.ThemeSpecialTopicActionHelper;
import com.wellatro.news.ui.newthememode.utils.ThemeCardListUtil;
import com.wellatro.news.ui.newthememode.viewholder.ThemeCenterBigViewHolder;
import com.wellatro.news.ui.newthememode.viewholder.ThemeSpecialArticlePicChildViewHolder;
import com.wellatro.news.ui.newthememode.viewholder.ThemeSpecialComplexGraphic2ChildViewHolder;
import com.wellatro.news.ui.newthememode.viewholder.ThemeSpecialComplexGraphicChildViewHolder;
import com.wellatro.news.ui.newthememode.viewholder.ThemeSpecialFindMoreViewHolder;
import com.wellatro.news.ui.newthememode.viewholder.ThemeSpecialJokeBeautyChildViewHolder;
import com.wellatro.news.ui.newthememode.viewholder.ThemeSpecialKuaiShouChild2ViewHolder;
import com.wellatro.news.ui.newthememode.viewholder.ThemeSpecialKuaiShouChildViewHolder;
import com.wellatro.news.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ThemeSpecialHorizontalScrollAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TouchEventDealSelfRecyclerView.OnLastItemVisibleListener {
    private final LayoutInflater mInflater;
    private final Context mContext;

    /**
     * Replaced as a whole by each setData call. setData, getItemViewType and onBindViewHolder
     * touch it only while holding its own monitor.
     */
    private final List<ThemeItemData> mList = new ArrayList<>();

    private Card mCard;
    /**
     * The runtime type of this helper decides which holders get bound and what a footer release
     * does.
     */
    private BaseCardViewActionHelper mHelper;

    public ThemeSpecialHorizontalScrollAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Shorthand where the target count equals the minimum count.
     */
    public void setData(Card card, int startIndex, int minShowCount, BaseCardViewActionHelper helper) {
        setData(card, startIndex, minShowCount, minShowCount, helper);
    }

    /**
     * Clears the rows, rebuilds them and always calls notifyDataSetChanged. For example, if
     * buildDataList returns 3 rows and the footer flag is set, the list holds 4 entries and the
     * footer is at position 3.
     */
    public void setData(Card card, int startIndex, int minShowCount, int targetShowCount, BaseCardViewActionHelper helper) {
        mCard = card;
        mHelper = helper;

        synchronized (mList) {
            mList.clear();
            mList.addAll(ThemeCardListUtil.buildDataList(card, startIndex, minShowCount, targetShowCount));
            // The footer row has type 4 and null data. It is added only if the flag was set before
            // this call.
            if (isHasFindMoreView()) {
                mList.add(new ThemeItemData(4, null));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        synchronized (mList) {
            // Positions out of range report -1. onCreateViewHolder has no case for -1, so it falls
            // through to the plain BaseHolder.
            if (position < 0 || position >= mList.size()) {
                return -1;
            }

            ThemeItemData data = mList.get(position);
            return data.displayCard;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case 7:
                // Types 2 and 7 inflate the same layout but wrap it in different holder classes.
                view = mInflater.inflate(R.layout.item_theme_kuaishou2_video, parent, false);
                vh = new ThemeSpecialKuaiShouChild2ViewHolder(view);
                break;
            case 8:
                view = mInflater.inflate(R.layout.item_theme_complex_graphic2, parent, false);
                vh = new ThemeSpecialComplexGraphic2ChildViewHolder(view);
                break;
            case 6:
                view = mInflater.inflate(R.layout.item_theme_center_big, parent, false);
                vh = new ThemeCenterBigViewHolder(view);
                break;
            case 4: // "find more" footer
                view = mInflater.inflate(R.layout.item_theme_find_more, parent, false);
                vh = new ThemeSpecialFindMoreViewHolder(view);
                // Only the most recently created footer holder is kept. onLastItemVisible does
                // nothing until one exists.
                findMoreViewHolder = (ThemeSpecialFindMoreViewHolder) vh;
                break;
            case 0:
                view = mInflater.inflate(R.layout.item_theme_article_and_picture, parent, false);
                vh = new ThemeSpecialArticlePicChildViewHolder(view);
                break;
            case 1:
                view = mInflater.inflate(R.layout.item_theme_complex_graphic, parent, false);
                vh = new ThemeSpecialComplexGraphicChildViewHolder(view);
                break;
            case 2:
                view = mInflater.inflate(R.layout.item_theme_kuaishou2_video, parent, false);
                vh = new ThemeSpecialKuaiShouChildViewHolder(view);
                break;
            case 3:
                view = mInflater.inflate(R.layout.item_theme_joke_and_beauty, parent, false);
                vh = new ThemeSpecialJokeBeautyChildViewHolder(view);
                break;
            default:
                // Any unknown type gets a BaseHolder with no inflated layout, and none of the
                // binding branches matches it.
                vh = new BaseHolder(mContext);
                break;
        }
        return vh;
    }

    private ThemeSpecialFindMoreViewHolder findMoreViewHolder;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeItemData data;

        synchronized (mList) {
            // Only the read is done under the lock; binding happens outside it.
            data = mList.get(position);
        }

        // Every branch needs both the right holder class and the right helper type. If the helper
        // is the other type, the holder stays unbound, and so do the footer and the BaseHolder.
        if (holder instanceof ThemeSpecialArticlePicChildViewHolder
                && mHelper instanceof ThemeSpecialTopicActionHelper) { // ARTICLE_PICTURE
            ((ThemeSpecialArticlePicChildViewHolder) holder).onBind(data, position,
                    (ThemeSpecialTopicActionHelper) mHelper);
            return;
        }

        if (holder instanceof ThemeSpecialComplexGraphicChildViewHolder
                && mHelper instanceof ThemeSpecialTopicActionHelper) { // COMPLEX_GRAPHIC
            ((ThemeSpecialComplexGraphicChildViewHolder) holder).onBind(data, position,
                    (ThemeSpecialTopicActionHelper) mHelper);
            return;
        }

        if (holder instanceof ThemeSpecialKuaiShouChildViewHolder
                && mHelper instanceof ThemeSpecialTopicActionHelper) { // KUAISHOU_VIDEO
            ((ThemeSpecialKuaiShouChildViewHolder) holder).onBind(data, position,
                    (ThemeSpecialTopicActionHelper) mHelper);
            return;
        }

        if (holder instanceof ThemeSpecialJokeBeautyChildViewHolder
                && mHelper instanceof ThemeSpecialTopicActionHelper) { //  JOKE_AND_BEAUTY
            ((ThemeSpecialJokeBeautyChildViewHolder) holder).onBind(data, position,
                    (ThemeSpecialTopicActionHelper) mHelper);
            return;
        }

        // This is the only branch that takes a ThemeCenterActionHelper, and it calls onBindData
        // instead of onBind.
        if (holder instanceof ThemeCenterBigViewHolder
                && mHelper instanceof ThemeCenterActionHelper) { // CENTER_BIG
            ((ThemeCenterBigViewHolder) holder).onBindData(data, position, (ThemeCenterActionHelper) mHelper);
            return;
        }
        if (holder instanceof ThemeSpecialKuaiShouChild2ViewHolder
                && mHelper instanceof ThemeSpecialTopicActionHelper) { // KUAISHOU_VIDEO2
            ((ThemeSpecialKuaiShouChild2ViewHolder) holder).onBind(data, position,
                    (ThemeSpecialTopicActionHelper) mHelper);
            return;
        }

        if (holder instanceof ThemeSpecialComplexGraphic2ChildViewHolder
                && mHelper instanceof ThemeSpecialTopicActionHelper) { //  COMPLEX_GRAPHIC2
            ((ThemeSpecialComplexGraphic2ChildViewHolder) holder).onBind(data, position,
                    (ThemeSpecialTopicActionHelper) mHelper);
            return;
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null) return 0;

        return mList.size();
    }

    /**
     * The listener can only be set on a TouchEventDealSelfRecyclerView. The flag shows up in the
     * data at the next setData.
     */
    public void addFindMoreView(RecyclerView rv) {
        if (rv instanceof TouchEventDealSelfRecyclerView) {
            ((TouchEventDealSelfRecyclerView) rv).setOnLastItemVisibleListener(this);
        }
        hasFindMoreView = true;
    }

    /**
     * A footer row already in the list stays there until setData runs again.
     */
    public void noFindMoreView(RecyclerView rv) {
        if (rv instanceof TouchEventDealSelfRecyclerView) {
            ((TouchEventDealSelfRecyclerView) rv).setOnLastItemVisibleListener(null);
        }
        hasFindMoreView = false;
    }

    private boolean hasFindMoreView;

    public boolean isHasFindMoreView() {
        return hasFindMoreView;
    }

    /**
     * itemRightMarginScreen is compared with the footer's default width, and its difference from
     * lastitemRightMarginScreen is added to the footer's width. For example, with a default width
     * D and values going from D+10 to D+30, the width grows by 20 and moveDistance becomes 30.
     */
    @Override
    public void onLastItemVisible(MotionEvent ev, int itemRightMarginScreen, int lastitemRightMarginScreen) {
        if (findMoreViewHolder == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findMoreViewHolder.llFooterRoot.getLayoutParams();

        int moveDistance = 0;
        // The footer only stretches once the measured margin is wider than its default width.
        if (itemRightMarginScreen > ThemeSpecialFindMoreViewHolder.DEFAULT_WIDTH) {
            int dif = itemRightMarginScreen - lastitemRightMarginScreen;
            layoutParams.width += dif;
            moveDistance = itemRightMarginScreen - ThemeSpecialFindMoreViewHolder.DEFAULT_WIDTH;
        } else {
            // Below the threshold the footer snaps back to its default width, and moveDistance
            // stays 0.
            layoutParams.width = ThemeSpecialFindMoreViewHolder.DEFAULT_WIDTH;
        }
        // The new params, the move distance and a redraw are applied on every call, whichever
        // branch ran.
        findMoreViewHolder.llFooterRoot.setLayoutParams(layoutParams);
        findMoreViewHolder.llFooterRoot.setMoveDistance(moveDistance);
        findMoreViewHolder.llFooterRoot.invalidate();

        // The label changes once the stretched width passes 45 dp.
        if (layoutParams.width > DensityUtil.dp2px(45.0f)) {
            findMoreViewHolder.tvMore.setText("松开查看");
            // Navigation happens only when the finger lifts and there is more than one row. The
            // topic helper opens the first row's data, and the center helper switches to the
            // theme.
            if (ev.getAction() == MotionEvent.ACTION_UP && mList.size() > 1) {
                if (mHelper instanceof ThemeSpecialTopicActionHelper) {
                    ((ThemeSpecialTopicActionHelper) mHelper).launchChannelOrVideo(mContext, mList.get(0).data, null, 0, 300);
                } else if (mHelper instanceof ThemeCenterActionHelper) {
                    ((ThemeCenterActionHelper) mHelper).switchToTheme(mContext);
                }
                // After 500 ms the move distance is reset to 0 and redrawn. The width is not reset
                // here; that happens on the next call that falls below the default.
                findMoreViewHolder.llFooterRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findMoreViewHolder.llFooterRoot.setMoveDistance(0);
                        findMoreViewHolder.llFooterRoot.invalidate();
                    }
                }, 500);
            }
        } else {
            // Below the threshold the other label text is restored on every call.
            findMoreViewHolder.tvMore.setText("查看更多");
        }
    }
}
