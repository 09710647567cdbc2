/*
 * Declares one share entry point that takes the activity, the content to share, an adapter for
 * that content, the target social medium and a fromOption flag.
 */
package com.wellatro.share2.api;

import android.app.Activity;

import com.wellatro.beehive.api.ApiService;
import com.wellatro.share2.IShareDataAdapter;
import com.wellatro.share2.YdSocialMedia;
import com.wellatro.share2.sharedata.IShareData;

public interface ShareApiService extends ApiService {

    void share(Activity activity,
               IShareData shareData,
               IShareDataAdapter shareDataAdapter,
               YdSocialMedia socialMedia,
               boolean fromOption);

}
