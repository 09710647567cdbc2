/*
 * Groups image URLs, a starting index, a total and an int flag array, storing the arrays as given.
 */
package com.wellatro.news.ui.content.web;

class SlideImageData {

    String[] urls;
    int index;
    int total;
    int[] flags;

    public SlideImageData(String[] urls, int index, int total, int[] flags) {
        this.urls = urls;
        this.index = index;
        this.total = total;
        this.flags = flags;
    }
}
