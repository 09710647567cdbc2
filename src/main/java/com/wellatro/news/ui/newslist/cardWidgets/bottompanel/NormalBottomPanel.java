/*
 * Builds a card's bottom strip: source name, either a card label or a hot-flag icon, comment
 * count, date, and a feedback button that opens a bad-feedback window. onBindData picks each value
 * from the card and hides a view when it has nothing to show. It also stores the card and the
 * timestamp flag that onClick, showFeedbackHint and setExpandAreaFeedbackView read later. Clicks
 * go first to a bound dislike or open-doc helper and fall back to IBottomPanelAction when that
 * helper is null. The label background is one GradientDrawable, kept in the label view's tag and
 * restyled on every bind.
 */
package com.wellatro.news.ui.newslist.cardWidgets.bottompanel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackHintUtil;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.IUgcInfo;
import com.wellatro.news.ui.newslist.data.IWeMediaInfo;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.ui.yidianhao.feed.data.WemediaDataManger;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdTextView;

public class NormalBottomPanel<GenericCard extends Card> extends YdFrameLayout implements IBottomPanelView<GenericCard>, View.OnClickListener {
    protected TextView tvSource;
    protected TextView tvDate;
    protected YdTextView tvCommentCount;
    protected TextView customizedTag;
    protected YdNetworkImageView hotFlag;
    View fbButton;
    private View expandAreaFeedbackView;
    private IDislikeHelper<GenericCard> dislikeHelper;
    private IOpenDocHelper<GenericCard> openDocHelper;
    private IBottomPanelAction bottomPanelAction;

    private final Context mContext;
    private GenericCard mCard;

    /**
     * Copied from onBindData. For cards outside the wemedia scope, it decides whether the date
     * view gets formatted text or an empty string.
     */
    private boolean mbExposeTimeStamp;

    public NormalBottomPanel(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public NormalBottomPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public NormalBottomPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public TextView getTvSource() {
        return tvSource;
    }

    private void init() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.card_button_panel_without_right_padding_ns, this);
        customizedTag = (TextView) v.findViewById(R.id.sourceChannelTag);
        tvSource = (TextView) v.findViewById(R.id.news_source);
        tvDate = (TextView) v.findViewById(R.id.news_time);
        hotFlag = (YdNetworkImageView) v.findViewById(R.id.hotFlag);
        tvCommentCount = (YdTextView) v.findViewById(R.id.txtCommentCount);
        fbButton = v.findViewById(R.id.btnToggle);
        fbButton.setOnClickListener(this);

        // Under the new card theme, the text sizes from the layout are kept and the overrides
        // below are skipped.
        if (FeedUiController.getInstance().isCurApplyNewThemeForCard()) {
            return;
        }

        // Narrow screens get a fixed size of 11; for example, a width of 480 takes this branch.
        // Wider screens use FontUtil's adjustment of 12 for the source, comment-count and date
        // views.
        if (DensityUtil.getScreenWidth() < 481) {
            tvSource.setTextSize(11);
            tvDate.setTextSize(11);
            tvCommentCount.setTextSize(11);
        } else {
            float defaultTextSize = FontUtil.getAdjustFixedFontSize(12);
            tvSource.setTextSize(defaultTextSize);
            tvCommentCount.setTextSize(defaultTextSize);
            tvDate.setTextSize(defaultTextSize);
        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Both feedback sources open the window anchored at fbButton. The dislike helper wins over
        // the panel action. Any other view using this listener opens the document through the
        // helper, or else through onClickCard.
        if (v == expandAreaFeedbackView || i == R.id.btnToggle) {

            BadFeedBackHelper bfbHelper = new BadFeedBackHelper();
            bfbHelper.showBadFeedbackWindow(
                    getContext(),
                    mCard,
                    fbButton,
                    new OnBadFeedbackReasonListener<BadFeedbackReason>() {

                        @Override
                        public void onReason(BadFeedbackReason bfdbReason) {
                            if (dislikeHelper != null) {
                                dislikeHelper.dislikeDoc(mCard, bfdbReason);
                                dislikeHelper.reportDislikeDoc(mCard);
                            } else if (bottomPanelAction != null) {
                                bottomPanelAction.onClickBadFeedback(bfdbReason);
                            }
                        }
                    });

        } else if (openDocHelper != null) {
            openDocHelper.openDoc(mCard);
            openDocHelper.reportOpenDoc(mCard);
        } else if (bottomPanelAction != null) {
            bottomPanelAction.onClickCard();
        }


    }

    /**
     * The same GradientDrawable is reused across binds through the label view's tag, and a new one
     * is made only when the tag holds none. Each call resets the stroke, the radius and the fill.
     * An empty bgColor gives a transparent fill.
     */
    private Drawable getCardLabelColor(String borderColor, String bgColor) {
        GradientDrawable corner;
        if (customizedTag.getTag() instanceof GradientDrawable) {
            corner = (GradientDrawable) customizedTag.getTag();
        } else {
            corner = new GradientDrawable();
            corner.setShape(GradientDrawable.RECTANGLE);
            corner.setCornerRadius(DensityUtil.dp2px(1));
            customizedTag.setTag(corner);
        }
        corner.setStroke(1, ColorUtil.getIntColor(borderColor, R.color.transparent));
        corner.setCornerRadius(9.0f);
        if (TextUtils.isEmpty(bgColor)) {
            corner.setColor(Color.TRANSPARENT);
        } else {
            corner.setColor(ColorUtil.getIntColor(bgColor, R.color.blue_in_news_list_card));
        }
        return corner;
    }

    /**
     * Feedback is blocked either by the card's own flag or by this one card type, even when the
     * flag is false.
     */
    private boolean needForbiddenFeedBack(Card card) {
        return card.newsFeedBackFobidden
                || card.cTypeIs("recommend_appcard_view_newslike");
    }

    @Override
    public void onBindData(GenericCard card, boolean isShowTimestamp) {
        mCard = card;
        mbExposeTimeStamp = isShowTimestamp;
        setFeedbackButtonVisibleState(mCard);

        // For display types 57, 49 and 50, the icon and label are cleared on the card object
        // itself, so the label block below hides both views. The change persists on the card after
        // this bind. The card must be non-null here, because displayType is read directly.
        if (mCard.displayType == 57) {
            mCard.tag_icon = "";
            mCard.cardLabel = null;
        } else if (mCard.displayType == 49) {
            mCard.tag_icon = "";
            mCard.cardLabel = null;
        } else if (mCard.displayType == 50) {
            mCard.tag_icon = "";
            mCard.cardLabel = null;
        }
        DensityUtil.getScaledDensity();
        if (tvSource != null) {
            // Panels are reused across cards, so any drawable left on the source view by an
            // earlier bind is cleared first.
            tvSource.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvSource.setCompoundDrawablePadding(0);
        }

        // Source-name choice: wemedia-scope cards show no source. UGC video cards try the wemedia
        // channel name, then the UGC nickname, then source, then a ContentCard's source_channel. A
        // UGC video card that is not an IWeMediaInfo keeps an empty name. All other cards use
        // source.
        String tmpName = "";
        if (WemediaDataManger.isWemediaScope(mCard)) {
            tmpName = "";
        } else if (isUgcAndVideoCard(mCard)) {
            if (card instanceof IWeMediaInfo) {
                IWeMediaInfo weMediaInfo = (IWeMediaInfo) card;
                if (weMediaInfo.getWeMediaChannel() != null) {
                    tmpName = weMediaInfo.getWeMediaChannel().name;
                }
                if (TextUtils.isEmpty(tmpName) && card instanceof IUgcInfo) {
                    IUgcInfo ugcInfo = (IUgcInfo) card;
                    if (ugcInfo.getUgcInfo() != null) {
                        tmpName = ugcInfo.getUgcInfo().nikeName;
                    }
                }
                if (TextUtils.isEmpty(tmpName)) {
                    tmpName = mCard.source;
                    if (TextUtils.isEmpty(tmpName)) {
                        if (mCard instanceof ContentCard) {
                            ContentCard contentCard = (ContentCard) mCard;
                            tmpName = contentCard.source_channel;
                        }
                    }
                }
            }
        } else {
            tmpName = mCard.source;
        }

        // An empty name hides the source view rather than showing blank space.
        if (TextUtils.isEmpty(tmpName)) {
            tvSource.setVisibility(GONE);
        } else {
            tvSource.setVisibility(VISIBLE);
            tvSource.setText(tmpName);
        }

        // A label with non-empty text shows the label view and hides the hot flag. Otherwise, a
        // non-empty tag_icon shows the hot flag and hides the label. With neither, both are
        // hidden.
        if (mCard == null || mCard.cardLabel == null || TextUtils.isEmpty(mCard.cardLabel.text)) {
            if (mCard != null && !TextUtils.isEmpty(mCard.tag_icon)) {
                if (hotFlag != null) {
                    hotFlag.setVisibility(VISIBLE);
                    hotFlag.setDefaultImageResId(R.drawable.list_tag_recommend);
                    hotFlag.setImageUrl(mCard.tag_icon, 0, true);
                }
                if(customizedTag != null){
                    customizedTag.setVisibility(GONE);
                }
            } else {
                if (hotFlag != null) {
                    hotFlag.setVisibility(GONE);
                }

                if(customizedTag != null){
                    customizedTag.setVisibility(GONE);
                }
            }
        } else {
            if (customizedTag != null) {
                customizedTag.setVisibility(VISIBLE);

                // The bordered, padded style at size 10 applies when the label asks for a
                // background or the new theme is off. Otherwise the label shows as plain size-12
                // text with no background or padding.
                if (mCard.cardLabel.showBgColor || !FeedUiController.getInstance().isCurApplyNewThemeForCard()) {
                    customizedTag.setBackgroundDrawable(getCardLabelColor(mCard.cardLabel.borderColor, mCard.cardLabel.bgColor));
                    customizedTag.setTextSize(FontUtil.getAdjustFixedFontSize(10));
                    customizedTag.setPadding(DensityUtil.dp2px(4), DensityUtil.dp2px(2), DensityUtil.dp2px(4), DensityUtil.dp2px(2));
                } else {
                    customizedTag.setBackground(null);
                    customizedTag.setTextSize(FontUtil.getAdjustFixedFontSize(12));
                    customizedTag.setPadding(0, 0, 0, 0);
                }
                // Under the new theme, this one label text takes its text color from bgColor.
                // Every other label uses textColor.
                if (TextUtils.equals(mCard.cardLabel.text, "专题") && FeedUiController.getInstance().isCurApplyNewThemeForCard()) {
                    customizedTag.setTextColor(
                            ColorUtil.getIntColor(
                                    mCard.cardLabel.bgColor,
                                    R.color.blue_in_news_list_card));
                } else {
                    customizedTag.setTextColor(
                            ColorUtil.getIntColor(
                                    mCard.cardLabel.textColor,
                                    R.color.blue_in_news_list_card));
                }
                customizedTag.setText(mCard.cardLabel.text);
            }

            if (hotFlag != null) {
                hotFlag.setVisibility(GONE);
            }
        }
        // Only a positive count is shown. Enhanced comments get the hot icon and hot text color.
        // Other counts clear both, since the view may carry them from a previous card. A count of
        // 12 shows as "12" followed by the fixed suffix. A count of zero or less hides the view.
        if (mCard.commentCount > 0) {
            if(mCard.is_enhance_comment) {
                tvCommentCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_hot, 0, 0, 0);
                tvCommentCount .setCompoundDrawablePadding(DensityUtil.dp2px(1));
                tvCommentCount.setTextColorAttr(R.attr.bottom_panel_comment_hot_color);
            }else {
                tvCommentCount.setCompoundDrawablePadding(0);
                tvCommentCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvCommentCount.setTextColorAttr(R.attr.subTitle_dark_text);
            }

            tvCommentCount.setText(String.valueOf(mCard.commentCount) + "评");
            tvCommentCount.setVisibility(VISIBLE);
        } else {
            tvCommentCount.setVisibility(GONE);
        }

        // For display type 41, a ContentCard shows the date only when it has no cover image or
        // image download is off. Other card classes depend on the download setting alone. This
        // branch changes visibility only.
        if (41 == mCard.displayType) {
            if (mCard instanceof ContentCard) {
                ContentCard contentCard = (ContentCard) mCard;

                if (TextUtils.isEmpty(contentCard.coverImage)
                        || !ImageUtil.shouldDownloadImage()) {
                    tvDate.setVisibility(VISIBLE);
                } else {
                    tvDate.setVisibility(GONE);
                }
            } else {
                if (!ImageUtil.shouldDownloadImage()) {
                    tvDate.setVisibility(VISIBLE);
                } else {
                    tvDate.setVisibility(GONE);
                }
            }

        } else {
            if (WemediaDataManger.isWemediaScope(mCard)) {
                // Only the text is set here for wemedia-scope cards, and the date's visibility
                // stays as an earlier bind or the layout left it.
                tvDate.setText(TimeUtil.convertNewsListTime(mCard.date, getContext(), GlobalDataCache.getInstance().mServerTimeOffset));
            } else {
                tvDate.setVisibility(VISIBLE);
                // The view is always visible on this path, but it holds formatted time only when
                // the timestamp flag was passed as true. Otherwise it holds an empty string.
                tvDate.setText(mbExposeTimeStamp ? TimeUtil.convertNewsListTime(mCard.date, getContext(), GlobalDataCache.getInstance().mServerTimeOffset) : "");
            }
        }
    }

    /**
     * True only for a VideoLiveCard whose displayScope is "ugc" and whose displayType is one of
     * 21, 22, 23, 24, 26, 28 or 325. For example, displayType 25 returns false.
     */
    private boolean isUgcAndVideoCard(Card card) {
        if (card instanceof VideoLiveCard) {
            if ("ugc".equals(card.displayScope)) {
                if (card.displayType == 21
                        || card.displayType == 22
                        || card.displayType == 23
                        || card.displayType == 24
                        || card.displayType == 26
                        || card.displayType == 28) {
                    return true;
                } else if (card.displayType == 325) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onBindActionHelper(IDislikeHelper<GenericCard> dislikeHelper, IOpenDocHelper<GenericCard> openDocHelper) {
        this.dislikeHelper = dislikeHelper;
        this.openDocHelper = openDocHelper;
    }

    @Override
    public void setBottomPanelAction(IBottomPanelAction bottomPanelAction) {
        this.bottomPanelAction = bottomPanelAction;
    }

    @Override
    public void showFeedbackHint() {
        // The hint is set up only with a bound card and a visible button, and only while the
        // shared tips manager says it has not been shown.
        if (mCard != null && fbButton != null) {
            if (fbButton.getVisibility() == View.VISIBLE
                    && PopupTipsManager.getInstance().getBadFeedbackHintShown() == false) {
                BadFeedbackHintUtil.setupFeedbackHint(fbButton.getRootView(), fbButton, mCard.id);
            }

        }
    }

    @Override
    public void setExpandAreaFeedbackView(View view) {
        if (null != view) {
            view.setOnClickListener(this);
        }
        // The view is stored before the visibility is re-applied, so the call below covers it. A
        // null view simply detaches the expand area from visibility updates.
        this.expandAreaFeedbackView = view;
        setFeedbackButtonVisibleState(mCard);
    }

    private void setFeedbackButtonVisibleState(Card card) {
        // Both views show only for a non-null card that needForbiddenFeedBack accepts. A null card
        // or a blocked card hides the button and the expand area together.
        if (card != null && !needForbiddenFeedBack(card)) {
            fbButton.setVisibility(VISIBLE);
            if (null != expandAreaFeedbackView) {
                expandAreaFeedbackView.setVisibility(VISIBLE);
            }
        } else {
            fbButton.setVisibility(GONE);
            if (null != expandAreaFeedbackView) {
                expandAreaFeedbackView.setVisibility(GONE);
            }
        }
    }
}
