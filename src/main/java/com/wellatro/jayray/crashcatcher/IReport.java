package com.wellatro.jayray.crashcatcher;

/**
 * Receives finished crash report text and supplies extra text for it.
 */
public interface IReport {

    void reportError(String content);

    String getExtraTrace();

}
