/*
 * Callbacks for a zoom animation: per-step factor and translation percentages, then completion.
 */
package com.wellatro.news.ui.pinch2zoom;

public interface ZoomAnimationListener {
    void onComplete();

    void onZoom(float factor, float transPercentX, float transPercentY);
}
