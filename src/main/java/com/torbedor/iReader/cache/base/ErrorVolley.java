package com.torbedor.iReader.cache.base;

/**
 * Why an image could not be loaded: the download failed or the file is not an image.
 */
public class ErrorVolley extends Exception {

    public ErrorVolley(String message) {
        super(message);
    }
}
