/*
 * Backs a horizontal RecyclerView of play-history cells for one page type. It shows at most
 * MAX_SIZE_OF_ITEM history entries, plus one trailing "more" cell once the data reaches that size.
 * The constructor copies the given list, and setDatas replaces the contents without notifying, so
 * the caller must call notifyDataSetChanged afterwards.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.chuilei;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileChuileiHistoryData;
import com.wellatro.news.ui.navibar.profile.naviprofile.itemview.NaviProfileChuileiHistoryMoreItemViewHolder;
import com.wellatro.news.ui.navibar.profile.naviprofile.itemview.NaviProfileHistoryItemView;

import java.util.ArrayList;
import java.util.List;

public class NaviProfileChuileiHistoryHorizontalAdapter extends RecyclerView.Adapter {

    public static final int MAX_SIZE_OF_ITEM = 10;

    private static final int HOSTORY_ITEM = 0;
    private static final int MORE_ITEM = 1;

    private List<NaviProfileChuileiHistoryData> datas = new ArrayList<>();
    private final NaviProfileChuileiHistoryPagerAdapter.PageData type;

    NaviProfileChuileiHistoryHorizontalAdapter(List<NaviProfileChuileiHistoryData> dataList, NaviProfileChuileiHistoryPagerAdapter.PageData type) {
        if (dataList != null) {
            datas.addAll(dataList);
        }
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0–9 are history cells. Position 10 exists only when getItemCount returns 11,
        // and it is the "more" cell.
        return position >= MAX_SIZE_OF_ITEM ? MORE_ITEM : HOSTORY_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The "more" holder receives the page type when it is constructed, so it needs no binding
        // later.
        return viewType != MORE_ITEM ?
                new NaviProfileHistoryItemView(parent) :
                new NaviProfileChuileiHistoryMoreItemViewHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only history holders read from datas, so the "more" position never indexes past the
        // list.
        if (holder instanceof NaviProfileHistoryItemView) {
            NaviProfileChuileiHistoryData data = datas.get(position);
            ((NaviProfileHistoryItemView) holder).onBind(data, type);
        }
    }

    @Override
    public int getItemCount() {
        final int size = datas.size();
        // With 7 entries the count is 7. With 10 or 12 entries it is 11, meaning 10 history cells
        // plus the "more" cell.
        return size >= MAX_SIZE_OF_ITEM ? MAX_SIZE_OF_ITEM + 1 : size;
    }

    /**
     * list must be non-null, because ArrayList.addAll throws NullPointerException on null.
     */
    public void setDatas(List<NaviProfileChuileiHistoryData> list) {
        datas.clear();
        datas.addAll(list);
    }

}
