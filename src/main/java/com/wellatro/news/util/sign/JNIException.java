/*
 * Checked exception for native load or signing failures, created only within this package.
 */
package com.wellatro.news.util.sign;

public class JNIException extends Exception {
    JNIException(Throwable e) {
        super(e);
    }

    JNIException(String message, Throwable e) {
        super(message, e);
    }

    JNIException(String message) {
        super(message);
    }
}
