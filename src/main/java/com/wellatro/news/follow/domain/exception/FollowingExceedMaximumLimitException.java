/*
 * Checked exception; FollowingErrorTipsUtil maps it to the maximum-following-limit prompt.
 */
package com.wellatro.news.follow.domain.exception;

public class FollowingExceedMaximumLimitException extends Exception {

    private static final long serialVersionUID = -8215115062353500102L;
}
