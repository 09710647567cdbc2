/*
 * Unlike EmptyRequest, each create call builds a new instance.
 */
package com.wellatro.cleanmvp;

public class EmptyResponse {
    public static EmptyResponse create() {
        return new EmptyResponse();
    }
}
