/*
 * HorizontalScrollView whose background is bound to a theme attribute through one helper kept in
 * an AttrHelperSparseArray. The array reads layout attributes when the view is built and reapplies
 * them when setTheme supplies a theme. Stable attributes are tracked in one long bit mask.
 */
package com.wellatro.nightmode.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.wellatro.nightmode.helper.BackgroundAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

public class YdHorizontalScrollView extends HorizontalScrollView implements INightMode {

    private final AttrHelperSparseArray<YdHorizontalScrollView> mAttrHelperArray = new AttrHelperSparseArray<>();
    private BackgroundAttrHelper<YdHorizontalScrollView> mBackgroundAttrHelper;
    private long mNightAttrMask = 0;

    /**
     * Uses the superclass defaults and calls init with null attrs, so the helper starts from no
     * layout values.
     */
    public YdHorizontalScrollView(Context context) {
        super(context);
        init(null);
    }

    public YdHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public YdHorizontalScrollView(Context context, AttributeSet attrs) {
        // Passes the framework's horizontalScrollViewStyle so XML-inflated instances keep the
        // platform default style, and init runs via the three-argument constructor.
        this(context, attrs, android.R.attr.horizontalScrollViewStyle);
    }

    private void init(AttributeSet attrs) {
        mBackgroundAttrHelper = new BackgroundAttrHelper<>(this);
        // init only reads attributes for helpers already put into the array.
        mAttrHelperArray.put(mBackgroundAttrHelper).init(getContext(), attrs);
    }

    public void setBackgroundAttr(@AttrRes int backgroundAttr) {
        mBackgroundAttrHelper.setAttr(backgroundAttr);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        mAttrHelperArray.applyAttrs(themeId);
    }

    @Override
    public void addStableAttrs(long... attrs) {
        // Earlier bits survive: 0b0010 plus 0b0100 gives 0b0110.
        mNightAttrMask |= NightModeUtil.formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long... attrs) {
        long mask = ~NightModeUtil.formAttrs(attrs);
        // Bits outside attrs stay set; 0b0110 with 0b0010 cleared gives 0b0100.
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // Any common bit counts as stable, so an attr of 0 never does.
        return (attr & mNightAttrMask) != 0;
    }

}
