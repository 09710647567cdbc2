/*
 * Shows the error state of a comment list, with a message and an image that callers can replace.
 * When bound with allowRefresh, tapping the tip area asks the adapter to fetch comments again;
 * otherwise taps do nothing.
 */
package com.wellatro.news.ui.comment.card;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.common.ITwoSectionCommentAdapter;
import com.wellatro.news.util.ResourceUtil;

public class ErrorCommentCard extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView errorImage; // 加载失败
    private TextView errorMsgTxt;
    private TextView refreshBtn;
    public ITwoSectionCommentAdapter mAdapter;

    public ErrorCommentCard(ViewGroup vg) {
        super(LayoutInflater.from(vg.getContext()).inflate(R.layout.comment_view_error, vg, false));
        errorImage = (ImageView) itemView.findViewById(R.id.imgEmpty);
        errorMsgTxt = (TextView) itemView.findViewById(R.id.txtEmpty);
        refreshBtn = (TextView) itemView.findViewById(R.id.refresh);
    }

    public void onBind(ITwoSectionCommentAdapter adapter, boolean allowRefresh) {
        mAdapter = adapter;
        // The listener goes on the emptyTip view, not on refreshBtn, whose visibility is
        // controlled separately.
        View view = itemView.findViewById(R.id.emptyTip);
        if (allowRefresh) {
            view.setOnClickListener(this);
        } else {
            // Clearing the listener matters because a recycled holder can still carry the one set
            // on an earlier bind.
            view.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks can only arrive after an onBind with allowRefresh, and that call also sets
        // mAdapter.
        mAdapter.fetchComments(false);
    }

    public void setErrorMsg(@StringRes int strId) {
        errorMsgTxt.setText(strId);
    }

    public void setErrorMsg(CharSequence txt) {
        errorMsgTxt.setText(txt);
    }

    public void setErrorImage(@DrawableRes int image) {
        errorImage.setImageDrawable(ResourceUtil.getDrawable(image));
    }

    public void setRefreshBtnVisibility(boolean isVisible) {
        refreshBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
