/*
 * Dagger module with no provider methods, so it adds no bindings.
 */
package com.wellatro.news.ui.newslist.newstructure.common.inject;

@dagger.Module
public class RepositoryModule {
}
