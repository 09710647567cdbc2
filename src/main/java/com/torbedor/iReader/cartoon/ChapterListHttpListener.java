/*
 * Passes chapter-list download events to the owning ChapterListThread. Result 7 with a temp file
 * on disk is merged. Result 0, or 7 without a file, reports event 2 unless silent. Results 1 and
 * any others do nothing.
 */
package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class ChapterListHttpListener implements HttpEventListener {
    final ChapterListThread owner;
    ChapterListHttpListener(ChapterListThread owner) {
        this.owner = owner;
    }
    @Override
    public void onHttpEvent(HttpEvent event, int result, Object obj) {
        switch (result) {
            case 0:
                if (owner.options.silent) {
                    return;
                }
                break;
            case 1:
                return;
            case 7:
                if (FILE.isExist(owner.tempPath)) {
                    owner.mergeDownloadedList(owner.tempPath);
                    return;
                }
                break;
            default:
                return;
        }
        if (!owner.options.silent) {
            owner.callback.onCartoonEvent(2, owner.chapterList, "");
        }
    } 
}
