package com.torbedor.iReader.batch.adapter;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The download lists' row taps, counted as behaviour events.
 */
final class DownloadTasks {

    private DownloadTasks() {
    }

    static final class DownloadTaskManager {
        static final String EVENT_CHECK = "download_list_check";
        static final String EVENT_OPEN = "download_list_open";

        private DownloadTaskManager() {
        }

        /** A book's check box in the list of downloaded books. */
        static void onAlbumCheckClick() {
            BEvent.event(EVENT_CHECK, "book");
        }

        /** A chapter's check box of one book. */
        static void onCheckClick(String bookId) {
            BEvent.event(EVENT_CHECK, bookId);
        }

        /** A row opened: the book and the chapter id or book name it shows. */
        static void onItemClick(Object bookId, Object item) {
            Map<String, String> params = new HashMap<>();
            params.put("bid", String.valueOf(bookId));
            params.put("item", String.valueOf(item));
            BEvent.event(EVENT_OPEN, params);
        }
    }
}
