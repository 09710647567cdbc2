package com.wellatro.news.ugcvideo.mediainfo;

import android.support.annotation.Keep;

/**
 * The background music a short video was made with, as the video plug-in sends it (JSON).
 */
@Keep
public class MusicIntentData {
    private String title;

    public String getTitle() {
        return title;
    }
}
