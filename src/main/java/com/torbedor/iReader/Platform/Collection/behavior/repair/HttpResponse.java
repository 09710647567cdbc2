package com.torbedor.iReader.Platform.Collection.behavior.repair;

/**
 * A log server's answer: its HTTP status and its body text.
 */
public class HttpResponse {

    public int statusCode;
    public String body;
}
