package com.torbedor.iReader.read.Search;

/**
 * Text search in a book: start, go on, step through the hits, stop.
 */
public interface ISearcher {

	void searchFromCurrentPosition(String str, boolean forward);

	void searchMore(String position, boolean forward);

	void exit();

	void reset();

	boolean isSearching();

	boolean gotoNextPage();

	boolean gotoPrevPage();

	SearchResultData getSearchResultData();

	void setSelectPosition(int p);

	void setListener(Searcher.OnSearchListener l);

	int getSearchFlag();
}
