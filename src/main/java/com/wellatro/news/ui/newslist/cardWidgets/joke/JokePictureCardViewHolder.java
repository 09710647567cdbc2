/*
 * Binds a joke card that carries one picture, plus its summary, tags and UGC area.
 * onBindViewHolder first lets the base class bind, then refreshes summary, tags and UGC. It then
 * sizes the image from card.pictureArrayMap, using the card's image URL as the key, and shows the
 * long-picture marker when that size needs cutting. Taps on the picture open a slide viewer and
 * send a report. Taps on the item or the channel area open the document, and taps on a tag open
 * that tag; all of these read the card field set by the latest bind.
 */
package com.wellatro.news.ui.newslist.cardWidgets.joke;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.SlideViewActivity;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.DynamicRatioSingleImageView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PictureSize;
import com.wellatro.news.ui.newslist.newstructure.card.helper.JokeCardViewHelper;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.report.Report;

public class JokePictureCardViewHolder extends AbstractJokeCardViewHolder {
    private static final String NAME = "joke";
    /**
     * Chosen per bind in onBindViewHolder; card types other than the two handled there keep the
     * value from the previous bind.
     */
    public int cardLogId = 41; //report log id

    // View
    protected TextView longPicIcon;
    protected FrameLayout framePicJoke;

    private DynamicRatioSingleImageView ydImageViewWithJoke;

    public JokePictureCardViewHolder(View itemView, @Nullable JokeCardViewHelper actionHelper) {
        super(itemView, actionHelper);
        initWidgets();
    }

    public JokePictureCardViewHolder(ViewGroup parent) {
        super(parent,
                R.layout.card_joke_pic_ns,
                JokeCardViewHelper.createFrom(NAME));
        initWidgets();
    }

    /**
     * Called from both constructors after super, so the base class has already inflated the layout
     * and set up actionHelper and mHotFlag.
     */
    private void initWidgets() {
        mUgcContainer = (ConstraintLayout) findViewById(R.id.ugc_container);
        initUgc();
        mSummaryContainer = (YdRelativeLayout) findViewById(R.id.summary_layout);
        initSummary();
        mTagContainer = (ViewGroup) findViewById(R.id.tagsContainer);
        mTopContainer = (RelativeLayout) findViewById(R.id.top_comment_dialog);

        framePicJoke = (FrameLayout) findViewById(R.id.picture_joke);
        framePicJoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a context that is not an Activity the tap does nothing, and a finishing
                // Activity is left alone rather than starting a new screen from it.
                if (getContext() instanceof Activity) {
                    if (((Activity) getContext()).isFinishing()) {
                        return;
                    }
                    // Opens the slide viewer on the card's single image at position 0 and then
                    // submits a click report with the same page value, 17.
                    SlideViewActivity.launchActivity(getContext(), card.image, card, 0, 0, 17);
                    new Report.Builder(3121)
                            .page(17)
                            .card(41)
                            .impressionId(card.impId)
                            .submit();
                }
            }
        });

        longPicIcon = (TextView) findViewById(R.id.marker_top);
        mHotFlag.setVisibility(View.GONE);

        findViewById(R.id.channel_joke_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cards in edit mode ignore taps, so a selection gesture never opens the document.
                if (card.isEditAble()) {
                    return;
                }
                if (v.getId() == R.id.summary_layout ||
                        v.getId() == R.id.summary ||
                        v.getId() == R.id.top_comment_dialog ||
                        v.getId() == R.id.channel_joke_item) {
                    actionHelper.openDoc(card);
                    actionHelper.reportOpenDoc(card);
                } else {
                    actionHelper.openDoc(card);
                    actionHelper.reportOpenDoc(card);
                }
            }
        });

        // The holder is the item's listener, so taps on the item land in the onClick override
        // below.
        itemView.setOnClickListener(this);
        ydImageViewWithJoke = (DynamicRatioSingleImageView) findViewById(R.id.joke_img_view);
    }

    @Override
    public void afterCommentClick() {

    }

    @Override
    public void afterThumbUpClick() {

    }

    @Override
    public void afterShareClick() {

    }

    @Override
    public void onBindViewHolder(JokeCard card, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        // Example: cType "picture" gives 41, while cType "news" with displayType 6 gives 12.
        if ("picture".equals(card.cType)) {
            cardLogId = 41;
        } else if ("news".equals(card.cType) &&
                card.displayType == 6) {
            cardLogId = 12;
        }

        updateSummary();
        updateTags(mTagClickListener);
        updateUGC();

        String url = card.image;
        // The size entry is looked up with the same URL that is passed to the image view, so the
        // image URL and its size must match.
        PictureSize wh_picture = card.pictureArrayMap.get(url);
        // Passes the stored width and height so the view can set its aspect ratio before the image
        // arrives.
        ydImageViewWithJoke.setImageUrl(wh_picture.width, wh_picture.height,
                "joke", url);

        // The marker is set on every bind in both branches, so a recycled holder never keeps the
        // marker from an earlier card.
        if (wh_picture.isNeedCut()) {
            longPicIcon.setVisibility(View.VISIBLE);
        } else {
            longPicIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) { //NOPMD
        if (card.isEditAble()) {
            return;
        }
        // These layout ids go straight to openDoc and its report; any other view falls back to the
        // base class handling.
        if (v.getId() == R.id.summary_layout ||
                v.getId() == R.id.summary ||
                v.getId() == R.id.top_comment_dialog ||
                v.getId() == R.id.channel_joke_item) {
            actionHelper.openDoc(card);
            actionHelper.reportOpenDoc(card);
        } else {
            super.onClick(v);
        }
    }

    /**
     * A field initializer, so it already exists when onBindViewHolder passes it to updateTags.
     */
    private final View.OnClickListener mTagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (card.isEditAble()) {
                return;
            }
            // Only TextView tags are handled; their shown text is used as the keyword for
            // launchToTag.
            if (v instanceof TextView) {
                TextView txtView = (TextView) v;
                String keyword = txtView.getText().toString();
                actionHelper.launchToTag(card, keyword);
            }
        }
    };
}
