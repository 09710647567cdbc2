/*
 * Binds an EpidemicCard to a card view whose layout and view ids come from subclasses. The
 * constructor looks up views through the abstract id getters. It skips any getter that returns
 * INVALID_ID, so that field stays null and its bind step is skipped. onBindViewHolder stores the
 * card and related data first, because every bind step and the click handler read those fields. It
 * then binds the title, background, epidemic data, subtitle, tag and image in that order, and
 * finally calls the subclass hook onBindData. A tap on the bottom data view opens the card's
 * bottom-tab URL in the in-app web view.
 */
package com.wellatro.news.ui.newslist.cardWidgets.epidemic;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.EpidemicCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsBaseCardViewHelper;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.terra.BaseViewHolderWithExtraData;
import com.wellatro.thor.util.CollectionUtil;

public abstract class EpidemicBaseViewHolder extends BaseViewHolderWithExtraData<EpidemicCard, ActionHelperRelatedData>
        implements View.OnClickListener {

    /**
     * Sentinel that the optional id getters (subtitle, news image, tag) return when the layout has
     * no such view; the constructor then leaves the matching field null.
     */
    protected static final int INVALID_ID = -1;

    /**
     * Set on each bind and read by the bind steps and by onClick, so a click is handled against
     * the most recently bound card.
     */
    protected EpidemicCard card;
    protected ActionHelperRelatedData relatedData;
    /**
     * Shared action helper whose related data is refreshed on every bind, before subclasses use it
     * to open documents.
     */
    protected NewsBaseCardViewHelper<Card> actionHelper = new NewsBaseCardViewHelper<>();

    protected YdNetworkImageView backgroundView;
    protected ReadStateTitleView mainTitleView;
    protected TextView subTitleView;
    protected EpidemicBottomDataView bottomDataView;
    protected YdNetworkImageView newsImageView;
    protected TextView tagView;

    public EpidemicBaseViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        // Background, main title and bottom data view are looked up unconditionally and used
        // without null checks, so every subclass layout provides these three ids.
        backgroundView = findViewById(getCardBackgroundViewId());
        mainTitleView = findViewById(getMainTitleViewId());
        bottomDataView = findViewById(getBottomDataViewId());
        if (getSubTitleViewId() != INVALID_ID) {
            subTitleView = findViewById(getSubTitleViewId());
        }
        if (getNewsImageViewId() != INVALID_ID) {
            newsImageView = findViewById(getNewsImageViewId());
        }
        if (getTagViewId() != INVALID_ID) {
            tagView = findViewById(getTagViewId());
        }


        mainTitleView.setDividerColor(Color.parseColor("#34ffffff"), Color.parseColor("#34ffffff"));
        // This holder is the bottom view's listener; onClick routes the tap by comparing the
        // clicked view by identity.
        bottomDataView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(EpidemicCard card, ActionHelperRelatedData relatedData) {
        // Both fields are stored before any bind step runs, because the steps read these fields
        // instead of taking parameters.
        this.card = card;
        this.relatedData = relatedData;
        this.actionHelper.updateRelatedData(relatedData);

        // Title and background are always bound; the other parts are bound only when the layout
        // supplied their view.
        onBindMainTitleView();

        onBindBackgroundView();

        if (bottomDataView != null) {
            onBindEpidemicData(card);
        }

        if (subTitleView != null) {
            onBindSubTitleView();
        }

        if (tagView != null) {
            onBindTagView();
        }

        if (newsImageView != null) {
            onBindNewsImageView();
        }
        // Called last, so subclass work runs after every default step.
        onBindData();
    }

    protected void onBindMainTitleView() {
        // The title is shown only when the card carries at least one hyperlink; an empty list
        // hides it.
        if (CollectionUtil.isListEmpty(card.getHyperLinks())) {
            mainTitleView.setVisibility(View.GONE);
        } else {
            mainTitleView.setVisibility(View.VISIBLE);
            mainTitleView.onBindData(card);
        }
    }

    protected void onBindBackgroundView() {
        // Builds two top-to-bottom gradients with the same top colour and different bottom
        // colours, one for day mode and one for night mode; they are placeholders while the
        // background image loads.
        int[] dayColors = new int[2];
        dayColors[0] = Color.parseColor("#75afd4");
        dayColors[1] = Color.parseColor("#ffffff");
        int[] nightColors = new int[2];
        nightColors[0] = Color.parseColor("#75afd4");
        nightColors[1] = Color.parseColor("#333333");
        GradientDrawable dayDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, dayColors);
        GradientDrawable nightDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, nightColors);
        dayDrawable.setCornerRadius(DensityUtil.dp2px(3.0f));
        nightDrawable.setCornerRadius(DensityUtil.dp2px(3.0f));
        // Each placeholder is full screen width by 154dp tall, with 3dp rounded corners.
        dayDrawable.setSize(DensityUtil.getScreenWidth(), DensityUtil.dp2px(154.0f));
        nightDrawable.setSize(DensityUtil.getScreenWidth(), DensityUtil.dp2px(154.0f));
        // Loads card.backgroundImage and stretches it with FIT_XY once it arrives; until then the
        // placeholders are drawn with MATRIX scaling over a white or dark background, depending on
        // the mode.
        backgroundView.withImageUrl(card.backgroundImage)
                .withDirectUrl(false)
                .withPlaceHolderImageDrawable(dayDrawable)
                .withPlaceHolderImageNightDrawable(nightDrawable)
                .withPlaceHolderBackground(R.color.white_ffffff)
                .withPlaceHolderBackgroundNight(R.color.black_333333)
                .withPlaceHolderScaleType(ImageView.ScaleType.MATRIX)
                .withImageSize(7)
                .withResponseScaleType(ImageView.ScaleType.FIT_XY)
                .build();
    }

    private void onBindEpidemicData(EpidemicCard card) {
        // When canShowEpidemic is false, the whole bottom strip is hidden and its earlier content
        // is left in place.
        if (card.canShowEpidemic()) {
            bottomDataView.setVisibility(View.VISIBLE);
            bottomDataView.setTitle(card.dataTitle)
                    .setUpdateTime(card.deadline)
                    .setData(card.epidemicDatalist);
        } else {
            bottomDataView.setVisibility(View.GONE);
        }
    }

    protected void onBindSubTitleView() {
        // Requires card.subCard to be non-null in any layout that has a subtitle view.
        subTitleView.setText(card.subCard.title);
    }

    protected void onBindTagView() {
        // A malformed or empty colour string leaves 0, which is fully transparent.
        if (!TextUtils.isEmpty(card.tagTitle)) {
            tagView.setText(card.tagTitle);
            int color = 0;
            if (!TextUtils.isEmpty(card.tagColor)) {
                color = ColorUtil.getIntColor(card.tagColor, 0);
            }
            tagView.setTextColor(color);

            color = 0;
            if (!TextUtils.isEmpty(card.tagBackgroundColor)) {
                color = ColorUtil.getIntColor(card.tagBackgroundColor, 0);
            }
            // The tag's background must be a GradientDrawable; mutate() gives this view its own
            // drawable state, so recolouring it does not change other views that share the same
            // drawable resource.
            GradientDrawable gradientDrawable = (GradientDrawable) tagView.getBackground();
            gradientDrawable.mutate();
            gradientDrawable.setColor(color);
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(2.0f));
            tagView.setVisibility(View.VISIBLE);
            subTitleView.setMaxLines(2);

            // The video icon sits at the tag's start; passing 0 on all four sides clears an icon
            // left by an earlier bind of a recycled view.
            if (card.showVideoIcon) {
                tagView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tiny_video_icon, 0, 0, 0);
            } else {
                tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            tagView.setVisibility(View.GONE);
            subTitleView.setMaxLines(3);
        }
    }

    protected void onBindNewsImageView() {
        newsImageView
                .withImageUrl(card.subCard.image)
                .withDirectUrl(false)
                .build();
    }


    @Override
    public void onClick(View v) {
        // Only the bottom data view is handled here; subclasses handle their own clickable views
        // and pass the rest on. An empty URL makes the tap do nothing.
        if (v == bottomDataView) {
            if (!TextUtils.isEmpty(card.bottomTabClickUrl)) {
                HipuWebViewActivity.launch(
                        new HipuWebViewActivity.IntentBuilder(getContext())
                                .url(card.bottomTabClickUrl).build());
            }
        }
    }

    protected abstract void onBindData();

    /**
     * The id getters are called from the base constructor, before subclass fields are initialised,
     * so they should return constants.
     */
    @IdRes
    public abstract int getCardBackgroundViewId();

    @IdRes
    public abstract int getMainTitleViewId();

    /**
     * Return INVALID_ID when the layout has no subtitle view; the news image and tag getters work
     * the same way.
     */
    @IdRes
    public abstract int getSubTitleViewId();


    @IdRes
    public abstract int getBottomDataViewId();

    @IdRes
    public abstract int getNewsImageViewId();

    @IdRes
    public abstract int getTagViewId();
}
