package com.torbedor.iReader.bookshelf.search;

import android.icu.text.Transliterator;
import android.os.Build;

import com.torbedor.iReader.tools.LOG;

import java.util.Locale;

/**
 * The search keys of the local shelf: a book name in full pinyin (Chinese characters spelled in
 * Latin letters, without tones or spaces), so "书" is found by "shu".
 */
public final class SearchLocalBookUtil {

    private static Transliterator sToLatin;

    private SearchLocalBookUtil() {
    }

    /** The full pinyin of text, lower case; other letters and digits stay as they are. */
    public static String getPinYin(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        String latin = text;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                synchronized (SearchLocalBookUtil.class) {
                    if (sToLatin == null) {
                        sToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
                    }
                    latin = sToLatin.transliterate(text);
                }
            } catch (Exception e) {
                LOG.e(e);
            }
        }
        return latin.replace(" ", "").toLowerCase(Locale.ROOT);
    }
}
