/*
 * List view that re-resolves its background and divider from a theme while keeping its divider
 * height. setDividerAttr and setTheme both record the current divider height, let the helpers
 * apply, and then restore that height unless the 32L flag is set in the stable mask.
 * addStableAttrs and clearStableAttrs build that mask, and isAttrStable tests it.
 */
package com.wellatro.nightmode.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.wellatro.nightmode.helper.BackgroundAttrHelper;
import com.wellatro.nightmode.helper.divider.ListViewDividerAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

/**
 * @description 夜间模式ListView
 */
public class YdListView extends ListView implements INightMode {

    private BackgroundAttrHelper<YdListView> mBackgroundAttrHelper;
    private ListViewDividerAttrHelper<YdListView> mDividerAttrHelper;

    /**
     * Scratch value, overwritten at the start of setDividerAttr and setTheme before each use.
     */
    private int divider_height = 0;

    private final AttrHelperSparseArray<YdListView> mAttrHelperArray = new AttrHelperSparseArray();
    private long mNightAttrMask = 0;

    public YdListView(Context context) {
        // Calls init directly, without passing the list view style attribute.
        super(context);
        init(null);
    }

    public YdListView(Context context, AttributeSet attrs) {
        // Chains with the default list view style, so init runs once through the three-argument constructor.
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public YdListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    private void init(AttributeSet attrs) {
        mBackgroundAttrHelper = new BackgroundAttrHelper<>(this);
        mDividerAttrHelper = new ListViewDividerAttrHelper<>(this);

        mAttrHelperArray.put(mBackgroundAttrHelper)
                .put(mDividerAttrHelper)
                .init(getContext(), attrs);
    }

    public void setBackgroundAttr(@AttrRes int backgroundAttr) {
        mBackgroundAttrHelper.setAttr(backgroundAttr);
    }

    public void setDividerAttr(@AttrRes int dividerAttr) {
        // Captured before the helper runs, so a height changed while the new divider is applied
        // can be put back.
        divider_height = getDividerHeight();

        mDividerAttrHelper.setAttr(dividerAttr);

        // If the 32L flag is stable, the height left by the helper is kept. Otherwise the earlier
        // height is restored, so a 2 px divider stays 2 px across a divider change.
        if (!isAttrStable(32L)) {
            setDividerHeight(divider_height);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        // Same save and restore as setDividerAttr, wrapped around applying the attribute array to
        // the theme.
        divider_height = getDividerHeight();

        mAttrHelperArray.applyAttrs(themeId);

        if (!isAttrStable(32L)) {
            setDividerHeight(divider_height);
        }
    }

    @Override
    public void addStableAttrs(long... attrs) {
        // Bits from earlier calls stay set.
        mNightAttrMask |= NightModeUtil.formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long... attrs) {
        long mask = ~NightModeUtil.formAttrs(attrs);
        // Clears only the bits returned by formAttrs.
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // With a mask of 32 and an attr of 32 this returns true, which skips the height restore in
        // setDividerAttr and setTheme.
        return (mNightAttrMask & attr) != 0;
    }

}
