/*
 * Holds a response's status code, message and typed payload in public fields.
 */
package com.torbedor.iReader.idea;

public class HttpResult<T> {

    public int code;

    public String message;

    public T data;

}
