/*
 * Renders the tap-to-show-more row in the comment list. onBind stores the preloaded extra
 * comments, the adapter, the doc id and the push id; a tap then asks that adapter to swap this row
 * for the extra comments and submits a click report.
 */
package com.wellatro.news.ui.comment.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.comment.NewsContentListAdapter;
import com.wellatro.news.ui.comment.data.MoreCommentData;
import com.wellatro.report.Report;

public class ClickShowMoreCommentCard extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView showMoreCommentView;
    private MoreCommentData moreCommentData;
    private NewsContentListAdapter adapter;
    private String docId;
    private String pushId;

    public ClickShowMoreCommentCard(View itemView) {
        super(itemView);
        showMoreCommentView = (TextView) itemView.findViewById(R.id.click_show_more_comment);
        showMoreCommentView.setOnClickListener(this);
    }

    public void onBind(MoreCommentData moreCommentData, NewsContentListAdapter adapter, String docId, String pushId) {
        this.moreCommentData = moreCommentData;
        this.adapter = adapter;
        this.docId = docId;
        this.pushId = pushId;
    }

    /**
     * Needs onBind to have run first, since adapter and moreCommentData are read here. The
     * show-more and close-page rows are removed before the preloaded comments are added to the
     * second section, and the has-more flag is passed along with them.
     */
    @Override
    public void onClick(View view) {
        adapter.removeClickShowMoreCommentData();
        adapter.removeClosePageData();
        adapter.handleLoadMoreCommentsToSecondSectionSuccess(moreCommentData.getMoreCommentList(),moreCommentData.isHasMoreComment());
        // The report carries the doc id and the push id under the PID key.
        new Report.Builder(2502)
                .page(34)
                .card(1070)
                .docId(docId)
                .extraParams("PID", pushId)
                .submit();
    }
}
