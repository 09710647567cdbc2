/*
 * A footer row with two modes, chosen by the section number. For section 1 it shows a tappable
 * more-comments label, and each tap asks the adapter to append to the first section. For any other
 * section it shows a spinner with loading text, and binding the row itself asks the adapter to
 * append to the second section. The expose tag differs per mode so exposure tracking can tell them
 * apart.
 */
package com.wellatro.news.ui.comment.card;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.common.ITwoSectionCommentAdapter;

public class NextCommentLoadingCard extends RecyclerView.ViewHolder {

    private final TextView mMessageTxt;
    private final ProgressBar mProgressBar;

    public static final String LOADING_EXPOSE_TAG = "loading_comment";
    public static final String CHECK_MORE_EXPOSE_TAG = "check_more";

    public NextCommentLoadingCard(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comment_view_comment_loading, parent, false));
        mProgressBar = itemView.findViewById(R.id.progressBar);
        mMessageTxt = itemView.findViewById(R.id.messageTxt);
    }

    /**
     * Only the value 1 selects the first-section mode; every other value, including 0, takes the
     * loading branch.
     */
    public void onBind(final ITwoSectionCommentAdapter adapter, int firstOrSecondSection) {

        if (firstOrSecondSection == 1) { //是第一部分的
            itemView.setTag(R.id.expose_tag, CHECK_MORE_EXPOSE_TAG);
            mMessageTxt.setText(itemView.getResources().getString(R.string.more_comments));
            mProgressBar.setVisibility(View.GONE);
            mMessageTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.appendMoreCommentsToFirstSection(false);
                }

            });


        } else { //第二部分的
            itemView.setTag(R.id.expose_tag, LOADING_EXPOSE_TAG);
            mMessageTxt.setText(itemView.getResources().getString(R.string.comment_loading));
            mProgressBar.setVisibility(View.VISIBLE);
            // Loading starts at bind time, so each rebind of this row issues another append
            // request. The listener is cleared because a recycled holder may still carry the
            // first-section click handler.
            adapter.appendMoreCommentsToSecondSection(false);
            mMessageTxt.setOnClickListener(null);
        }


    }
}
