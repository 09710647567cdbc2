package com.torbedor.iReader.idea;

import com.torbedor.net.HttpEvent;

/**
 * Hands a raw HTTP event of a JsonChannel to its listener (posted to the main thread).
 */
class FeeThread implements Runnable {

    final JsonChannel channel;
    final HttpEvent event;
    final int what;
    final Object data;

    FeeThread(JsonChannel channel, HttpEvent event, int what, Object data) {
        this.channel = channel;
        this.event = event;
        this.what = what;
        this.data = data;
    }

    @Override
    public void run() {
        if (channel.listener != null) {
            channel.listener.onHttpEvent(event, what, data);
        }
    }
}
