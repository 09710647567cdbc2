package com.wellatro.news.ui.content;

/**
 * Observer for scroll related events
 */
public interface OnOverScrollListener<T> {
    /**
     * Handle scroll related update
     *
     * @param scrollView The view to scroll
     * @param scrollX Current X-position
     * @param clampedX whether current X-position is clamped
     * @param scrollY Current Y-position
     * @param maxX Max X-position
     * @param maxY Max Y-position
     */
    public void onOverScrolled(T scrollView, int scrollX, boolean clampedX, int scrollY, int maxX, int maxY);

    /**
     * Notify velocity changes.
     */
    public void velocity(int velocity);
}
