/*
 * Status row at the end of the list. Binding it with code 0 shows a network-error text and binding
 * it with code 2 shows a load-more text, and both also ask the presenter to load more. Any other
 * code changes nothing.
 */
package com.wellatro.news.ui.content.video.vine.holder;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.util.DensityUtil;

public class VineInfoHolder extends VineBaseHolder<Integer> {

    private final TextView mInfoText;

    public VineInfoHolder(View itemView) {
        super(itemView);
        mInfoText = (TextView) itemView;
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(100));
        mInfoText.setLayoutParams(layoutParams);
        mInfoText.setTextColor(mInfoText.getResources().getColor(R.color.reply_text));
        mInfoText.setGravity(Gravity.CENTER);
    }

    /**
     * Binding is what starts the next page load, so each time this row is bound with 0 or 2, a new
     * `loadMore` request is made. When the presenter is not set, only the text is updated.
     */
    @Override
    public void setData(Integer data) {
        int id = -1;
        switch (data) {
            case 0: // network error
                id = R.string.immerse_video_net_error;
                // Load more again
                if (mPresenter != null) {
                    mPresenter.loadMore();
                }
                break;
            case 2: // load more
                id = R.string.immerse_video_load_more;
                // Load more
                if (mPresenter != null) {
                    mPresenter.loadMore();
                }
                break;
        }
        if (id != -1) {
            mInfoText.setText(id);
        }
    }

}
