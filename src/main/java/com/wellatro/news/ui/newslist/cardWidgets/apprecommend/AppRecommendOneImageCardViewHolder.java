/*
 * The recycled holder form of the one-image recommendation card. It passes
 * card_app_recommend_one_image and a new action helper to the base. It then finds the image,
 * title, shadow and button directly in the row rather than under an img1 container, and registers
 * the holder for button clicks. Binding hides the shadow and title and loads only the first
 * channel's image.
 */
package com.wellatro.news.ui.newslist.cardWidgets.apprecommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.newstructure.card.helper.AppCardViewActionHelper;

public class AppRecommendOneImageCardViewHolder extends AppRecommendBaseCardViewHolder {

    private final YdNetworkImageView imgChnImages;
    private final TextView txtChnNames;
    private final View imageShadow;
    private final Button appRecommend_Button;

    public AppRecommendOneImageCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_app_recommend_one_image, new AppCardViewActionHelper<>());
        imgChnImages = (YdNetworkImageView) findViewById(R.id.image);
        txtChnNames = (TextView) findViewById(R.id.txtTitle);
        imageShadow = findViewById(R.id.image_shadow);
        appRecommend_Button = (Button) findViewById(R.id.btn_append);
        // Only the button is registered with this holder as its click listener here.
        appRecommend_Button.setOnClickListener(this);
    }

    @Override
    public void _updateBookButtonColor() {
        appRecommend_Button.setText(getContext().getString(R.string.app_recommend_goto_homepage));
        appRecommend_Button.setTextColor(getResources().getColor(R.color.text_black));
        appRecommend_Button.setBackgroundResource(R.drawable.grey_bt);
    }

    @Override
    public void _showAppInformation() {
        // Hidden before the channel is read, so the shadow stays hidden whatever the first entry
        // holds.
        imageShadow.setVisibility(View.GONE);
        // Reads entry 0 only; a null entry leaves the image view untouched and skips hiding the
        // title.
        Channel c = mAppRecommendCard.chnList.get(0);
        if (c != null) {
            if (imgChnImages != null) {
                imgChnImages.setImageUrl(c.image, 1, false);
            }
            if (txtChnNames != null) {
                txtChnNames.setVisibility(View.GONE);
            }
        }
    }
}
