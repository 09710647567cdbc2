package com.torbedor.iReader.fileDownload;

import org.json.JSONObject;

/**
 * Hears download status changes as JSON: {bookId, status ("download_start", ...), data}.
 */
public interface DownloadStatusListener {

    void onStatusChanged(JSONObject status);
}
