/*
 * Builds and caches an ImageView title-bar menu item from a drawable, side padding, an optional
 * background resource and a click listener. ImageMenuBuilder collects the settings, and build()
 * passes them to the constructor. getMenuView() creates the view lazily and needs setContextRef()
 * to have been called first. While the referenced Context is alive, it reuses one ImageView per
 * menu.
 */
package com.torbedor.iReader.ui.view.widget.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

/**
 * 标题栏图标菜单
 */
public class ImageMenu extends Menu<ImageView> {
    /**
     * Padding is kept here rather than in the base class padding fields. getMenuView applies these
     * values as left and right padding, with 0 for top and bottom.
     */
    private Drawable drawable;
    private int paddingLeft;
    private int paddingRight;
    private int backgroundRes;

    public ImageMenu(Drawable drawable, int leftMargin, int rightMargin, int paddingLeft, int paddingRight, OnMenuItemListener onMenuItemListener, int backgroundRes) {
        super(onMenuItemListener, leftMargin, rightMargin);
        this.drawable = drawable;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.backgroundRes = backgroundRes;
    }

    @Override
    public ImageView getMenuView() {
        // Without setContextRef() no view is built, and the cached mView is returned; it is null
        // before the first build.
        if (mContextRef != null) {
            Context context = mContextRef.get();
            if (context != null) {
                // Once built, the same ImageView is returned on every call while the Context is
                // still alive.
                if (mView != null) {
                    return mView;
                } else {
                    mView = new ImageView(context);
                    mView.setImageDrawable(drawable);
                    mView.setPadding(paddingLeft, 0, paddingRight, 0);
                    if (mOnMenuItemListener != null) {
                        mView.setOnClickListener(new ImageMenuClickListener(this));
                    }
                    // A value of 0 means no background resource was set, so the view keeps its
                    // default background.
                    if (backgroundRes != 0) {
                        mView.setBackgroundResource(backgroundRes);
                    }
                }
            } else {
                // When the Context has been collected, the cached view is dropped and null is
                // returned. Later calls build nothing until setContextRef() supplies a live
                // Context.
                if (mView != null) {
                    mView = null;
                }
            }
        }
        return mView;
    }

    public static class ImageMenuBuilder {
        private Drawable drawable;
        private OnMenuItemListener listener;
        private int leftMargin;
        private int rightMargin;
        /**
         * Both paddings default to what Util.dipToPixel returns for DEFAULT_PADDING. paddingRight
         * copies paddingLeft, which works only because paddingLeft's initializer runs first in
         * textual order. APP.getAppContext() must be usable when the builder is created.
         */
        private int paddingLeft = Util.dipToPixel(APP.getAppContext(), DEFAULT_PADDING);
        private int paddingRight = paddingLeft;
        private int backgroundRes;

        public ImageMenuBuilder() {
        }


        public ImageMenuBuilder setOnMenuItemListener(OnMenuItemListener listener) {
            this.listener = listener;
            return this;
        }

        public ImageMenuBuilder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public ImageMenuBuilder setDrawableRes(int drawableRes) {
            // mutate() gives this menu its own drawable state, so changes made through it are not
            // shared with other drawables loaded from the same resource.
            this.drawable = APP.getResources().getDrawable(drawableRes).mutate();
            return this;
        }

        public ImageMenuBuilder setLeftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
            return this;
        }

        public ImageMenuBuilder setRightMargin(int rightMargin) {
            this.rightMargin = rightMargin;
            return this;
        }

        public ImageMenuBuilder setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
            return this;
        }

        public ImageMenuBuilder setPaddingRight(int paddingRight) {
            this.paddingRight = paddingRight;
            return this;
        }

        public ImageMenuBuilder setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        /**
         * Unset values pass through as they are: a null drawable, a null listener (no click
         * handling), 0 margins and 0 background.
         */
        public ImageMenu build() {
            return new ImageMenu(drawable, leftMargin, rightMargin, paddingLeft, paddingRight, listener,backgroundRes);
        }
    }
}
