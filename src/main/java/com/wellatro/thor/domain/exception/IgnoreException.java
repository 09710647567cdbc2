/*
 * Fetch failure that adds only its serial version, so its tips start empty and retry stays
 * allowed.
 */
package com.wellatro.thor.domain.exception;

public class IgnoreException extends BaseFetchDataFailException {
    private static final long serialVersionUID = 2852911885189534214L;

    public IgnoreException(String detailMessage) {
        super(detailMessage);
    }
}
