/*
 * Album list item that carries a drawable resource id and a message instead of album data, so tips
 * can sit in a list of AlbumBean items. Both values are final and set once in the constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.bean;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;

public class XimaTipBean extends AlbumBean {

    private static final long serialVersionUID = -1807438077373771035L;

    private final int resId;
    private final String message;

    public XimaTipBean(int resId, String message) {
        this.resId = resId;
        this.message = message;
    }

    public int getResId() {
        return resId;
    }

    public String getMessage() {
        return message;
    }
}
