package com.torbedor.iReader.batch.model;

import java.util.List;

/** Told by a {@link DownloadedModel} about loads and deletes of the downloaded books. */
public interface IDownloadListener<T> {

    /** The downloaded books (never empty) and the space they use, as text. */
    void onLoadBookListSuccessful(List<T> list, String usedSize);

    /** Nothing downloaded, or the load failed. */
    void onLoadBookListFailed(Exception e);

    /** The list changed (a book was refreshed or added); the page redraws it and the size. */
    void remoount(List<T> list, String usedSize);

    void deleteSuccessful();

    void deleteFailed();

    void deleteAlbumSuccessful(T item);

    void deleteAlbumFailed(String message);
}
