/*
 * Shows a list of XiMaPaidBean items in a RecyclerView, with one XiMaMyFMPaidViewHolder per row.
 * The constructor wraps the MediaReportElement in a single XiMaFMPaidActionHelper, and every bound
 * row shares it. Items live in the inherited dataList: resetList replaces it through updateData,
 * and isEmpty reads it.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaPaidBean;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.viewholderHelper.XiMaFMPaidActionHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.viewholder.XiMaMyFMPaidViewHolder;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshAdapter;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class XimaPaidAdapter extends RefreshDiffRecyclerViewAdapter<XiMaPaidBean> implements IRefreshAdapter<XiMaPaidBean> {
    private final LayoutInflater mInflater;
    /**
     * Made once in the constructor and passed to each row on bind, so all rows report through the
     * same MediaReportElement.
     */
    private XiMaFMPaidActionHelper actionHelper;

    @Inject
    XimaPaidAdapter(Context context, MediaReportElement mediaReportElement) {
        mInflater = LayoutInflater.from(context);
        actionHelper = new XiMaFMPaidActionHelper(mediaReportElement);
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read, so every row gets the same holder type.
        return new XiMaMyFMPaidViewHolder(parent);
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((XiMaMyFMPaidViewHolder)holder).onBindViewHolder(dataList.get(position), actionHelper);
    }

    @Override
    public void resetList(List<XiMaPaidBean> list, boolean needDiff) {
        // Hands the list to the inherited updateData with null as the second argument; needDiff is
        // not consulted.
        updateData(list, null);
    }

    @Override
    public boolean isEmpty() {
        return dataList.isEmpty();
    }
}
