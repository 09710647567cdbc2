package com.wellatro.news.ui.message.domain.interactor;

import android.text.TextUtils;

public class Request {

    public int type;

    private Request() {
    }

    public static Request create(String type) {
        Request r = new Request();
        // Only an exact match gives 1; null or any other string gives 0.
        r.type = TextUtils.equals(type, "\u4e92\u52a8") ? 1 : 0;
        return r;
    }
}
