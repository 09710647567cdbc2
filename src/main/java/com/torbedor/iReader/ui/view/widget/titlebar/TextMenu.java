/*
 * Builds and caches a centered TextView title-bar menu item from text, size, color, typeface,
 * padding and an optional click listener. TextMenuBuilder collects the settings, fills in a
 * fallback text color when none was given, and calls the thirteen-argument constructor.
 * getMenuView() then creates the view lazily from the Context passed to setContextRef(). It
 * returns the same TextView on each later call while that Context lives. Margins and padding are
 * kept in the inherited Menu fields, so the base getters and hasPadding() see them.
 */
package com.torbedor.iReader.ui.view.widget.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

/**
 * 标题栏文字菜单
 */
public class TextMenu extends Menu<TextView> {
    /**
     * Used, in sp, whenever textSize is not positive.
     */
    public static final int DEFAULT_TEXT_SIZE = 16;
    private CharSequence text;
    private float textSize;
    private ColorStateList textColor;
    private Typeface typeface;

    /**
     * Only left and right padding are set here. Top and bottom padding and margins stay 0, so
     * hasPadding() returns false for menus made this way.
     */
    public TextMenu(CharSequence text, float textSize, int leftMargin, int rightMargin, int paddingLeft, int paddingRight, ColorStateList textColor, Typeface typeface, OnMenuItemListener onMenuItemListener) {
        super(onMenuItemListener, leftMargin, rightMargin);
        this.mPaddingLeft = paddingLeft;
        this.mPaddingRight = paddingRight;
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        this.typeface = typeface;
    }

    /**
     * Argument order is margins left, top, right, bottom, followed by padding left, top, right,
     * bottom.
     */
    public TextMenu(CharSequence text, float textSize, int leftMargin, int topMargin, int rightMargin, int bottomMargin, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, ColorStateList textColor, Typeface typeface, OnMenuItemListener onMenuItemListener) {
        super(onMenuItemListener, leftMargin, topMargin, rightMargin, bottomMargin);
        this.mPaddingLeft = paddingLeft;
        this.mPaddingRight = paddingRight;
        this.mPaddingTop = paddingTop;
        this.mPaddingBottom = paddingBottom;
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
        this.typeface = typeface;
    }

    @Override
    public TextView getMenuView() {
        // Without a Context reference nothing is built, and the current mView is returned; it is
        // null before the first build.
        if (mContextRef != null) {
            Context context = mContextRef.get();
            if (context != null) {
                if (mView != null) {
                    return mView;
                } else {
                    mView = new TextView(context);
                    mView.setGravity(Gravity.CENTER);
                    // Padding comes from the inherited fields filled by the constructor. With the
                    // builder defaults, that is the DEFAULT_PADDING value on each side and 0 for
                    // top and bottom.
                    mView.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
                    mView.setText(text);
                    // A builder that never called setTextSize leaves 0, so the view gets 16 sp. A
                    // value of 18 gives 18 sp, and any negative value also falls back to 16.
                    mView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize > 0 ? textSize : DEFAULT_TEXT_SIZE);
                    mView.setTextColor(textColor);
                    // A null typeface leaves the TextView's default typeface in place.
                    if (typeface != null) {
                        mView.setTypeface(typeface);
                    }
                    // Without a listener, the view gets no click listener at all.
                    if (mOnMenuItemListener != null) {
                        mView.setOnClickListener(new TextMenuClickListener(this));
                    }
                }
            } else {
                // A collected Context drops the cached view so it is not kept. Null is returned
                // until a live Context is set again.
                if (mView != null) {
                    mView = null;
                }
            }
        }
        return mView;
    }

    public static class TextMenuBuilder {
        private CharSequence text;
        private float textSize;
        private ColorStateList textColor;
        /**
         * Records whether either setTextColor overload ran, so build() can tell an unset color
         * apart from one that was set.
         */
        private boolean hasTextColor;
        private Typeface typeface;
        private OnMenuItemListener listener;
        private int leftMargin;
        private int rightMargin;
        private int topMargin;
        private int bottomMargin;
        /**
         * paddingRight copies paddingLeft, which holds only because the initializers run in
         * textual order. APP.getAppContext() must be usable when the builder is created.
         */
        private int paddingLeft = Util.dipToPixel(APP.getAppContext(), DEFAULT_PADDING);
        private int paddingRight = paddingLeft;
        private int paddingTop;
        private int paddingBottom;

        public TextMenuBuilder() {
        }


        public TextMenuBuilder setOnMenuItemListener(OnMenuItemListener listener) {
            this.listener = listener;
            return this;
        }

        public TextMenuBuilder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public TextMenuBuilder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public TextMenuBuilder setTextColor(ColorStateList textColor) {
            this.textColor = textColor;
            hasTextColor = true;
            return this;
        }

        public TextMenuBuilder setTextColor(int textColor) {
            // Wraps a single color int so that both overloads end up holding a ColorStateList.
            this.textColor = ColorStateList.valueOf(textColor);
            hasTextColor = true;
            return this;
        }


        public TextMenuBuilder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public TextMenuBuilder setLeftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
            return this;
        }

        public TextMenuBuilder setRightMargin(int rightMargin) {
            this.rightMargin = rightMargin;
            return this;
        }

        public TextMenuBuilder setTopMargin(int topMargin) {
            this.topMargin = topMargin;
            return this;
        }

        public TextMenuBuilder setBottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
            return this;
        }

        public TextMenuBuilder setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
            return this;
        }

        public TextMenuBuilder setPaddingRight(int paddingRight) {
            this.paddingRight = paddingRight;
            return this;
        }

        public TextMenuBuilder setPaddingTop(int paddingTop) {
            this.paddingTop = paddingTop;
            return this;
        }

        public TextMenuBuilder setPaddingBottom(int paddingBottom) {
            this.paddingBottom = paddingBottom;
            return this;
        }

        public TextMenu build() {
            // Applied only when neither setTextColor overload was called; the fallback is the
            // fixed color literal below.
            if (!hasTextColor) {
                textColor = ColorStateList.valueOf(0xFF222222);
            }
            // Unset fields pass through as they are: null text, size 0 (shown as DEFAULT_TEXT_SIZE
            // sp), a null typeface, 0 margins and 0 top and bottom padding.
            return new TextMenu(text, textSize, leftMargin, topMargin, rightMargin, bottomMargin, paddingLeft, paddingTop, paddingRight, paddingBottom, textColor, typeface, listener);
        }
    }
}
