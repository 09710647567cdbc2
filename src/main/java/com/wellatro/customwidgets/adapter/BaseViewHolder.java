/*
 * Keeps a row's view and finds its children by id, cast unchecked to the requested type.
 */
package com.wellatro.customwidgets.adapter;

import android.view.View;

public abstract class BaseViewHolder {

    private View convertView;

    public BaseViewHolder(View v) {
        convertView = v;
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(int viewId) {
        return (V)convertView.findViewById(viewId);
    }
}
