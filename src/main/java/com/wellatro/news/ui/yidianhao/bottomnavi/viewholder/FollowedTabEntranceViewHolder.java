/*
 * Holds a row of four entrance views and turns a click on each into the matching
 * ItemActionListener call: apps, my stock, books or topic. The listener is fixed at construction,
 * and when it is null, clicks on the entrances do nothing.
 */
package com.wellatro.news.ui.yidianhao.bottomnavi.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.news.R;

public class FollowedTabEntranceViewHolder extends RecyclerView.ViewHolder {

    private final ItemActionListener mActionListener;
    private final View mAppsEntrance;
    private final View mStockEntrance;
    private final View mBookEntrance;
    private final View mTopicEntrance;

    public FollowedTabEntranceViewHolder(View itemView, ItemActionListener listener) {
        super(itemView);
        mActionListener = listener;
        mAppsEntrance = itemView.findViewById(R.id.yingyonghao);
        mAppsEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is final, so a null passed to the constructor silences all
                // four entrances for the life of this holder.
                if (mActionListener != null) {
                    mActionListener.onClickApps();
                }
            }
        });

        mStockEntrance = itemView.findViewById(R.id.mystock);
        mStockEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActionListener != null) {
                    mActionListener.onClickMyStock();
                }
            }
        });

        mBookEntrance = itemView.findViewById(R.id.books);
        mBookEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActionListener != null) {
                    mActionListener.onClickBooks();
                }
            }
        });

        mTopicEntrance = itemView.findViewById(R.id.topic);
        mTopicEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActionListener != null) {
                    mActionListener.onClickTopic();
                }
            }
        });
    }

    /**
     * Receives the entrance clicks. Each method maps to one view looked up by id in the
     * constructor, so adding an entrance needs a view id, a listener method and a click handler.
     */
    public interface ItemActionListener {
        void onClickApps();

        void onClickMyStock();

        void onClickBooks();

        void onClickTopic();
    }
}
