/*
 * Fetch failure for file cache reads; the no-argument constructor passes an empty detail message,
 * and both forms keep the base defaults.
 */
package com.wellatro.thor.domain.exception;

public class ReadFileCacheFailException extends BaseFetchDataFailException {
    private static final long serialVersionUID = -7653834651154018170L;

    public ReadFileCacheFailException() {
        super("");
    }
    public ReadFileCacheFailException(String detailMessage) {
        super(detailMessage);
    }
}
