/*
 * Reply bean for BaikeMYApi.getRealUrl; it adds a url field to whatever BaseBean holds.
 */
package com.wellatro.apidatasource.api.baike.response;

import android.support.annotation.Keep;

import com.wellatro.apidatasource.api.BaseBean;

@Keep
public class BaikeMYResponse extends BaseBean {

    public String url;
}
