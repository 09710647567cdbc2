/*
 * Checked exception with no state beyond its serialization identifier.
 */
package com.wellatro.news.follow.domain.exception;

public class CommonFollowingException extends Exception {

    private static final long serialVersionUID = 215899018772390346L;
}
