/*
 * Handles a tap on any picture of a card by opening the bound card's document through the helper
 * and then reporting that open.
 */
package com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.click;

import android.app.Activity;
import android.content.Context;

import com.wellatro.news.ui.newslist.cardWidgets.jike.component.JikePicItemView;
import com.wellatro.news.ui.newslist.data.JikeImgItemInfo;
import com.wellatro.news.ui.newslist.newstructure.card.helper.JikeCardViewActionDocHelper;

import java.util.List;

public class LaunchNewsActivityWhenClickJikeImage
        extends BaseOnJikeImageViewClickListener<JikeCardViewActionDocHelper> {

    @Override
    public void onChildViewClick(Context context,
                                 JikePicItemView childView,
                                 int index,
                                 List<JikeImgItemInfo> list) {
        // A tap outside a live Activity returns here, before isFastClick, so it does not reset the
        // last-tap time.
        if (!(context instanceof Activity) ||
                ((Activity) context).isFinishing()) {
            return;
        }

        if (isFastClick()) {
            return;
        }
        actionHelper.openDoc(card);
        actionHelper.reportOpenDoc(card);
    }
}
