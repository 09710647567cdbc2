/*
 * Comic album list card that also carries a list of tag categories, each held as a
 * CategoryContext.
 */
package com.wellatro.news.data.comic;

import java.util.ArrayList;

/**
 * 漫画专用使用于"标签"分类的card
 */

public class ComicClassify extends ComicComplexListAlbum {

    public ArrayList<CategoryContext> categoryList;

}
