/*
 * Handles a tap on one picture by launching the slide viewer at that index, then submitting a
 * report. When the card has no picture types or the tapped one is 1, the viewer opens without a
 * transition. Otherwise the tapped ImageView goes to the shared-transition manager, and its answer
 * sets use_trans_anim. Like its base class, it relies on onBindData having run.
 */
package com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.wellatro.news.report.ReportPbUtil;
import com.wellatro.news.ui.Animate.ShareTransitionManager;
import com.wellatro.news.ui.content.SlideViewActivity;
import com.wellatro.news.ui.newslist.cardWidgets.jike.component.JikePicItemView;
import com.wellatro.news.ui.newslist.data.JikeImgItemInfo;
import com.wellatro.news.ui.newslist.newstructure.card.helper.JikeCardViewActionDocHelper;
import com.wellatro.report.Report;

import java.util.List;

public class LaunchSlideViewActivityWhenClickJikeImage
        extends BaseOnJikeImageViewClickListener<JikeCardViewActionDocHelper> {
    @Override
    public void onChildViewClick(
            Context context,
            JikePicItemView childView,
            int index,
            List<JikeImgItemInfo> list) {
        if (!(context instanceof Activity) ||
                ((Activity) context).isFinishing()) {
            return;
        }

        if (isFastClick()) {
            return;
        }
        Activity activity = (Activity) context;

        Bundle bundle = new Bundle();
        boolean isLongPic = false;
        bundle.putIntArray("extra_info", card.picTypeArray);

        // index must be valid for card.jikeImgItemInfos, since get(index) throws otherwise, and
        // also for picTypeArray when that is present.
        Intent i = SlideViewActivity.getLaunchIntent(context, card.jikeImgItemInfos.get(index).originalUrl, card, index, card.jikeImgItemInfos.size(), bundle, 17);

        // Without picture types, or for type 1, open without the shared-element transition
        if (card.picTypeArray == null || card.picTypeArray[index] == 1) {
            isLongPic = true;
        }
        if (isLongPic) {
            i.putExtra("use_trans_anim", false);
            context.startActivity(i);
        } else {
            ImageView clickedView = childView.getItemImageView();
            // res tells whether the manager accepted the view; only then is the default window
            // animation turned off with overridePendingTransition(0, 0), after startActivity.
            boolean res = ShareTransitionManager.getInstance().putImageView(i, clickedView, card.jikeImgItemInfos.get(index).originalUrl);
            i.putExtra("use_trans_anim", res);
            context.startActivity(i);
            if (res) {
                activity.overridePendingTransition(0, 0);
            }
        }
        // The id comes from the tapped entry of list rather than the card's own list: type 1
        // reports 1000, any other type 3121.
        final int actionId = list.get(index).type == 1
                ? 1000
                : 3121;
        new Report.Builder(actionId)
                .page(pageId)
                .card(ReportPbUtil.fromCardToPBCardType(card))
                .docId(card.id)
                .pageId(card == null ? "" : card.pageId)
                .extraParams("display_scope", card.displayScope)
                .impressionId(card.impId)
                .submit();
    }
}
