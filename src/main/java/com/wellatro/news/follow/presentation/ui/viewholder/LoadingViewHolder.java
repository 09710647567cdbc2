/*
 * A list footer row that shows a spinner with a loading message when more items can load, or only
 * a finished message when they can't. The Boolean passed to onBind picks which one.
 */
package com.wellatro.news.follow.presentation.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.profile.viewholder.BaseViewHolder;

public class LoadingViewHolder extends BaseViewHolder<Void, Boolean> {

    private final ProgressBar mProgressBar;
    private final TextView mMessageTxt;

    public LoadingViewHolder(ViewGroup parent) {
        // Null is passed as the helper because this row has no actions; its helper type is Void.
        super(null, R.layout.profile_feed_item_loading, parent);

        mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        mMessageTxt = (TextView) itemView.findViewById(R.id.messageTxt);
    }

    @Override
    public void onBind(Boolean canLoadMore) {
        super.onBind(canLoadMore);
        // 显示Loading图标和Loading字样
        if (canLoadMore) {
            // Visibility is set in both branches, so a recycled row never keeps the spinner state
            // from its previous bind.
            mProgressBar.setVisibility(View.VISIBLE);
            mMessageTxt.setText(itemView.getResources().getString(R.string.loading_yd));
        } else {
            // 隐藏Loading图标，显示已经加载完成字样
            mProgressBar.setVisibility(View.GONE);
            mMessageTxt.setText(itemView.getResources().getString(R.string.list_load_finished));
        }
    }
}
