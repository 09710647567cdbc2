/*
 * Shows the head comment of a comment detail screen: author, date, text or GIF, like state and
 * count, reply count, area, and an optional entrance to the article, album or comic it belongs to.
 * Every tap goes to the ActionHelper created in the constructor. That helper also holds the
 * comment and card that onBind reads, so the helper must be bound before this card's onBind. Like
 * state is read from the local vote record through the helper and shown with a Lottie animation.
 * EventBus handlers refresh the followed tag and like state when other screens change them, and a
 * font size listener rescales the comment text.
 */
package com.wellatro.news.ui.comment.card.detail;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.customwidgets.imagetextview.TextWithLeftLottieImageView;
import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.event.comment.CommentThumbEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.profile.event.UpdateFollowStateEvent;
import com.wellatro.news.ui.comment.card.BackgroundAnimationCard;
import com.wellatro.news.ui.comment.emotion.GifEmotionUtil;
import com.wellatro.news.ui.comment.utils.CommentDetailHelper;
import com.wellatro.news.ui.superlike.SuperLikeHelper;
import com.wellatro.news.util.CommentUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.StringLengthUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.util.UserActionUtil;
import com.wellatro.nightmode.widget.YdTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentDetailCard extends BackgroundAnimationCard implements FontUtil.OnFontSizeChangeListener {
    private final boolean mbNightMode;
    private final ActionHelper mActionHelper;
    private final YdRoundedImageView imgProfile;
    private final TextView txtDate;
    private final TextWithLeftLottieImageView thumbUpButton;
    private final TextView txtName;
    private final TextView txtContent;
    private final YdNetworkImageView ivContent;
    private final View mMyFollowedTag;
    private Comment mComment;
    private View mDetailPanel;
    private float originCommentSize;
    protected YdTextView mWriteCommentBtn;
    protected YdTextView mShareBtn;
    protected YdTextView mArea;
    private SuperLikeHelper superLikeHelper;

    /**
     * Wires every listener once here. Each listener reads the helper's current comment at tap
     * time, so rebinding needs no new listeners.
     */
    public CommentDetailCard(View convertView, CommentDetailHelper commentDetailHelper) {
        super(convertView);
        mbNightMode = false;
        mActionHelper = ActionHelper.getActionHelper(convertView, commentDetailHelper);
        imgProfile = convertView.findViewById(R.id.profile_icon);
        imgProfile.withRoundAsCircle(true);

        txtDate = convertView.findViewById(R.id.comment_time);
        thumbUpButton = convertView.findViewById(R.id.thumb_up_button);
        mWriteCommentBtn = convertView.findViewById(R.id.bottom_write_comment);
        mShareBtn = convertView.findViewById(R.id.bottom_share);
        txtName = convertView.findViewById(R.id.profile_name);
        txtContent = convertView.findViewById(R.id.comment);
        ivContent = convertView.findViewById(R.id.comment_gif);
        mArea = convertView.findViewById(R.id.comment_area);
        View profileFollowBtn = convertView.findViewById(R.id.profile_follow_btn);
        // The follow button is optional in the layout and is always hidden when present.
        if (profileFollowBtn != null) {
            profileFollowBtn.setVisibility(View.GONE);
        }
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
        txtContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionHelper.replyToComment();
            }
        });
        // Returning true consumes the long press, so the tap listener does not also fire.
        txtContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mActionHelper.longClickOnComment();
                return true;
            }
        });
        ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionHelper.replyToComment();
            }
        });
        ivContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mActionHelper.longClickOnComment();
                return true;
            }
        });
        thumbUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The super-like effect starts on every tap, while the count and icon refresh only
                // when the helper reports that the vote went through.
                if (superLikeHelper != null) {
                    superLikeHelper.launch(v);
                }
                if (mActionHelper.voteComment()) {
                    updateLikeStatusAndCount(true);
                }
            }
        });
        // Created only for an Activity context. The click listener above reads this field at tap
        // time, so setting it after the listener works, and a non-Activity context just skips the
        // effect.
        if (thumbUpButton.getContext() instanceof Activity) {
            superLikeHelper = new SuperLikeHelper(thumbUpButton, thumbUpButton.getContext());
        }
        mWriteCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActionHelper.replyToComment();
            }
        });
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActionHelper.getCard() == null) {
                    return;
                }

                // Album and comic cards show a cannot-share prompt instead of sharing.
                if (mActionHelper.getCard().cTypeIs("album", "comic")) {
                    CustomizedToastUtil.showPrompt(R.string.doc_cannot_share, false);
                    return;
                }
                UserActionUtil.onShareInFeedsClick(view.getContext(), mActionHelper.getCard(), 113, 0);
            }
        });
        mMyFollowedTag = convertView.findViewById(R.id.is_followed_tag);
        // Registers for font changes and applies the current scale right away, so the first bind
        // already shows the scaled size.
        FontUtil.addFontSizeChangeListener(this);
        onFontSizeChange();
    }

    public void onBind(boolean needShowArticleEntrance) {
        final Comment comment = mActionHelper.getComment();
        if (comment == null) {
            return;
        }
        mComment = comment;

        final Card card = mActionHelper.getCard();
        // Without a card there is nothing to show, so the entrance is forced off even when
        // requested.
        if (card == null) {
            needShowArticleEntrance = false;
        }
        if (needShowArticleEntrance) {
            // The stub is inflated only on the first bind that wants the entrance, since a
            // ViewStub can be inflated only once. Later binds find the panel already set and just
            // make it visible.
            if (mDetailPanel == null) {
                ViewStub stub = itemView.findViewById(R.id.article_stub);
                if (stub != null) {
                    stub.inflate();
                }
                mDetailPanel = itemView.findViewById(R.id.article_entrance);
            } else {
                mDetailPanel.setVisibility(View.VISIBLE);
            }
            YdNetworkImageView newsCover = mDetailPanel.findViewById(R.id.news_cover);
            updateArticleImage(card, newsCover);
            TextView newsTitle = mDetailPanel.findViewById(R.id.news_title);
            newsTitle.setText(card.title);
            // A new listener is set on each bind, so it routes by the card from the latest bind.
            mDetailPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("album".equals(card.cType)) {
                        //goto xima
                        mActionHelper.enterAlbum();
                    } else if ("comic".equals(card.cType)) {
                        //goto comic
                        mActionHelper.enterComic();
                    } else {
                        //goto article
                        mActionHelper.enterArticle();
                    }
                }
            });
        }

        String name;
        // The media account name wins over the nickname. A missing name becomes a single space
        // rather than empty text, and a present one is cut to 20 by StringLengthUtil.
        if (TextUtils.isEmpty(mComment.mediaAccoutName)) {
            name = mComment.nickname;
        } else {
            name = mComment.mediaAccoutName;
        }

        if (!TextUtils.isEmpty(name)) {
            name = StringLengthUtil.getTruncatedString(name, 20, true);
            txtName.setText(name);
        } else {
            txtName.setText(" ");
        }

        // The verified icon takes precedence; only unverified comments fall through to the author
        // or media logo.
        if (comment.verified) {
            txtName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.comment_v_icon, 0);
        } else {
            setweMediaDrwable(txtName, comment);
        }

        imgProfile.setImageUrl(mComment.profileIcon, 4, false);

        txtDate.setText(TimeUtil.convertNewsListTime(comment.date, txtDate.getContext(), GlobalDataCache.getInstance().mServerTimeOffset));

        if (!TextUtils.isEmpty(mComment.comment)) {
            txtContent.setVisibility(View.VISIBLE);
            txtContent.setText(mComment.comment);
        } else {
            txtContent.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mComment.commentGif)) {
            // The URL arrives through a callback, and the view stays hidden when it is empty or
            // marked not visible.
            GifEmotionUtil.getImageUrl(mComment.commentGif, new GifEmotionUtil.GetImageUrlListener() {

                @Override
                public void getImageUrl(String url, boolean visible) {
                    if (TextUtils.isEmpty(url) || !visible) {
                        ivContent.setVisibility(View.GONE);
                    } else {
                        ivContent.setVisibility(View.VISIBLE);
                        ivContent.withImageUrl(url).build();
                    }
                }
            });
        } else {
            ivContent.setVisibility(View.GONE);
        }
        // Counts under 1 show a fixed label instead of the number.
        mWriteCommentBtn.setText(mComment.commentCount < 1 ? "评论" : CommentUtil.getString(mComment.commentCount));

        updateLikeStatusAndCount(false);

        mWriteCommentBtn.setTag(CommentDetailCard.this);
        mMyFollowedTag.setVisibility(comment.mbIsFollowed ? View.VISIBLE : View.GONE);
        String area = mComment.area;
        mArea.setText(TextUtils.isEmpty(area) ? "" : area);
    }

    private void updateArticleImage(Card card, YdNetworkImageView imageView) {
        if ("comic".equals(card.cType)) {
            // A comic card is cast to ComicAlbum and shows its coverV image as a direct URL. Other
            // cards show their image at 150 by 150, and a card with no image leaves the view
            // unchanged.
            String image = ((ComicAlbum) card).coverV;
            imageView.withImageUrl(image).withDirectUrl(true).build();
        } else if (!TextUtils.isEmpty(card.image)) {
            imageView.setCustomizedImageSize(150, 150);
            imageView.setImageUrl(card.image, 5, false);
        }
    }

    private void updateLikeCount(int likeCount) {
        this.thumbUpButton.setText(likeCount < 1 ? "赞" : CommentUtil.getString(likeCount));
    }

    /**
     * Reads the comment bound in the helper, so it needs one to be bound. When the comment is
     * voted and animation is requested, it plays the animation and returns before any progress is
     * set. Otherwise progress is pinned to 1 for voted or 0 for not voted, which shows the end or
     * start frame without playing.
     */
    private void updateLikeStatusAndCount(boolean playAnimation) {
        Comment comment = mActionHelper.getComment();
        updateLikeCount(comment.likeCount);
        //thumb up status
        LottieAnimationView animationView = thumbUpButton.getLottieAnimationView();
        float playProgress;
        if (mActionHelper.checkCommentThumbUpStatus()) {
            thumbUpButton.getTextView().setSelected(true);
            if (playAnimation) {
                animationView.playAnimation();
                return;
            }
            playProgress = 1f;
        } else {
            thumbUpButton.getTextView().setSelected(false);
            playProgress = 0f;
        }
        animationView.setProgress(playProgress);
    }

    /**
     * Author logo beats media logo. With neither, drawables are cleared so a reused card does not
     * keep an icon from a previous comment.
     */
    private void setweMediaDrwable(TextView textView, Comment comment) {
        textView.setGravity(Gravity.CENTER_VERTICAL);
        int drawableRes;
        if (comment.showAuthorLogo) {
            drawableRes = R.drawable.author2;
        } else if (comment.showWemediaLogo) {
            drawableRes = R.drawable.explore_wemedia;
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return;
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
    }

    public ActionHelper getActionHelper() {
        return mActionHelper;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onEventMainThread(UpdateFollowStateEvent event) {
        if (event == null) {
            return;
        }

        // Only events for this comment's author change the followed tag.
        if (TextUtils.equals(event.mUtk, mComment.mCommentUtk)) {
            mMyFollowedTag.setVisibility(event.mbIsFollowed ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onEventMainThread(CommentThumbEvent event) {
        if (event == null) {
            return;
        }
        if (!TextUtils.equals(event.mCommentId, mActionHelper.getComment().id)) {
            return;
        }
        // Only events for the bound comment count. The view is refreshed only when the local
        // record says the comment is not voted, which resets the icon to unselected at frame 0 and
        // reloads the count.
        if (!mActionHelper.checkCommentThumbUpStatus()) {
            updateLikeStatusAndCount(false);
        }
    }

    @Override
    public final void onFontSizeChange() {
        // The unscaled size in dp is captured once, on the first call, so each later change scales
        // from that base. Without this guard, a scale of 1.2 applied twice would give 1.44 times
        // the size.
        if (originCommentSize == 0) {
            originCommentSize = DensityUtil.px2dp(txtContent.getTextSize());
        }
        txtContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtil.getScaleTextSize(originCommentSize));
    }
}
