/*
 * Serializable hook that turns an original document URL into the URL to share.
 */
package com.wellatro.news.ui.share2.business;

import java.io.Serializable;

public interface IShareDataInterceptor extends Serializable {

    /**
     * 获取分享的url
     */
    String getDocUrl(String originUrl);

}
