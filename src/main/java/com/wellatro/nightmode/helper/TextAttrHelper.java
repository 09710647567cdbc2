/*
 * Reapplies a TextView's text from the theme, guarded by flag 8.
 */
package com.wellatro.nightmode.helper;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.widget.TextView;

import com.wellatro.nightmode.util.INightMode;

public class TextAttrHelper<T extends TextView & INightMode> extends AttrHelper<T> {

    public TextAttrHelper(T view) {
        super(view);
    }

    @Override
    public int attrResId() {
        return android.R.attr.text;
    }

    @Override
    protected long attrType() {
        return 8L;
    }

    @Override
    protected void doApplyAttr(Resources.Theme theme) {
        TypedArray ta = theme.obtainStyledAttributes(new int[]{mAttr});
        // getText keeps any styling of a string resource, and returns null when the attribute is
        // undefined.
        CharSequence text = ta.getText(0);
        mView.setText(text);
        ta.recycle();
    }
}
