/*
 * Adapter for one ranking list that turns each AlbumBean in the inherited dataList into a
 * XiMaFMRankListCardViewHolder row. Dagger builds it with a Context and a MediaReportElement. The
 * element goes into one XiMaFMRankListViewActionHelper that every bound row shares. The presenter
 * clears the list through resetList when a new category is picked, and isEmpty reports whether
 * dataList has no items.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.viewholderHelper.XiMaFMRankListViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.viewholder.XiMaFMRankListCardViewHolder;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * 排行榜-单个榜单
 **/
@RefreshScope
public class XimaRankAdapter extends RefreshDiffRecyclerViewAdapter<AlbumBean>
        implements IRefreshAdapter<AlbumBean> {

    private final LayoutInflater mInflater;
    /**
     * Made once in the constructor and passed to every row in onBindUserViewHolder, so all rows
     * report through the same MediaReportElement.
     */
    private XiMaFMRankListViewActionHelper actionHelper;

    @Inject
    XimaRankAdapter(Context context, MediaReportElement mMediaReportElement) {
        mInflater = LayoutInflater.from(context);
        actionHelper = new XiMaFMRankListViewActionHelper(mMediaReportElement);
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read, so every row gets the same card holder, built from the parent.
        XiMaFMRankListCardViewHolder radioListVideoViewHolder = new XiMaFMRankListCardViewHolder((parent));
        return radioListVideoViewHolder;
    }

    /**
     * The cast holds because onCreateUserViewHolder only makes XiMaFMRankListCardViewHolder.
     * position indexes dataList directly, so it must be within its bounds.
     */
    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((XiMaFMRankListCardViewHolder) holder).onBindViewHolder(dataList.get(position), position, actionHelper);
    }

    /**
     * Replaces the rows through updateData with null as the second argument. doDiff is not read,
     * so the same path runs either way. The presenter passes an empty list here to clear the old
     * category before it sends a new request.
     */
    @Override
    public void resetList(List<AlbumBean> dataList, boolean doDiff) {
        updateData(dataList, null);
    }

    @Override
    public boolean isEmpty() {
        return dataList.isEmpty();
    }
}
