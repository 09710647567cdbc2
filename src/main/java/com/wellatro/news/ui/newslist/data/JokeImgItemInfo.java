/*
 * Holds one joke image's URL, its parsed size (null when no usable dimensions were found) and its
 * long-image flag.
 */
package com.wellatro.news.ui.newslist.data;

import java.io.Serializable;

public class JokeImgItemInfo implements Serializable {
    private static final long serialVersionUID = 1;
    public String imgUrl;
    public boolean isLongImg;
    public PictureSize size;

    public JokeImgItemInfo() {
    }
}
