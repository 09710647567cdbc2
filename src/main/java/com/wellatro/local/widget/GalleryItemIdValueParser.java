package com.wellatro.local.widget;

import com.wellatro.chameleon.IValueParser;

/**
 * Identity parser: it accepts every string and returns it unchanged.
 */
public class GalleryItemIdValueParser implements IValueParser<String> {
    @Override
    public boolean canAppliedTo(String valueStr) {
        return true;
    }

    @Override
    public String apply(String valueStr) {
        return valueStr;
    }
}
