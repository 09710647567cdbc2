/*
 * Handler that runs one poll cycle for each POLL_WHAT message by calling updateData and then
 * pollMessage(false) on the supplied IPollHandler.
 */
package com.wellatro.news.push.notification.poll;

import android.os.Handler;
import android.os.Message;

import com.wellatro.news.push.notification.NotificationBaseService;

import java.lang.ref.WeakReference;

public class PollHandler extends Handler {

    public final int POLL_WHAT = 1;
    private IPollHandler iPollHandler;
    /**
     * The weak reference lets the service be collected, and once it has been, poll messages are
     * ignored.
     */
    private final WeakReference<NotificationBaseService> service;

    public PollHandler(NotificationBaseService service, IPollHandler pollHandler) {
        this.iPollHandler = pollHandler;
        this.service = new WeakReference<>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == POLL_WHAT && service.get() != null) {
            iPollHandler.updateData();
            iPollHandler.pollMessage(false);
        }
    }

}
