/*
 * Fetch failure for memory cache reads with a detail message, empty tips and retry allowed.
 */
package com.wellatro.thor.domain.exception;

public class ReadMemoryCacheFailException extends BaseFetchDataFailException {
    private static final long serialVersionUID = -2516624036431498396L;

    public ReadMemoryCacheFailException(String detailMessage) {
        super(detailMessage);
    }
}
