/*
 * A plain view card that recommends one channel through a single image and a button. _initWidgets
 * looks up the image, title and shadow views under the img1 container and wires the button to this
 * view. _showAppInformation hides the shadow, loads the first channel's image and hides the title,
 * so only the picture is shown. _updateBookButtonColor gives the button the go-to-homepage text,
 * black text and a grey background, and padding goes to the feed controller singleton.
 */
package com.wellatro.news.ui.newslist.cardWidgets.apprecommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.FeedUiController;

public class AppRecommendOneImageCardView extends AppRecommendBaseCardView implements FeedUiController.ISupportPaddingAdjustment {

    protected Button appRecommend_Button;
    YdNetworkImageView imgChnImages;
    TextView txtChnNames;
    View imageShadow;

    public AppRecommendOneImageCardView(Context context) {
        super(context);
    }

    public AppRecommendOneImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppRecommendOneImageCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void _initWidgets() {
        View v = findViewById(R.id.img1);
        // When img1 is absent this returns before any lookup, so the image, title, shadow and
        // button fields all stay null.
        if (v == null) return;
        imgChnImages = (YdNetworkImageView) v.findViewById(R.id.image);
        txtChnNames = (TextView) v.findViewById(R.id.txtTitle);
        imageShadow = v.findViewById(R.id.image_shadow);
        appRecommend_Button = (Button) findViewById(R.id.btn_append);
        appRecommend_Button.setOnClickListener(this);
    }

    @Override
    public void _updateBookButtonColor() {
        appRecommend_Button.setText(mContext.getString(R.string.app_recommend_goto_homepage));
        appRecommend_Button.setTextColor(getResources().getColor(R.color.text_black));
        appRecommend_Button.setBackgroundResource(R.drawable.grey_bt);
    }

    @Override
    public void _showAppInformation() {
        // The shadow is hidden each time this runs, before the channel is checked, so it stays
        // hidden even when the first entry is null.
        imageShadow.setVisibility(GONE);
        // Only entry 0 of chnList is used; any later channels are ignored by this layout.
        Channel c = mAppRecommendCard.chnList.get(0);
        if (c != null) {
            if (imgChnImages != null) {
                imgChnImages.setImageUrl(c.image, 1, false);
            }
            if (txtChnNames != null) {
                // The title view is hidden rather than filled, so the channel name never appears
                // on this card.
                txtChnNames.setVisibility(GONE);
            }
        }
    }

    public int getLayoutResId() {
        return R.layout.card_app_recommend_one_image;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }
}
