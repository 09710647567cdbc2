/*
 * Fetch failure carrying only a detail message, with the base defaults of empty tips and canRetry
 * true.
 */
package com.wellatro.thor.domain.exception;

public class NullDataException extends BaseFetchDataFailException {
    private static final long serialVersionUID = -8045146017363838561L;

    public NullDataException(String detailMessage) {
        super(detailMessage);
    }
}
