/*
 * Deprecated class that declares no fields, constructors or methods of its own.
 */
package com.wellatro.news.ui.newslist.dataSource;

@Deprecated
public class NewsDataSourceFactory {
}
