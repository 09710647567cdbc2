/*
 * Handles a pull-down refresh on the WebFragment. It marks the fragment refreshing, logs the
 * events, and reloads the page when an original URL is known. It then always calls the refresh
 * listener with that URL, even when the URL is empty.
 */
package com.torbedor.iReader.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.tools.Util;

class WebFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final WebFragment fragment;

    WebFragmentRefreshListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshState.refreshing = true;
        BEvent.event("pulldown_refresh");
        String url = this.fragment.webView.getOriginalUrl();
        if (!TextUtils.isEmpty(url)) {
            // Any load already in progress is stopped first, so the reload does not overlap it.
            this.fragment.webView.stopLoading();
            // A URL containing the chromewebdata marker is reloaded as it is rather than requested
            // again by address.
            if (url.contains("data:text/html,chromewebdata")) {
                this.fragment.webView.reload();
            } else {
                // A page first opened with post data is posted again with the same body, so the
                // refresh repeats the request.
                if (!TextUtils.isEmpty(this.fragment.postData)) {
                    this.fragment.webView.postUrl(url, this.fragment.postData.getBytes());
                } else {
                    this.fragment.webView.loadUrl(url);
                }
                // After a fresh load, pending message 1 is removed and message 2 is sent on the
                // fragment's handler, if that handler exists.
                if (this.fragment.messageHandler != null) {
                    this.fragment.messageHandler.removeMessages(1);
                    this.fragment.messageHandler.sendEmptyMessage(2);
                }
            }
        }
        EventMapData mapData = new EventMapData();
        mapData.biz_type = "";
        mapData.page_type = "freq";
        mapData.page_name = this.fragment.getPageName();
        mapData.page_key = this.fragment.getPageKey();
        mapData.cli_res_type = "pull";
        Util.clickEvent(mapData);
        this.fragment.refreshListener.onFragmentRefresh(this.fragment, url);
    }

}
