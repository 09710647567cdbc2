/*
 * When UploadIconHelper holds a non-empty JavaScript callback, loads that callback joined with its
 * arguments into the WebFragment. Otherwise it loads the fragment's own url.
 */
package com.torbedor.iReader.ui.fragment;

import android.text.TextUtils;

import com.torbedor.iReader.uploadicon.UploadIconHelper;

class WebFragmentLoadRunnable implements Runnable {

    private final WebFragment fragment;

    WebFragmentLoadRunnable(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(UploadIconHelper.jsCallback)) {
            this.fragment.loadContent("javascript:" + UploadIconHelper.jsCallback + UploadIconHelper.jsArgs);
        } else {
            this.fragment.loadContent(this.fragment.url);
        }
    }

}
