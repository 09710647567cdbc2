/*
 * Binds one reply in a comment detail list to its views: author name with badge, relative time,
 * avatar, an optional "reply to" target, a text and/or GIF body, area, and a thumb-up button with
 * count and Lottie animation. The comment itself is never stored here; every read goes through the
 * ActionHelper fetched in the constructor, which also receives all click actions (open profile,
 * reply, long press, vote). The thumb-up display is refreshed in three places: on bind without
 * animation, after a successful vote with animation, and in the CommentThumbEvent subscriber for
 * the same comment id. The content text size tracks the global font scale through the FontUtil
 * listener.
 */
package com.wellatro.news.ui.comment.card.detail;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.customwidgets.imagetextview.TextWithRightLottieImageView;
import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.event.comment.CommentThumbEvent;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.comment.card.BackgroundAnimationCard;
import com.wellatro.news.ui.comment.emotion.GifEmotionUtil;
import com.wellatro.news.ui.comment.utils.CommentDetailHelper;
import com.wellatro.news.ui.superlike.SuperLikeHelper;
import com.wellatro.news.util.CommentUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.StringLengthUtil;
import com.wellatro.news.util.TimeUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentReplyCard extends BackgroundAnimationCard implements FontUtil.OnFontSizeChangeListener {
    /**
     * Source of the bound comment and target of every user action; getComment() is read fresh at
     * bind, vote and event time, so a rebind only needs the helper to hold the new comment.
     */
    private final ActionHelper mActionHelper;

    private final TextWithRightLottieImageView thumbUpButton;
    private final TextView thumbUpCount;
    private final TextView txtName;
    private final TextView txtReplyText;
    private final TextView txtReplyTo;
    private final TextView txtContent;
    private final YdNetworkImageView gifComment;
    private final TextView txtArea;
    private final View mMyFollowedTag;
    private final boolean mbNightMode = false;
    private final TextView txtDate;
    private final YdRoundedImageView imgProfile;
    private final ImageView imgVIcon;
    /**
     * Stays null unless the button's context is an Activity; the thumb-up click checks for null
     * before launching it.
     */
    private SuperLikeHelper superLikeHelper;
    /**
     * Base content text size in dp taken from the layout; 0 means it has not been captured yet.
     */
    private float originCommentSize;

    public CommentReplyCard(View v, CommentDetailHelper provider) {
        super(v);
        mActionHelper = ActionHelper.getActionHelper(v, provider);

        imgProfile = (YdRoundedImageView) v.findViewById(R.id.imgIcon);
        imgProfile.withRoundAsCircle(true);
        imgVIcon = (ImageView) v.findViewById(R.id.img_v_icon);
        txtDate = (TextView) v.findViewById(R.id.time);
        thumbUpButton = v.findViewById(R.id.thumb_up_button);
        thumbUpCount = thumbUpButton.getTextView();
        txtName = (TextView) v.findViewById(R.id.name);
        txtReplyText = (TextView) v.findViewById(R.id.reply_txt);
        txtReplyTo = (TextView) v.findViewById(R.id.reply_to);
        txtContent = (TextView) v.findViewById(R.id.comment);
        gifComment = (YdNetworkImageView) v.findViewById(R.id.comment_gif_reply);
        txtArea = (TextView) v.findViewById(R.id.comment_area);
        mMyFollowedTag = v.findViewById(R.id.is_followed_tag);
        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionHelper.showProfile();
            }
        });
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionHelper.showProfile();
            }
        });
        txtReplyTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile of the comment being replied to (the parent), not of this
                // reply's author.
                mActionHelper.showProfile(mActionHelper.getComment().parent);
            }
        });
        txtContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionHelper.replyToReply();
            }
        });
        txtContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mActionHelper.longClickOnReply();
                // Returning true consumes the long press, so the plain click handler does not also
                // start a reply.
                return true;
            }
        });
        gifComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionHelper.replyToReply();
            }
        });
        gifComment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mActionHelper.longClickOnReply();
                return true;
            }
        });
        thumbUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The super-like effect launches on every tap, before and independent of whether
                // the vote succeeds.
                if (superLikeHelper != null) {
                    superLikeHelper.launch(v);
                }
                // Only a vote that voteReply reports as accepted refreshes the count and plays the
                // animation; otherwise the views are left as they were.
                if (mActionHelper.voteReply()) {
                    updateThumbUpStatusAndCount(true);
                }
            }
        });
        if (thumbUpButton.getContext() instanceof Activity) {
            superLikeHelper = new SuperLikeHelper(thumbUpButton, thumbUpButton.getContext());
        }
        // Registers first, then applies the current scale once so the initial size already matches
        // the user setting.
        FontUtil.addFontSizeChangeListener(this);
        onFontSizeChange();
    }

    public void onBind() {
        Comment comment = mActionHelper.getComment();
        if (comment == null) {
            return;
        }
        String userName;
        // A media account name, when present, takes precedence over the nickname.
        if (TextUtils.isEmpty(comment.mediaAccoutName)) {
            userName = comment.nickname;
        } else {
            userName = comment.mediaAccoutName;
        }
        if (!TextUtils.isEmpty(userName)) {
            // Long names are shortened by StringLengthUtil with a limit of 20 before display.
            userName = StringLengthUtil.getTruncatedString(userName, 20, true);
            txtName.setText(userName);
        } else {
            // A missing name shows a single space rather than leaving the previous text.
            txtName.setText(" ");
        }
        // The comment date is turned into a list-style time string, corrected by the server time
        // offset held in GlobalDataCache.
        txtDate.setText(TimeUtil.convertNewsListTime(comment.date,
                txtDate.getContext(),
                GlobalDataCache.getInstance().mServerTimeOffset));
        //v tag
        if (comment.verified) {
            // Verified authors get the V icon on the right; all others go through
            // setweMediaDrwable to choose or clear a badge.
            txtName.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.comment_v_icon,
                    0);
        } else {
            setweMediaDrwable(txtName, comment);
        }

        imgProfile.setImageUrl(comment.profileIcon, 4, FullImageUrlHelper.isDirectUrl(comment.profileIcon));
        imgVIcon.setImageResource(ImageUtil.selectSmallRoundVIcon(comment.plusV));
        //如果parent和root是同一个。说明是回复的那条帖子
        if (comment.root == comment.parent) {
            txtReplyText.setVisibility(View.GONE);
            txtReplyTo.setVisibility(View.GONE);
        } else {
            txtReplyText.setVisibility(View.VISIBLE);
            txtReplyTo.setVisibility(View.VISIBLE);
            txtReplyTo.setText(comment.parent.nickname);
            txtReplyTo.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, ImageUtil.selectBigVIcon(comment.parent.plusV), 0);
        }
        if (!TextUtils.isEmpty(comment.comment)) {
            txtContent.setVisibility(View.VISIBLE);
            txtContent.setText(comment.comment);
        } else {
            txtContent.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(comment.commentGif)) {
            GifEmotionUtil.getImageUrl(comment.commentGif, new GifEmotionUtil.GetImageUrlListener() {
                @Override
                public void getImageUrl(String url, boolean isEmotionX) {
                    // The GIF is shown only when a non-empty URL comes back with isEmotionX true;
                    // any other result hides it.
                    if (!TextUtils.isEmpty(url) && isEmotionX) {
                        gifComment.setVisibility(View.VISIBLE);
                        gifComment.withImageUrl(url).build();
                    } else {
                        gifComment.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            gifComment.setVisibility(View.GONE);
        }
        // Relies on the reply-to visibility set above: the followed tag shows only for a followed
        // author whose reply is directly on the root comment.
        mMyFollowedTag.setVisibility(comment.mbIsFollowed && txtReplyText.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        // No animation on bind, so scrolling or rebinding does not replay the like animation.
        updateThumbUpStatusAndCount(false);
        String area = comment.area;
        txtArea.setText(TextUtils.isEmpty(area) ? "" : area);
    }

    private void updateLikeCount(int likeCount) {
        // Counts below 1 (0 or negative) show no text; e.g. 0 gives "" while 3 is formatted by
        // CommentUtil.getString.
        thumbUpCount.setText(likeCount < 1 ? "" : CommentUtil.getString(likeCount));
    }

    /**
     * Sets the count, then mirrors the thumb-up status: selected text plus either a played
     * animation or a jump to the last frame (1.0); not thumbed up resets selection and rewinds to
     * frame 0.
     */
    private void updateThumbUpStatusAndCount(boolean doAnimation) {
        Comment comment = mActionHelper.getComment();
        updateLikeCount(comment.likeCount);
        if (mActionHelper.checkReplyThumbUpStatus()) {
            thumbUpCount.setSelected(true);
            LottieAnimationView lottieAnimationView = thumbUpButton.getLottieAnimationView();
            if (doAnimation) {
                lottieAnimationView.playAnimation();
            } else {
                lottieAnimationView.setProgress(1.0f);
            }
        } else {
            thumbUpCount.setSelected(false);
            LottieAnimationView lottieAnimationView = thumbUpButton.getLottieAnimationView();
            lottieAnimationView.setProgress(0.0f);
        }
    }

    /**
     * The author logo wins over the we-media logo, which is only shown for replies directly on the
     * root; otherwise all compound drawables are cleared so a badge from an earlier bound comment
     * does not remain.
     */
    private static void setweMediaDrwable(TextView textView, Comment comment) {
        textView.setGravity(Gravity.CENTER_VERTICAL);
        if (comment.showAuthorLogo) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.author2, 0);
        } else if (comment.showWemediaLogo && comment.root == comment.parent) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.explore_wemedia, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public ActionHelper getActionHelper() {
        return mActionHelper;
    }

    /**
     * Ignores events for other comment ids and only refreshes when the status check reports not
     * thumbed up, so this handler can clear the thumb-up display but never sets it.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentThumbEvent event) {
        if (event == null) {
            return;
        }
        if (!TextUtils.equals(event.mCommentId, mActionHelper.getComment().id)) {
            return;
        }
        if (!mActionHelper.checkReplyThumbUpStatus()) {
            updateThumbUpStatusAndCount(false);
        }
    }

    @Override
    public final void onFontSizeChange() {
        // Captured once so later font changes scale from the layout size instead of compounding;
        // getTextSize returns pixels, hence the dp conversion before passing through
        // FontUtil.getScaleTextSize.
        if (originCommentSize == 0) {
            originCommentSize = DensityUtil.px2dp(txtContent.getTextSize());
        }
        txtContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtil.getScaleTextSize(originCommentSize));
    }
}
