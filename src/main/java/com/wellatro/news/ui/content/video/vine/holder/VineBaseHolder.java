/*
 * Base for the vine list holders: it carries the contract view and presenter that subclasses call
 * into, a typed `setData` binding method, and empty attach and detach hooks.
 */
package com.wellatro.news.ui.content.video.vine.holder;

import android.content.Context;
import android.view.View;

import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.content.video.vine.VineContract;

public abstract class VineBaseHolder<T> extends BaseHolder {

    /**
     * Both fields stay null until `setPresenter` and `setView` are called, so subclasses must
     * check for null or rely on the adapter setting them first.
     */
    protected VineContract.Presenter mPresenter;
    protected VineContract.View mView;

    VineBaseHolder(Context context) {
        super(context);
    }

    public VineBaseHolder(View itemView) {
        super(itemView);
    }

    abstract public void setData(T data);

    public void setView(VineContract.View view) {
        mView = view;
    }

    public void setPresenter(VineContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void onAttach() {
    }

    public void onDetach() {
    }
}
