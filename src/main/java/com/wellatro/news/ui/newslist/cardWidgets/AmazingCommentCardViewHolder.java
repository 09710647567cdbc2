/*
 * Binds an AmazingCommentCard that wraps a news ContentCard. The wrapped card goes through a
 * nested NewsCommonViewHolder sharing the same itemView, while this holder fills the title, the
 * bottom panel, a highlighted comment block and a row of three images. The comment block shows
 * only when the card has content, nickname and profile text and the news card has at least three
 * image URLs. Tapping the block opens the news item through the nested holder and marks the title
 * as read. The image row needs the same three URLs plus ImageUtil.shouldDownloadImage().
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.AmazingCommentCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IDislikeHelper;
import com.wellatro.news.util.ImageUtil;

public class AmazingCommentCardViewHolder extends BaseItemViewHolderWithExtraData<AmazingCommentCard,
        CommonNewsCardViewHelper<AmazingCommentCard>> {

    /**
     * Handles the shared news-card parts, such as the click that opens the document, for the
     * wrapped ContentCard.
     */
    private final NewsCommonViewHolder<ContentCard, CommonNewsCardViewHelper<ContentCard>> newsCommonViewHolder;
    private final ReadStateTitleView titleView;
    private final YdNetworkImageView img1, img2, img3;
    private final YdRoundedImageView profile;
    private final TextView nickname, content;
    private final View commentArea, imgLine;
    private final IBottomPanelView<AmazingCommentCard> bottomPanelView;
    private ContentCard newsCard;

    public AmazingCommentCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_multi_image_amazing_comment_ns, null);
        newsCommonViewHolder = new NewsCommonViewHolder<>(itemView, new CommonNewsCardViewHelper<ContentCard>());
        titleView = (ReadStateTitleView) findViewById(R.id.news_title);

        img1 = (YdNetworkImageView) findViewById(R.id.news_img1);
        img2 = (YdNetworkImageView) findViewById(R.id.news_img2);
        img3 = (YdNetworkImageView) findViewById(R.id.news_img3);
        imgLine = findViewById(R.id.imgLine);

        profile = (YdRoundedImageView) findViewById(R.id.amazing_comment_profile);
        nickname = (TextView) findViewById(R.id.amazing_comment_nickname);
        content = (TextView) findViewById(R.id.amazing_comment_content);
        commentArea = findViewById(R.id.amazing_comment_detail);
        commentArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newsCommonViewHolder.clickDoc();
                titleView.changeReadState(true);
            }
        });

        // The picture count badge from the layout is hidden for this card type.
        findViewById(R.id.picture_number).setVisibility(View.GONE);

        bottomPanelView = (IBottomPanelView<AmazingCommentCard>) findViewById(R.id.bottom_panel);
        // Lets the bottom panel use the expand_feedback_view area from this layout for its
        // feedback UI.
        bottomPanelView.setExpandAreaFeedbackView(findViewById(R.id.expand_feedback_view));
    }

    @Override
    public void onBindViewHolder(AmazingCommentCard amazingCommentCard, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(amazingCommentCard, relatedData);
        titleView.onBindData(card);
        bottomPanelView.onBindData(card, true);
        bottomPanelView.onBindActionHelper((IDislikeHelper) actionHelper, null);

        // Cached so that showItemData and shouldShowComment read the same wrapped card as the
        // nested holder.
        newsCard = amazingCommentCard.mNewsCard;
        newsCommonViewHolder.onBindViewHolder(newsCard, relatedData);

        // A tag_icon that does not start with http is treated as a relative path and gets a fixed
        // host prefix; the startsWith test keeps a later bind of the same card from adding the
        // prefix twice.
        if (newsCard != null && !TextUtils.isEmpty(newsCard.tag_icon) && !newsCard.tag_icon.startsWith("http")) {
            newsCard.tag_icon = "http://s.news.example/c/" + newsCard.tag_icon;
        }

        showItemData();
    }

    protected void showItemData() {
        if(shouldShowComment()) {
            // The view holder is recycled, so the comment area may have been hidden by an earlier bind
            commentArea.setVisibility(View.VISIBLE);
            // The null checks let layouts that lack these views still bind.
            if (profile != null) {
                ViewHolderImageUtil.setImageUrl(profile, card, card.amazing_comment_profile, 3);
            }
            if (nickname != null) {
                nickname.setText(card.amazing_comment_nickname);
            }
            if (content != null) {
                content.setText(card.amazing_comment_content);
            }
        } else {
            commentArea.setVisibility(View.GONE);
        }

        // Example: with downloads allowed and four URLs, the first three load into img1 to img3
        // and the fourth is unused; with two URLs the whole row is hidden.
        if(ImageUtil.shouldDownloadImage() && newsCard != null && newsCard.imageUrls.size()>=3){
            imgLine.setVisibility(View.VISIBLE);
            ViewHolderImageUtil.setImageUrl(img1, newsCard, newsCard.imageUrls.get(0), 3);
            ViewHolderImageUtil.setImageUrl(img2, newsCard, newsCard.imageUrls.get(1), 3);
            ViewHolderImageUtil.setImageUrl(img3, newsCard, newsCard.imageUrls.get(2), 3);
        } else {
            imgLine.setVisibility(View.GONE);
        }
    }

    /**
     * The three-image requirement means a comment with complete text still stays hidden when the
     * news card has fewer pictures.
     */
    private boolean shouldShowComment() {
        return card != null
                && newsCard != null
                && !TextUtils.isEmpty(card.amazing_comment_content)
                && !TextUtils.isEmpty(card.amazing_comment_nickname)
                && !TextUtils.isEmpty(card.amazing_comment_profile)
                && newsCard.imageUrls.size()>=3;
    }
}
