/*
 * Empty class marked deprecated, with no members or behavior.
 */
package com.wellatro.news.ui.newslist;

@Deprecated
public class RecyclerViewAdapter {
}
