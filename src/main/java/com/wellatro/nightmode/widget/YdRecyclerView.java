/*
 * RecyclerView whose background is re-resolved from a theme on setTheme, and which drops its
 * adapter when the hosting lifecycle is destroyed. init registers a background helper in an
 * attribute array. If the constructor context is a LifecycleOwner, init also subscribes this view
 * to that lifecycle, and the ON_DESTROY callback then sets a null adapter. A long mask records the
 * attributes marked stable.
 */
package com.wellatro.nightmode.widget;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.nightmode.helper.BackgroundAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

/**
 * @description 夜间模式RecyclerView
 */
public class YdRecyclerView extends RecyclerView implements INightMode, LifecycleObserver {

    private BackgroundAttrHelper<YdRecyclerView> mBackgroundAttrHelper;

    private final AttrHelperSparseArray<YdRecyclerView> mAttrHelperArray = new AttrHelperSparseArray();
    private long mNightAttrMask;

    public YdRecyclerView(Context context) {
        super(context);
        // Each constructor calls init itself with its own context, because none chains to another.
        init(context, null);
    }

    public YdRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public YdRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mBackgroundAttrHelper = new BackgroundAttrHelper<>(this);

        // The helper is registered before the array reads its attribute from attrs.
        mAttrHelperArray.put(mBackgroundAttrHelper)
                .init(getContext(), attrs);

        // With a context that is not a LifecycleOwner, no observer is added and onDestory never
        // runs.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    public void setBackgroundAttr(@AttrRes int backgroundAttr) {
        mBackgroundAttrHelper.setAttr(backgroundAttr);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestory() {
        // Runs when the owner reaches ON_DESTROY; a null adapter detaches the current one from
        // this view.
        setAdapter(null);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme themeId) {
        // Passes the Theme object to the attribute array.
        mAttrHelperArray.applyAttrs(themeId);
    }

    @Override
    public void addStableAttrs(long... attrs) {
        // Bits accumulate across calls.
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
        // True on any overlapping bit; with a mask of zero every attribute reads as not stable.
        return (mNightAttrMask & attr) != 0;
    }

}
