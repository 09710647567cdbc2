/*
 * Serializable holder for one video's duration, cover, title and its per-platform, web and inline
 * URLs, with no parsing logic of its own.
 */
package com.wellatro.news.ui.newslist.data;

import java.io.Serializable;

public class YoukuVideoCard implements Serializable {

    private static final long serialVersionUID = 2827791311697875941L;

    public String duration;
    public String cover;
    public String title;
    public String urlAndroid;
    public String urlIos;
    public String h5;
    public String h5_inline;
    public String urlAndroid_inline;
}
