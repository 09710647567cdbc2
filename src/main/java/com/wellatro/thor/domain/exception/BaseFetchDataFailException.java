/*
 * Checked exception base for failed data fetches that carries a refresh tip, a content tip and a
 * retry flag besides the message. Both constructors set the two tips to empty strings and canRetry
 * to true, so a subclass that never calls a setter reports empty tips and allows a retry. The
 * setters can change these values after construction and even after the exception is thrown,
 * because the fields, declared at the end of the class, are not final.
 */
package com.wellatro.thor.domain.exception;

public abstract class BaseFetchDataFailException extends Exception {
    private static final long serialVersionUID = 2200414404435877674L;

    public BaseFetchDataFailException(String detailMessage) {
        super(detailMessage);
        refreshTip = "";
        contentTip = "";
        canRetry = true;
    }

    public BaseFetchDataFailException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
        refreshTip = "";
        contentTip = "";
        canRetry = true;
    }

    public void setRefreshTip(String refreshTip) {
        this.refreshTip = refreshTip;
    }

    public void setContentTip(String contentTip) {
        this.contentTip = contentTip;
    }

    public void setCanRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }

    public String refreshTip() {
        return refreshTip;
    }

    public String contentTip() {
        return contentTip;
    }

    public boolean canRetry() {
        return canRetry;
    }

    private String refreshTip;
    private String contentTip;
    private boolean canRetry;
}
