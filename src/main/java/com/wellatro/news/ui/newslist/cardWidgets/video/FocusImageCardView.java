/*
 * Custom card view that shows a focus card's image and title. It marks video and live-video cards
 * with a play icon and a red tag, gallery cards with a green tag only, and other types with
 * neither. Widgets are looked up once in initWidgets, guarded by the inherited mbViewInited flag,
 * and showItemData fills them from mCard.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;

public class FocusImageCardView extends NewsBaseCardView implements FeedUiController.ISupportPaddingAdjustment {
    private YdRatioImageView img;
    private YdTextView title;
    private YdRelativeLayout rlTagLayut;//用来存放视频和图集的标签布局
    private YdImageView video_play_button;//视频播放icon
    private YdTextView tvTag;//用来显示标签的文字

    @Override
    public int getLayoutResId() {
        return R.layout.card_focus_image;
    }

    public FocusImageCardView(Context context) {
        this(context, null);
    }

    public FocusImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors that take attributes make the card itself its own click listener; the
        // single-argument one reaches this through this(context, null).
        setOnClickListener(this);
    }

    public FocusImageCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    @Override
    protected void initWidgets() {
        // Skips the lookups when the widgets have already been found.
        if (mbViewInited) {
            return;
        }

        mbViewInited = true;
        img = (YdRatioImageView) findViewById(R.id.image);
        title = (YdTextView) findViewById(R.id.title);
        video_play_button = (YdImageView) findViewById(R.id.video_play_button);
        tvTag = findViewById(R.id.tvTag);
        rlTagLayut = findViewById(R.id.rlTagLayut);
    }

    @Override
    protected void showItemData() {
        // With no card bound, nothing is changed.
        if (mCard == null) {
            return;
        }
        title.setText(mCard.title);
        // cType "video" or "video_live" gets the play icon and video tag, "picture_gallery" gets
        // the gallery tag, and any other value, including null, hides both.
        if (TextUtils.equals(mCard.cType, "video") || TextUtils.equals(mCard.cType, "video_live")) {
            showPlayButtonAndVideoTag();
        } else if (TextUtils.equals(mCard.cType, "picture_gallery")) {
            showSlideTag();
        } else {
            hidePlayButtonAndTag();
        }
        img.setImageUrl((mCard.image), 1, false);
    }

    private void showPlayButtonAndVideoTag() {
        video_play_button.setVisibility(VISIBLE);
        rlTagLayut.setVisibility(VISIBLE);
        tvTag.setText("视频");
        rlTagLayut.setBackgroundResource(R.drawable.btn_coner6px_redda3838);
    }

    private void showSlideTag() {
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        video_play_button.setVisibility(INVISIBLE);
        rlTagLayut.setVisibility(VISIBLE);
        tvTag.setText("图集");
        rlTagLayut.setBackgroundResource(R.drawable.btn_coner6px_green61c37e);
    }

    private void hidePlayButtonAndTag() {
        // Both stay INVISIBLE, so the layout keeps their space even when no tag is shown.
        video_play_button.setVisibility(INVISIBLE);
        rlTagLayut.setVisibility(INVISIBLE);
    }

    @Override
    public void adjustCardViewPadding() {

    }
}
