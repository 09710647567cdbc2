/*
 * Bean carrying the captcha image string, kept by @Keep.
 */
package com.wellatro.account.api.response;

import android.support.annotation.Keep;

import com.wellatro.apidatasource.api.BaseBean;

@Keep
public class GetCaptchaResponse extends BaseBean {
    public String image;
}
