package com.wellatro.news.webapp.util;

/**
 * Builds the "javascript:" url that calls a function of the page, e.g. javascript:HB_onPublishSucceed().
 */
public class JsBuilder {

    private String mMethod;

    public JsBuilder setMethod(String method) {
        mMethod = method;
        return this;
    }

    public String build() {
        return "javascript:" + mMethod + "()";
    }
}
