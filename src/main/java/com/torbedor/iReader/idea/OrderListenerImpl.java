package com.torbedor.iReader.idea;

/**
 * Hands a JsonChannel's error to its listener (posted to the main thread).
 */
class OrderListenerImpl implements Runnable {

    final JsonChannel channel;
    final int code;
    final String msg;

    OrderListenerImpl(JsonChannel channel, int code, String msg) {
        this.channel = channel;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (channel.listener != null) {
            channel.listener.onError(code, msg);
        }
    }
}
