package com.torbedor.iReader.read.Search;

/**
 * One hit of a text search: where it starts and ends in the book and the text around it.
 */
public class SearchItem {
	public String mSearchPositionS;
	public String mSearchPositionE;
	public String mSearchSummary;
}
