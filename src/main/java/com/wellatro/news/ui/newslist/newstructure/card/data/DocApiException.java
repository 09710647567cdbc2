package com.wellatro.news.ui.newslist.newstructure.card.data;

/**
 *
 * The DocApiException defines both Task error code & the APi error code.
 */
public class DocApiException extends Exception {

    public int taskErrorCode;
    /**
     * Set to -1 by RemoteCardOperator when the task itself failed before any API reply.
     */
    public int apiErrorCode;

    private static final long serialVersionUID = -8662539135237720877L;

    public DocApiException(int taskErrorCode, int apiErrorCode) {
        this.taskErrorCode = taskErrorCode;
        this.apiErrorCode = apiErrorCode;
    }
}
