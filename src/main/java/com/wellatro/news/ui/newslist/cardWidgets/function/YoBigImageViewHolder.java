/*
 * Holder for the same big card layout, built on NewsBaseViewHolder with a
 * CommonNewsCardViewHelper. The image and title fields are looked up in field initializers, which
 * run after the superclass constructor that receives the layout id; the constructor then sets
 * float-icon placeholders and registers the container click. showItemData binds the title and
 * bottom panel to the current card and loads three images. A container click with a non-empty
 * jumpUrl marks the title read, shows the bottom panel's feedback hint and opens
 * HipuWebViewActivity with the URL.
 */
package com.wellatro.news.ui.newslist.cardWidgets.function;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.data.YoBigNewsCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.util.ImageUtil;

public class YoBigImageViewHolder extends NewsBaseViewHolder<YoBigNewsCard, CommonNewsCardViewHelper<YoBigNewsCard>> {

    private final YdNetworkImageView mHeaderImg = (YdNetworkImageView) findViewById(R.id.yo_header_img);
    private final YdRatioImageView mContentImg = (YdRatioImageView) findViewById(R.id.yo_content_img);
    private final YdNetworkImageView mFloatIcon = (YdNetworkImageView) findViewById(R.id.yo_float_icon);
    private final ReadStateTitleView titleView = (ReadStateTitleView) findViewById(R.id.news_title);
    /**
     * Assigned in the constructor body, not in a field initializer, and used by both showItemData
     * and onClick.
     */
    private final IBottomPanelView<YoBigNewsCard> bottomPanelView;

    public YoBigImageViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_yo_big_news, new CommonNewsCardViewHelper<YoBigNewsCard>());
        mFloatIcon.setDefaultImageResId(R.drawable.empty_place_holder);
        mFloatIcon.setDefaultBgResId(R.drawable.empty_place_holder);

        View view = findViewById(R.id.yo_big_news_container);
        // The cast is unchecked: the view is only checked against IBottomPanelView at run time,
        // not against its YoBigNewsCard type argument.
        bottomPanelView = (IBottomPanelView<YoBigNewsCard>) findViewById(R.id.bottom_panel);

        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yo_big_news_container:
                if (!TextUtils.isEmpty(card.jumpUrl)) {
                    // The read state and feedback hint are updated before the web page opens.
                    titleView.changeReadState(true);
                    bottomPanelView.showFeedbackHint();
                    Intent i = new Intent(getContext(), HipuWebViewActivity.class);
                    i.putExtra("url", card.jumpUrl);
                    getContext().startActivity(i);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void showItemData() {
        // The superclass binding runs before this holder binds its own widgets to card.
        super.showItemData();
        titleView.onBindData(card);
        bottomPanelView.onBindData(card, true);
        // The same actionHelper is passed for both helper arguments.
        bottomPanelView.onBindActionHelper(actionHelper, actionHelper);
        loadImage(mContentImg, card.contentImgUrl, 0);
        loadImage(mHeaderImg, card.headerImgUrl, 0);
        loadImage(mFloatIcon, card.floatIconUrl, 0);
    }

    /**
     * Hides the view on an empty URL and loads it otherwise, rewriting static "http:" URLs through
     * ImageUtil with an empty custom size.
     */
    private void loadImage(YdNetworkImageView view, String url, int size) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
            return;
        }

        view.setVisibility(View.VISIBLE);
        String headerUrl = url;
        if (headerUrl.startsWith("http:")) {
            if (ImageUtil.isStaticUrl(headerUrl)) {
                headerUrl = ImageUtil.getStaticUrl(headerUrl, true, null, size, "");
            }

            view.setImageUrl(headerUrl, size, true);
        } else {
            view.setImageUrl(headerUrl, size, false);
        }
    }

}
