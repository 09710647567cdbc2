/*
 * Exception carrying a message for failures while binding data.
 */
package com.wellatro.chameleon.parser.exception;

public class BindDataException extends RuntimeException {
    public BindDataException(String errorMsg) {
        super(errorMsg);
    }
}
