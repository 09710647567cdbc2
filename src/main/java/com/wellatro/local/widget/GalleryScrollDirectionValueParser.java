package com.wellatro.local.widget;

import android.support.v7.widget.LinearLayoutManager;

import com.wellatro.chameleon.IValueParser;

/**
 * Maps "vertical" or "horizontal", in any case, to a LinearLayoutManager orientation; every string
 * is accepted, and anything else, including null, falls back to horizontal.
 */
public class GalleryScrollDirectionValueParser implements IValueParser<Integer> {
    @Override
    public boolean canAppliedTo(String valueStr) {
        return true;
    }

    @Override
    public Integer apply(String valueStr) {
        if ("vertical".equalsIgnoreCase(valueStr)) {
            return LinearLayoutManager.VERTICAL;
        } else if ("horizontal".equalsIgnoreCase(valueStr)) {
            return LinearLayoutManager.HORIZONTAL;
        }
        return LinearLayoutManager.HORIZONTAL;
    }
}
