/*
 * Serves the share API by starting a YdShare share with a DefaultShareListener built from the same
 * activity, adapter, media and channel flag.
 */
package com.wellatro.news.ui.share2.business;

import android.app.Activity;

import com.wellatro.share2.IShareDataAdapter;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdSocialMedia;
import com.wellatro.share2.api.ShareApiService;
import com.wellatro.share2.sharedata.IShareData;

public class ShareApiServiceImpl implements ShareApiService {

    @Override
    public void share(Activity activity, IShareData shareData, IShareDataAdapter shareDataAdapter, YdSocialMedia socialMedia, boolean isChannel) {
        // No inner listener is passed, so results get DefaultShareListener's default toasts,
        // rewards and reports. The activity also serves as the listener's context.
        YdShare.getInstance().share(activity, shareData, socialMedia, new DefaultShareListener(activity, shareDataAdapter, socialMedia, isChannel));
    }
}
