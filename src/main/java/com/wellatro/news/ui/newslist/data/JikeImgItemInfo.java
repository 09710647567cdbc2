/*
 * Holds one image of a JikeCard: its URL, the size read from img_scores and a TYPE_* kind set
 * during parsing. It also carries a SINGLE_* layout hint, and new items default to TYPE_IMG and
 * SINGLE_DEFAULT.
 */
package com.wellatro.news.ui.newslist.data;

import java.io.Serializable;

public class JikeImgItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int SINGLE_DEFAULT = 0;
    public static final int SINGLE_IMG_LANDSCAPE = 1;
    public static final int SINGLE_IMG_SQUARE = 2;
    public static final int SINGLE_IMG_PORTRAIT = 3;

    public static final int TYPE_IMG = 0;
    public static final int TYPE_GIF = 1;
    public static final int TYPE_LONG_IMG = 2;

    public String originalUrl;
    public String thumbUrl;
    public PictureSize size;
    public int type = TYPE_IMG;
    //单图item type
    public int singleImgShowType = SINGLE_DEFAULT;
}
