/*
 * Base for profile list holders. It inflates the given layout into the parent without attaching
 * it, and keeps a helper of type H plus the last bound data of type T. The attach and detach
 * methods are empty hooks for subclasses to override.
 */
package com.wellatro.news.profile.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.customwidgets.adapter.BaseRecyclerHolder;

public abstract class BaseViewHolder<H, T> extends BaseRecyclerHolder {
    protected H mHelper;
    protected T mData;

    public BaseViewHolder(H helper, @LayoutRes int resId, @NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(resId, parent, false));
        mHelper = helper;
    }

    /**
     * Subclasses that override onBind must call super. Otherwise mData keeps the previous item.
     */
    @CallSuper
    public void onBind(T data) {
        mData = data;
    }

    public void attach() {
    }

    public void detach() {
    }
}
