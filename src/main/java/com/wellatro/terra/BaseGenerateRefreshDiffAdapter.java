/*
 * Base adapter that hands holder creation and view-type lookup to an IViewHolderGenerateHelper,
 * and binds each item from the inherited dataList together with one shared extraData object. The
 * bind, attach, detach and recycle callbacks reach only holders that are
 * BaseViewHolderWithExtraData; holders of any other type are skipped without error.
 */
package com.wellatro.terra;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;

public abstract class BaseGenerateRefreshDiffAdapter<Item, ExtraData> extends RefreshDiffRecyclerViewAdapter<Item> {
    protected IViewHolderGenerateHelper viewHolderGenerateHelper;
    /**
     * Passed unchanged to every bind call, so all rows see this same object.
     */
    protected ExtraData extraData;

    public BaseGenerateRefreshDiffAdapter(IViewHolderGenerateHelper viewHolderGenerateHelper, ExtraData extraData) {
        this.viewHolderGenerateHelper = viewHolderGenerateHelper;
        this.extraData = extraData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup viewGroup, int viewType) {
        return viewHolderGenerateHelper.createViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A holder of another type is still created and shown but is never bound; the item is
        // looked up in dataList at the same position.
        if (viewHolder instanceof BaseViewHolderWithExtraData) {
            ((BaseViewHolderWithExtraData) viewHolder).onBindViewHolder(dataList.get(position), extraData);
        }
    }

    @Override
    public int getUserItemViewType(int position) {
        // The type comes from the item itself, not its position, so getItemType and
        // createViewHolder on the helper must agree on the numbers they use.
        return viewHolderGenerateHelper.getItemType(dataList.get(position));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolderWithExtraData) {
            ((BaseViewHolderWithExtraData) holder).onAttach();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolderWithExtraData) {
            ((BaseViewHolderWithExtraData) holder).onDetach();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolderWithExtraData) {
            ((BaseViewHolderWithExtraData) holder).onRecycled();
        }
    }
}
