/*
 * Renders a VideoCard as a compact row through a SingleImageWithDynamicBottomPanelView, which
 * holds the image, title, bottom panel and a corner text tag. The constructor sets that view's
 * bottom-panel factory and click listener once. Each bind fills in a missing cover, writes the
 * duration with a play icon into the corner tag, and passes the card and action helper on. A click
 * marks the title read and shows the feedback hint when those subviews exist, then the base class
 * handles it.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.BottomPanelFactoryAccordingToDisplayScope;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.SingleImageWithDynamicBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.VideoCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.util.DensityUtil;

public class VideoCardViewHolder extends NewsBaseViewHolder<VideoCard, CommonNewsCardViewHelper<VideoCard>> {
    protected SingleImageWithDynamicBottomPanelView<VideoCard, CommonNewsCardViewHelper<VideoCard>, CommonNewsCardViewHelper<VideoCard>> singleImageWithDynamicBottomPanelView;
    private final TextView cornerTextView;

    public VideoCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.small_video_card, new CommonNewsCardViewHelper<VideoCard>());
        // The corner tag is taken once here and kept in a final field, so every bind reuses the
        // same TextView.
        singleImageWithDynamicBottomPanelView = (SingleImageWithDynamicBottomPanelView) findViewById(R.id.single_image_view);
        singleImageWithDynamicBottomPanelView.setBottomPanelFactory(new BottomPanelFactoryAccordingToDisplayScope());
        singleImageWithDynamicBottomPanelView.setOnClickListener(this);
        cornerTextView = singleImageWithDynamicBottomPanelView.getCornerTextTag();
    }

    @Override
    public void onBindViewHolder(VideoCard card, ActionHelperRelatedData data) {
        super.onBindViewHolder(card, data);
        // The fallback writes into the card itself, so later binds see the copied coverImage; when
        // both fields are empty, coverImage stays empty.
        if (TextUtils.isEmpty(card.coverImage) && !TextUtils.isEmpty(card.image)) {
            card.coverImage = card.image;
        }

        cornerTextView.setText(String.valueOf(MathUtils.getDurationString(card.videoDuration)));
        // Padding, icon and font padding are set again on every bind, because a recycled row may
        // have been changed elsewhere; the play icon sits 2dp left of the duration text.
        cornerTextView.setCompoundDrawablePadding(DensityUtil.dp2px(2));
        cornerTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_play_new_style, 0, 0, 0);
        cornerTextView.setIncludeFontPadding(false);
        // actionHelper fills both helper parameters, which the generic signature types as
        // CommonNewsCardViewHelper.
        singleImageWithDynamicBottomPanelView.onBindData(card, card.coverImage, actionHelper, actionHelper);
    }

    @Override
    public void onClick(View v) {
        // The title and bottom panel views can be null here, so each is checked before use.
        if (singleImageWithDynamicBottomPanelView.getTitleView() != null) {
            singleImageWithDynamicBottomPanelView.getTitleView().changeReadState(true);
        }
        if (singleImageWithDynamicBottomPanelView.getBottomPanelView() != null) {
            singleImageWithDynamicBottomPanelView.getBottomPanelView().showFeedbackHint();
        }
        super.onClick(v);
    }
}
