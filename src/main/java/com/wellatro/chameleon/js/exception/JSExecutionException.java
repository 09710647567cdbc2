/*
 * Checked exception type that declares no fields, constructors or messages of its own.
 */
package com.wellatro.chameleon.js.exception;

public class JSExecutionException extends Exception {
}
