/*
 * Keeps the shelf's book uuids in UserConfig as one string in which each uuid is followed by a
 * comma, such as "a1,b2,". Adding, deleting and lookup all test whole entries through
 * containsEntry. setSyncFlag overwrites the string from a full book list and sets the novel sync
 * flag that hasSync reads back.
 */
package com.wellatro.news.ui.novel;

import android.text.TextUtils;

import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.util.Log;

import java.util.List;

public class BookShelfLocalStorage {
	public static void addSingleBook(String uuid) {
		UserConfig config = UserConfig.getInstance();
		String uuids = config.getBookshelf();
		// Appends only when the stored string does not already contain this uuid as an entry.
		if (!containsEntry(uuids, uuid)) {
			uuids += uuid + ",";
		}
		config.setBookShelf(uuids);
	}

	public static void deleteBooks(List<BookShelfData> datas) {
		UserConfig config = UserConfig.getInstance();
		String uuids = config.getBookshelf();
		for (BookShelfData data : datas) {
			// Matching with the surrounding commas removes whole entries only: removing b2 from
			// "a1,b2," leaves "a1,".
			if (!TextUtils.isEmpty(data.uuid) && containsEntry(uuids, data.uuid)) {
				uuids = ("," + uuids).replace("," + data.uuid + ",", ",").substring(1);
				Log.d(BookShelfLocalStorage.class.getSimpleName(), "current uuids = " + uuids);
			}
		}
		config.setBookShelf(uuids);
	}

	public static boolean isInBookShelf(String uuid) {
		return containsEntry(UserConfig.getInstance().getBookshelf(), uuid);
	}

	/**
	 * The leading comma lets the first entry match like the rest and stops partial matches: for
	 * "ab2," a lookup of b2 tests ",ab2," for ",b2," and fails.
	 */
	private static boolean containsEntry(String uuids, String uuid) {
		return ("," + uuids).contains("," + uuid + ",");
	}

	/**
	 * Rebuilds the stored string from scratch, skipping the add tile and empty uuids, so books
	 * missing from the list drop out of storage.
	 */
	public static void setSyncFlag(List<BookShelfData> datas) {
		StringBuilder sb = new StringBuilder();
		for (BookShelfData data : datas) {
			if (!data.isAddItem && !TextUtils.isEmpty(data.uuid)) {
				sb.append(data.uuid).append(",");
			}
		}
		String uuids = sb.toString();
		Log.d(BookShelfLocalStorage.class.getSimpleName(), "current uuids = " + uuids);
		UserConfig config = UserConfig.getInstance();
		config.setBookShelf(uuids);
		config.setNovelSyncFlag();
	}

	public static boolean hasSync() {
		return UserConfig.getInstance().isNovelSync();
	}
}
