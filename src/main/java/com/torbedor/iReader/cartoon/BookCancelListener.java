/*
 * Cancel callback that casts its argument to a String book id and hands it to BookLoadCanceller's
 * cancel.
 */
package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.app.APP;

import cartoon.BookLoadCanceller;

final class BookCancelListener implements APP.CancelCallback {

	@Override
	public void onCancel(Object args) {
		String bookId = (String) args;
		BookLoadCanceller.getInstance().cancel(bookId);
	}

}
