/*
 * Checked exception; FollowingErrorTipsUtil maps it to the blacklist prompt.
 */
package com.wellatro.news.follow.domain.exception;

public class FollowingInBlackListException extends Exception {

    private static final long serialVersionUID = -552190989853904108L;

}
