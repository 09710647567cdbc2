package com.wellatro.terra;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list holder bound with its item and the data the whole list shares (its action helper, its
 * report values, ...). The adapter also tells it when its view is attached, detached and recycled.
 */
public class BaseViewHolderWithExtraData<Item, ExtraData> extends RecyclerView.ViewHolder {

    public BaseViewHolderWithExtraData(View itemView) {
        super(itemView);
    }

    /**
     * Inflates layoutId into parent's layout params, without attaching it.
     */
    public BaseViewHolderWithExtraData(ViewGroup parent, @LayoutRes int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public void onBindViewHolder(Item item, ExtraData extraData) {
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void onRecycled() {
    }

    public <T extends View> T findViewById(@IdRes int id) {
        return (T) itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public Resources getResources() {
        return itemView.getResources();
    }
}
