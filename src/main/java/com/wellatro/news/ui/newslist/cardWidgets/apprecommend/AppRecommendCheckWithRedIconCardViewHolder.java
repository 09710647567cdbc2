/*
 * The recycled holder form of the red-icon check card. The base holder binds the shared fields and
 * handles clicks, and this class shows or hides the update_number badge and zooms it out when
 * tapped. The constructor gives the base the card_app_recommend_check_with_red_icon layout, finds
 * the badge and makes the whole row the click target.
 */
package com.wellatro.news.ui.newslist.cardWidgets.apprecommend;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.card.helper.AppCardViewActionHelper;
import com.wellatro.news.util.FontUtil;

public class AppRecommendCheckWithRedIconCardViewHolder extends AppRecommendCheckBaseCardViewHolder {

    private final TextView update_number;

    public AppRecommendCheckWithRedIconCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_app_recommend_check_with_red_icon, AppCardViewActionHelper.createFrom());
        update_number = (TextView) findViewById(R.id.update_number);
        itemView.setOnClickListener(this);
    }

    @Override
    public void _showAppInformation() {
        if (mCardData.hasReaded)  {
            update_number.setVisibility(View.GONE);
        } else  {
            update_number.setVisibility(View.VISIBLE);
            update_number.setTextSize(FontUtil.getAdjustFixedFontSize(12.f));
            // The badge text comes from the card's update_number field and is written only while
            // the card is unread.
            update_number.setText(mCardData.update_number);
        }
    }

    @Override
    public void _clickAnimation() {
        if (update_number != null)  {
            doZoomOutAnimation(update_number, -1);
        }
    }

    private void doZoomOutAnimation(View v, int lDuration) {
        // A badge that is already gone, such as one on a read card, skips the animation entirely.
        if (v.getVisibility() == View.GONE)  {
            return;
        }
        v.setVisibility(View.GONE);
        Animation memAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out);
        // Only a non-negative duration overrides the one in R.anim.zoom_out, so the -1 from
        // _clickAnimation keeps the resource value.
        if (lDuration >= 0)  {
            memAnimation.setDuration(lDuration);
        }
        v.startAnimation(memAnimation);
    }
}
