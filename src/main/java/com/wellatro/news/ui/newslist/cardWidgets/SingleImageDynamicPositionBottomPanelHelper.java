/*
 * Places the bottom panel of a single-image card either in a container directly under the title or
 * in an outer container at the bottom of the card, and moves the panel view between the two.
 * onBindData gets a panel from the factory and installs it in the current container.
 * calBottomPanelPos then measures the title against the image height and moves the panel, and
 * constraint helpers rewire the title and container anchors. The flag
 * isInInnerBottomPanelContainer is read and written by all of these. A draw listener repeats the
 * placement when the title text size changes. setBottomPanelFactory must be called before the
 * first onBindData.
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

public class SingleImageDynamicPositionBottomPanelHelper<GenericCard extends Card,
        DislikeHelper extends IDislikeHelper<GenericCard>, OpenDocHelper extends IOpenDocHelper<GenericCard>> {

    private final Context context;
    private ImageView imageView;
    protected TextView newsTitle;
    private Card card;

    private IBottomPanelFactory<GenericCard> bottomPanelFactory;
    private IBottomPanelView<GenericCard> bottomPanelView;
    private final ViewGroup outerBottomPanelContainer; //带分割线的bottomPanelView试图容器
    private final ViewGroup innerBottomPanelContainer; //标题下无分割线的bottomPanelView试图容器
    private final View innerExpandFeedbackView; //标题下bottomPanelView容器可以展开的区域
    private final View outerExpandFeedbackView; //带分割线bottomPanelView容器可以展开的区域

    /**
     * True while the panel view lives in innerBottomPanelContainer. switchBottomPanelPosition
     * decides whether to move based on the old value, so callers update it only after switching.
     */
    private boolean isInInnerBottomPanelContainer;

    private final int cardViewPaddingHorizontal;
    private final int screenWidth;
    private final int titlePaddingRight;

    private int titleWidth;
    private int imageWidth;
    private int imageHeight;

    /**
     * Taken once from the layout params; if the layout does not give a fixed height, this holds a
     * negative LayoutParams constant.
     */
    private final int innerBottomPanelHeight;

    public SingleImageDynamicPositionBottomPanelHelper(@NonNull final View itemView) {
        context = itemView.getContext();
        imageView = (ImageView) itemView.findViewById(R.id.news_image);
        newsTitle = (TextView) itemView.findViewById(R.id.news_title);
        outerBottomPanelContainer = (ViewGroup) itemView.findViewById(R.id.outer_bottom_panel);
        innerBottomPanelContainer = (ViewGroup) itemView.findViewById(R.id.inner_bottom_panel);
        innerExpandFeedbackView = itemView.findViewById(R.id.expand_feedback_view_inner);
        outerExpandFeedbackView = itemView.findViewById(R.id.expand_feedback_view_outer);
        //默认在标题下
        isInInnerBottomPanelContainer = true;

        outerBottomPanelContainer.setVisibility(View.GONE);
        outerExpandFeedbackView.setVisibility(View.GONE);
        innerBottomPanelContainer.setVisibility(View.VISIBLE);

        // getDimension returns pixels as a float; it is truncated and then doubled to cover both
        // horizontal sides.
        cardViewPaddingHorizontal = (int) itemView.getResources().getDimension(R.dimen.news_list_padding_left_ns) * 2;
        // Using the shorter screen side gives the portrait width even when the screen is in
        // landscape.
        screenWidth = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
        titlePaddingRight = (newsTitle.getPaddingRight());

        ViewGroup.LayoutParams lp = innerBottomPanelContainer.getLayoutParams();
        innerBottomPanelHeight = lp.height;

        // Posting delays attaching the draw listener until the view's message queue runs; the
        // listener then fires on every draw pass.
        newsTitle.post(new Runnable() {
            @Override
            public void run() {
                newsTitle.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {
                    private float titleSize;

                    @Override
                    public void onDraw() {
                        if (!newsTitle.isShown()) {
                            return;
                        }
                        float textSize = newsTitle.getTextSize();
                        // The first visible size becomes the baseline, so the first draw never
                        // re-runs placement; only a later size change does.
                        if (titleSize == 0) {
                            titleSize = textSize;
                        }

                        if (Float.compare(titleSize, textSize) == 0) {
                            return;
                        }
                        titleSize = textSize;

                        // Skipped until the first bind. It reuses the stored card and the current
                        // panel, and it does not re-bind the dislike or open-doc helpers.
                        if (card != null) {
                            calBottomPanelPos(card);
                            changeTitleConstraintBottomToTop(isInInnerBottomPanelContainer);
                            @SuppressWarnings("unchecked")
                            GenericCard boundCard = (GenericCard) card;
                            // The second argument is true for the outer container, which enables
                            // the divider line.
                            bottomPanelView.onBindData(boundCard, !isInInnerBottomPanelContainer);
                        }
                    }
                });
            }
        });

    }

    /**
     * Must be set before onBindData, which calls the factory without a null check.
     */
    public void setBottomPanelFactory(IBottomPanelFactory<GenericCard> bottomPanelFactory) {
        this.bottomPanelFactory = bottomPanelFactory;
    }

    /**
     * bottomPanelView stays null until the first onBindData, so this call and the getter need a
     * bind first.
     */
    public void showFeedbackHint() {
        bottomPanelView.showFeedbackHint();
    }

    public IBottomPanelView<GenericCard> getBottomPanelView() {
        return bottomPanelView;
    }

    public void onBindData(GenericCard card, DislikeHelper dislikeHelper, OpenDocHelper openDocHelper) {
        // The factory can return the same instance again, and the containers are rebuilt only when
        // it returns a different one. The container is chosen from the previous bind's flag, and
        // calBottomPanelPos may move the panel straight afterwards.
        IBottomPanelView<GenericCard> newBottomPanelView = bottomPanelFactory.createBottomPanel(context, card);
        if (bottomPanelView != newBottomPanelView) {
            View innerExpandFeedbackView;
            if (isInInnerBottomPanelContainer) {
                innerBottomPanelContainer.removeAllViews();
                innerBottomPanelContainer.addView(newBottomPanelView.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                innerExpandFeedbackView = this.innerExpandFeedbackView;
            } else {
                outerBottomPanelContainer.removeAllViews();
                outerBottomPanelContainer.addView(newBottomPanelView.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                innerExpandFeedbackView = outerExpandFeedbackView;
            }
            newBottomPanelView.setExpandAreaFeedbackView(innerExpandFeedbackView);
            bottomPanelView = newBottomPanelView;
        }

        // Order matters: position first, then the title constraint, then data binding, because
        // binding needs the final container to decide about the divider.
        calBottomPanelPos(card);
        changeTitleConstraintBottomToTop(isInInnerBottomPanelContainer);
        //虽然设置了showDividerLine，但是不是展示在outerContainer中也是不展示的
        bottomPanelView.onBindData(card, !isInInnerBottomPanelContainer);
        bottomPanelView.onBindActionHelper(dislikeHelper, openDocHelper);

        // Stored for the draw listener, which repeats placement with this card.
        this.card = card;
    }

    /**
     * <pre>
     *     有图下
     * ___________          如果标题只有一行时会和图片贴顶部，下方只要正确设置和父view底部的margin就好
     * |图  标题  |
     * |       __|             如果标题有两行或者两行以上时，标题会贴底部，bottomPanel在下方，同样只要设置好和父view底部的margin就好
     * |_________|
     *
     *     有图右
     * ___________          如果标题在一行的时候，贴顶部，位置同带图下的情况是相同的，只要设置正确的和底部的margin就好
     * |      标题 |             如果标题两行或两行以上，标题贴近顶部，这时候bottomPanel显示在标题下方，或者最下方
     * | 图        |             这种情况要根据针对展示为无图的情况设置不同的约束
     * |__________ |
     *
     *     无图
     *     标题贴近顶部，同样，一行时bottomPanel在标题下方，如果标题两行或两行以上，则panel在最下方
     *
     * </pre>
     *
     * @param card 卡片数据
     */
    private void calBottomPanelPos(Card card) {
        //对于没有图片显示的图片，直接把bottomPanel放在最下方
        if (ViewHolderImageUtil.isPictureGone(card)) {
            // With no picture, the panel always goes to the outer container anchored under the
            // title. The switch runs before the flag update because it reads the old flag.
            switchBottomPanelPosition(false);
            isInInnerBottomPanelContainer = false;
            changeOuterContainerConstraintTopToBottomForNoPic();
            return;
        }

        // The calculator writes static titleHeight and titleLineCount fields, which
        // getTitleRealHeight and the check below read afterwards.
        calculateTitleWidth();
        //标题占用的实际高度和行数
        TextViewHeightAndLineCountCalculator.calculateTitleHeightAndCount(newsTitle, titleWidth);

        /**
         * 标题和底部panel之间留10dp的间隙
         */
        //判断bottomPanel放在标题下面能不能放下
        if (TextViewHeightAndLineCountCalculator.titleHeight +
                DensityUtil.dp2px(10) <= imageHeight
                && TextViewHeightAndLineCountCalculator.titleLineCount < 3) {
            //可以放到标题下
            changeInnerConstraint();
            // Inner placement needs the title height plus 10dp to fit in the image height, and at
            // most two lines. Example at density 2: two 25px lines give 50 + 20 = 70, which fits a
            // 70px image; a third line forces outer placement.
            switchBottomPanelPosition(true);
            isInInnerBottomPanelContainer = true;
        } else {
            //放在底部，outer的底部panel
            changeOuterContainerConstraintTopToBottom();
            // The outer anchor is set before the move, and the flag is updated after it for the
            // same reason as above.
            switchBottomPanelPosition(false);

            isInInnerBottomPanelContainer = false;
        }
    }

    public boolean isInInnerBottomPanelContainer() {
        return isInInnerBottomPanelContainer;
    }

    //bottomPanel不在标题下时，去掉标题底部的约束
    private void changeTitleConstraintBottomToTop(boolean isInInnerBottomPanelContainer) {
        // bottomToTop is cleared only for outer placement; for inner placement the value from
        // changeInnerConstraint stays. setLayoutParams applies the title params in both cases.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) newsTitle.getLayoutParams();
        if (!isInInnerBottomPanelContainer) {
            lp.bottomToTop = -1;
        }
        newsTitle.setLayoutParams(lp);
    }

    private void changeOuterContainerConstraintTopToBottomForNoPic() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) outerBottomPanelContainer.getLayoutParams();
        // Without a picture the outer panel always hangs under the title.
        lp.topToBottom = R.id.news_title;
        outerBottomPanelContainer.setLayoutParams(lp);
    }

    private void changeOuterContainerConstraintTopToBottom() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) outerBottomPanelContainer.getLayoutParams();
        // Anchors under whichever is taller. Example: image 70px, title 60px gives
        // news_image_frame; title 90px gives news_title.
        lp.topToBottom = getTitleRealHeight() <= imageHeight ? R.id.news_image_frame : R.id.news_title;
        outerBottomPanelContainer.setLayoutParams(lp);
    }

    private void changeInnerConstraint() {
        ConstraintLayout.LayoutParams newsTitleLayoutParams = (ConstraintLayout.LayoutParams) newsTitle.getLayoutParams();
        ConstraintLayout.LayoutParams innerContainerLayoutParams = (ConstraintLayout.LayoutParams) innerBottomPanelContainer.getLayoutParams();

        //标题+panel超出图像高度了，通过间隔view重新调整位置
        if (getTitleRealHeight() + innerBottomPanelHeight > imageHeight) {
            // When title plus panel height exceed the image, both views are chained to the spacer
            // view; otherwise both anchors are cleared (-1 means unset). The title params are
            // applied later by changeTitleConstraintBottomToTop.
            newsTitleLayoutParams.bottomToTop = R.id.space_between_title_and_panel;
            innerContainerLayoutParams.topToBottom = R.id.space_between_title_and_panel;
        } else {
            newsTitleLayoutParams.bottomToTop = -1;
            innerContainerLayoutParams.topToBottom = -1;
        }
    }

    private int getTitleRealHeight() {
        // Average line height times the line count capped at maxLines. Example: 75px over 3 lines
        // with maxLines 2 gives 25 × 2 = 50. A zero line count yields 0 and avoids division by
        // zero.
        int maxLines = newsTitle.getMaxLines();
        int singleLineHeight = 0;
        if (TextViewHeightAndLineCountCalculator.titleLineCount != 0) {
            singleLineHeight = TextViewHeightAndLineCountCalculator.titleHeight / TextViewHeightAndLineCountCalculator.titleLineCount;
        }
        return singleLineHeight * (TextViewHeightAndLineCountCalculator.titleLineCount >=
                maxLines ? maxLines : TextViewHeightAndLineCountCalculator.titleLineCount);
    }


    private void calculateTitleWidth() {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();

        // Raw layout-param sizes, so the image needs fixed dimensions for the width and height
        // checks to be meaningful.
        imageWidth = lp.width;
        imageHeight = lp.height;

        // Example: 1080 screen − 60 padding − 360 image − 0 title padding = 660px available for
        // the title.
        titleWidth = screenWidth - cardViewPaddingHorizontal - imageWidth - titlePaddingRight;
    }

    //在标题下的容器和底部容器之间移动bottomPanel
    private void switchBottomPanelPosition(boolean switchToInnerBottomPanelContainer) {
        IBottomPanelView bottomPanelView;
        View innerExpandFeedbackView;
        if (switchToInnerBottomPanelContainer) {
            // Does nothing when the panel is already in the target container, so visibilities stay
            // unchanged.
            if (isInInnerBottomPanelContainer) {
                return;
            }
            //移除outer容器
            outerBottomPanelContainer.removeView(this.bottomPanelView.getView());
            outerBottomPanelContainer.setVisibility(View.GONE);
            outerExpandFeedbackView.setVisibility(View.GONE);

            //再添加到inner容器
            innerBottomPanelContainer.removeView(this.bottomPanelView.getView());
            innerBottomPanelContainer.addView(this.bottomPanelView.getView());
            innerBottomPanelContainer.setVisibility(View.VISIBLE);
            this.innerExpandFeedbackView.setVisibility(View.VISIBLE);

            bottomPanelView = this.bottomPanelView;
            innerExpandFeedbackView = this.innerExpandFeedbackView;
        } else {
            if (!isInInnerBottomPanelContainer) {
                return;
            }

            //把view从inner移到outer中
            innerBottomPanelContainer.removeView(this.bottomPanelView.getView());
            innerBottomPanelContainer.setVisibility(View.GONE);
            this.innerExpandFeedbackView.setVisibility(View.GONE);

            outerBottomPanelContainer.removeView(this.bottomPanelView.getView());
            outerBottomPanelContainer.addView(this.bottomPanelView.getView());
            outerBottomPanelContainer.setVisibility(View.VISIBLE);
            outerExpandFeedbackView.setVisibility(View.VISIBLE);

            bottomPanelView = this.bottomPanelView;
            innerExpandFeedbackView = outerExpandFeedbackView;
        }
        // Points the panel's expand-area feedback view at the area belonging to the container it
        // now occupies.
        bottomPanelView.setExpandAreaFeedbackView(innerExpandFeedbackView);
    }
}
