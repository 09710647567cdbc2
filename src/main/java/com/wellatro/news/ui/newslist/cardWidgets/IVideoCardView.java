/*
 * Declares what a video or live card view exposes: its thumbnail image, play button, bound card
 * and a title-click hook.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.widget.ImageView;

import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;

public interface IVideoCardView<Card extends BaseVideoLiveCard> {

    ImageView getVideoImageView();

    ImageView getPlayButton();

    Card getCard();

    void onClickTitle();

}
