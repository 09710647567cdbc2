/*
 * Turns each message into an HTTP fetch on the looper given at construction. The url and isEnd
 * strings are read from the message bundle, and the response goes to a new callback holder bound
 * to the WebFragment and that isEnd value.
 */
package com.torbedor.iReader.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torbedor.net.HttpRequest;

class WebFragmentMessageHandler extends Handler {

    private final WebFragment fragment;

    WebFragmentMessageHandler(WebFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        HttpRequest request = new HttpRequest();
        String isEnd = data.getString("isEnd");
        String url = data.getString("url");
        request.setListener(new WebFragment.WebFragmentCallbackHolder(this.fragment, isEnd));
        request.fetch(url);
    }

}
