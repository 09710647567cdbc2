/*
 * Places a single-image card's bottom panel either inside the image area (the inner container) or
 * below it (the outer container), and rewires the ConstraintLayout constraints of the title and
 * both containers to match. The constructor caches views and fixed pixel sizes, starts in inner
 * mode, and registers a draw listener that reruns placement whenever the title's text size
 * changes. onBindData gets a panel from the factory, attaches it if it is a new instance, then
 * runs calBottomPanelPos, changeTitleConstraintBottomToTop and the panel's own bind in that order.
 * setBottomPanelFactory has to be called before onBindData, which dereferences the factory.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelFactory;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IOpenDocHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.TextViewHeightAndLineCountCalculator;

/**
 * Single-image card:
 * if card has few words, bottom panel shown at the bottom of the image
 * if card has many words, bottom panel shown at the bottom of the whole card, mostly image
 */
public class SingleImageDynamicPositionBottomPanelHelperNew<GenericCard extends Card, DislikeHelper extends IDislikeHelper<GenericCard>, OpenDocHelper extends IOpenDocHelper<GenericCard>> {
    private final Context context;
    private final ViewGroup outerBottomPanelContainer;
    private final ViewGroup innerBottomPanelContainer;
    private final View innerExpandFeedbackView;
    private final View outerExpandFeedbackView;
    private TextView labelTextView;
    private ImageView imageView;
    protected TextView newsTitle;
    private IBottomPanelFactory<GenericCard> bottomPanelFactory;
    private IBottomPanelView<GenericCard> bottomPanelView;
    /**
     * Last bound card, kept so the draw listener can redo the layout; it stays null until the
     * first onBindData, and the listener does nothing while it is null.
     */
    private Card card;
    /**
     * Both image sizes are read from the image's layout params in calculateTitleWidth, so they
     * stay 0 until a card with a picture is bound.
     */
    private int imageHeight;
    private int imageWidth;
    /**
     * Where bottomPanelView currently sits; switchBottomPanelPosition compares its target against
     * this value, so callers update it only after the switch.
     */
    private boolean isInInnerBottomPanelContainer;

    /**
     * The left padding is cast to int before doubling, so 15.5px becomes 15 and then 30.
     */
    private final int cardViewPaddingHorizontal;
    /**
     * The smaller screen side is taken so the width matches portrait even in landscape.
     */
    private final int screenWidth;
    private final int titlePaddingRight;
    private final int innerBottomPanelHeight;
    /**
     * Label height plus a 5dp gap, or 0 when the label is hidden; it is added to the title height
     * in every fit test.
     */
    private final int labelViewHeightAndMargin;
    private int titleWidth;
    /**
     * The title must have fewer lines than this to go inside the image; a visible label lowers it
     * from 3 to 2.
     */
    private int LIMIT_LINE_COUNT = 3;

    public SingleImageDynamicPositionBottomPanelHelperNew(@NonNull View itemView) {
        this.context = itemView.getContext();

        imageView = itemView.findViewById(R.id.news_image);
        newsTitle = itemView.findViewById(R.id.news_title);
        outerBottomPanelContainer = itemView.findViewById(R.id.outer_bottom_panel);
        innerBottomPanelContainer = itemView.findViewById(R.id.inner_bottom_panel);
        innerExpandFeedbackView = itemView.findViewById(R.id.expand_feedback_view_inner);
        outerExpandFeedbackView = itemView.findViewById(R.id.expand_feedback_view_outer);
        labelTextView = itemView.findViewById(R.id.label_text_view);

        // Inner mode is the initial state, so the outer container and its feedback view start
        // hidden.
        isInInnerBottomPanelContainer = true;
        outerBottomPanelContainer.setVisibility(View.GONE);
        outerExpandFeedbackView.setVisibility(View.GONE);
        innerBottomPanelContainer.setVisibility(View.VISIBLE);

        cardViewPaddingHorizontal = (int) (itemView.getResources().getDimension(R.dimen.news_list_padding_left_ns)) * 2;
        screenWidth = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
        titlePaddingRight = newsTitle.getPaddingRight();

        // Label visibility is read only here, so later visibility changes do not alter the final
        // label measurement or the line limit.
        if (labelTextView.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams labelViewLayoutParams = labelTextView.getLayoutParams();
            labelViewHeightAndMargin = labelViewLayoutParams.height + DensityUtil.dp2px(5);
            LIMIT_LINE_COUNT = 2;
        } else {
            labelViewHeightAndMargin = 0;
            LIMIT_LINE_COUNT = 3;
        }
        ViewGroup.LayoutParams lp = innerBottomPanelContainer.getLayoutParams();
        // This is the declared layout height, not a measured one.
        innerBottomPanelHeight = lp.height;

        //计算控件布局之后再执行
        newsTitle.post(new Runnable() {
            @Override
            public void run() {
                newsTitle.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
                    // Last text size seen by this listener; 0 means no draw has happened yet.
                    private float titleSize;

                    @Override
                    public void onDraw() {
                        // Hidden titles are skipped, so off-screen cards do no layout work.
                        if (!newsTitle.isShown()) {
                            return;
                        }
                        float textSize = newsTitle.getTextSize();

                        //目前无法监听到textSize变化，加这个判断为控制再次更新
                        if (titleSize == 0f) {
                            titleSize = textSize;
                        }

                        //需要判断浮点数相等
                        if (Float.compare(titleSize, textSize) == 0) {
                            return;
                        }

                        titleSize = textSize;
                        // Repeats the placement part of onBindData without swapping the panel or
                        // rebinding action helpers.
                        if (card != null) {
                            calBottomPanelPos(card);
                            changeTitleConstraintBottomToTop(isInInnerBottomPanelContainer);
                            bottomPanelView.onBindData((GenericCard) card, !isInInnerBottomPanelContainer);
                        }
                    }
                });
            }
        });
    }

    /**
     * Factory should return an BottomPanelHelper Instance. If the factory returns the same instance as before, the view is not re-added to the container.
     * For best performance, make sure the factory returns the same instance of BottomPanelHelper, especially when the card is locally refreshed.
     */
    public void setBottomPanelFactory(IBottomPanelFactory<GenericCard> bottomPanelFactory) {
        this.bottomPanelFactory = bottomPanelFactory;
    }

    /**
     * Needs a panel created by onBindData; before that bottomPanelView is null.
     */
    public void showFeedbackHint() {
        bottomPanelView.showFeedbackHint();
    }

    public IBottomPanelView<GenericCard> getBottomPanelView() {
        return bottomPanelView;
    }

    public void onBindData(GenericCard card, DislikeHelper dislikeHelper, OpenDocHelper openDocHelper) {
        IBottomPanelView<GenericCard> newBottomPanelView = bottomPanelFactory.createBottomPanel(context, card);
        // The comparison is by reference, so a reused instance stays where it is and
        // calBottomPanelPos moves it if needed.
        if (bottomPanelView != newBottomPanelView) {
            View expandFeedbackView;
            if (isInInnerBottomPanelContainer) {
                innerBottomPanelContainer.removeAllViews();
                innerBottomPanelContainer.addView(newBottomPanelView.getView(),
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                expandFeedbackView = innerExpandFeedbackView;
            } else {
                outerBottomPanelContainer.removeAllViews();
                outerBottomPanelContainer.addView(newBottomPanelView.getView(),
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                expandFeedbackView = outerExpandFeedbackView;
            }
            // The panel is told which feedback view belongs to the container it now sits in.
            newBottomPanelView.setExpandAreaFeedbackView(expandFeedbackView);
            bottomPanelView = newBottomPanelView;
        }
        // Placement runs first so the title constraint and the panel bind both get the updated
        // flag; the panel receives true when it sits in the outer container.
        calBottomPanelPos(card);
        changeTitleConstraintBottomToTop(isInInnerBottomPanelContainer);
        bottomPanelView.onBindData(card, !isInInnerBottomPanelContainer);
        bottomPanelView.onBindActionHelper(dislikeHelper, openDocHelper);
        // Stored last so the draw listener never sees a card whose panel is not yet attached.
        this.card = card;
    }

    /**
     * With no picture the panel always goes below the title; otherwise the title is measured at
     * the width left beside the image and tested against the image height.
     */
    private void calBottomPanelPos(Card card) {
        if (ViewHolderImageUtil.isPictureGone(card)) {
            switchBottomPanelPosition(false);
            isInInnerBottomPanelContainer = false;
            changeOuterContainerConstraintTopToBottomForNoPic();
        } else {
            calculateTitleWidth();
            // Example: titleHeight 120, 10dp as 30px, no label and imageHeight 160 gives 150 ≤
            // 160, and 2 lines < 3, so the panel goes inside; with a visible label the limit is 2
            // and the same title goes outside.
            TextViewHeightAndLineCountCalculator.calculateTitleHeightAndCount(newsTitle, titleWidth);
            //字数少，放到图片内部
            if (TextViewHeightAndLineCountCalculator.titleHeight + DensityUtil.dp2px(10) + labelViewHeightAndMargin <= imageHeight && TextViewHeightAndLineCountCalculator.titleLineCount < LIMIT_LINE_COUNT) {
                //图片的位置而改变底边输框的位置，否则会存在字在上面，按钮在下面的情况
                changeInnerConstraint();
                // The flag is assigned after the switch because switchBottomPanelPosition uses the
                // old value to detect a no-op.
                switchBottomPanelPosition(true);
                isInInnerBottomPanelContainer = true;
            } else {
                //字数多，放到图片下方
                changeOuterContainerConstraintTopToBottom();
                switchBottomPanelPosition(false);
                isInInnerBottomPanelContainer = false;
            }
        }
    }

    /**
     * newsTitle的位置可能会在底边框上方，也可能在底边框下方
     */
    private void changeTitleConstraintBottomToTop(boolean inInnerBottomPanelContainer) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) newsTitle.getLayoutParams();
        if (!inInnerBottomPanelContainer) {
            lp.bottomToTop = -1;
        }
        newsTitle.setLayoutParams(lp);
    }

    private void changeOuterContainerConstraintTopToBottomForNoPic() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) outerBottomPanelContainer.getLayoutParams();
        // Without a picture the panel sits directly under the title.
        lp.topToBottom = R.id.news_title;
        outerBottomPanelContainer.setLayoutParams(lp);
    }

    private void changeOuterContainerConstraintTopToBottom() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) outerBottomPanelContainer.getLayoutParams();
        // The panel starts below whichever is taller, the image frame or the capped title: a
        // capped title of 80 with image height 160 anchors it to the image frame.
        lp.topToBottom = getTitleRealHeight() <= imageHeight ? R.id.news_image_frame : R.id.news_title;
        outerBottomPanelContainer.setLayoutParams(lp);
    }

    /**
     * Mutates both params objects in place without calling setLayoutParams; the title's params are
     * applied later by changeTitleConstraintBottomToTop.
     */
    private void changeInnerConstraint() {
        ConstraintLayout.LayoutParams newsTitleLayoutParams = (ConstraintLayout.LayoutParams) newsTitle.getLayoutParams();
        ConstraintLayout.LayoutParams innerContainerLayoutParams = (ConstraintLayout.LayoutParams) innerBottomPanelContainer.getLayoutParams();
        //题目+标签+底边面板总体超过了图片
        if (getTitleRealHeight() + innerBottomPanelHeight + labelViewHeightAndMargin > imageHeight) {
            newsTitleLayoutParams.bottomToTop = R.id.space_between_title_and_panel;
            innerContainerLayoutParams.topToBottom = R.id.space_between_title_and_panel;
        } else {
            newsTitleLayoutParams.bottomToTop = -1;
            innerContainerLayoutParams.topToBottom = -1;
        }
    }

    /**
     * Reads the static results of the last calculateTitleHeightAndCount call, so it is only
     * meaningful after that call. Example: height 150 over 5 lines is 30 per line, and with
     * maxLines 3 the result is 90; zero lines returns 0 without dividing.
     */
    private int getTitleRealHeight() {
        int limitLine = newsTitle.getMaxLines();
        int singleLineHeight = TextViewHeightAndLineCountCalculator.titleLineCount == 0 ? 0 : (TextViewHeightAndLineCountCalculator.titleHeight / TextViewHeightAndLineCountCalculator.titleLineCount);
        return singleLineHeight * (TextViewHeightAndLineCountCalculator.titleLineCount >= limitLine ? limitLine : TextViewHeightAndLineCountCalculator.titleLineCount);
    }

    private void calculateTitleWidth() {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        imageWidth = lp.width;
        imageHeight = lp.height;
        // Example: 1080 - 30 - 360 - 12 = 678 px available for the title beside the image.
        titleWidth = screenWidth - cardViewPaddingHorizontal - imageWidth - titlePaddingRight;
    }

    /**
     * Does nothing when the panel is already on the requested side. Otherwise it hides the old
     * container and its feedback view, moves the panel and shows the new pair.
     */
    private void switchBottomPanelPosition(boolean shouldInInner) {
        View expandFeedbackView;
        if (shouldInInner) {
            if (isInInnerBottomPanelContainer) {
                return;
            }
            outerBottomPanelContainer.removeView(bottomPanelView.getView());
            outerBottomPanelContainer.setVisibility(View.GONE);
            outerExpandFeedbackView.setVisibility(View.GONE);

            // Removing from the target container first keeps addView from receiving a view that
            // already has a parent, which Android rejects with IllegalStateException.
            innerBottomPanelContainer.removeView(bottomPanelView.getView());
            innerBottomPanelContainer.addView(bottomPanelView.getView());
            innerBottomPanelContainer.setVisibility(View.VISIBLE);
            innerExpandFeedbackView.setVisibility(View.VISIBLE);
            expandFeedbackView = innerExpandFeedbackView;
        } else {
            if (!isInInnerBottomPanelContainer) {
                return;
            }

            innerBottomPanelContainer.removeView(bottomPanelView.getView());
            innerBottomPanelContainer.setVisibility(View.GONE);
            innerExpandFeedbackView.setVisibility(View.GONE);

            outerBottomPanelContainer.removeView(bottomPanelView.getView());
            outerBottomPanelContainer.addView(bottomPanelView.getView());
            outerBottomPanelContainer.setVisibility(View.VISIBLE);
            outerExpandFeedbackView.setVisibility(View.VISIBLE);
            expandFeedbackView = outerExpandFeedbackView;
        }

        // Only reached when the panel actually moved, so the feedback view is rebound just then.
        bottomPanelView.setExpandAreaFeedbackView(expandFeedbackView);
    }

}
