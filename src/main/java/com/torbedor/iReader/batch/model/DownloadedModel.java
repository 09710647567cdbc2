package com.torbedor.iReader.batch.model;

import android.os.Bundle;

import java.util.List;

/**
 * Model of a "downloaded" list (one book kind): loads the downloaded books, deletes them, and
 * keeps the list across a recreated page. T is the row type the list shows.
 */
public abstract class DownloadedModel<T> {

    /** Loads the downloaded books; the result goes to the model's listener on the main thread. */
    public abstract void loadBookList();

    public abstract void deleteBookList(List<T> list);

    public abstract void deleteBook(T item);

    /** Stores the loaded list into the bundle. */
    public abstract void onSaveInstanceState(Bundle bundle);

    /** The list stored by {@link #onSaveInstanceState(Bundle)}, or null. */
    public abstract List<T> restoreData(Bundle bundle);
}
