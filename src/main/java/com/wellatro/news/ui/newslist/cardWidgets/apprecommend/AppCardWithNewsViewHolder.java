/*
 * Binds a card that pairs a recommended app with a news image: app icon, name, description and an
 * optional picture. Taps on the append frame go to the helper's openApp, and every other tap falls
 * through to the base holder's click handling. onBindViewHolder assigns card before calling the
 * base, so anything the base runs during binding already sees the new card. showItemData fills the
 * views on each bind and always ends by showing the check label in place of the add icon.
 */
package com.wellatro.news.ui.newslist.cardWidgets.apprecommend;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.AppCardWithNews;
import com.wellatro.news.ui.newslist.newstructure.card.helper.AppRelatedCardViewHelper;

public class AppCardWithNewsViewHolder extends NewsBaseViewHolder<AppCardWithNews, AppRelatedCardViewHelper> {

    private YdNetworkImageView img;
    private YdRoundedImageView vappRecommendImage;
    private TextView vappRecommendName;
    private TextView vappRecommendDes;
    private FrameLayout vAppRecommend;
    private View vFrame;
    private ImageView vAddApp;
    private TextView vCheckApp;
    public int cardLogId = 47;

    public AppCardWithNewsViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_app_with_news_ns, AppRelatedCardViewHelper.createFrom());
        initWidgets();
    }

    private void initWidgets() {
        img = (YdNetworkImageView) findViewById(R.id.news_image);

        vappRecommendImage = (YdRoundedImageView) findViewById(R.id.app_image);
        vappRecommendName = (TextView) findViewById(R.id.app_name);
        vappRecommendDes = (TextView) findViewById(R.id.describe);

        vAppRecommend = (FrameLayout) findViewById(R.id.btn_append);
        // Only the append frame and the whole item view listen for clicks, and onClick tells them
        // apart by id.
        vAppRecommend.setOnClickListener(this);
        vAddApp = (ImageView) findViewById(R.id.add_app);
        vCheckApp = (TextView) findViewById(R.id.check_app);
        vFrame = findViewById(R.id.news_image_frame);
        itemView.setOnClickListener(this);

    }

    @Override
    public void onBindViewHolder(AppCardWithNews card, ActionHelperRelatedData relatedData) {
        this.card = card;
        super.onBindViewHolder(card, relatedData);
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        // An empty icon URL hides the icon with GONE, while an empty name or description below
        // uses INVISIBLE and so keeps its space in the layout.
        if (TextUtils.isEmpty(card.app_image)) {
            vappRecommendImage.setVisibility(View.GONE);
        } else {
            vappRecommendImage.setVisibility(View.VISIBLE);
            if (card.app_image.startsWith("http:")) {
                vappRecommendImage.setImageUrl(card.app_image, 3, true);
            } else {
                vappRecommendImage.setImageUrl(card.app_image, 3, false);
            }
        }

        if (TextUtils.isEmpty(card.app_name)) {
            vappRecommendName.setVisibility(View.INVISIBLE);
        } else {
            vappRecommendName.setVisibility(View.VISIBLE);
            vappRecommendName.setText(card.app_name);
        }
        if (TextUtils.isEmpty(card.app_description)) {
            vappRecommendDes.setVisibility(View.INVISIBLE);
        } else {
            vappRecommendDes.setVisibility(View.VISIBLE);
            vappRecommendDes.setText(card.app_description);
        }

        // When the utility reports the picture as gone, the whole frame collapses; otherwise the
        // frame and the image are both made visible before the URL is loaded.
        if (ViewHolderImageUtil.isPictureGone(card)) {
            vFrame.setVisibility(View.GONE);
        } else {
            vFrame.setVisibility(View.VISIBLE);
            img.setVisibility(View.VISIBLE);
            ViewHolderImageUtil.setImageUrl(img, card, card.image, 3);

        }

        // Runs on every bind, whatever the card holds.
        updateBookButtonColor();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_append) {
            addApp();
        } else {
            super.onClick(v);
        }
    }

    /**
     * vappRecommendImage is looked up in the constructor, so this returns early only when the
     * layout has no app_image view.
     */
    private void addApp() {
        if (vappRecommendImage == null) {
            return;
        }

        actionHelper.openApp(card);
    }

    /**
     * Despite its name, this only toggles visibility: the check label is always shown and the add
     * icon is always hidden.
     */
    private void updateBookButtonColor() {
        vCheckApp.setVisibility(View.VISIBLE);
        vAddApp.setVisibility(View.GONE);
    }
}
