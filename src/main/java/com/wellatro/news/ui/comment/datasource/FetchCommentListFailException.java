/*
 * Error emitted by the data sources when a fetch fails, carrying a numeric error code.
 */
package com.wellatro.news.ui.comment.datasource;

public class FetchCommentListFailException extends Exception {

    private static final long serialVersionUID = 955117825544057703L;
    public int errorCode;

    public FetchCommentListFailException(int errCode) {
        super();
        errorCode = errCode;
    }
}
