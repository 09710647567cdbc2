/*
 * Bottom bar of a hot-tracking card. It shows an optional tag icon, the play-count text and a
 * news-list time adjusted by the cached server time offset. Clicks are routed either to the
 * bad-feedback popup or to opening the doc. The dislike and open-doc helpers take priority over
 * the generic bottom-panel action when both are set. onBindData must run before any click or hint,
 * because those read mCard. Every bind also hides the feedback button through
 * setFeedbackButtonVisibleState.
 */
package com.wellatro.news.ui.newslist.cardWidgets.hottracking;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackHintUtil;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelAction;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.data.HotTrackingCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdTextView;

/**
 * 热点追踪底部
 */

public class HotTrackingBottomPanel extends LinearLayout implements IBottomPanelView<HotTrackingCard>, View.OnClickListener {
    private TextView peopleNumView;
    private View fbButton;
    private YdTextView mTimeTextView;
    /**
     * Set by onBindData. onClick dereferences it, and showFeedbackHint checks it for null.
     */
    private HotTrackingCard mCard;
    private View expandAreaFeedbackView;
    private YdNetworkImageView mIconImageView;

    private IDislikeHelper<HotTrackingCard> dislikeHelper;
    private IOpenDocHelper<HotTrackingCard> openDocHelper;
    private IBottomPanelAction bottomPanelAction;

    public HotTrackingBottomPanel(Context context) {
        super(context);
        initView();
    }

    public HotTrackingBottomPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotTrackingBottomPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates into this panel so the layout's views become its children; every constructor calls
     * this, so the lookups below always run.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_panel_hot_tracking, this);
        peopleNumView = (TextView) findViewById(R.id.people_num);
        fbButton = findViewById(R.id.btnToggle);
        fbButton.setOnClickListener(this);
        mTimeTextView = (YdTextView) findViewById(R.id.time);
        mIconImageView = (YdNetworkImageView) findViewById(R.id.icon_image_view);
    }

    @Override
    public void onClick(View v) {
        // The feedback button opens the reason popup. Any other view this panel listens to, such
        // as an expand area passed to setExpandAreaFeedbackView, opens the doc.
        if (v.getId() == R.id.btnToggle) {
            BadFeedBackHelper helper = new BadFeedBackHelper();
            helper.showBadFeedbackWindow(getContext(), mCard.getDocInfo(), fbButton, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
                @Override
                public void onReason(BadFeedbackReason reason) {
                    // When a dislike helper is bound it handles the reason and reports it, and the
                    // bottom-panel action is then not called.
                    if (dislikeHelper != null) {
                        dislikeHelper.dislikeDoc(mCard, reason);
                        dislikeHelper.reportDislikeDoc(mCard);
                    } else if (bottomPanelAction != null) {
                        bottomPanelAction.onClickBadFeedback(reason);
                    }
                }
            });
        } else {
            // The open-doc helper likewise wins over bottomPanelAction. If neither is set, the
            // click does nothing.
            if (openDocHelper != null) {
                openDocHelper.openDoc(mCard);
                openDocHelper.reportOpenDoc(mCard);
            } else if (bottomPanelAction != null) {
                bottomPanelAction.onClickCard();
            }
        }
    }

    @Override
    public void onBindData(HotTrackingCard card, boolean showTimeStamp) {
        mCard = card;
        if (TextUtils.isEmpty(card.tag_icon)) {
            mIconImageView.setVisibility(View.GONE);
        } else {
            String iconUrl = card.tag_icon;
            // Values that do not start with "http" are treated as relative paths and prefixed with
            // the image host. The check also lets https URLs through unchanged.
            if (!iconUrl.startsWith("http")) {
                iconUrl = "http://s.images.example/c/" + iconUrl;
            }
            mIconImageView.withImageUrl(iconUrl)
                    .withDirectUrl(FullImageUrlHelper.isDirectUrl(iconUrl))
                    .build();
            mIconImageView.setVisibility(View.VISIBLE);
        }
        peopleNumView.setText(mCard.getDocInfo().vineTopicPlayNumDesc);
        // Passing fbButton registers this panel as its listener again and hides it through
        // setFeedbackButtonVisibleState.
        setExpandAreaFeedbackView(fbButton);

        // Passes the cached server time offset so the relative time is based on server time rather
        // than the device clock.
        mTimeTextView.setText(TimeUtil.convertNewsListTime(card.getDocInfo().date, getContext(), GlobalDataCache.getInstance().mServerTimeOffset));
    }

    @Override
    public void onBindActionHelper(IDislikeHelper<HotTrackingCard> dislikeHelper, IOpenDocHelper<HotTrackingCard> openDocHelper) {
        this.dislikeHelper = dislikeHelper;
        this.openDocHelper = openDocHelper;
    }

    @Override
    public void setBottomPanelAction(IBottomPanelAction bottomPanelAction) {
        this.bottomPanelAction = bottomPanelAction;
    }

    @Override
    public void showFeedbackHint() {
        // The hint appears only when a card is bound, the button exists and is visible, and
        // PopupTipsManager says the hint has not been shown yet.
        if (mCard != null && fbButton != null && fbButton.getVisibility() == VISIBLE && !PopupTipsManager.getInstance().getBadFeedbackHintShown()) {
            BadFeedbackHintUtil.setupFeedbackHint(fbButton.getRootView(), fbButton, mCard.id);
        }
    }

    @Override
    public void setExpandAreaFeedbackView(View expandAreaView) {
        // A null view is stored but gets no listener; the button visibility is still reset.
        if (null != expandAreaView) {
            expandAreaView.setOnClickListener(this);
        }
        this.expandAreaFeedbackView = expandAreaView;
        setFeedbackButtonVisibleState(this.mCard);
    }

    private void setFeedbackButtonVisibleState(HotTrackingCard card) {
        // Hides the button on every call, whatever card is passed.
        fbButton.setVisibility(View.GONE);
    }

    /**
     * Whether the doc forbids the feedback button.
     */
    private boolean needForbiddenFeedBack(HotTrackingCard card) {
        return card.getDocInfo().newsFeedBackFobidden;
    }

    @Override
    public View getView() {
        // The panel is its own view, so callers add this object directly to their layout.
        return this;
    }
}
