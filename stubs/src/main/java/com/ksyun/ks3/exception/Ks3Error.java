// Stand-in for the KS3 SDK's Ks3Error: why an object-storage request failed (HTTP status, error
// code and message from the server's answer).
package com.ksyun.ks3.exception;

public class Ks3Error {
    private final int statusCode;
    private final String errorCode;
    private final String errorMessage;

    public Ks3Error(int statusCode, String errorCode, String errorMessage) {
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "Ks3Error{" + statusCode + ", " + errorCode + ", " + errorMessage + "}";
    }
}
