/*
 * Callback through which a top bar passes a new background drawable upward.
 */
package com.wellatro.news.ui.navibar.infobar;

import android.graphics.drawable.Drawable;

public interface GroupTopbarBgChangeListener {
    void requestChangeGroupTopbarBg(Drawable drawable);
}
