/*
 * A "more videos" row: a tap reports a simple action and asks the bound adapter to show more
 * recommended videos. onBind has to run before any tap, because the click handler calls mAdapter
 * without checking it.
 */
package com.wellatro.news.ui.comment.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.comment.NewsContentListAdapter;

public class MoreRecommendVideoCard extends RecyclerView.ViewHolder implements View.OnClickListener {
    public NewsContentListAdapter mAdapter;
    public View moreRecommendVideo;

    public MoreRecommendVideoCard(View itemView) {
        super(itemView);
        this.moreRecommendVideo = itemView.findViewById(R.id.more_video);
        moreRecommendVideo.setOnClickListener(this);
    }

    public void onBind(NewsContentListAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onClick(View v) {
        YdReportHelper.reportSimpleActionWithLocation(
                209,
                34,
                103);
        mAdapter.showMoreRecommendVideos();
    }
}
