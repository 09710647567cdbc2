package com.torbedor.iReader.voice.entity;

/**
 * The store's grant to read a related book: the encoded key the book is asked for with.
 */
public class ReadSecretKey {

    public String encStr;
}
