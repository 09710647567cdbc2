/*
 * Answers footer questions about the shared position from CommonIndicator, where pulling up makes
 * positions negative. Footer height and loading position are stored as positive sizes and compared
 * against their negated values.
 */
package com.wellatro.refreshlayout.indicator;

public class FooterIndicator {
    public static final int POS_LOAD_MORE_START = 0;
    private CommonIndicator mCommonIndicator;
    private int mLoadingPosition = POS_LOAD_MORE_START;
    private int mFooterHeight;

    public FooterIndicator(CommonIndicator commonIndicator) {
        mCommonIndicator = commonIndicator;
    }

    public void setFooterHeight(int height) {
        mFooterHeight = height;
        // The loading position defaults to the footer height only while it is still 0, so an
        // earlier non-zero setLoadingPosition is kept.
        if (mLoadingPosition == POS_LOAD_MORE_START) {
            mLoadingPosition = mFooterHeight;
        }
    }

    public void setLoadingPosition(int loadingPosition) {
        mLoadingPosition = loadingPosition;
    }

    public int getLoadingPosition() {
        return mLoadingPosition;
    }

    public boolean hasLeftLoadMoreStartPosition() {
        return currentPos() < POS_LOAD_MORE_START;
    }

    public boolean hasJustLeftLoadMoreStartPosition() {
        return lastPos() == POS_LOAD_MORE_START && hasLeftLoadMoreStartPosition();
    }

    public boolean hasJustBackToLoadMoreStartPosition() {
        return lastPos() != POS_LOAD_MORE_START && isInLoadMoreStartPosition();
    }

    public boolean hasJustReachedViewHeightFromTopToBottom() {
        // Detects crossing the footer height going up. With height 120, last -110 and current
        // -125, this returns true.
        return lastPos() > -mFooterHeight && currentPos() <= -mFooterHeight;
    }

    public boolean hasJustReachedViewHeightFromBottomToTop() {
        return lastPos() < -mFooterHeight && currentPos() >= -mFooterHeight;
    }

    public boolean isInLoadMoreStartPosition() {
        return currentPos() == POS_LOAD_MORE_START;
    }

    public boolean willOverBottom(int y) {
        return y > POS_LOAD_MORE_START;
    }

    public boolean willOverLoadingPosition(int y) {
        // The argument y is compared with -mLoadingPosition. For example, with a loading position
        // of 120, y -100 returns true and y -130 returns false.
        return y > -mLoadingPosition;
    }

    public boolean isOverLoadingPosition() {
        return currentPos() < -mLoadingPosition;
    }

    private int currentPos() {
        return mCommonIndicator.currentPosition;
    }

    private int lastPos() {
        return mCommonIndicator.lastPosition;
    }

    public float getPercent() {
        // Returns the pull distance as a fraction of the footer height, for example -60 over 120
        // gives 0.5. A height of 0 yields 0 instead of dividing by zero.
        return mFooterHeight != 0 ? Math.abs((float) currentPos() / mFooterHeight) : 0;
    }
}
