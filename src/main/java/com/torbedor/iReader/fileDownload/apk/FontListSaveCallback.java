/*
 * Passes a loaded file list to ApkDownloadHandler.handleFontList, ignoring the result code, then
 * sets the KEY_FONT_LIST flag.
 */
package com.torbedor.iReader.fileDownload.apk;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.fileDownload.DownloadListLoader;
import com.torbedor.iReader.fileDownload.FileProperty;

import java.util.ArrayList;

final class FontListSaveCallback implements DownloadListLoader.OnListLoadListener {
    @Override
    public void onListLoaded(int result, ArrayList<FileProperty> list) {
        ApkDownloadHandler.handleFontList(list);
        // Set only after handling returns, so a throw in handleFontList leaves the flag unset.
        SPHelperTemp.getInstance().setBoolean("KEY_FONT_LIST", true);
    }
}
