/*
 * Declares the single share entry point that each helper returned by ShareHelperFactory exposes,
 * taking the activity, configuration, data, target and listener in one call.
 */
package com.wellatro.share2.helper;

import android.app.Activity;

import com.wellatro.share2.OnShareListener;
import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.share2.YdSocialMedia;
import com.wellatro.share2.sharedata.IShareData;

public interface IShareHelper {
    void share(Activity activity, YdShareConfiguration configuration, IShareData shareData, YdSocialMedia socialMedia, OnShareListener shareListener);
}
