package com.torbedor.iReader.read.ui;

import android.graphics.RectF;

/**
 * The highlighter tells the reading page where the insert-page ad stands on the page, so touches
 * there go to the ad rather than turning the page.
 */
public interface IdeaPageListener {
    void setBounds(RectF rect);
}
