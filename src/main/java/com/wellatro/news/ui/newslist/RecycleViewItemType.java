/*
 * Integer view-type constants for list rows; the annotation itself is kept only in source, not in
 * class files.
 */
package com.wellatro.news.ui.newslist;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RecycleViewItemType {
    int LOADING_NEWS_ITEM = 1;
    int HEADER_ITEM = 2;
    int HOME_BOY = 3;
    int IMAGE = 4;
    int DEFAULT = 0;
    int KUAI_SHOW_VIDEO_NORMAL = 5;
    int UPLOADING_VIDEO_NARROW = 6;
    int UPLOADING_VIDEO_WIDE = 7;
}
