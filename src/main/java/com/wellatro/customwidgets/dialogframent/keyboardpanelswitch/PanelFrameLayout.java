package com.wellatro.customwidgets.dialogframent.keyboardpanelswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The panel (emotions, GIFs) shown in place of the keyboard: as high as the keyboard was while it
 * is showing, and of no height otherwise, so the input above it does not jump.
 */
public class PanelFrameLayout extends FrameLayout {
    private int panelHeight;
    private boolean showing;

    public PanelFrameLayout(Context context) {
        super(context);
    }

    public PanelFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanelHeight(int panelHeight) {
        if (this.panelHeight != panelHeight) {
            this.panelHeight = panelHeight;
            requestLayout();
        }
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
        setVisibility(showing ? VISIBLE : GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = showing ? panelHeight : 0;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
