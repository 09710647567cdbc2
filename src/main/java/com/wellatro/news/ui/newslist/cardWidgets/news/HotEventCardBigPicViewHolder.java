/*
 * Big-picture hot-event card that binds a 0.5625-ratio image, an optional colored label, the
 * title, a relative time, a tag icon and a comment count, and reports an impression each time data
 * is shown. A tap on the whole card opens NewsActivity on the special jump doc id when the card
 * has one, instead of the normal news click. Other taps, including taps on the label, go through
 * the base class.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.data.HotEventCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.Report;

public class HotEventCardBigPicViewHolder extends HotEventBaseViewHolder {

    /**
     * Field initializers run after the superclass constructor returns and before the constructor
     * body below.
     */
    private final TextView mLabelTextView = (TextView) findViewById(R.id.card_hot_event_big_pic_label_text_view);
    private final TextView mTitleTextView = (TextView) findViewById(R.id.card_hot_event_big_pic_title_text_view);
    private final YdRatioImageView mImageView = (YdRatioImageView) findViewById(R.id.card_hot_event_big_pic_image_view);
    private final TextView mTimeTextView;
    private final TextView mCommentTextView;
    private final YdNetworkImageView mCommentImageView;

    public HotEventCardBigPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_hot_event_big_pic, new CommonNewsCardViewHelper<HotEventCard>());
        mImageView.setLengthWidthRatio(0.5625f);
        mTimeTextView = (TextView) findViewById(R.id.card_hot_event_big_pic_time_text_view);
        mCommentTextView = (TextView) findViewById(R.id.card_hot_event_big_pic_comment_text_view);
        mCommentImageView = (YdNetworkImageView) findViewById(R.id.card_hot_event_big_pic_comment_image_view);
        // The label sends its clicks to this holder's onClick; because it is not itemView, those
        // clicks fall through to the base handling.
        mLabelTextView.setOnClickListener(this);
    }

    @Override
    protected void showItemData() {
        super.showItemData();

        mImageView.setImageUrl(getImageUrl(), 1, false);

        // label
        if (card.cardLabel != null) {
            mLabelTextView.setText(card.cardLabel.text);

            int textColor;
            // An empty color string leaves the text transparent. A non-empty string must be in a
            // format Color.parseColor accepts, or it throws IllegalArgumentException.
            if (!TextUtils.isEmpty(card.cardLabel.textColor))
                textColor = Color.parseColor(card.cardLabel.textColor);
            else
                textColor = Color.TRANSPARENT;
            mLabelTextView.setTextColor(textColor);

            int bgColor;
            if (!TextUtils.isEmpty(card.cardLabel.bgColor))
                bgColor = Color.parseColor(card.cardLabel.bgColor);
            else
                bgColor = Color.TRANSPARENT;

            GradientDrawable backgroundDrawable = (GradientDrawable) mLabelTextView.getBackground();
            // mutate() gives this view its own drawable state, so setting the color here does not
            // recolor other labels that share the same background resource.
            backgroundDrawable.mutate();
            backgroundDrawable.setColor(bgColor);
            backgroundDrawable.setCornerRadius(DensityUtil.dp2px(2.0f));
            mLabelTextView.setVisibility(View.VISIBLE);
        } else
            mLabelTextView.setVisibility(View.GONE);

        mTitleTextView.setText(card.title);

        // Formats the card date relative to now, corrected by the cached server time offset.
        mTimeTextView.setText(TimeUtil.convertNewsTime(card.date, getContext(), GlobalDataCache.getInstance().mServerTimeOffset));

        if (TextUtils.isEmpty(card.tag_icon)) {
            mCommentImageView.setVisibility(View.GONE);
        } else {
            String tagIcon = card.tag_icon;
            // Relative icon paths get a fixed base prefix. Anything that starts with http, https
            // URLs included, is used as it is.
            if (!tagIcon.startsWith("http"))
                tagIcon = "http://s.cdn.example/c/" + tagIcon;

            // 无边框
            mCommentImageView.withImageUrl(tagIcon).withDirectUrl(FullImageUrlHelper.isDirectUrl(tagIcon)).withStrokeWidth(0).build();
            mCommentImageView.setVisibility(View.VISIBLE);
        }
        // A comment count of zero or less hides the comment text.
        if (card.commentCount <= 0) {
            mCommentTextView.setVisibility(View.GONE);
        } else {
            mCommentTextView.setText(ResourceUtil.getString(R.string.recommend_comment, card.commentCount));
            mCommentTextView.setVisibility(View.VISIBLE);
        }

        // Submitted on every bind, so a recycled holder reports once for each card it shows.
        new Report.Builder(2501).page(17).card(1057).docId(card.id).submit();
    }

    @Override
    public void onClick(View v) {
        // Only a tap on the whole card uses the special jump. This branch reports 2502 itself, and
        // the other branch gets the same report from the base onClick, so each tap reports once.
        if (v == itemView && !TextUtils.isEmpty(card.specialJumpDocid)) {
            Intent i = new Intent(v.getContext(), NewsActivity.class);
            i.putExtra("docid", card.specialJumpDocid);
            v.getContext().startActivity(i);

            new Report.Builder(2502).page(17).card(1057).docId(card.id).submit();
        } else
            super.onClick(v);
    }
}
