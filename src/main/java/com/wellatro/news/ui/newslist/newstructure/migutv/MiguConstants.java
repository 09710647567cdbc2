/*
 * Holds one string constant that tags the category type.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv;

public class MiguConstants {
    public static final String TYPE_CATEGORY = "category";
}
