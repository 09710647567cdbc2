/*
 * Fixed end-of-feed row, 100 dp high, that shows a rest message. The same message is also shown as
 * a toast.
 */
package com.wellatro.news.ui.content.video.vine.holder;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.util.DensityUtil;

public class VineInfoNoMoreHolder extends VineBaseHolder<Object> {

    public VineInfoNoMoreHolder(View itemView) {
        super(itemView);
        TextView mInfoText = (TextView) itemView;
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(100));
        mInfoText.setLayoutParams(layoutParams);
        mInfoText.setTextColor(mInfoText.getResources().getColor(R.color.reply_text));
        mInfoText.setGravity(Gravity.CENTER);
        mInfoText.setText(R.string.no_update_have_a_rest);

        // This runs in the constructor, so the toast appears once each time a holder is created,
        // not on every bind; `setData` does nothing.
        ToastUtils.showShort(itemView.getContext(), R.string.no_update_have_a_rest);
    }

    @Override
    public void setData(Object data) {
    }

}
