/*
 * Shows favorite items as card rows in a recycler list and rebinds every row when a night-mode
 * broadcast arrives. The constructor builds one XimaFavoriteActionHelperRelatedData from this
 * adapter, the context, the presenter and the report element, and every bound holder receives that
 * same object. The constructor also registers a night-mode receiver. The receiver stays registered
 * until onDestroy runs, so whoever owns the adapter has to call onDestroy when it is done with it.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.CommonDiffCallBack;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFavoriteBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.viewholder.XimaFavoriteActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.xima.viewholder.XiMaMyFMFavoriteCardViewHolder;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshAdapter;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class XimaFavoriteAdapter extends RefreshDiffRecyclerViewAdapter<XiMaFavoriteBean> implements IRefreshAdapter<XiMaFavoriteBean> {

    /**
     * Built once in the constructor and passed to every holder on bind, so each card's actions
     * reach the same presenter and report element.
     */
    private XimaFavoriteActionHelperRelatedData relatedData;
    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * Kept so onDestroy can unregister the exact receiver that the constructor registered.
     */
    private BroadcastReceiver mNightModeReceiver;

    @Inject
    XimaFavoriteAdapter(Context context,
                        XimaFavoritePresenter ximaFavoritePresenter,
                        MediaReportElement mediaReportElement) {
        relatedData = new XimaFavoriteActionHelperRelatedData(this, context, ximaFavoritePresenter, mediaReportElement);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        // The receiver calls notifyDataSetChanged, so every visible card is rebound after each
        // broadcast.
        mNightModeReceiver = NMAssistBroadcastUtil.registerNMAssistBroadcast(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read, so every row uses the same card holder.
        return new XiMaMyFMFavoriteCardViewHolder(parent);
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((XiMaMyFMFavoriteCardViewHolder) holder).onBindViewHolder(dataList.get(position), relatedData);
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void resetList(List<XiMaFavoriteBean> items, boolean append) {
        // Hands the items to updateData with a null second argument. The append flag is not read.
        updateData(items, null);
    }

    /**
     * Items match when equals is true. isContentTheSame always returns false, so each matched item
     * is reported as changed and rebound.
     */
    public static class XimaFavouriteDiffCallBack extends CommonDiffCallBack<XiMaFavoriteBean> {

        public XimaFavouriteDiffCallBack(List<XiMaFavoriteBean> oldList, List<XiMaFavoriteBean> newList) {
            super(oldList, newList);
        }

        @Override
        public boolean isItemTheSame(XiMaFavoriteBean oldItem, XiMaFavoriteBean newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean isContentTheSame(XiMaFavoriteBean oldItem, XiMaFavoriteBean newItem) {
            return false;
        }
    }

    public void onDestroy() {
        // mContext is set in the constructor. The null check only skips unregistering when it is
        // absent.
        if (mContext != null)
            NMAssistBroadcastUtil.unregisterNMAssistBroadcast(mContext, mNightModeReceiver);
    }
}
