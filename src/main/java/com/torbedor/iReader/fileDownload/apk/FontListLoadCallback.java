/*
 * Passes a loaded file list straight to ApkDownloadHandler.handleFontList and ignores the result
 * code.
 */
package com.torbedor.iReader.fileDownload.apk;

import com.torbedor.iReader.fileDownload.DownloadListLoader;
import com.torbedor.iReader.fileDownload.FileProperty;

import java.util.ArrayList;

final class FontListLoadCallback implements DownloadListLoader.OnListLoadListener {
    @Override
    public void onListLoaded(int result, ArrayList<FileProperty> list) {
        ApkDownloadHandler.handleFontList(list);
    }
}
