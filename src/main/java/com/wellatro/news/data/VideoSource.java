/*
 * Describes one playable variant of a video by URL, size, type and quality, where quality holds
 * one of the constants below.
 */
package com.wellatro.news.data;

import java.io.Serializable;

public class VideoSource implements Serializable {
    private static final long serialVersionUID = -8963345684208719472L;

    public String url;
    public long size;
    public String type;
    public int quality;

    public boolean isDefault;

    @Deprecated
    public static final int LOW = 0; // not recommended.
    public static final int NORMAL = 1;
    public static final int HIGH = 2;
    public static final int DEFAULT = -1; //not get from source

   /**
    * Only quality 0 counts as low, so DEFAULT (-1) does not.
    */
   public boolean isLowQuality() {
        return quality == LOW;
    }
}
