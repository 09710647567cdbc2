/*
 * A plain view version of the check card that marks the unread state with a separate update_number
 * badge instead of a summary line. _initWidgets finds the badge and registers the view as its own
 * click listener. _showAppInformation shows the badge text only while the card is unread, and a
 * tap hides it with a zoom-out animation loaded from R.anim.zoom_out. The layout is
 * card_app_recommend_check_with_red_icon, and padding is handed to the feed controller singleton.
 */
package com.wellatro.news.ui.newslist.cardWidgets.apprecommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.util.FontUtil;

public class AppRecommendCheckWithRedIconCardView extends AppRecommendCheckBaseCardView implements FeedUiController.ISupportPaddingAdjustment {

    /**
     * Holds the badge; it stays null until _initWidgets runs, which is why _clickAnimation checks
     * it.
     */
    private TextView update_number;

    public AppRecommendCheckWithRedIconCardView(Context context) {
        super(context);
    }

    public AppRecommendCheckWithRedIconCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppRecommendCheckWithRedIconCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void _initWidgets() {
        update_number = (TextView) findViewById(R.id.update_number);
        setOnClickListener(this);
    }

    @Override
    public void _showAppInformation() {
        if (mCardData.hasReaded)  {
            update_number.setVisibility(GONE);
        } else  {
            update_number.setVisibility(VISIBLE);
            update_number.setTextSize(FontUtil.getAdjustFixedFontSize(12.f));
            update_number.setText(mCardData.update_number);
        }
    }

    @Override
    public void _clickAnimation() {
        if (update_number != null)  {
            // Passing -1 keeps the duration defined in the zoom_out resource, because
            // doZoomOutAnimation overrides it only for values of 0 or more.
            doZoomOutAnimation(update_number, -1);
        }
    }

    private void doZoomOutAnimation(View v, int lDuration) {
        // Returns early when the badge is already hidden, for example on a card bound as read, so
        // the zoom-out cannot play twice.
        if (v.getVisibility() == GONE)  {
            return;
        }
        // The view is marked gone before the animation starts, so its final visibility does not
        // depend on the animation finishing.
        v.setVisibility(GONE);
        Animation memAnimation = AnimationUtils.loadAnimation(mContext, R.anim.zoom_out);
        // A negative duration keeps the resource's own: -1 fails this test, while 300 would
        // replace it with 300 ms.
        if (lDuration >= 0)  {
            memAnimation.setDuration(lDuration);
        }
        v.startAnimation(memAnimation);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_app_recommend_check_with_red_icon;
    }


    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }
}
