/*
 * Deprecated, empty subclass of NewsBaseDataSource that adds no fields or behavior.
 */
package com.wellatro.news.ui.newslist.dataSource;

@Deprecated
public class TestingNewsDataSource extends NewsBaseDataSource {
}
