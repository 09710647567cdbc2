package com.torbedor.iReader.idea;

/**
 * Hands a JsonChannel's parsed result to its listener (posted to the main thread).
 */
class PluginClassLoader implements Runnable {

    final JsonChannel channel;
    final HttpResult result;

    PluginClassLoader(JsonChannel channel, HttpResult result) {
        this.channel = channel;
        this.result = result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (channel.listener != null) {
            channel.listener.onSuccess(result);
        }
    }
}
