/*
 * Binds a News card to a title, a row of three cover images, a bottom panel and an optional
 * highlighted comment block. showItemData binds the title and bottom panel first. updateImages
 * then shows the image row only when image download is allowed and at least three cover images
 * exist. updateTopComment shows the comment block only when an experiment flag is on and the
 * action helper returns a comment. The amazingComment field links binding to clicks: a like click
 * passes it to the helper, stores the returned comment, and refreshes the like count and selected
 * state from it.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.News;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.OppoRecommendShenpingExperiment;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.newstructure.card.helper.MultiImageNewsCardViewHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.UserActionUtil;
import com.wellatro.report.Report;

public class MultiImageNewsViewHolder extends NewsBaseViewHolder<News, MultiImageNewsCardViewHelper> {
    private ReadStateTitleView titleView;
    private YdNetworkImageView img1;
    private YdNetworkImageView img2;
    private YdNetworkImageView img3;
    private View imgLine;
    private IBottomPanelView<News> bottomPanelView;
    private View feedbackExpandView;

    //------the comment containert----
    private View vShenpingRoot;
    private YdNetworkImageView vShenpingHead;
    private TextView vShenpingName;
    private TextView vShenpingLikeCount;
    private TextView vShenpingComment;
    /**
     * Holds the comment bound last. updateTopComment sets it, and it is replaced by the result of
     * thumbUpAmazingComment after a like click. When the experiment is off, it keeps whatever
     * value the previous bind left.
     */
    private Comment amazingComment;
    //------END----

    public MultiImageNewsViewHolder(ViewGroup parent) {
        // Both constructors end in init, so every view field is resolved before the first bind.
        super(parent, R.layout.card_news_item_imgline_ns, MultiImageNewsCardViewHelper.createFrom());
        init();
    }

    public MultiImageNewsViewHolder(View itemView, MultiImageNewsCardViewHelper helper) {
        super(itemView, helper);
        init();
    }

    private void init() {
        titleView = (ReadStateTitleView) findViewById(R.id.news_title);
        img1 = (YdNetworkImageView) findViewById(R.id.news_img1);
        img2 = (YdNetworkImageView) findViewById(R.id.news_img2);
        img3 = (YdNetworkImageView) findViewById(R.id.news_img3);
        imgLine = findViewById(R.id.imgLine);
        feedbackExpandView = findViewById(R.id.expand_feedback_view);
        bottomPanelView = (IBottomPanelView<News>) findViewById(R.id.bottom_panel);
        // The bottom panel gets the expand feedback view here, and adjustExpandFeedbackView
        // resizes that same view on each bind.
        bottomPanelView.setExpandAreaFeedbackView(feedbackExpandView);
        //reset the pic number
        View viewPicNum = findViewById(R.id.picture_number);
        // The picture count view is hidden once at construction, and nothing in this class shows
        // it again.
        viewPicNum.setVisibility(View.GONE);

        initShenping();
    }

    private void initShenping() {
        vShenpingRoot = findViewById(R.id.shenping_root);
        vShenpingHead = (YdNetworkImageView) findViewById(R.id.shenping_head);
        vShenpingName = (TextView) findViewById(R.id.shenping_name);
        vShenpingLikeCount = (TextView) findViewById(R.id.shenping_like_count);
        vShenpingComment = (TextView) findViewById(R.id.shenping_comment);
        // Both comment-block views route taps to this holder's onClick, where each has its own
        // case.
        vShenpingRoot.setOnClickListener(this);
        vShenpingLikeCount.setOnClickListener(this);
        //hide by default, show in updateTopComment
        vShenpingRoot.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the like count and the comment block root have their own cases; any other view
        // takes the default branch.
        switch (v.getId()) {
            case R.id.shenping_like_count:
                // The field is replaced before the vote state is read, so the count and selection
                // shown come from the comment the helper returned.
                amazingComment = actionHelper.thumbUpAmazingComment(card,amazingComment);
                actionHelper.reportThumbUpAmazingComment(card);
                updateAmazingCommentIcon(HipuDBUtil.isCommentVoted(card.id, amazingComment.id), amazingComment.likeCount);
                break;

            case R.id.shenping_root:
                actionHelper.openDocFromComment(card);
                actionHelper.reportOpenDocFromComment(card);
                break;
            default:
                // The default path shows the feedback hint and marks the title as read before the
                // base class handles the click.
                bottomPanelView.showFeedbackHint();
                titleView.changeReadState(true);
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        titleView.onBindData(card);
        bottomPanelView.onBindData(card, true);
        bottomPanelView.onBindActionHelper(actionHelper, actionHelper);
        updateImages();
        updateTopComment();
    }

    private void updateImages() {
        // Any one of three conditions hides the whole row: image download is off, the list is
        // null, or it holds fewer than three entries. For example, two cover images hide the row
        // rather than fill two of three slots.
        if (!ImageUtil.shouldDownloadImage() || card.coverImages == null || card.coverImages.size() < 3) {
            imgLine.setVisibility(View.GONE);
            adjustExpandFeedbackView(false);
        } else {
            imgLine.setVisibility(View.VISIBLE);
            adjustExpandFeedbackView(true);

            // cover image
            ViewHolderImageUtil.setImageUrl(img1, card, card.coverImages.get(0), 3);
            ViewHolderImageUtil.setImageUrl(img2, card, card.coverImages.get(1), 3);
            ViewHolderImageUtil.setImageUrl(img3, card, card.coverImages.get(2), 3);
        }
    }

    private void adjustExpandFeedbackView(boolean isImageLineShown) {
        ViewGroup.LayoutParams lp = feedbackExpandView.getLayoutParams();
        // Height is 50 dp when the image row shows and 24 dp when it is hidden, converted to
        // pixels for the screen density.
        lp.height = DensityUtil.dp2px(isImageLineShown ? 50.0f : 24.0f);
        feedbackExpandView.setLayoutParams(lp);
    }

    private void updateTopComment() {
        // When the experiment is off, the block is hidden and amazingComment is not reassigned.
        if(!ExperimentManager.getInstance().getExperiment(OppoRecommendShenpingExperiment.class).needOppoRecommendShenping()){
            vShenpingRoot.setVisibility(View.GONE);
            return;
        }

        amazingComment = actionHelper.getAmazingComment(card);
        if (amazingComment != null) {
            vShenpingRoot.setVisibility(View.VISIBLE);
            // The comment text goes through EmotionHelper at the text view's own size.
            vShenpingComment.setText(EmotionHelper.getEmotionText(amazingComment.comment, vShenpingComment.getTextSize()));
            vShenpingName.setText(amazingComment.nickname);
            vShenpingHead.setImageUrl(amazingComment.profileIcon, 4, true);
            updateAmazingCommentIcon(HipuDBUtil.isCommentVoted(card.id, amazingComment.id), amazingComment.likeCount);

            // A report with id 3261 is submitted on every bind that shows the comment block.
            new Report.Builder(3261)
                    .submit();
        } else {
            // Hiding the block here stops a holder previously bound to a card with a comment from
            // still showing it.
            vShenpingRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Used both on bind and after a like click: the count is written through UserActionUtil, and
     * the selected state marks whether the stored vote exists.
     */
    protected void updateAmazingCommentIcon(boolean isUp, int upCount) {
        UserActionUtil.updateText(vShenpingLikeCount, upCount);
        vShenpingLikeCount.setSelected(isUp);
    }

}
