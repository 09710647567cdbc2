/*
 * Base view for Zhihu cards that show a picture strip and a footer with thumb-up, comment,
 * dislike, category and label. Each constructor calls the subclass's init first, which has to
 * inflate the layout, and only then looks up the picture container and footer views. setItemData
 * accepts only WendaCard instances and binds in a fixed order: subclass content, then pictures
 * plus the stored thumb-up state, then the footer, which reads that state. Footer and picture
 * clicks forward opening, commenting, thumbing and disliking to the ZhihuCardViewActionHelper.
 * Without a helper, opening, commenting and thumbing do nothing, and a chosen dislike reason is
 * dropped.
 */
package com.wellatro.news.ui.newslist.cardWidgets.zhihu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellatro.customwidgets.container.YdPicContainer;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.cardWidgets.weibo.WeiboMultiPicItemView;
import com.wellatro.news.ui.newslist.data.WendaCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.ZhihuCardViewActionHelper;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.UserActionUtil;
import com.wellatro.news.widget.WeiboPicContainer;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.List;

public abstract class ZhihuMultiImageBaseCardView extends YdLinearLayout implements View.OnClickListener {
    protected Context mActivity;
    protected WendaCard mWendaCard;
    protected int mPosition;
    protected boolean mViewInited;
    protected static final String LAUNCH_WITH_INPUTBOX = "inputbox";
    protected static final String LAUNCH_NORMAL = "normal";

    private YdRelativeLayout contentBg;
    private WeiboPicContainer weiboPicContainer;
    private View fbButton;
    protected YdTextView thumbDesc;
    protected TextView wendaIcon;
    protected TextView wendaCategory;
    protected YdTextView thumbUp;
    protected YdTextView writeComment;
    protected ZhihuCardViewActionHelper mActionHelper;
    /**
     * Set this before clicks arrive. Every action path checks the helper for null.
     */
    public void setZhihuCardViewActionHelper(ZhihuCardViewActionHelper helper) {
        this.mActionHelper = helper;
    }
    public ZhihuMultiImageBaseCardView(Context context) {
        this(context, null);
    }

    /**
     * init has to run before the picture and footer lookups, because those views live in the
     * hierarchy that the subclass inflates there.
     */
    public ZhihuMultiImageBaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initImageContainer();
        initFooter();
    }

    public ZhihuMultiImageBaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initImageContainer();
        initFooter();
    }

    protected abstract void _showItemData();

    protected abstract void init(Context context);

    /**
     * Other Card types are ignored, which leaves the previous binding on screen. showImageData has
     * to run before showFooterData because it sets isUp from the database.
     */
    public void setItemData(Card card, int pos) {
        if (card instanceof WendaCard) {
            mWendaCard = (WendaCard) card;
            mPosition = pos;

            _showItemData();
            showImageData();
            showFooterData();
        }
    }

    private void initFooter() {
        fbButton = findViewById(R.id.btnToggle);
        thumbDesc = findViewById(R.id.wenda_count);
        wendaIcon = findViewById(R.id.wenda_icon);
        wendaCategory = findViewById(R.id.wenda_author);
        thumbUp = findViewById(R.id.thumb_up);
        writeComment = findViewById(R.id.write_comment);

        fbButton.setOnClickListener(this);
        thumbUp.setOnClickListener(this);
        writeComment.setOnClickListener(this);
    }

    private void initImageContainer() {
        contentBg = (YdRelativeLayout) findViewById(R.id.weibo_bg);
        weiboPicContainer = (WeiboPicContainer) findViewById(R.id.weibo_pic_container);
        weiboPicContainer.setOnChildClickListener(new YdPicContainer.OnChildClickListener<String, WeiboMultiPicItemView>() {
            @Override
            public void onChildViewClick(Context context, WeiboMultiPicItemView childView, int index, List<String> list) {
                if (mActionHelper != null) {
                    mActionHelper.openDoc(mWendaCard);
                    mActionHelper.reportOpenDoc(mWendaCard);
                }
            }
        });
        contentBg.setOnClickListener(this);
    }

    private void showImageData() {
        Bundle bundle = new Bundle();
        // The container receives the full image count as totalImageCount, although fillPicData
        // hands it at most three URLs.
        bundle.putInt("totalImageCount", mWendaCard.imageUrls.size());
        weiboPicContainer.setExtraInfo(bundle);
        fillPicData();

        // The stored thumb status replaces isUp on every bind. Any value other than THUMB_UP
        // counts as not up.
        HipuDBUtil.ThumbValue thumbValue = HipuDBUtil.getArticleThumbStatus(mWendaCard.id);
        mWendaCard.isUp = thumbValue == HipuDBUtil.ThumbValue.THUMB_UP;
    }

    private void showFooterData() {
        if (fbButton != null) {
            // The dislike button is hidden when the card forbids feedback.
            fbButton.setVisibility(mWendaCard.newsFeedBackFobidden ? View.GONE : View.VISIBLE);
        }
        thumbDesc.setText(mWendaCard.up + "赞");
        //点赞
        UserActionUtil.updateTextView(thumbUp, mWendaCard.isUp, 0,
                R.drawable.weibo_card_thmubup_h, R.drawable.weibo_card_thmubup_h,
                R.drawable.weibo_card_thmubup, R.drawable.weibo_card_thmubup);
        // The suffix is appended to whatever text updateTextView has just left in the view.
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
        // A non-empty cardLabel text takes priority. Otherwise dSource is used, but only when
        // source is non-empty. If neither gives any text, the label is hidden.
        String cardLabelText = null;
        if (mWendaCard.cardLabel != null && !TextUtils.isEmpty(mWendaCard.cardLabel.text)) {
            cardLabelText = mWendaCard.cardLabel.text;
        } else {
            if (!TextUtils.isEmpty(mWendaCard.source)) {
                cardLabelText = mWendaCard.dSource;
            }
        }
        if (!TextUtils.isEmpty(cardLabelText)) {
            wendaIcon.setBackgroundDrawable(getCardLabelColor(null, null));
            wendaIcon.setTextColor(ColorUtil.getIntColor(null, R.color.blue_in_news_list_card));
            wendaIcon.setText(cardLabelText);
            wendaIcon.setVisibility(View.VISIBLE);
        } else {
            wendaIcon.setVisibility(View.GONE);
        }

    }

    /**
     * 设置标签的颜色
     */
    private Drawable getCardLabelColor(String dot, String back) {
        // Reuses one GradientDrawable cached in the label view's tag, so repeated binds don't
        // allocate a new one. Each call resets the stroke, corner radius and fill. With a null
        // back, as at the only call site, fill color 0 is fully transparent, so only the 1-pixel
        // stroke colored from dot (falling back to blue_in_news_list_card) shows.
        GradientDrawable drawable;
        if (wendaIcon.getTag() instanceof GradientDrawable) {
            drawable = (GradientDrawable) wendaIcon.getTag();
        } else {
            drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(DensityUtil.dp2px(1.0F));
            wendaIcon.setTag(drawable);

        }
        drawable.setStroke(1, ColorUtil.getIntColor(dot, R.color.blue_in_news_list_card));
        drawable.setCornerRadius(9);
        // 如果底色为空,则赋默认值
        if (!TextUtils.isEmpty(back)) {
            drawable.setColor(ColorUtil.getIntColor(back, R.color.blue_in_news_list_card));
        } else {
            drawable.setColor(0);
        }
        return drawable;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Clicks on picture-container children don't come here; they go
        // through the listener set in initImageContainer.
        int id = v.getId();
        if (id == R.id.btnToggle) {
            handleBadFeedBackAnim(fbButton);
        } else if (id == R.id.thumb_up) {
            updateThumb(v);
        } else if (id == R.id.write_comment) {
            if (mActionHelper == null) {
                return;
            }
            mActionHelper.openDocFromComment(mWendaCard);
            mActionHelper.reportOpenDocFromComment(mWendaCard);
        } else if (id == R.id.weibo_bg) {
            if (mActionHelper == null) {
                return;
            }
            mActionHelper.openDoc(mWendaCard);
            mActionHelper.reportOpenDoc(mWendaCard);
        }
    }

    private void handleBadFeedBackAnim(View v) {
        // The feedback window opens even without a helper, but the chosen reason is forwarded only
        // when a helper is set.
        new BadFeedBackHelper().showBadFeedbackWindow(getContext(), (Card) mWendaCard, v, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
            @Override
            public void onReason(BadFeedbackReason selectReason) {
                if (mActionHelper != null) {
                    mActionHelper.dislikeItem(mWendaCard, selectReason);
                }
            }
        });
    }

    /**
     * reportThumbUpDoc fires before thumbUpDoc, whatever thumbUpDoc returns. The UI refreshes only
     * when thumbUpDoc returns true, and it then re-reads isUp and up from the card.
     */
    private void updateThumb(View v) {
        boolean hasClick = false;
        if (mActionHelper != null) {
            mActionHelper.reportThumbUpDoc(mWendaCard);
            hasClick = mActionHelper.thumbUpDoc(mWendaCard);
        }
        if (hasClick) {
            UserActionUtil.updateTextView(thumbUp, mWendaCard.isUp, 0,
                    R.drawable.weibo_card_thmubup_h, R.drawable.weibo_card_thmubup_h,
                    R.drawable.weibo_card_thmubup, R.drawable.weibo_card_thmubup);
            if (mWendaCard.isUp) {
                thumbUp.setText(thumbUp.getText() + "已赞");
            } else {
                thumbUp.setText(thumbUp.getText() + "赞一个");
            }
            UserActionUtil.updateText(thumbDesc, mWendaCard.up);
            // If updateText leaves the count view empty, the footer falls back to 0赞; otherwise 赞
            // is appended, so a text of 12 becomes 12赞.
            String text = thumbDesc.getText().toString();
            if (TextUtils.isEmpty(text)) {
                thumbDesc.setText("0赞");
            } else {
                thumbDesc.setText(text + "赞");
            }

        }
    }

    private void fillPicData() {
        // A null or empty URL list clears the container. One or two URLs show only the first
        // image, and three or more show the first three, so 2 URLs display 1 image and 5 display
        // 3.
        if (mWendaCard == null || mWendaCard.imageUrls == null || mWendaCard.imageUrls.size() < 1) {
            weiboPicContainer.setData(null);
            return;
        }
        if (mWendaCard.imageUrls.size() < 3) {
            weiboPicContainer.setData(mWendaCard.imageUrls.subList(0, 1));
        } else {
            weiboPicContainer.setData(mWendaCard.imageUrls.subList(0, 3));
        }
    }
}
