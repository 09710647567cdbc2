package com.wellatro.news.helper;

/**
 * The formats the image server can hand a picture in; value is the format's part of the server's
 * query, which the size follows.
 */
public enum ImageFormat {
    JPEG("type=jpeg_"),
    WEBP("type=webp_"),
    PNG("type=png_"),
    GIF("type=gif_"),
    THUMBNAIL("type=thumbnail_");

    public final String value;

    ImageFormat(String value) {
        this.value = value;
    }
}
