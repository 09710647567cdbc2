package com.wellatro.customwidgets.layout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays its children out one after another in rows, starting a new row when a child no longer
 * fits; rows are placed by android:gravity.
 */
public class AutoLinearLayout extends FlowLayoutWithGravity {

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
