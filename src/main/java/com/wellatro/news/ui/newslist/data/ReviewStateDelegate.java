/*
 * Answers review status questions from one fixed integer state set at construction; each query
 * compares it with a set of constants.
 */
package com.wellatro.news.ui.newslist.data;

public class ReviewStateDelegate implements IReviewState {

    private static final int STATE_WAITING_REVIEW = 2;
    private final static int STATE_REVIEW_SUCCESS = 3;
    private final static int STATE_REVIEW_FAILED = 4;
    private final static int STATE_IN_REPOSITORY = 5;
    private static final int STATE_REVIEW_FAILED_AGAIN = 6;
    /**
     * Any value not among these constants, such as 1, makes all three queries return false.
     */
    private final int mState;

    public ReviewStateDelegate(int state) {
        this.mState = state;
    }

    /**
     * New items default to the in-repository state, which isPassReview reports as passed.
     */
    public static int getDefaultState() {
        return STATE_IN_REPOSITORY;
    }

    @Override
    public boolean isUnderReview() {
        // True for both the waiting state and the success state.
        return mState == STATE_WAITING_REVIEW ||
                mState == STATE_REVIEW_SUCCESS;
    }

    @Override
    public boolean isPassReview() {
        return mState == STATE_IN_REPOSITORY;
    }

    @Override
    public boolean isReviewFailed() {
        // Both the first failure and the repeated failure count as failed.
        return mState == STATE_REVIEW_FAILED || mState == STATE_REVIEW_FAILED_AGAIN;
    }
}
