package com.wellatro.news.util.nightmodereceiver;

/**
 * Told when the app switches between day and night mode.
 */
public interface INightModeObserver {
    void onNightModeChange(boolean nightMode);
}
