/*
 * Loads a Lottie animation drawable by name through ResourceManager and accepts any string.
 */
package com.wellatro.chameleon.value;

import android.graphics.drawable.Drawable;

import com.wellatro.chameleon.IValueParser;
import com.wellatro.chameleon.control.ResourceManager;

public class LottieDrawableValueParser implements IValueParser<Drawable> {

    @Override
    public boolean canAppliedTo(String valueStr) {
        return true;
    }

    @Override
    public Drawable apply(String valueStr) {
        // Only one leading @ is dropped, so @intro and intro ask for the same resource; a null
        // value throws NullPointerException here.
        if (valueStr.startsWith("@")) {
            valueStr = valueStr.substring(1);
        }

        Drawable myDrawable = ResourceManager.getInstance().getLottieDrawable(valueStr);

        return myDrawable;
    }
}
