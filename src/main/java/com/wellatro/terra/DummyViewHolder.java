/*
 * Placeholder holder that inflates dummy_view_holder and binds nothing.
 */
package com.wellatro.terra;

import android.view.ViewGroup;

public class DummyViewHolder extends BaseViewHolder<Object> {

    /**
     * Fixed view-type value callers can use to pick this holder.
     */
    public static final int viewType = -1;

    public DummyViewHolder(ViewGroup parent) {
        super(parent, R.layout.dummy_view_holder);
    }

    @Override
    public void onBindViewHolder(Object card) {
    }

}
