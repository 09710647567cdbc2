/*
 * Abstract base for Wenda cards that show a header from the subclass, up to three pictures and a
 * footer with a like count, a like toggle, a comment entry, a category and a source badge. The
 * constructor first calls the subclass hook init, then wires the picture container and the footer.
 * On bind, the card is stored and rendered in a fixed order: subclass content, then pictures, then
 * the footer. Taps are routed through one onClick switch to ZhihuCardViewActionHelper to open the
 * document, open it at the comments, like it, or report bad feedback.
 */
package com.wellatro.news.ui.newslist.cardWidgets.zhihu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.customwidgets.container.YdPicContainer;
import com.wellatro.news.R;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.cardWidgets.weibo.WeiboMultiPicItemView;
import com.wellatro.news.ui.newslist.data.WendaCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.ZhihuCardViewActionHelper;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.UserActionUtil;
import com.wellatro.news.widget.WeiboPicContainer;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.List;

public abstract class WenDaMultiImageBaseViewHolder
        extends
        BaseItemViewHolderWithExtraData<WendaCard, ZhihuCardViewActionHelper>
        implements View.OnClickListener {
    protected static final String LAUNCH_NORMAL = "normal";
    protected static final String LAUNCH_WITH_INPUTBOX = "inputbox";

    protected TextView wendaIcon;
    protected TextView wendaCategory;
    protected YdTextView thumbDesc;
    protected YdTextView thumbUp;
    protected YdTextView writeComment;
    protected WendaCard mWendaCard;
    private View fbButton;
    private YdRelativeLayout contentBg;

    protected int mPosition;
    private WeiboPicContainer weiboPicContainer;

    public WenDaMultiImageBaseViewHolder(ViewGroup parent, int layoutId, ZhihuCardViewActionHelper actionHelper) {
        super(parent, layoutId, actionHelper);
        // init runs inside this constructor, before the subclass constructor body and its field
        // initializers, so a subclass must set its views in init without field initializers that
        // would overwrite them.
        init();
        initImageContainer();
        initFooter();
    }

    private void initImageContainer() {
        contentBg = (YdRelativeLayout) findViewById(R.id.weibo_bg);
        weiboPicContainer = (WeiboPicContainer) findViewById(R.id.weibo_pic_container);
        // A tap on any picture, whatever its index, opens the document and reports the open.
        weiboPicContainer.setOnChildClickListener(new YdPicContainer.OnChildClickListener<String, WeiboMultiPicItemView>() {
            @Override
            public void onChildViewClick(Context context, WeiboMultiPicItemView childView, int childIndex,
                                         List<String> values) {
                actionHelper.openDoc(mWendaCard);
                actionHelper.reportOpenDoc(mWendaCard);
            }
        });

        // Taps on the content background reach onClick through the weibo_bg case.
        contentBg.setOnClickListener(this);
    }

    private void initFooter() {
        fbButton = findViewById(R.id.btnToggle);
        thumbDesc = (YdTextView) findViewById(R.id.wenda_count);
        wendaIcon = (TextView) findViewById(R.id.wenda_icon);
        wendaCategory = (TextView) findViewById(R.id.wenda_author);
        thumbUp = (YdTextView) findViewById(R.id.thumb_up);
        writeComment = (YdTextView) findViewById(R.id.write_comment);
        // All three footer views share this holder as their listener, and onClick tells them apart
        // by view id.
        fbButton.setOnClickListener(this);
        thumbUp.setOnClickListener(this);
        writeComment.setOnClickListener(this);
    }

    protected abstract void init();

    protected abstract void _showItemData();


    @Override
    public void onBindViewHolder(WendaCard card, ActionHelperRelatedData actionHelperRelatedData) {
        super.onBindViewHolder(card, actionHelperRelatedData);
        mWendaCard = card;
        // showImageData sets isUp from the local database, and showFooterData reads it, so the
        // footer must be drawn after the images.
        this._showItemData();
        showImageData();
        showFooterData();
    }

    private void showImageData() {
        Bundle bundle = new Bundle();
        // The full URL count goes into the bundle even though at most three pictures are shown;
        // for example, 5 URLs give totalImageCount 5 and three tiles.
        bundle.putInt("totalImageCount", this.mWendaCard.imageUrls.size());
        weiboPicContainer.setExtraInfo(bundle);
        fillPicData();
        // Like state comes from the local database keyed by card id; isUp is true only for
        // THUMB_UP.
        HipuDBUtil.ThumbValue thumbValue = HipuDBUtil.getArticleThumbStatus(this.mWendaCard.id);
        mWendaCard.isUp = thumbValue == HipuDBUtil.ThumbValue.THUMB_UP;
    }

    private void showFooterData() {
        if (fbButton != null) {
            // The feedback button is hidden when the card forbids feedback; the null check covers
            // layouts without this view.
            fbButton.setVisibility(mWendaCard.newsFeedBackFobidden ? View.GONE : View.VISIBLE);
        }

        // The raw up count is shown followed by the suffix "赞".
        thumbDesc.setText(mWendaCard.up + "赞");

        // updateTextView is given the isUp state, and a suffix is then appended to whatever text
        // it leaves: "已赞" when liked, "赞一个" otherwise.
        UserActionUtil.updateTextView(thumbUp, mWendaCard.isUp, 0, R.drawable.weibo_card_thmubup_h,
                R.drawable.weibo_card_thmubup_h, R.drawable.weibo_card_thmubup,
                R.drawable.weibo_card_thmubup);
        if (mWendaCard.isUp) {
            thumbUp.setText(thumbUp.getText() + "已赞");
        } else {
            thumbUp.setText(thumbUp.getText() + "赞一个");
        }

        if (TextUtils.isEmpty(mWendaCard.category)) {
            wendaCategory.setVisibility(View.GONE);
        } else {
            wendaCategory.setText(mWendaCard.category);
            wendaCategory.setVisibility(View.VISIBLE);
        }
        String source = null;
        // Badge text is the card label text when non-empty; otherwise it is dSource, taken only
        // when the source field is non-empty; otherwise the badge is hidden.
        if (this.mWendaCard.cardLabel != null
                && !TextUtils.isEmpty(this.mWendaCard.cardLabel.text)){
            source = this.mWendaCard.cardLabel.text;
        } else {
            if (!TextUtils.isEmpty(this.mWendaCard.source)) {
                source = this.mWendaCard.dSource;
            }
        }
        if (!TextUtils.isEmpty(source)) {
            // Passing null for both colors gives an outline in the blue_in_news_list_card color
            // with a transparent fill.
            wendaIcon.setBackgroundDrawable(getCardLabelColor(null, null));
            wendaIcon.setTextColor(ColorUtil.getIntColor(null, R.color.blue_in_news_list_card));
            wendaIcon.setText(source);
            wendaIcon.setVisibility(View.VISIBLE);
        } else {
            wendaIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The drawable is kept in wendaIcon's tag, so repeated binds reuse one instance and only
     * restyle it; a new rectangle is created only when the tag holds no GradientDrawable.
     */
    private Drawable getCardLabelColor(String frameColorString, String fillColorString) {
        GradientDrawable mColorDrawable;
        if (wendaIcon.getTag() != null && wendaIcon.getTag() instanceof GradientDrawable) {
            mColorDrawable = (GradientDrawable) wendaIcon.getTag();
        } else {
            mColorDrawable = new GradientDrawable();
            mColorDrawable.setShape(GradientDrawable.RECTANGLE);
            mColorDrawable.setCornerRadius(DensityUtil.dp2px(1f));
            wendaIcon.setTag(mColorDrawable);
        }

        {
            final int frameSize = 1;
            int tempFrameColor = ColorUtil.getIntColor(
                    frameColorString, R.color.blue_in_news_list_card);
            // The stroke width is 1 pixel, and the color is resolved by ColorUtil from the string
            // together with the resource color.
            mColorDrawable.setStroke(frameSize, tempFrameColor);
        }
        // The radius set here, 9 pixels, is applied on every call and replaces the dp-based radius
        // set at creation.
        mColorDrawable.setCornerRadius(9);
        if (TextUtils.isEmpty(fillColorString)) {
            // An ARGB value of 0 is fully transparent, so an empty fill string leaves only the
            // outline.
            mColorDrawable.setColor(0);
        } else {
            int tempFillColor = ColorUtil.getIntColor(
                    fillColorString, R.color.blue_in_news_list_card);
            mColorDrawable.setColor(tempFillColor);
        }
        return mColorDrawable;
    }


    @Override
    public void onClick(View v) {
        // Ids with no case here do nothing; a subclass calls this first and then handles its own
        // ids.
        switch (v.getId()) {
            case R.id.btnToggle: {
                handleBadFeedBackAnim(fbButton);
                break;
            }
            case R.id.thumb_up: {
                updateThumb(v);
                break;
            }
            case R.id.write_comment: {
                actionHelper.openDocFromComment(mWendaCard);
                actionHelper.reportOpenDocFromComment(mWendaCard);
                break;
            }
            case R.id.weibo_bg: {
                actionHelper.openDoc(mWendaCard);
                actionHelper.reportOpenDoc(mWendaCard);
                break;
            }
        }
    }

    private void handleBadFeedBackAnim(View fbButton) {
        // A new helper is made for each tap, and the chosen reason is passed on to dislikeItem for
        // this card.
        BadFeedBackHelper helper = new BadFeedBackHelper();
        helper.showBadFeedbackWindow(getContext(), mWendaCard, fbButton, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
            @Override
            public void onReason(BadFeedbackReason reason) {
                actionHelper.dislikeItem(mWendaCard, reason);
            }
        });
    }

    private void updateThumb(View v) {
        actionHelper.reportThumbUpDoc(mWendaCard);
        // The report is sent before the attempt, whatever its result, and the footer is redrawn
        // only when thumbUpDoc returns true, using isUp and up as they are after the call.
        boolean getResult = actionHelper.thumbUpDoc(mWendaCard);
        if (getResult) {
            UserActionUtil.updateTextView(thumbUp, mWendaCard.isUp, 0, R.drawable.weibo_card_thmubup_h,
                    R.drawable.weibo_card_thmubup_h, R.drawable.weibo_card_thmubup,
                    R.drawable.weibo_card_thmubup);
            if (mWendaCard.isUp) {
                thumbUp.setText(thumbUp.getText() + "已赞");
            } else {
                thumbUp.setText(thumbUp.getText() + "赞一个");
            }
            UserActionUtil.updateText(thumbDesc, mWendaCard.up);
            String text = thumbDesc.getText().toString();
            // If updateText leaves the count view empty, "0赞" is shown, so the count never appears
            // blank.
            if (TextUtils.isEmpty(text)) {
                thumbDesc.setText("0" + "赞");
            } else {
                thumbDesc.setText(text + "赞");
            }
        }
    }

    /**
     * No list, or an empty one, clears the container. Fewer than three URLs show only the first;
     * three or more show the first three. For example, 2 URLs give one tile and 7 give three.
     */
    private void fillPicData() {
        if (this.mWendaCard == null || this.mWendaCard.imageUrls == null
                || this.mWendaCard.imageUrls.size() < 1) {
            weiboPicContainer.setData(null);
            return;
        }

        if (this.mWendaCard.imageUrls.size() < 3) {
            this.weiboPicContainer.setData(this.mWendaCard.imageUrls.subList(0, 1));
        } else {
            this.weiboPicContainer.setData(this.mWendaCard.imageUrls.subList(0, 3));
        }
    }
}
