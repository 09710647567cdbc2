/*
 * Fetch failure whose two tips come from constructor arguments, while the detail message is always
 * empty.
 */
package com.wellatro.thor.domain.exception;

public class FetchDataFailException extends BaseFetchDataFailException {

    public FetchDataFailException() {
        // The no-argument form gives empty tips and no cause.
        this("", "", null);
    }

    public FetchDataFailException(String refreshTip, String contentTip, Throwable cause) {
        super("", cause);
        setRefreshTip(refreshTip);
        setContentTip(contentTip);
    }
}
