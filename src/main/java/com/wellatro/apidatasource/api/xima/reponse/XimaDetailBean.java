package com.wellatro.apidatasource.api.xima.reponse;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.wellatro.apidatasource.api.BaseBean;

/**
 * The answer of mall/product-detail: one album.
 */
@Keep
public class XimaDetailBean extends BaseBean {

    @SerializedName("result")
    private AlbumBean albumBean;

    public AlbumBean getAlbumBean() {
        return albumBean;
    }
}
