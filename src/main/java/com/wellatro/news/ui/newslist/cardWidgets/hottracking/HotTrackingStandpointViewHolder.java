/*
 * Shows a hot tracking card that cycles through opinions: a colored label, the document title, a
 * row of round avatars, a caption, and a text switcher holding one opinion. Binding orders the
 * avatars starting from the card's current standpoint index and shows that standpoint's opinion
 * without animation. Two hooks from HotTrackingViewHolder drive the cycling. Each next message
 * swaps in the opinion at the current index and slides the avatar row one place left. Cycling is
 * enabled only when the card has more than one standpoint.
 */
package com.wellatro.news.ui.newslist.cardWidgets.hottracking;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.HotTrackingStandpointCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdTextView;

public class HotTrackingStandpointViewHolder extends HotTrackingViewHolder<HotTrackingStandpointCard> {

    private final TextView mLabelTextView;
    private final TextView mTitleTextView;
    private final CircularAvatarLayout mCircularAvatarLayout;
    private final TextView mAvatarDescTextView;
    private final TextSwitcher mTextSwitcher;

    public HotTrackingStandpointViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_hot_tracking_standpoint);
        mLabelTextView = (TextView) findViewById(R.id.card_hot_tracking_standpoint_label_text_view);
        mTitleTextView = (TextView) findViewById(R.id.card_hot_tracking_standpoint_title_text_view);
        mCircularAvatarLayout = (CircularAvatarLayout) findViewById(R.id.card_hot_tracking_standpoint_circular_avatar_layout);
        mCircularAvatarLayout.setNeedOutline(true);
        mCircularAvatarLayout.setCircularEnabled(true);
        mAvatarDescTextView = (TextView) findViewById(R.id.card_hot_tracking_standpoint_avatar_desc_text_view);
        mTextSwitcher = (TextSwitcher) findViewById(R.id.card_hot_tracking_standpoint_standpoint_text_switcher);
        // Each view the switcher creates takes its 14dip size, three-line ellipsized limit and
        // night or day color when it is made, so views already made keep their color.
        mTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                YdTextView yd = new YdTextView(getContext());
                yd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                yd.setTextColor(ContextCompat.getColor(getContext(),
                        NightModeConfig.getInstance().getNightMode() ? R.color.gray_a9b1be : R.color.black_222222));
                yd.setEllipsize(TextUtils.TruncateAt.END);
                yd.setMaxLines(3);
                return yd;
            }
        });
    }

    @Override
    protected void onHandleNextMessage(Message message) {
        // Reads the index from the card rather than keeping its own, so the card's current index
        // must already point at the standpoint to show.
        mTextSwitcher.setText(mCard.getStandpoints().get(mCard.getCurrentIndex()).getOpinion());
        mCircularAvatarLayout.animateOneLeft();
    }

    @Override
    protected boolean isCircularEnabled() {
        return mCard.getStandpoints().size() > 1;
    }

    @Override
    public void onBindViewHolder(HotTrackingStandpointCard card) {
        if (card == null) return;
        mCard = card;

        GradientDrawable background = (GradientDrawable) mLabelTextView.getBackground();
        // Mutating first gives this view its own drawable state, so setting the color does not
        // tint other views built from the same background resource.
        background.mutate();
        int color;
        if (card.mDisplayInfo != null) {
            mLabelTextView.setText(card.mDisplayInfo.headerName);
            color = parseColor(card.mDisplayInfo.headerNameBgColor,
                    ContextCompat.getColor(getContext(), R.color.red_fc4246));
        } else {
            mLabelTextView.setText("");
            color = ContextCompat.getColor(getContext(), R.color.red_fc4246);
        }
        background.setColor(color);

        if (card.getDocInfo() != null) {
            mTitleTextView.setText(card.getDocInfo().title);
        }

        // Rotate the avatars so that the current standpoint comes first
        String[] imageSources = new String[card.getStandpoints().size()];
        int pos = 0;
        // With four standpoints and current index 2, the two loops fill the array as standpoints
        // 2, 3, 0, 1.
        for (int i = card.getCurrentIndex(); i < imageSources.length; ++i) {
            imageSources[pos++] = card.getStandpoints().get(i).getProfileUrl();
        }
        for (int i = 0; i < card.getCurrentIndex(); ++i) {
            imageSources[pos++] = card.getStandpoints().get(i).getProfileUrl();
        }

        // The extra is 12dp plus 60 pixels minus half an avatar side; for an 80px avatar on a
        // density-3 screen that is 36 + 60 - 40 = 56.
        float overlap = mCircularAvatarLayout.getAvatarSide() / 2.0f;
        mCircularAvatarLayout.setExtra(DensityUtil.dp2px(12.0F) + 60 - overlap);
        mCircularAvatarLayout.setImageSources(imageSources);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mAvatarDescTextView.getLayoutParams();
        // The caption sits 32dp in when there are more than three avatars and 14dp otherwise,
        // shifted by the first avatar's current translation. Params are reassigned only when the
        // margin changes, which avoids a needless layout request.
        int targetLeftMargin = DensityUtil.dp2px(imageSources.length > 3 ? 32 : 14);
        if (mCircularAvatarLayout.getChildCount() > 0) {
            targetLeftMargin += mCircularAvatarLayout.getChildAt(0).getTranslationX();
        }
        if (layoutParams.leftMargin != targetLeftMargin) {
            layoutParams.leftMargin = targetLeftMargin;
            mAvatarDescTextView.setLayoutParams(layoutParams);
        }
        mAvatarDescTextView.setText(card.getPaster());

        // setCurrentText swaps the text without the switcher's animation, so a rebind never plays
        // a transition.
        mTextSwitcher.setCurrentText(card.getStandpoints().get(card.getCurrentIndex()).getOpinion());
        itemView.setOnClickListener(this);
    }
}
