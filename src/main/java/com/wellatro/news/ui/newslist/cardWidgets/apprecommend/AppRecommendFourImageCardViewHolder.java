/*
 * The recycled holder form of the four-channel recommendation card. The constructor gives the base
 * the card_app_recommend_four_image layout with a new action helper, allocates the four-slot
 * arrays, fills them from img1 to img4 and wires the button to the holder. _showAppInformation
 * copies the image and name of each of the first four channels into its slot. Unlike the check
 * holders, only the button is registered for clicks, not the whole row.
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

public class AppRecommendFourImageCardViewHolder extends AppRecommendBaseCardViewHolder {

    private final YdNetworkImageView[] imgChnImages;
    private final TextView[] txtChnNames;
    private final Button appRecommend_Button;

    public AppRecommendFourImageCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_app_recommend_four_image, new AppCardViewActionHelper<>());
        // Allocated before the findSubView calls below, which write into these arrays by index.
        imgChnImages = new YdNetworkImageView[4];
        txtChnNames = new TextView[4];
        View v = findViewById(R.id.img1);
        findSubView(v, 0);
        v = findViewById(R.id.img2);
        findSubView(v, 1);
        v = findViewById(R.id.img3);
        findSubView(v, 2);
        v = findViewById(R.id.img4);
        findSubView(v, 3);
        appRecommend_Button = (Button) findViewById(R.id.btn_append);
        appRecommend_Button.setOnClickListener(this);
    }

    private void findSubView(View v, int i) {
        // Skips a slot whose container is absent, leaving its image and title entries null.
        if (v == null) return;
        imgChnImages[i] = (YdNetworkImageView) v.findViewById(R.id.image);
        txtChnNames[i] = (TextView) v.findViewById(R.id.txtTitle);
    }

    @Override
    public void _showAppInformation() {
        for (int i = 0; i < 4; i++) {
            Channel c = mAppRecommendCard.chnList.get(i);
            // Null channel entries and null slot views are skipped, so one missing slot does not
            // stop the others from filling.
            if (c != null) {
                if (imgChnImages[i] != null) {
                    imgChnImages[i].setImageUrl(c.image, 4, false);
                }
                if (txtChnNames[i] != null) {
                    txtChnNames[i].setText(c.name);
                }
            }
        }
    }

    @Override
    public void _updateBookButtonColor() {
        // Same styling as the view version: go-to-homepage text, black text and a grey background,
        // with the string read through this holder's context.
        appRecommend_Button.setText(getContext().getString(R.string.app_recommend_goto_homepage));
        appRecommend_Button.setTextColor(getResources().getColor(R.color.text_black));
        appRecommend_Button.setBackgroundResource(R.drawable.grey_bt);
    }
}
