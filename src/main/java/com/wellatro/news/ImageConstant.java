/*
 * Holds shared image constants: two image host names, a base image URL, a 524,288,000-byte disk
 * cache size, a cross-fade duration and a header name.
 */
package com.wellatro.news;

public interface ImageConstant {
    String HIPU_IMAGE_SERVER_NEW = "http://img3.news.example/image/";

    String HIPU_IMAGE_SERVER_SHORT_I1 = "img1.news.example";
    String HIPU_IMAGE_SERVER_SHORT_I3 = "img3.news.example";

    int CACHEFILE_SIZE = 500 * 1024 * 1024; // 500MB

    int CROSS_FADE_DURATION = 300;

    String IDENTIFICATION_HEADER = "imagekey";
}
