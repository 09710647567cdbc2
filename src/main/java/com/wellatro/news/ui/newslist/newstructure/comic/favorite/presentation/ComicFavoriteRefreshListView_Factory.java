/*
 * Dagger factory for ComicFavoriteRefreshListView. It builds the view from a Context provider and
 * then injects a ComicFavoriteAdapter, so every view returned by get already has its adapter
 * attached.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicFavoriteRefreshListView_Factory implements Factory<ComicFavoriteRefreshListView> {
	private final Provider<Context> contextProvider;

	private final Provider<ComicFavoriteAdapter> adapterProvider;

public ComicFavoriteRefreshListView_Factory(Provider<Context> contextProvider, Provider<ComicFavoriteAdapter> adapterProvider) {  
this.contextProvider = contextProvider;
this.adapterProvider = adapterProvider;
}

@Override
public ComicFavoriteRefreshListView get() {  
return provideInstance(contextProvider, adapterProvider);
}

/**
 * Construction comes first, which sets up the layout manager; the adapter is injected afterward
 * through setRefreshAdapter.
 */
public static ComicFavoriteRefreshListView provideInstance(Provider<Context> contextProvider, Provider<ComicFavoriteAdapter> adapterProvider) {  ComicFavoriteRefreshListView instance = new ComicFavoriteRefreshListView(contextProvider.get());
ComicFavoriteRefreshListView_MembersInjector.injectSetRefreshAdapter(instance, adapterProvider.get());
return instance;
}

public static ComicFavoriteRefreshListView_Factory create(Provider<Context> contextProvider, Provider<ComicFavoriteAdapter> adapterProvider) {  
return new ComicFavoriteRefreshListView_Factory(contextProvider, adapterProvider);
}

/**
 * Builds the view without injecting an adapter, so the list has no adapter until one is set.
 */
public static ComicFavoriteRefreshListView newComicFavoriteRefreshListView(Context context) {  
return new ComicFavoriteRefreshListView(context);
}
}
