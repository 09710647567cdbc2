/*
 * Shows album cards and three kinds of special rows (filter, search and tip) in one recycler list,
 * choosing a view holder from the runtime subtype of each AlbumBean in the inherited dataList.
 * getUserItemViewType turns a bean's class into an enum ordinal, onCreateUserViewHolder turns that
 * ordinal back into a holder, and onBindUserViewHolder casts the bean to match the holder it gets.
 * resetList hands the filter row's choices at FILTER_CARD_POS to the presenter before replacing
 * the data. The category name and report element come from the fragment's arguments and are passed
 * to album and search holders on every bind.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFilterBean;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XimaCategorySearchBean;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XimaTipBean;
import com.wellatro.news.ui.newslist.newstructure.xima.viewholder.XiMaFMAlbumListCardViewHolder;
import com.wellatro.news.ui.newslist.newstructure.xima.viewholder.XiMaFMCategoryFilterHolder;
import com.wellatro.news.ui.newslist.newstructure.xima.viewholder.XimaAlbumListSearchHolder;
import com.wellatro.news.ui.newslist.newstructure.xima.viewholder.XimaTipViewHolder;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshAdapter;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class XimaCategoryListAdapter extends RefreshDiffRecyclerViewAdapter<AlbumBean> implements IRefreshAdapter<AlbumBean> {
    private final LayoutInflater mInflater;
    /**
     * Stays null until setCategoryName is called; it is passed through to album and search holders
     * as is.
     */
    private String mCategoryName;

    public void setCategoryName(String categoryName) {
        this.mCategoryName = categoryName;
    }

    /**
     * The view type ints are these ordinals, so ALBUM is 0, META_DATA 1, SEARCH 2 and TIP 3; both
     * mapping methods go through ordinal(), so reordering the constants keeps them in step.
     */
    private enum ITEM_TYPE {
        ITEM_TYPE_ALBUM, ITEM_TYPE_META_DATA, ITEM_TYPE_SEARCH, ITEM_TYPE_TIP
    }

    /**
     * Handed to the filter and tip holders so their rows can call back into the list's presenter.
     */
    private XimaCategoryListPresenter presenter;
    private MediaReportElement mediaReportElement;

    public void setMediaReportElement(MediaReportElement mediaReportElement) {
        this.mediaReportElement = mediaReportElement;
    }

    @Inject
    XimaCategoryListAdapter(Context context,
                            XimaCategoryListPresenter presenter) {
        mInflater = LayoutInflater.from(context);
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type that matches no constant falls back to an album card; for example ordinal
        // 1 builds a filter holder wired to the presenter.
        return viewType == ITEM_TYPE.ITEM_TYPE_ALBUM.ordinal() ? new XiMaFMAlbumListCardViewHolder(viewGroup) :
                viewType == ITEM_TYPE.ITEM_TYPE_META_DATA.ordinal() ? new XiMaFMCategoryFilterHolder(viewGroup, presenter) :
                        viewType == ITEM_TYPE.ITEM_TYPE_SEARCH.ordinal() ? new XimaAlbumListSearchHolder(viewGroup) :
                                viewType == ITEM_TYPE.ITEM_TYPE_TIP.ordinal() ? new XimaTipViewHolder(viewGroup, presenter) : new XiMaFMAlbumListCardViewHolder(viewGroup);

    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder class built for a view type matches the bean subtype that produced it, so
        // each cast below holds as long as getUserItemViewType and onCreateUserViewHolder stay in
        // sync.
        if (viewHolder instanceof XiMaFMAlbumListCardViewHolder)
            ((XiMaFMAlbumListCardViewHolder) viewHolder).onBindViewHolder(dataList.get(position), mCategoryName, mediaReportElement);
        else if (viewHolder instanceof XiMaFMCategoryFilterHolder)
            ((XiMaFMCategoryFilterHolder) viewHolder).onBindViewHolder((XiMaFilterBean) dataList.get(position));
        else if (viewHolder instanceof XimaAlbumListSearchHolder)
            ((XimaAlbumListSearchHolder) viewHolder).onBindViewHolder((XimaCategorySearchBean) dataList.get(position), mCategoryName);
        else if (viewHolder instanceof XimaTipViewHolder)
            ((XimaTipViewHolder) viewHolder).onBindViewHolder((XimaTipBean) dataList.get(position));
    }

    @Override
    public int getUserItemViewType(int position) {
        // Plain beans default to album cards; for example a XimaTipBean yields TIP, so 3.
        AlbumBean albumBean = dataList.get(position);
        ITEM_TYPE type = ITEM_TYPE.ITEM_TYPE_ALBUM;
        if (albumBean instanceof XiMaFilterBean)
            type = ITEM_TYPE.ITEM_TYPE_META_DATA;
        else if (albumBean instanceof XimaCategorySearchBean)
            type = ITEM_TYPE.ITEM_TYPE_SEARCH;
        else if(albumBean instanceof XimaTipBean)
            type = ITEM_TYPE.ITEM_TYPE_TIP;
        return type.ordinal();
    }

    @Override
    public void resetList(List<AlbumBean> newsCards, boolean isRefresh) {
        // Only a list with at least two items whose second item is a filter bean pushes menu data;
        // a one-item list or a null list skips it. The isRefresh flag is not used here.
        if (newsCards != null && newsCards.size() > XimaCategoryListPresenter.FILTER_CARD_POS && newsCards.get(XimaCategoryListPresenter.FILTER_CARD_POS) instanceof XiMaFilterBean){
            presenter.setDownMenuData(((XiMaFilterBean) newsCards.get(XimaCategoryListPresenter.FILTER_CARD_POS)).getAdapterData());
        }
        updateData(newsCards, null);
    }

    /**
     * Returns the adapter's own backing list, not a copy; the presenter reads it to find the
     * filter row.
     */
    public List<AlbumBean> getData() {
        return this.dataList;
    }

    @Override
    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    private static class DiffCallBack extends DiffUtil.Callback{
        private final List<AlbumBean> oldList;
        private final List<AlbumBean> newList;

        public DiffCallBack(List<AlbumBean> oldList, List<AlbumBean> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            AlbumBean oldBean = oldList.get(oldItemPosition);
            AlbumBean newBean = newList.get(newItemPosition);
            return oldBean.equals(newBean);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return areItemsTheSame(oldItemPosition, newItemPosition);
        }
    }
}
