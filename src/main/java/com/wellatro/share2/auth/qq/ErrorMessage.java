package com.wellatro.share2.auth.qq;

import com.tencent.tauth.UiError;

/**
 * Why a QQ sign-in failed, as the QQ SDK told it.
 */
public class ErrorMessage {

    private final int errorCode;
    private final String errorMessage;
    private final String errorDetail;

    public ErrorMessage(UiError uiError) {
        this.errorCode = uiError.errorCode;
        this.errorMessage = uiError.errorMessage;
        this.errorDetail = uiError.errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
