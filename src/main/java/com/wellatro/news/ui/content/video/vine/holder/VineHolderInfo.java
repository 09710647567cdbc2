/*
 * Lets the video player read a holder's video size, bound card, float view and cover image.
 */
package com.wellatro.news.ui.content.video.vine.holder;

import android.widget.ImageView;

import com.wellatro.news.data.card.Card;
import com.wellatro.video.view.IFloatView;

public interface VineHolderInfo<T extends Card> {
    int getVideoWidth();

    int getVideoHeight();

    T getCard();

    IFloatView getFloatView();

    ImageView getVideoImage();
}
