/*
 * Answers header questions about the shared position from CommonIndicator, where pulling down
 * makes positions positive. All transition checks compare currentPosition with the previous
 * position kept by setCurrentPos.
 */
package com.wellatro.refreshlayout.indicator;

public class HeaderIndicator {
    public static final int POS_REFRESH_START = 0;
    private CommonIndicator mCommonIndicator;
    private int mRefreshingPosition = POS_REFRESH_START;
    private int mHeaderHeight;

    public HeaderIndicator(CommonIndicator commonIndicator) {
        mCommonIndicator = commonIndicator;
    }

    public void setHeaderHeight(int height) {
        mHeaderHeight = height;
        // The refreshing position defaults to the header height only while it is still 0, so an
        // earlier non-zero setRefreshingPosition is kept.
        if (mRefreshingPosition == POS_REFRESH_START) {
            mRefreshingPosition = mHeaderHeight;
        }
    }

    public void setRefreshingPosition(int refreshingPosition) {
        mRefreshingPosition = refreshingPosition;
    }

    public boolean hasLeftRefreshStartPosition() {
        return currentPos() > POS_REFRESH_START;
    }

    public boolean hasJustBackToRefreshStartPosition() {
        return lastPos() != POS_REFRESH_START && isInRefreshStartPosition();
    }

    public boolean isInRefreshStartPosition() {
        return currentPos() == POS_REFRESH_START;
    }

    public boolean isOverRefreshingPosition() {
        // This is a strict comparison, so a position exactly at the refreshing position returns
        // false.
        return currentPos() > mRefreshingPosition;
    }

    public boolean willOverTop(int y) {
        return y < POS_REFRESH_START;
    }

    private int currentPos() {
        return mCommonIndicator.currentPosition;
    }

    private int lastPos() {
        return mCommonIndicator.lastPosition;
    }
}
