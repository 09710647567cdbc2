/*
 * Deprecated, empty subclass of TestingNewsDataSource, adding nothing to what it inherits.
 */
package com.wellatro.news.ui.newslist.dataSource;

@Deprecated
public class TestingAdsDataSource extends TestingNewsDataSource {
}
