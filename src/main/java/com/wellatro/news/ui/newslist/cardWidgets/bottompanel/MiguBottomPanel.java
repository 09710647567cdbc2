/*
 * Renders the footer of a live-TV card: a live-status badge with a background and an animated
 * logo, status text, an online participant count and a date, plus the dislike feedback toggle.
 * onBindData stores the card, updates feedback visibility, then branches on display type. Type 122
 * runs every per-status helper, type 121 hides the badge and participant count and shows the date,
 * and any other card only gets feedback visibility. Each helper switches on liveStatus ("tv_pre",
 * "tv_ing", "tv_end") and leaves its view untouched for any other value. Clicks and reasons go to
 * helpers first, then to the IBottomPanelAction fallback.
 */
package com.wellatro.news.ui.newslist.cardWidgets.bottompanel;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackHintUtil;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.MiguTvCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;

import java.text.DecimalFormat;

/**
 * Generic over the card type so any factory can use it, but only MiguTvCard instances get their
 * live-status views filled in.
 */
public class MiguBottomPanel<GenericCard extends Card> extends YdFrameLayout implements IBottomPanelView<GenericCard>, View.OnClickListener {

    private final Context mContext;
    private IDislikeHelper<GenericCard> dislikeHelper;
    private IOpenDocHelper<GenericCard> openDocHelper;
    private IBottomPanelAction bottomPanelAction;
    /**
     * 针对做的有些卡片没有不喜欢浮层
     */
    View fbButton;
    private GenericCard mCard;
    private boolean mbExposeTimeStamp;
    /**
     * Optional extra view that also opens the feedback window; its visibility follows fbButton.
     */
    private View expandAreaFeedbackView;

    private YdNetworkImageView mMiguLiveLogo;
    private View mMiguStatusBg;
    private TextView mMiguStatusTxt;
    private TextView mOnLinePeople;
    protected TextView tvDate;

    public MiguBottomPanel(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MiguBottomPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public MiguBottomPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Inflates the live-TV panel layout into this frame and caches its child views.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.migutv_panel_without_right_padding_ns, this);

        tvDate = (TextView) view.findViewById(R.id.news_time);
        mMiguStatusBg = view.findViewById(R.id.migu_live_statue_bg);
        mMiguLiveLogo = (YdNetworkImageView) view.findViewById(R.id.migu_status_gif);
        mMiguStatusTxt = (TextView) view.findViewById(R.id.migu_status_txt);
        mOnLinePeople = (TextView) view.findViewById(R.id.news_people);
        fbButton = view.findViewById(R.id.btnToggle);

        fbButton.setOnClickListener(this);
        // Only when the new card theme is off, the date text size depends on screen width: a width
        // below 481 (as DensityUtil reports it) gets a fixed 11, and wider screens get 12 passed
        // through the font adjuster, e.g. 480 gives 11 and 720 gives the adjusted 12.
        if (!FeedUiController.getInstance().isCurApplyNewThemeForCard()) {
            if (DensityUtil.getScreenWidth() < 481)
                tvDate.setTextSize(11f);
            else {
                float adjustFontSize = FontUtil.getAdjustFixedFontSize(12f);
                tvDate.setTextSize(adjustFontSize);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The expand area or a view with the toggle id opens the feedback window; any other view
        // using this listener opens the document, preferring openDocHelper over bottomPanelAction.
        if (!(v == expandAreaFeedbackView || viewId == R.id.btnToggle)) {
            if (openDocHelper != null) {
                openDocHelper.openDoc(mCard);
                openDocHelper.reportOpenDoc(mCard);
            } else if (bottomPanelAction != null) {
                bottomPanelAction.onClickCard();
            }
        } else {
            BadFeedBackHelper helper = new BadFeedBackHelper();
            // The window is anchored to fbButton even when the click came from the expand area.
            helper.showBadFeedbackWindow(getContext(), mCard, fbButton, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                @Override
                public void onReason(BadFeedbackReason reason) {
                    // A chosen reason goes to dislikeHelper (dislike, then report) when bound,
                    // otherwise to bottomPanelAction; with neither set it is dropped.
                    if (dislikeHelper != null) {
                        dislikeHelper.dislikeDoc(mCard, reason);
                        dislikeHelper.reportDislikeDoc(mCard);
                    } else if (bottomPanelAction != null) {
                        bottomPanelAction.onClickBadFeedback(reason);
                    }
                }
            });
        }
    }

    /**
     * Feedback is forbidden by the card's own flag or when the card's ctype is
     * recommend_appcard_view_newslike.
     */
    private boolean needForbiddenFeedBack(Card card) {
        return card.newsFeedBackFobidden
                || card.cTypeIs("recommend_appcard_view_newslike");
    }

    @Override
    public void onBindData(GenericCard card, boolean showTimeStamp) {
        // mCard is assigned first because the date helpers read mCard.date rather than their
        // argument.
        mCard = card;
        mbExposeTimeStamp = showTimeStamp;
        setFeedbackButtonVisibleState(mCard);
        // Display type 122 gets the full per-status badge, status text, participant count and
        // date.
        if (card instanceof MiguTvCard && ((Card) card).displayType == 122) {
            processMiguLogo(card);
            processMiguStatusTxt(card);
            processMiguBg(card);
            processMiguOnlinePeople(card);
            processMiguDate(card);
        } else if (card instanceof MiguTvCard && ((Card) card).displayType == 121) {
            mMiguStatusBg.setVisibility(View.GONE);
            mOnLinePeople.setVisibility(View.GONE);
            processMiguDateForLarge(card);
        }
    }

    /**
     * Maps liveStatus to preview, live or ended label text. liveStatus must be non-null, since
     * switching on a null String throws NullPointerException; an unknown value keeps the previous
     * text.
     */
    private void processMiguStatusTxt(GenericCard card) {
        if (card instanceof MiguTvCard) {
            switch (((MiguTvCard) card).liveStatus) {
                case "tv_pre":
                    mMiguStatusTxt.setText("直播预告");
                    break;
                case "tv_ing":
                    mMiguStatusTxt.setText("直播中");
                    break;
                case "tv_end":
                    mMiguStatusTxt.setText("直播结束");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Preview and ended streams show the converted date; a live stream hides it.
     */
    private void processMiguDate(GenericCard card) {
        if (card instanceof MiguTvCard) {
            switch (((MiguTvCard) card).liveStatus) {
                case "tv_pre":
                    tvDate.setVisibility(View.VISIBLE);
                    tvDate.setText(TimeUtil.convertNewsListTime(mCard.date, getContext(), GlobalDataCache.getInstance().mServerTimeOffset));
                    break;
                case "tv_ing":
                    tvDate.setVisibility(View.GONE);
                    break;
                case "tv_end":
                    tvDate.setVisibility(VISIBLE);
                    tvDate.setText(TimeUtil.convertNewsListTime(mCard.date, getContext(), GlobalDataCache.getInstance().mServerTimeOffset));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Used for display type 121: shows the date regardless of live status.
     */
    private void processMiguDateForLarge(GenericCard card) {
        if (card instanceof MiguTvCard) {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(TimeUtil.convertNewsListTime(mCard.date, getContext(), GlobalDataCache.getInstance().mServerTimeOffset));
        }
    }

    /**
     * The count is shown only while live with a positive count; preview, ended, and live with zero
     * participants all hide it.
     */
    private void processMiguOnlinePeople(GenericCard card) {
        if (card instanceof MiguTvCard) {
            if (card instanceof MiguTvCard) {
                MiguTvCard miguTvCard = (MiguTvCard) card;
                switch (miguTvCard.liveStatus) {
                    case "tv_pre":
                        mOnLinePeople.setVisibility(View.GONE);
                        break;
                    case "tv_ing":
                        if (miguTvCard.onLinePeople <= 0) {
                            mOnLinePeople.setVisibility(View.GONE);
                        } else {
                            mOnLinePeople.setVisibility(View.VISIBLE);
                            mOnLinePeople.setText(handleLivePeople(miguTvCard.onLinePeople));
                        }
                        break;
                    case "tv_end":
                        mOnLinePeople.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Each known status shows the badge background with its own drawable; an unknown status keeps
     * the visibility and background from the previous bind.
     */
    private void processMiguBg(GenericCard card) {
        if ((card instanceof MiguTvCard)) {
            if ((card instanceof MiguTvCard)) {
                switch (((MiguTvCard) card).liveStatus) {
                    case "tv_pre":
                        mMiguStatusBg.setVisibility(View.VISIBLE);
                        mMiguStatusBg.setBackgroundResource(R.drawable.btn_coner_migu_status_pre);
                        break;
                    case "tv_ing":
                        mMiguStatusBg.setVisibility(View.VISIBLE);
                        mMiguStatusBg.setBackgroundResource(R.drawable.btn_coner_migu_status_ing);
                        break;
                    case "tv_end":
                        mMiguStatusBg.setVisibility(View.VISIBLE);
                        mMiguStatusBg.setBackgroundResource(R.drawable.btn_coner_migu_status_end);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The animated logo appears only while live; display type 122 picks the small drawable and any
     * other type the large one.
     */
    private void processMiguLogo(GenericCard card) {
        if (card instanceof MiguTvCard) {
            switch (((MiguTvCard) card).liveStatus) {
                case "tv_pre":
                    mMiguLiveLogo.setVisibility(View.GONE);
                    break;
                case "tv_ing":
                    mMiguLiveLogo.setVisibility(View.VISIBLE);
                    if (122 == ((Card) card).displayType) {
                        mMiguLiveLogo.withStrokeWidth(0).withLocalDrawable(R.drawable.migu_live_small_gif).build();
                    } else
                        mMiguLiveLogo.withStrokeWidth(0).withLocalDrawable(R.drawable.migu_live_large_gif).build();
                    break;
                case "tv_end":
                    mMiguLiveLogo.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Formats a participant count. Negative values clamp to 0; values below 10000 print the number
     * followed by 人参与; larger values are divided by 10000 and printed with two decimals followed
     * by 万人参与. For example, 9999 gives "9999人参与", and 12345 becomes 1.2345, giving "1.23万人参与".
     */
    private String handleLivePeople(long onLinePeople) {
        if (onLinePeople < 0) {
            onLinePeople = 0;
        }
        StringBuilder builder = new StringBuilder();
        if (onLinePeople < 10000) {
            builder.append(onLinePeople);
            builder.append("人参与");
        } else {
            float temp = onLinePeople / 10000f;
            DecimalFormat df = new DecimalFormat("0.00");
            builder.append(df.format(temp));
            builder.append("万人参与");
        }
        return builder.toString();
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
        // Shows the hint only when a card is bound, the toggle is visible and the tips manager
        // reports the hint as not yet shown.
        if (mCard != null && fbButton != null && fbButton.getVisibility() == View.VISIBLE && !PopupTipsManager.getInstance().getBadFeedbackHintShown()) {
            BadFeedbackHintUtil.setupFeedbackHint(fbButton.getRootView(), fbButton, ((Card) mCard).id);
        }
    }

    @Override
    public void setExpandAreaFeedbackView(View expandAreaView) {
        if (expandAreaView != null) {
            expandAreaView.setOnClickListener(this);
        }
        expandAreaFeedbackView = expandAreaView;
        setFeedbackButtonVisibleState(mCard);
    }

    /**
     * The toggle and expand area are shown or hidden together; with no card, or a card that
     * forbids feedback, both are hidden.
     */
    private void setFeedbackButtonVisibleState(Card card) {
        if (card == null || needForbiddenFeedBack(card)) {
            fbButton.setVisibility(GONE);
            if (expandAreaFeedbackView == null) {
                return;
            }
            expandAreaFeedbackView.setVisibility(GONE);
            return;
        }
        fbButton.setVisibility(VISIBLE);
        if (expandAreaFeedbackView == null) {
            return;
        }
        expandAreaFeedbackView.setVisibility(VISIBLE);
    }

}
