/*
 * An HTTP listener that ignores every event, used for requests whose responses are not read.
 */
package com.torbedor.iReader.fileDownload;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

final class NoOpHttpListener implements HttpEventListener {

    @Override
    public void onHttpEvent(HttpEvent event, int what, Object msg) {
    }
}
