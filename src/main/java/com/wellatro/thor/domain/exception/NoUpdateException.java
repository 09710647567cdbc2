/*
 * Fetch failure with just a detail message, empty tips and retry allowed by default.
 */
package com.wellatro.thor.domain.exception;

public class NoUpdateException extends BaseFetchDataFailException {
    private static final long serialVersionUID = -977514043720643511L;

    public NoUpdateException(String detailMessage) {
        super(detailMessage);
    }
}
