package com.torbedor.iReader.read.Font;

/**
 * A font file could not be read as a TrueType/OpenType font.
 */
public class FontException extends Exception {

    public FontException(String message) {
        super(message);
    }
}
