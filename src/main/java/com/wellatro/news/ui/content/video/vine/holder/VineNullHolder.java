/*
 * Placeholder holder built from a `Context` instead of a view; binding it does nothing.
 */
package com.wellatro.news.ui.content.video.vine.holder;

import android.content.Context;

public class VineNullHolder extends VineBaseHolder {

    public VineNullHolder(Context context) {
        super(context);
    }

    @Override
    public void setData(Object data) {
    }
}
