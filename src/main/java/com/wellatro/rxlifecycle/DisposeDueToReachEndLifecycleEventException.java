/*
 * Error used to end a lifecycle-bound stream once its end event has been seen.
 */
package com.wellatro.rxlifecycle;

public class DisposeDueToReachEndLifecycleEventException extends Exception {
    private static final long serialVersionUID = 2315708506753939619L;
}
