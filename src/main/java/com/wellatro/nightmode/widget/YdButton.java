/*
 * Button that takes part in theme switching. A background helper and a text-colour helper are
 * registered in one AttrHelperSparseArray, which reads the layout attributes once at construction
 * and reapplies them whenever setTheme supplies a new theme. A per-view bit mask records which
 * attributes have been marked stable through addStableAttrs and clearStableAttrs, and isAttrStable
 * reads that mask. When use_state_alpha is set, the button also dims itself while pressed or
 * disabled.
 */
package com.wellatro.nightmode.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.wellatro.nightmode.R;
import com.wellatro.nightmode.helper.BackgroundAttrHelper;
import com.wellatro.nightmode.helper.TextColorAttrHelper;
import com.wellatro.nightmode.util.AttrHelperSparseArray;
import com.wellatro.nightmode.util.INightMode;
import com.wellatro.nightmode.util.NightModeUtil;

/**
 * ATTENTION : use 'xxxAttr' when you want specify corresponding attribute. otherwise, use 'xxx'
 * please refer to {@link NightModeUtil}
 */
@SuppressLint("AppCompatCustomView")
public class YdButton extends Button implements INightMode {

    /**
     * Holds every helper of this view, and setTheme only forwards to this array, so a helper that
     * is never put here is never reapplied on a theme change.
     */
    private final AttrHelperSparseArray<YdButton> mAttrHelperArray = new AttrHelperSparseArray<>();
    private BackgroundAttrHelper<YdButton> mBackgroundAttrHelper;
    private TextColorAttrHelper<YdButton> mTextColorAttrHelper;
    private boolean useStateAlpha;
    /**
     * Starts at zero, so isAttrStable answers false for every attribute until addStableAttrs has
     * set some bits.
     */
    private long mNightAttrMask;

    public YdButton(Context context) {
        super(context);
        init(null);
    }

    public YdButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public YdButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Each constructor calls this exactly once after super(), so the helpers and the array are
     * filled before any setter or setTheme call; attrs is null on the code-only path.
     */
    private void init(AttributeSet attrs) {
        mBackgroundAttrHelper = new BackgroundAttrHelper<>(this);
        mTextColorAttrHelper = new TextColorAttrHelper<>(this);
        mAttrHelperArray.put(mBackgroundAttrHelper)
                .put(mTextColorAttrHelper)
                .init(getContext(), attrs);

        // custom attrs
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomWidgetStateAlpha, 0, 0);
        // Falls back to false when use_state_alpha is absent, which includes the null-attrs
        // constructor; the TypedArray must be recycled after its last read.
        useStateAlpha = a.getBoolean(R.styleable.CustomWidgetStateAlpha_use_state_alpha, false);
        a.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // While useStateAlpha is false, alpha is never touched here. Otherwise a disabled button
        // stays at 0.6 even when not pressed, a pressed enabled one drops to 0.6, and only an
        // enabled, unpressed button returns to 1.
        if (useStateAlpha) {
            setAlpha((!isEnabled() || isPressed()) ? 0.6f : 1f);
        }
    }

    /**
     * Takes a theme attribute id rather than a resource id, so the helper can resolve it again
     * against each theme passed to setTheme.
     */
    public void setBackgroundAttr(@AttrRes int backgroundAttr) {
        mBackgroundAttrHelper.setAttr(backgroundAttr);
    }

    public void setTextColorAttr(@AttrRes int textColorAttr) {
        mTextColorAttrHelper.setAttr(textColorAttr);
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
        // OR keeps earlier bits: a mask of 0b0011 combined with a formAttrs result of 0b0100
        // becomes 0b0111.
        mNightAttrMask |= NightModeUtil.formAttrs(attrs);
    }

    @Override
    public void clearStableAttrs(long... attrs) {
        // Complementing the formed bits clears only those bits: 0b0111 with 0b0100 cleared leaves
        // 0b0011.
        long mask = ~NightModeUtil.formAttrs(attrs);
        mNightAttrMask &= mask;
    }

    @Override
    public boolean isAttrStable(long attr) {
        // True when attr shares any bit with the mask, so a value combining several bits counts as
        // stable if just one of them is set.
        return (attr & mNightAttrMask) != 0;
    }

}
