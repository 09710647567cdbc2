/*
 * Runnable that initializes UrlInitializer with URL.URL_SYS_INIT. run never reads the
 * ActivityBookShelf it holds.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.app.URL;

import app.cloudsync.UrlInitializer;

class ShelfSystemInitTask implements Runnable {
	final ActivityBookShelf shelf;

	ShelfSystemInitTask(ActivityBookShelf activitybookshelf) {
		shelf = activitybookshelf;
	}

	@Override
	public void run() {
		UrlInitializer.init(URL.URL_SYS_INIT);
	}
}
