/*
 * Callback through which an implementer receives download events.
 */
package com.wellatro.ad.ui.widget;

import com.wellatro.ad.ui.event.DownloadEvent;

public interface IAdDownloadEventListener {

    void onReceiveDownloadEvent(DownloadEvent event);

}
