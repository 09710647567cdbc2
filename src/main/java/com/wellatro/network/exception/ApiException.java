/*
 * Unchecked exception that carries an API error code with an optional status, API name and raw
 * content. Its constructors turn a null message, status or API name into an empty string, and
 * toString appends the code, status and API name.
 */
package com.wellatro.network.exception;

public class ApiException extends RuntimeException {

    public final int errorCode;
    public final String status;
    public final String apiName;
    public final String content;

    public ApiException(int errorCode) {
        this(errorCode, "", "", "", "");
    }

    public ApiException(int errorCode, String message) {
        this(errorCode, "", message, "", "");
    }

    public ApiException(int errorCode, String status, String message, String apiName, String content) {
        super(message == null ? "" : message);
        this.errorCode = errorCode;
        this.status = status == null ? "" : status;
        this.apiName = apiName == null ? "" : apiName;
        // Content is stored as passed, so it can be null.
        this.content = content;
    }

    @Override
    public String toString() {
        return super.toString() + " errorCode : " + errorCode + " status : " + status + "apiName : " + apiName;
    }
}
