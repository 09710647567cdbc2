package com.torbedor.iReader.read.Core.Class;

/**
 * The outcome of the last chapter load on the book screen: 0 when it went well, else the error
 * code and the message to show.
 */
public class TouchState {
    public int code;
    public String message;
}
