/*
 * Receives the success, failure or cancel outcome of a web-page share, together with the media.
 */
package com.wellatro.news.ui.share2.business;

import com.wellatro.share2.YdSocialMedia;

/**
 * 分享web页结果监听
 */
public interface OnWebShareListener {
    void onSuccess(YdSocialMedia media);

    void onFail(YdSocialMedia media);

    void onCancel(YdSocialMedia media);
}
