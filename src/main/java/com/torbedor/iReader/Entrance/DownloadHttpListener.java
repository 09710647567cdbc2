/*
 * Receives the result of the download-command HTTP request. Event type 5 with a non-null param
 * passes the response text to startDownload, type 0 shows the download-failed toast, and every
 * other type is ignored.
 */
package com.torbedor.iReader.Entrance;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

public final class DownloadHttpListener implements HttpEventListener {

    @Override
    public void onHttpEvent(HttpEvent event, int eventType, Object param) {
        switch (eventType) {
            case 5:
                if (param != null) {
                    // Passing true tells startDownload that the book fields sit under the
                    // response's top-level Data object.
                    ExternalLinkHandler.startDownload((String) param, true);
                }
                break;
            case 0:
                ExternalLinkHandler.showDownloadFailed();
                break;
        }
    }
}
