/*
 * Error row: tapping it shows the loading state and then asks the presenter to refresh. Each step
 * is skipped if its target has not been set.
 */
package com.wellatro.news.ui.content.video.vine.holder;

import android.view.View;

public class VineErrorHolder extends VineBaseHolder {

    public VineErrorHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mView != null) {
                    mView.showLoading();
                }
                if (mPresenter != null) {
                    mPresenter.refresh();
                }
            }
        });
    }

    @Override
    public void setData(Object data) {
    }
}
