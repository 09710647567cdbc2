package com.torbedor.iReader.read.Book;

/**
 * A book of the store's serialized format: it knows whether its serial is finished.
 */
public interface ValviVioBook {
    boolean isFinished();
}
