/*
 * RecyclerView holder form of the focus image card: it inflates the same layout and looks up its
 * widgets once in the constructor. showItemData sets the title, chooses the video, gallery or
 * no-tag look from card.cType, and loads card.image.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;

public class FocusImageCardViewHolder extends NewsBaseViewHolder<ContentCard, CommonNewsCardViewHelper<ContentCard>> {
    private YdRatioImageView img;
    private YdTextView title;
    private YdRelativeLayout rlTagLayut;//用来存放视频和图集的标签布局
    private YdImageView video_play_button;//视频播放icon
    private YdTextView tvTag;//用来显示标签的文字

    public FocusImageCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_focus_image, new CommonNewsCardViewHelper<ContentCard>());
        // Runs after super so that findViewById can search the inflated layout.
        initWidgets();
    }

    private void initWidgets() {
        img = (YdRatioImageView) findViewById(R.id.image);
        title = (YdTextView) findViewById(R.id.title);
        video_play_button = (YdImageView) findViewById(R.id.video_play_button);
        tvTag = (YdTextView) findViewById(R.id.tvTag);
        rlTagLayut = (YdRelativeLayout) findViewById(R.id.rlTagLayut);
    }

    @Override
    protected void showItemData() {
        // Unlike the custom view form, there is no null check here, so card must already be set.
        title.setText(card.title);
        // "video" and "video_live" show the play icon and red tag, "picture_gallery" shows the
        // green tag alone, and any other cType hides both.
        if (TextUtils.equals(card.cType, "video") || TextUtils.equals(card.cType, "video_live")) {
            showPlayButtonAndVideoTag();
        } else if (TextUtils.equals(card.cType, "picture_gallery")) {
            showSlideTag();
        } else {
            hidePlayButtonAndTag();
        }
        // Passes the same arguments as the custom view form when loading the image.
        img.setImageUrl((card.image), 1, false);
    }

    private void showPlayButtonAndVideoTag() {
        video_play_button.setVisibility(View.VISIBLE);
        rlTagLayut.setVisibility(View.VISIBLE);
        tvTag.setText("视频");
        rlTagLayut.setBackgroundResource(R.drawable.btn_coner6px_redda3838);
    }

    private void showSlideTag() {
        // The icon is made INVISIBLE, not GONE, so the tag's position does not shift between card
        // types.
        video_play_button.setVisibility(View.INVISIBLE);
        rlTagLayut.setVisibility(View.VISIBLE);
        tvTag.setText("图集");
        rlTagLayut.setBackgroundResource(R.drawable.btn_coner6px_green61c37e);
    }

    private void hidePlayButtonAndTag() {
        // Both views keep their layout space while hidden.
        video_play_button.setVisibility(View.INVISIBLE);
        rlTagLayut.setVisibility(View.INVISIBLE);
    }
}
