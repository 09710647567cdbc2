/*
 * Binds a list of XiMaHistoryBean items into RecyclerView rows. Every row is an
 * XiMaMyFMHistoryCardViewHolder. Each bind passes the item at that position together with one
 * XiMaFMHistoryViewActionHelper built from the injected MediaReportElement. New lists arrive
 * through resetList, which hands them to the base class's updateData, and isEmpty checks the same
 * dataList that binding reads.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaHistoryBean;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.viewholderHelper.XiMaFMHistoryViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.viewholder.XiMaMyFMHistoryCardViewHolder;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshAdapter;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class XimaHistoryAdapter extends RefreshDiffRecyclerViewAdapter<XiMaHistoryBean> implements IRefreshAdapter<XiMaHistoryBean> {

    private final LayoutInflater mInflater;
    /**
     * One helper is built per adapter and the same object is handed to every row that gets bound,
     * so anything it holds is shared across all rows.
     */
    private XiMaFMHistoryViewActionHelper actionHelper;

    @Inject
    XimaHistoryAdapter(Context context, MediaReportElement mediaReportElement) {
        mInflater = LayoutInflater.from(context);
        actionHelper = new XiMaFMHistoryViewActionHelper(mediaReportElement);
    }


    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same card holder, and it is built from the parent alone.
        return new XiMaMyFMHistoryCardViewHolder(parent);
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateUserViewHolder, which creates only this holder type.
        XiMaMyFMHistoryCardViewHolder viewHolder = (XiMaMyFMHistoryCardViewHolder) holder;
        // position indexes the base class's dataList directly, so it must be within that list's
        // current size.
        viewHolder.onBindViewHolder(dataList.get(position), actionHelper);
    }

    @Override
    public void resetList(List<XiMaHistoryBean> list, boolean listHaschanged) {
        // The whole list is passed to the base class's updateData with null as the second
        // argument, and listHaschanged is not read here.
        updateData(list, null);
    }

    @Override
    public boolean isEmpty() {
        // Reads the base class's dataList, which is the same list that onBindUserViewHolder
        // indexes.
        return dataList.isEmpty();
    }
}
