package com.torbedor.iReader.read.Search;

import java.util.ArrayList;
import java.util.List;

/**
 * The hits of a search in book order, the selected one, and whether the search has reached the
 * end or the start of the book. Readers and the search thread share it under getLock().
 */
public class SearchResultData {

	private final Object lock = new Object();
	private final List<SearchItem> items = new ArrayList<SearchItem>();
	private int position;
	private boolean searchEnd;
	private boolean searchFirst;
	private String keyWords;

	public Object getLock() {
		return lock;
	}

	public void addItem(SearchItem item) {
		synchronized (lock) {
			items.add(item);
		}
	}

	/** Adds a hit at index; a hit before the selected one moves the selection with it. */
	public void addItem(int index, SearchItem item) {
		synchronized (lock) {
			items.add(index, item);
			if (index <= position && items.size() > 1) {
				position++;
			}
		}
	}

	/** The hit at index, or null when there is none. */
	public SearchItem getItem(int index) {
		synchronized (lock) {
			return index >= 0 && index < items.size() ? items.get(index) : null;
		}
	}

	public int getSize() {
		synchronized (lock) {
			return items.size();
		}
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isSearchEnd() {
		return searchEnd;
	}

	public void setSearchEnd(boolean end) {
		searchEnd = end;
	}

	public boolean isSearchFirst() {
		return searchFirst;
	}

	public void setSearchFirst(boolean first) {
		searchFirst = first;
	}

	public String getKeyWords() {
		return keyWords;
	}

	/** A new search: a search for other words starts over. */
	public void setKeyWords(String words) {
		if (words == null ? keyWords != null : !words.equals(keyWords)) {
			reset();
		}
		keyWords = words;
	}

	public void reset() {
		synchronized (lock) {
			items.clear();
			position = 0;
			searchEnd = false;
			searchFirst = false;
			keyWords = null;
		}
	}
}
