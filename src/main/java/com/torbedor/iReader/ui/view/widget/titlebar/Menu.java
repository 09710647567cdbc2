/*
 * Base class for title-bar menu items: it holds the margins, padding, click listener and a weak
 * reference to the Context. Each subclass builds and caches its own view of type T in
 * getMenuView(). Callers set the Context with setContextRef(), then read the view and the margin
 * getters. The static resetMenuRightMargin() adjusts a view that is already laid out in a
 * TitleBar.
 */
package com.torbedor.iReader.ui.view.widget.titlebar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

import java.lang.ref.WeakReference;

/**
 * 标题栏菜单基类
 */

public abstract class Menu<T extends View> {

    /**
     * Both constants are passed to Util.dipToPixel before use.
     */
    public static final int DEFAULT_PADDING = 13;
    public static final int DEFAULT_MARGIN = 3;

    /**
     * Cached view built by the subclass; subclasses set it to null once the Context is gone.
     */
    protected T mView;
    /**
     * The reference is weak, so the menu does not keep the Context alive; subclasses check get()
     * for null on each call.
     */
    protected WeakReference<Context> mContextRef;
    protected OnMenuItemListener mOnMenuItemListener;
    protected int mLeftMargin;
    protected int mRightMargin;
    protected int mTopMargin;
    protected int mBottomMargin;
    protected int mPaddingLeft;
    protected int mPaddingTop;
    protected int mPaddingRight;
    protected int mPaddingBottom;

    public Menu() {
    }

    public Menu(OnMenuItemListener onMenuItemListener, int leftMargin, int rightMargin) {
        // Top and bottom margins default to 0. This form takes left then right, while the
        // five-argument form takes left, top, right, bottom.
        this(onMenuItemListener, leftMargin, 0, rightMargin, 0);
    }

    public Menu(OnMenuItemListener onMenuItemListener, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        this.mOnMenuItemListener = onMenuItemListener;
        this.mLeftMargin = leftMargin;
        this.mRightMargin = rightMargin;
        this.mTopMargin = topMargin;
        this.mBottomMargin = bottomMargin;
    }

    public void setContextRef(Context context) {
        // Replaces any earlier reference but leaves an already built mView in place.
        mContextRef = new WeakReference<>(context);
    }

    public int getLeftMargin() {
        return mLeftMargin;
    }

    public int getRightMargin() {
        return mRightMargin;
    }

    public int getTopMargin() {
        return mTopMargin;
    }

    public int getBottomMargin() {
        return mBottomMargin;
    }

    /**
     * 是否有内边距, 如果四个边中有一个为0，则判定为没内边距
     * @return true 有内边距 false 没有内边距
     */
    public boolean hasPadding() {
        return mPaddingLeft != 0 && mPaddingTop != 0 && mPaddingRight != 0
                && mPaddingBottom != 0;
    }

    /**
     * 重置View的右间距
     */
    public static void resetMenuRightMargin(View view) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof TitleBar.LayoutParams) {
                TitleBar.LayoutParams params = (TitleBar.LayoutParams) layoutParams;
                // The margin is only ever raised. An existing value larger than the default stays,
                // while a smaller one (for example 0) becomes the default value from
                // Util.dipToPixel. Views with other LayoutParams are left unchanged.
                params.rightMargin = Math.max(params.rightMargin, Util.dipToPixel(APP.getAppContext(), Menu.DEFAULT_MARGIN));
                // Setting the params again makes the view pick up the changed margin.
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * 获取菜单view对象
     *
     * @return 标题栏生成的菜单
     */
    public abstract T getMenuView();

    /**
     * 标题栏菜单点击事件回调
     */
    public interface OnMenuItemListener {

        /**
         * 回调函数
         * @param view 对应的view
         */
        void onMenuItemClick(View view);
    }
}
