/*
 * Annotation holding int constants 0 to 2, with DEFAULT as 0.
 */
package com.wellatro.news.ui.content.video;

public @interface ImmerseFromType {

    int DEFAULT = 0;
    int DISCOVER = 1;
    int THEME = 2;
}
