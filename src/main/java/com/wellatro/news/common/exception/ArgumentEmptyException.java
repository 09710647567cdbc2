/*
 * Unchecked exception for an argument that does not meet a call's requirements; it carries only an
 * optional message.
 */
package com.wellatro.news.common.exception;

/**
 * 参数未满足异常
 */
public class ArgumentEmptyException extends RuntimeException {

    private static final long serialVersionUID = -9013558980538943258L;

    public ArgumentEmptyException() {
        super();
    }

    public ArgumentEmptyException(String msg) {
        super(msg);
    }
}
