/*
 * Three yes-or-no queries about an item's review status.
 */
package com.wellatro.news.ui.newslist.data;

public interface IReviewState {

	boolean isUnderReview();

	boolean isReviewFailed();

	boolean isPassReview();

}
