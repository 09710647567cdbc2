package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The container of the ad shown as a page of its own between two pages of the book: like the
 * other ad containers it only takes touches on the ad's bounds.
 */
public class InsertPageAdContainerFrameLayout extends AdFrameLayout {

    public InsertPageAdContainerFrameLayout(Context context) {
        super(context);
    }

    public InsertPageAdContainerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
