/*
 * Feeds category cards into a RecyclerView through the shared diffing refresh adapter base. Every
 * row uses the same card view holder, which is bound from the inherited dataList. A full reset
 * replaces the list through the base class's diff update. The adapter is built by Dagger from a
 * Context and is scoped to one refresh page.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFMCategoryCard;
import com.wellatro.news.ui.newslist.newstructure.xima.viewholder.XiMaFMCategoryCardViewHolder;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshAdapter;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class XimaCategoryAllAdapter extends RefreshDiffRecyclerViewAdapter<XiMaFMCategoryCard> implements IRefreshAdapter<XiMaFMCategoryCard> {
    private final LayoutInflater mInflater;

    @Inject
    XimaCategoryAllAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same card holder.
        return new XiMaFMCategoryCardViewHolder(parent);
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((XiMaFMCategoryCardViewHolder) holder).onBindViewHolder(dataList.get(position), null);
    }

    @Override
    public void resetList(List<XiMaFMCategoryCard> news, boolean reSetIndex) {
        // reSetIndex is not read, and the second argument to updateData is always null.
        updateData(news, null);
    }

    @Override
    public boolean isEmpty() {
        // Reports emptiness from the inherited dataList, which resetList fills.
        return dataList.isEmpty();
    }
}
