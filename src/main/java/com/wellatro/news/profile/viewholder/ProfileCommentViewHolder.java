/*
 * Renders one comment from a user's profile feed. The row has a header, the comment text or gif, a
 * quoted parent comment for replies, an entrance to the commented article, and a share, comment
 * and thumb-up panel. The constructor inflates the layout, and initWidgets wires the views and
 * listeners back to this holder. onBindViewHolder fills the views from a ProfileCommentWrapper and
 * switches between the article-comment layout and the reply layout based on the root comment id.
 * View clicks go through onClick to the action helper. Panel buttons first pass the intercept
 * methods, which check review state, share support or the blacklist before reporting. Every
 * handler reads the shared card field, so each one acts on the item bound most recently.
 */
package com.wellatro.news.profile.viewholder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.profile.action.ProfileFeedActionHelper;
import com.wellatro.news.profile.ui.widget.ClickableMovementMethod;
import com.wellatro.news.profile.viewholder.common.FeedHeader;
import com.wellatro.news.profile.viewholder.common.ProfileItemHeaderView;
import com.wellatro.news.profile.viewholder.userinteraction.ProfileCommentUserInteractionPanel;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.ui.comment.emotion.GifEmotionUtil;
import com.wellatro.news.ui.dialog.SlideViewGifDialog;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.profile.data.ProfileInfo;
import com.wellatro.news.util.BlackListHelper;
import com.wellatro.news.util.CommentUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdConstraintLayout;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;

public class ProfileCommentViewHolder
        extends BaseItemViewHolderWithExtraData<ProfileCommentWrapper, ProfileFeedActionHelper<ProfileCommentWrapper>>
        implements View.OnClickListener, ProfileCommentUserInteractionPanel.OnShareClickListener,
        ProfileCommentUserInteractionPanel.OnCommentClickListener, ProfileCommentUserInteractionPanel.OnThumbUpClickListener
        , CommentUtil.OnClickSpanLisenter {
    private FeedHeader mHeader;

    private TextView mCommentContent;
    private YdNetworkImageView mCommenGif;
    private YdImageView mProfileReplyGif;
    private YdTextView mReplyContent;
    private TextView mNewsTitle;
    private YdNetworkImageView mNewsCover;

    private View mArticleEntrance;

    private ProfileCommentUserInteractionPanel userInteractionPanel;

    /**
     * Padding around the article entrance, converted from dp. Replies use 9dp, and comments posted
     * directly on an article use 3dp.
     */
    private final int mCommentedArticlePadding = DensityUtil.dp2px(9f);
    private final int mPureArticlePadding = DensityUtil.dp2px(3f);

    private View mDividerView;

    private String finalGifComment = "";
    private YdConstraintLayout mContentComment;

    public ProfileCommentViewHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.profile_feed_item_comment, ProfileFeedActionHelper.createFrom());
        initWidgets();
    }


    @Override
    public void onClickSpan() {
        // CommentUtil calls this when a span in the quoted reply text is clicked, after the touch
        // listener has registered this holder. It opens the reply page for this row's card.
        actionHelper.showReplyCommentUI(card);
    }

    @Override
    public void onClickImageSpan(String gifComment) {
        // The dialog is created first and captured by the callback, so the gif is set on it once
        // getImageUrl returns a URL. The dialog is shown right away, even before that happens.
        SlideViewGifDialog slideViewGifDialog = new SlideViewGifDialog(getContext(), gifComment);
        GifEmotionUtil.getImageUrl(gifComment, new GifEmotionUtil.GetImageUrlListener() {
            @Override
            public void getImageUrl(String str, boolean display) {
                slideViewGifDialog.setGifImageView(str);
            }
        });
        slideViewGifDialog.showDialog();
    }

    @Override
    public void onBindViewHolder(ProfileCommentWrapper item, @Nullable ActionHelperRelatedData otherData) {
        super.onBindViewHolder(item, otherData);
        // Every later step and every click handler reads card, so it must hold the new item before
        // the header and the panel are bound.
        card = item;
        mHeader.onCommentBind(card);
        userInteractionPanel.onBindData(card, otherData);

        // When the comment text is empty a fixed placeholder is set, but the next statement hides
        // the view. A gif-only comment therefore shows just the gif.
        mCommentContent.setText(
                TextUtils.isEmpty(card.getCommentContent()) ? "参与了话题" :
                        EmotionHelper.getEmotionText(card.getCommentContent(), mCommentContent.getTextSize()));
        mCommentContent.setVisibility(
                TextUtils.isEmpty(card.getCommentContent()) ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(card.getCommentContentgif())) {
            mCommenGif.setVisibility(View.VISIBLE);
            // The resolved URL is loaded into the gif view. The display flag passed to the
            // callback is ignored.
            GifEmotionUtil.getImageUrl(card.getCommentContentgif(), new GifEmotionUtil.GetImageUrlListener() {
                @Override
                public void getImageUrl(String str, boolean display) {
                    mCommenGif.withImageUrl(str).build();
                }
            });
        } else {
            mCommenGif.setVisibility(View.GONE);
        }

        if (card.getReplyTo() != null) {
            mReplyContent.append(
                    CommentUtil.getCommentStringWithGif(mReplyContent, card.getReplyTo().comment,
                            mReplyContent.getTextSize()));
        }

        ContentCard newsInfo = card.getDocInfo();
        // Clears the cover when doc info is null.
        setArticleImageUrl();

        if (newsInfo != null) {
            final String newsTitle;
            // A joke gets a fixed prefix before its title. For example, type "joke" with title
            // "Cats" becomes the prefix, then "|", then "Cats". A picture with an empty title gets
            // a fixed placeholder, and any other type uses its title as it is.
            if ("joke".equals(newsInfo.cType)) {
                newsTitle = "段子|" + newsInfo.title;
            } else if ("picture".equals(newsInfo.cType) && TextUtils.isEmpty(newsInfo.title)) {
                newsTitle = "一点精选美女图";
            } else {
                newsTitle = newsInfo.title;
            }
            mNewsTitle.setText(newsTitle);
        } else {
            // Clears the title so a recycled row does not keep the previous article's title.
            mNewsTitle.setText("");
        }

        // An empty root comment id means the comment was posted directly on the article, so the
        // quote and divider are hidden and the tighter 3dp padding is used. The click listener is
        // set again because an earlier bind of a reply with a deleted ancestor may have cleared
        // it.
        if (TextUtils.isEmpty(card.getRootCommentId())) { // news
            mReplyContent.setVisibility(View.GONE);
            mDividerView.setVisibility(View.GONE);
            mArticleEntrance.setPadding(mPureArticlePadding, mPureArticlePadding, mPureArticlePadding, mPureArticlePadding);
            mCommentContent.setOnClickListener(this);
        } else { // comment
            mReplyContent.setVisibility(View.VISIBLE);
            mDividerView.setVisibility(View.VISIBLE);
            mArticleEntrance.setPadding(mCommentedArticlePadding, mCommentedArticlePadding, mCommentedArticlePadding, mCommentedArticlePadding);

            // When an ancestor comment is deleted, the quote shows the deleted tip instead of any
            // text, and the block below removes both click listeners so that taps do nothing.
            if (card.isAncestorDeleted()) {
                mReplyContent.setText(getCommentDeletedTip());
            } else {
                Comment replyCommentInfo = card.getReplyTo();
                Comment commentInfo = card.getComment();
                String commentText;
                // The quoted text prefers the replied-to comment, then the comment itself, and
                // falls back to the deleted tip. It is formatted as nickname, colon, comment; for
                // example "Ann" and "hi" give "Ann: hi".
                if (replyCommentInfo != null) {
                    commentText = replyCommentInfo.nickname + ": " + replyCommentInfo.comment;
                } else if (commentInfo != null) {
                    commentText = commentInfo.nickname + ": " + commentInfo.comment;
                } else {
                    commentText = getCommentDeletedTip();
                }

                mReplyContent.setText(CommentUtil.getCommentStringWithGif(mReplyContent, commentText, mReplyContent.getTextSize()));
            }

            if (card.isAncestorDeleted()) {
                mReplyContent.setOnClickListener(null);
                mCommentContent.setOnClickListener(null);
            } else {
                mReplyContent.setOnClickListener(this);
                mCommentContent.setOnClickListener(this);
            }
        }
    }

    private String getCommentDeletedTip() {
        // The owner of the profile sees the root-deleted text, and any other viewer sees the guest
        // version.
        return actionHelper.isMyProfile() ?
                itemView.getResources().getString(R.string.root_comment_delete) :
                itemView.getResources().getString(R.string.comment_deleted_tip_viewed_by_guest);
    }

    private void initWidgets() {
        mHeader = new FeedHeader((ProfileItemHeaderView) itemView.findViewById(R.id.profile_item_header_view), actionHelper);

        mCommentContent = (TextView) itemView.findViewById(R.id.comment_content);
        mCommentContent.setOnClickListener(this);


        //GIF评论
        mCommenGif = (YdNetworkImageView) itemView.findViewById(R.id.comment_gif);
        // The gif view starts hidden. A bind shows it only when the card has gif content.
        mCommenGif.setVisibility(View.GONE);

        mContentComment = (YdConstraintLayout) itemView.findViewById(R.id.content_comment);

        mCommentContent.setOnClickListener(this);
        mCommenGif.setOnClickListener(this);

        mReplyContent = (YdTextView) itemView.findViewById(R.id.reply_content);
        // Without this movement method, the spans in the quoted text would not receive clicks.
        mReplyContent.setMovementMethod(ClickableMovementMethod.getInstance());
        // Registers this holder with CommentUtil as the span click listener when its quote is
        // touched, so a tap on a span reaches this row's card, not the last row made.
        mReplyContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommentUtil.setOnlisenter(ProfileCommentViewHolder.this);
                // Returning false leaves the event unconsumed, so the movement method and the
                // view's click handling still run after the listener is registered.
                return false;
            }
        });
        mDividerView = itemView.findViewById(R.id.profile_feed_item_comment_divider_view);

        mArticleEntrance = itemView.findViewById(R.id.article_entrance);
        mArticleEntrance.setOnClickListener(this);

        mNewsTitle = (TextView) itemView.findViewById(R.id.news_title);
        mNewsCover = (YdNetworkImageView) itemView.findViewById(R.id.news_cover);
        userInteractionPanel = (ProfileCommentUserInteractionPanel) findViewById(R.id.user_interaction_panel);
        userInteractionPanel.setOnShareClickListener(this);
        userInteractionPanel.setOnCommentClickListener(this);
        userInteractionPanel.setOnThumbUpClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps on the comment text, the comment container or the gif all open the comment page.
        if (v.getId() == R.id.comment_content || v.getId() == R.id.content_comment
                || v.getId() == R.id.comment_gif) {
            actionHelper.showCommentUI(card);
        } else if (v.getId() == R.id.article_entrance) {
            // Routes by content type: theme opens the topic page by url and id, then album, comic
            // and audio (case-insensitive) have their own pages, and anything else opens the news
            // page. Nothing happens when doc info is null.
            if (card.getDocInfo() == null) {
                return;
            }
            if ("theme".equals(card.getDocInfo().cType)) {
                actionHelper.showTopicUI(card.getDocInfo().url, card.getDocInfo().id);
            } else if ("album".equals(card.getDocInfo().cType)) {
                actionHelper.showAlbumUI(card.getDocInfo());
            } else if ("comic".equals(card.getDocInfo().cType)) {
                actionHelper.showComic(card.getDocInfo());
            } else if ("audio".equalsIgnoreCase(card.getDocInfo().cType)) {
                actionHelper.showAudio(card.getDocInfo());
            } else {
                actionHelper.showNewsUI(card.getDocInfo(), true);
            }
        }
    }

    /**
     * Picks the cover image from the doc info. A comic whose doc info is a ComicAlbum loads coverV
     * as a direct URL. A joke with no image uses a bundled drawable. Any other content, pictures
     * included, loads newsInfo.image through setImageUrl.
     */
    public void setArticleImageUrl() {
        ContentCard newsInfo = card.getDocInfo();
        if (newsInfo == null) {
            mNewsCover.setImageDrawable(null);
            return;
        }
        if ("comic".equals(newsInfo.cType) && (card.getDocInfo() instanceof ComicAlbum)) {
            ComicAlbum comicNewsInfo = (ComicAlbum) card.getDocInfo();

            mNewsCover.withImageUrl(comicNewsInfo.coverV).withDirectUrl(true).build();
        } else if ("joke".equals(newsInfo.cType) && TextUtils.isEmpty(newsInfo.image)) {
            mNewsCover.setImageResource(R.drawable.fake_push_icon);
        } else if ("picture".equals(newsInfo.cType) && TextUtils.isEmpty(newsInfo.title)) {
            mNewsCover.setImageUrl(newsInfo.image, 3, false);
        } else {
            mNewsCover.setImageUrl(newsInfo.image, 3, false);
        }
    }

    @Override
    public void onAttach() {
        // The header is attached and detached together with the row; the rest of the row needs no
        // lifecycle handling.
        if (mHeader != null) {
            mHeader.attach();
        }
    }

    @Override
    public void onDetach() {
        if (mHeader != null) {
            mHeader.detach();
        }
    }

    @Override
    public boolean interceptBeforeShareClick() {
        if (allowOps() && supportShare()) {
            actionHelper.reportClickShareCardInFeeds(card.getDocInfo());
            return false;
        }
        return true;
    }

    @Override
    public void afterShareClick() {
    }

    @Override
    public boolean interceptBeforeCommentClick() {
        if (allowOps()) {
            actionHelper.reportShowReplyComment(card);
            return false;
        }
        return true;
    }

    @Override
    public void afterCommentClick() {
    }

    @Override
    public boolean interceptBeforeThumbUp() {
        if (allowOps() && !isInBlackList()) {
            actionHelper.reportThumbUpComment(card);
            return false;
        }
        return true;
    }

    @Override
    public void afterThumbUpClick() {
    }

    private boolean allowOps() {
        // Requires card.getProfileInfo() to be non-null. A failed review is checked first, so a
        // failed comment gets the failure prompt rather than the under-review prompt. Only a
        // comment that has passed review returns true.
        ProfileInfo profileInfo = card.getProfileInfo();
        if (profileInfo.isReviewFailed()) {
            CustomizedToastUtil.showPrompt(R.string.ugc_review_fail_prompt, false);
        } else if (!profileInfo.isPassReview()) {
            CustomizedToastUtil.showPrompt(R.string.ugc_under_review_prompt, false);
        } else {
            return true;
        }
        return false;
    }

    private boolean supportShare() {
        // Sharing is refused, with a prompt, when there is no doc info or when the doc is an album
        // or a comic.
        if (card.getDocInfo() == null || card.getDocInfo().cTypeIs("album", "comic")) {
            CustomizedToastUtil.showPrompt(R.string.doc_cannot_share, false);
            return false;
        }
        return true;
    }

    private boolean isInBlackList() {
        // A null card counts as blacklisted and returns true without a prompt, which blocks the
        // thumb-up. Otherwise the comment's getCommentUtk value is checked, and a match shows a
        // prompt.
        if (card != null) {
            if (BlackListHelper.isInBlacklist(card.getCommentUtk())) {
                CustomizedToastUtil.showPrompt(R.string.op_fail_by_blacklist, false);
                return true;
            }
            return false;
        }
        return true;
    }
}
