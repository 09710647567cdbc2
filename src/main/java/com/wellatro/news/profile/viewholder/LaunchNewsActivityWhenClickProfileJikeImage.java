/*
 * Handles taps on an image inside a picture item view in the profile feed. A tap is ignored when
 * the context is not an Activity, when the Activity is finishing, or when isFastClick reports a
 * rapid repeat. Otherwise it opens the news page for the bound card through the profile action
 * helper, passing false. The actionHelper and card fields come from the base listener.
 */
package com.wellatro.news.profile.viewholder;

import android.app.Activity;
import android.content.Context;

import com.wellatro.news.profile.action.ProfileFeedActionHelper;
import com.wellatro.news.ui.newslist.cardWidgets.jike.component.JikePicItemView;
import com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.click.BaseOnJikeImageViewClickListener;
import com.wellatro.news.ui.newslist.data.JikeImgItemInfo;

import java.util.List;

public class LaunchNewsActivityWhenClickProfileJikeImage
        extends BaseOnJikeImageViewClickListener<ProfileFeedActionHelper> {

    @Override
    public void onChildViewClick(Context context, JikePicItemView jikePicItemView, int clickPosition, List<JikeImgItemInfo> infoList) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }

        if (isFastClick()) {
            return;
        }

        // The tapped position and the image list are not used here; every image opens the same
        // card.
        actionHelper.showNewsUI(card, false);
    }


}
