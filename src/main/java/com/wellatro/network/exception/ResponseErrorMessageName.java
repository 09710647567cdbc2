/*
 * Immutable holder for three names labelled code, reason and status; the constructor stores them
 * as given, nulls included.
 */
package com.wellatro.network.exception;

public class ResponseErrorMessageName {

    public final String codeName;
    public final String reasonName;
    public final String statusName;


    public ResponseErrorMessageName(String codeName, String reasonName, String statusName) {
        this.codeName = codeName;
        this.reasonName = reasonName;
        this.statusName = statusName;
    }
}
