/*
 * Contract for a long-screenshot session: bind a view, step it up or down while collecting
 * screens, merge them, then reset.
 */
package com.wellatro.news.util.longscreenshot.helper;

import android.view.View;

import com.wellatro.news.util.longscreenshot.LongShortCutHelperFactory;

public interface ILongScreenShotHelper {
    public void setViewAndInitData(View view,String title,String url);
    public void scrollUpOrDown(boolean isScrollUp);
    public void mergeBitmap(LongShortCutHelperFactory.onCallBackListener listener);
    public void reset();
}
