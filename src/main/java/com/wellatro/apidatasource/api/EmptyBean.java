package com.wellatro.apidatasource.api;

import android.support.annotation.Keep;

/**
 * 该Bean用于部分只会知道是否成功失败的API 请求
 * <p>
 * 比如 {@link com.wellatro.apidatasource.api.channel.ChannelApi#changeLocationWithOutSwitch}
 */
@Keep
public class EmptyBean extends BaseBean {

}
