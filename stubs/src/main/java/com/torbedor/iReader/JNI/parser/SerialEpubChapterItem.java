/*
 * Stand-in for the native layout core's catalog entry of a serial EPUB book (the renderer is a
 * native library that is not rebuilt here): a chapter with the files it is made of and their word
 * counts and sizes, each list joined with ';'.
 */
package com.torbedor.iReader.JNI.parser;

public class SerialEpubChapterItem extends EBK3ChapterItem {

    public String mChapFiles;
    public String mChapWords;
    public String mChapSizes;

    public SerialEpubChapterItem(String name, int chapIndex) {
        super(name, chapIndex);
    }
}
