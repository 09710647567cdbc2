/*
 * DocException that also carries a numeric error code, so a catch site can branch on the code as
 * well as the text.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card.exception;

public class FavoriteException extends DocException {
    private static final long serialVersionUID = -7686339946261867595L;
    /**
     * Set once in the constructor; the shown code places no range on it, and any int is kept as
     * given.
     */
    private final int errorCode;

    public FavoriteException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
