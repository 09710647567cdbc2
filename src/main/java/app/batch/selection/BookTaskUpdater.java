/*
 * Runnable that asks the presenter to refresh the given book, but only while the listener's
 * presenter still has its view attached.
 */
package app.batch.selection;

import com.torbedor.iReader.cartoon.CartoonBookInfo;

class BookTaskUpdater implements Runnable {

    final CartoonTaskListener listener;
    final CartoonBookInfo book;

    BookTaskUpdater(CartoonTaskListener listener, CartoonBookInfo book) {
        this.listener = listener;
        this.book = book;
    }

    @Override
    public void run() {
        if (!listener.presenter.isViewAttached()) {
            return;
        }
        listener.presenter.refreshBook(book);
    }

}
