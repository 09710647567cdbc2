/*
 * Header row for a friends section in a RecyclerView, showing an update count and a red dot. All
 * its data comes through the ItemActionListener. Construction requests the friend timeline with a
 * callback that fills in the count and the dot. A TimeLineRedPointEvent clears the dot and asks
 * for the following count again with that same callback. onDestroy drops the listener, so later
 * clicks and events make no requests.
 */
package com.wellatro.news.ui.navibar;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.event.ui.TimeLineRedPointEvent;
import com.wellatro.nightmode.widget.YdTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  朋友头部
 */
public class FollowedFriendTitleViewHolder extends RecyclerView.ViewHolder {
    private final YdTextView mUpdateCount;
    private final View mRedPoint;

    /**
     * Shared by both requests: empty or null text hides the count view, and isShowRedPoint toggles
     * the dot.
     */
    private final UiUpdateListener mUiUpdateListener = new UiUpdateListener() {
        @Override
        public void updateUi(String text, boolean isShowRedPoint) {
            mUpdateCount.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            mUpdateCount.setText(text);
            mRedPoint.setVisibility(isShowRedPoint ? View.VISIBLE : View.GONE);
        }
    };

    private ItemActionListener mActionListener;



    public FollowedFriendTitleViewHolder(View itemView, ItemActionListener itemActionListener) {
        super(itemView);

        mActionListener = itemActionListener;

        mUpdateCount = (YdTextView) itemView.findViewById(R.id.activities_count);
        mRedPoint = itemView.findViewById(R.id.activities_red_point);

        // Hidden until the first updateUi call decides otherwise.
        mRedPoint.setVisibility(View.GONE);

        // 展示 朋友活动 page
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.onShowFriendPlusActivityPage();
                }
            }
        });

        if (mActionListener != null) {
            // request 好友动态
            mActionListener.requestFriendActivitiesTimeLine(mUiUpdateListener);
        }


        if (mActionListener != null) {
            // request user 的 我关注的朋友数量
            mActionListener.requestUserFollowingCount(null);
        }
    }

    public void onBind() {

    }


    /**
     * Runs on the main thread, so the views can be touched directly; priority 100 delivers it
     * ahead of lower-priority subscribers on the same thread mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onEventMainThread(TimeLineRedPointEvent event) {

        //  隐藏小红点
        if (mRedPoint != null) {
            mRedPoint.setVisibility(View.GONE);
        }

        // 更新头部数量--朋友＋活动数量
        if (mActionListener != null) {
            mActionListener.requestUserFollowingCount(mUiUpdateListener);
        }
    }


    /**
     * Only the listener is released; the views keep their last state.
     */
    public void onDestroy() {
        mActionListener = null;
    }




    public interface ItemActionListener {

        /**
         * 显示朋友活动page
         */
        public void onShowFriendPlusActivityPage();


        /**
         * request 好友年轮最新评论
         */
        public void requestFriendActivitiesTimeLine(UiUpdateListener listener);


        /**
         * 请求用户 所关注的朋友数量
         */
        public void requestUserFollowingCount(UiUpdateListener listener);
    }


    public interface UiUpdateListener {
        public void updateUi(String text, boolean isShowRedPoint);
    }
}
