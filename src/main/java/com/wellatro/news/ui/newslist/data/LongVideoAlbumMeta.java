package com.wellatro.news.ui.newslist.data;

import java.io.Serializable;

/**
 * What is known of a long video's album (a film, a series or a show), read from the card's
 * video_album_meta by Gson field names. A year never set reads as 0.
 */
public class LongVideoAlbumMeta implements Serializable {
    private static final long serialVersionUID = 1L;

    private int year;
    private String country;
    private String[] directors;
    private String[] actors;
    private String[] host;
    private String[] guests;

    public int getYear() {
        return year;
    }

    public String getCountry() {
        return country;
    }

    public String[] getDirectors() {
        return directors;
    }

    public String[] getActors() {
        return actors;
    }

    public String[] getHost() {
        return host;
    }

    public String[] getGuests() {
        return guests;
    }
}
