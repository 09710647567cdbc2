/*
 * Hands every caller the same instance, created when the class loads.
 */
package com.wellatro.cleanmvp;

public class EmptyRequest {
    private static EmptyRequest emptyRequest = new EmptyRequest();

    public static EmptyRequest create() {
        return emptyRequest;
    }

}
