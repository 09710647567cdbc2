/*
 * Annotation holding int constants 0 to 2: RELATIVE, DIRECT, CHANNEL.
 */
package com.wellatro.news.ui.content.video;

public @interface ImmerseSourceType {

    int RELATIVE = 0;
    int DIRECT = 1;
    int CHANNEL = 2;

}
