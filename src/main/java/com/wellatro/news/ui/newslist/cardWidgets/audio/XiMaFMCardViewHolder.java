/*
 * Shows a card's child album entries as a horizontally scrolling list. Each bind builds a fresh
 * FmCardAdapter over the card's children, then hands the card to the XimaFmCardHelper that the
 * adapter also passes to every child holder, so the card and its list items share one helper. The
 * list's spacing decoration and horizontal layout manager are set once in the constructor and kept
 * across rebinds.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.NestedTouchRecyclerView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.HeightDetectedLinearLayoutManager;
import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.cardWidgets.XimaFMCardChildItemViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.XiMaFMAlbumCard;
import com.wellatro.news.ui.newslist.data.XiMaFMCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.fm.XimaFmCardHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 电台标签
 */
public class XiMaFMCardViewHolder extends BaseItemViewHolderWithExtraData<XiMaFMCard, XimaFmCardHelper> {
    /**
     * 电台标签列表
     */
    private final NestedTouchRecyclerView recyclerView;

    public XiMaFMCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_broadcasting_station_list, new XimaFmCardHelper());
        recyclerView = (NestedTouchRecyclerView) findViewById(R.id.rv_list);
        // Spacing between items and the left and right margins are all converted from dp to pixels
        // before they reach the decoration.
        int itemSpacing = DensityUtil.dp2px(9.0F);
        int leftMargin = DensityUtil.dp2pxUsingDimenId(R.dimen.news_list_padding_left_ns);
        int rightMargin = DensityUtil.dp2pxUsingDimenId(R.dimen.news_list_padding_right_ns);
        HorizontalSpaceItemDecoration decor = new HorizontalSpaceItemDecoration(itemSpacing, leftMargin, rightMargin);
        // The decoration is added only here, so rebinding never stacks extra spacing.
        recyclerView.addItemDecoration(decor);
        recyclerView.setLayoutManager(new HeightDetectedLinearLayoutManager(ContextUtil.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onBindViewHolder(XiMaFMCard newsDocument, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(newsDocument, relatedData);
        fillData();
        actionHelper.setXimaFmCard(newsDocument);

    }

    private void fillData() {
        // A fresh adapter on every bind means setData always starts from the adapter's own empty
        // list, so its clear step never touches a previous card's children.
        FmCardAdapter fmCardAdapter = new FmCardAdapter(getContext(), actionHelper);
        fmCardAdapter.setData(card.getChildren());
        recyclerView.setAdapter(fmCardAdapter);
        fmCardAdapter.notifyDataSetChanged();
    }


    public static class FmCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private XimaFmCardHelper mActionHelper;
        private List<XiMaFMAlbumCard> datas = new ArrayList<>();

        public FmCardAdapter(Context context, XimaFmCardHelper actionHelper) {
            this.mActionHelper = actionHelper;
        }

        /**
         * Adopts the given list itself rather than copying it, so later changes to the card's
         * children show up here; a null argument leaves the adapter empty.
         */
        public void setData(ArrayList<XiMaFMAlbumCard> data) {
            if (datas != null) {
                datas.clear();
            }

            if (data != null) {
                this.datas = data;
            }
        }

        @Override
        public int getItemCount() {
            // Never null: the field starts as an empty list, and setData only replaces it with a
            // non-null one.
            return datas.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_broadcasting_station_list_child_itemview, parent, false);
            RecyclerView.ViewHolder viewHolder = new XimaFMCardChildItemViewHolder(itemView, mActionHelper);
            return viewHolder;
        }

        /**
         * The cast holds because onCreateViewHolder only ever creates
         * XimaFMCardChildItemViewHolder.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((XimaFMCardChildItemViewHolder) holder).onBind(datas.get(position), position);
        }


    }
}
