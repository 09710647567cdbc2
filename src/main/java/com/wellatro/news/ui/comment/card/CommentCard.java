/*
 * Renders one comment row: author name, avatar and badges, date, text, optional gif, location
 * label, up to three replies and a like button, and routes taps and long presses to a
 * CommentHelper. The constructor finds the views and attaches listeners. onBind then fills the
 * views from a Comment and a Card, registers the card on the default EventBus, and inflates view
 * stubs for replies and badges the first time they are needed. The two shared listener objects
 * read the card back from each view's plain tag and the reply from the tag keyed by R.id.comment,
 * so one instance serves every child view. EventBus handlers refresh replies, like count and
 * follow mark when a matching event arrives, and font size changes rescale and re-render the
 * comment and reply text.
 */
package com.wellatro.news.ui.comment.card;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Dimension;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.customwidgets.imagetextview.TextWithRightLottieImageView;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.comment.CommentGetReplyEvent;
import com.wellatro.news.event.comment.CommentThumbEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.profile.event.UpdateFollowStateEvent;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.comment.emotion.GifEmotionUtil;
import com.wellatro.news.ui.comment.utils.CommentHelper;
import com.wellatro.news.ui.widgets.imageview.ThumbUpCommentWithLottie;
import com.wellatro.news.util.BlackListHelper;
import com.wellatro.news.util.CommentUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.StringLengthUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * As the font size listener, the card rescales its text; as the thumb-up listener, it can veto a
 * like and report likes and unlikes.
 */
public class CommentCard extends BackgroundAnimationCard implements FontUtil.OnFontSizeChangeListener, ThumbUpCommentWithLottie.OnThumbUpLottieClickListener {
    /**
     * Values of Comment.wonderful_type: 1 and 2 both show the same selection badge, and 3 shows
     * the top icon instead.
     */
    public static final int MANUAL_SELECTION = 2;
    public static final int MACHINE_SELECTION = 1;
    public static final int COMMENT_TOP = 3;

    /**
     * Set on itemView under the R.id.expose_tag key in the constructor.
     */
    public static final String EXPOSE_TAG = "comment";
    /**
     * Set as the plain tag of the avatar image.
     */
    public static final String AVATAR_TAG = "avatar";
    public static final String TAG = CommentCard.class.getSimpleName();

    /**
     * Base comment text size in dp, read once from the view and then scaled on every font change,
     * so repeated changes do not compound; 0 means not yet captured.
     */
    @Dimension(unit = Dimension.DP)
    private float originCommentSize;
    /**
     * Base reply text size in dp, captured from the first reply row or the more button; it stays 0
     * until the replies stub has been inflated.
     */
    @Dimension(unit = Dimension.DP)
    private float originCommentReplySize;

    public int cardLogId = 113;

    /**
     * A single instance is shared by the comment, gif, reply rows and more button; it tells them
     * apart by view id.
     */
    private final CommentListener commentListener = new CommentListener();
    /**
     * Shared like commentListener; the handler reads the card from the view's tag and branches on
     * the view id.
     */
    private final View.OnClickListener replyClickListener = new ReplyClickListener();
    private final TextView txtDate;
    private final TextView txtName;
    private final YdRoundedImageView imgProfile;
    private final View vReply;
    private final TextView txtComment;
    private final YdNetworkImageView commentGif;
    private final YdNetworkImageView imgVIcon;
    private final TextView thumbUpCount;
    private final TextWithRightLottieImageView thumbUpButton;
    private final View mMyFollowedTag;
    private final Context context;

    private YdImageView comment_more;


    private final ThumbUpCommentWithLottie thumbUpCommentWithLottie;
    private final CommentHelper commentHelper;

    /**
     * Remembered so that the replies container, which may be inflated after this flag is set,
     * still gets a transparent background.
     */
    private boolean transparentComment;

    private Card mCard;
    /**
     * Set by onBind from whether the comment has replies; a tap on the comment then opens the
     * detail page when true and the reply box when false.
     */
    private boolean mbHasReply;


    /**
     * Three reply rows and their gif views, null until the replies stub is inflated in onBind.
     */
    private TextView[] tvReplies;
    private YdNetworkImageView[] ivReplies;
    private View replieContainer;
    /**
     * Null until the replies stub is inflated, which is why onFontSizeChange checks it.
     */
    public TextView btnMore;
    private View commentWonderfulView;
    private View topIcon;
    /**
     * The currently bound comment; null before the first onBind. onBind assigns it before its null
     * checks, so the click handlers that check it do nothing after a null bind.
     */
    public Comment comment;
    private TextView commentArea;

    /**
     * The card passed here is stored as mCard until onBind replaces it; the comment stays null
     * until onBind.
     */
    public CommentCard(ViewGroup parent, Card card, CommentHelper helper) {
        super(parent, R.layout.comment_view_item);
        commentHelper = helper;
        context = itemView.getContext();
        itemView.setTag(R.id.expose_tag, EXPOSE_TAG);

        imgProfile = (YdRoundedImageView) itemView.findViewById(R.id.imgIcon);
        imgProfile.setTag(AVATAR_TAG);
        imgProfile.withRoundAsCircle(true);
        // No-op before a bind. Otherwise it opens the author's profile, then logs "showProfile"
        // with action 910 when the comment's utk equals the active account's utk, and
        // "showProfileGuest" with 913 for anyone else.
        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (comment == null) {
                    return;
                }

                int action;
                String actionMethod = "showProfileGuest";

                ProfileFeedActivityV2.launchActivity(view.getContext(), comment.mCommentUtk);

                if (TextUtils.equals(comment.mCommentUtk, GlobalDataCache.getInstance().getActiveAccount().utk)) {
                    action = 910;
                    actionMethod = "showProfile";
                } else {
                    action = 913;
                }

                // The page id comes from the context when it is a HipuBaseAppCompatActivity;
                // otherwise 34 is used.
                int pageId = view.getContext() instanceof HipuBaseAppCompatActivity ? ((ReportPage) view.getContext()).getPageEnumId() : 34;
                ReportProxy.logEvent(ContextUtil.getApplicationContext(), actionMethod);
                new Report.Builder(action).page(pageId).submit();
            }
        });
        imgVIcon = (YdNetworkImageView) itemView.findViewById(R.id.imgIconV);

        txtDate = (TextView) itemView.findViewById(R.id.time);
        txtName = (TextView) itemView.findViewById(R.id.name);
        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (comment == null) {
                    return;
                }

                // A name tap does nothing for comments with a non-empty mediaAccoutName; for other
                // comments it acts the same as an avatar tap.
                if (!TextUtils.isEmpty(comment.mediaAccoutName)) return;
                else {
                    int action;
                    String actionMethod = "showProfileGuest";

                    ProfileFeedActivityV2.launchActivity(view.getContext(), comment.mCommentUtk);

                    if (TextUtils.equals(comment.mCommentUtk, GlobalDataCache.getInstance().getActiveAccount().utk)) {
                        action = 910;
                        actionMethod = "showProfile";
                    } else {
                        action = 913;
                    }

                    int pageId = view.getContext() instanceof HipuBaseAppCompatActivity ? ((ReportPage) view.getContext()).getPageEnumId() : 34;
                    ReportProxy.logEvent(ContextUtil.getApplicationContext(), actionMethod);
                    new Report.Builder(action).page(pageId).submit();
                }
            }
        });

        vReply = itemView.findViewById(R.id.comment_icon);
        txtComment = (TextView) itemView.findViewById(R.id.comment);
        // The plain tag is the card itself, which the shared listeners cast back to CommentCard.
        txtComment.setTag(this);
        commentGif = (YdNetworkImageView) itemView.findViewById(R.id.comment_gif);
        commentGif.setTag(this);
        mCard = card;
        txtComment.setOnClickListener(replyClickListener);
        // The touch listener only records the touch position and returns false, so the click and
        // long click still fire.
        txtComment.setOnTouchListener(commentListener);
        txtComment.setOnLongClickListener(commentListener);

        commentGif.setOnClickListener(replyClickListener);
        commentGif.setOnTouchListener(commentListener);
        commentGif.setOnLongClickListener(commentListener);

        vReply.setOnClickListener(replyClickListener);

        thumbUpButton = (TextWithRightLottieImageView) itemView.findViewById(R.id.thumb_up_button);
        thumbUpCount = thumbUpButton.getTextView();
        // ThumbUpCommentWithLottie drives the like button, its animation and the count text, and
        // calls back into this card.
        thumbUpCommentWithLottie = new ThumbUpCommentWithLottie(thumbUpButton,thumbUpButton.getLottieAnimationView(),thumbUpCount, true);
        thumbUpCommentWithLottie.setOnThumbUpLottieClickListener(this);

        mMyFollowedTag = itemView.findViewById(R.id.is_followed_tag);
        // Registers for font changes, then applies the current scale once. Here comment and
        // btnMore are still null, so only txtComment is resized.
        FontUtil.addFontSizeChangeListener(this);
        onFontSizeChange();
        comment_more = (YdImageView) itemView.findViewById(R.id.comment_more);
        comment_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on onBind having set comment and mCard. It shows the more menu anchored
                // to the button, then reports action 801 with the page id from a ReportPage
                // context, or 34 otherwise.
                commentHelper.showMorePopupMenu(comment_more, v.getHeight(), comment, mCard.id);
                int pageId = 34;
                if (v.getContext() instanceof ReportPage) {
                    pageId = ((ReportPage) v.getContext()).getPageEnumId();
                }
                new Report.Builder(801)
                        .page(pageId)
                        .actionId("comment_more")
                        .extraParams("comment_id",comment.id)
                        .submit();
            }
        });
        commentArea = (TextView) itemView.findViewById(R.id.comment_area);

    }

    @Override
    public final void onFontSizeChange() {
        // The first call measures the size in px and keeps it in dp, e.g. 48px at density 3 gives
        // 16dp; later calls scale from that 16, not from the already scaled size.
        if (originCommentSize == 0) {
            originCommentSize = DensityUtil.px2dp(txtComment.getTextSize());
        }

        txtComment.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtil.getScaleTextSize(originCommentSize));

        if (btnMore != null) {
            btnMore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtil.getScaleTextSize(originCommentReplySize));
        }

        // Text is set again because reply strings are built with the current text size passed to
        // CommentUtil.getCommentString.
        if (comment != null) {
            txtComment.setText(comment.comment);

            if (comment.replies != null && !comment.replies.isEmpty()) {
                // At most three replies are shown, matching the three reply rows. This branch only
                // runs once a bind has set comment, and for that comment the replies stub has been
                // inflated.
                for (int i = 0, bound = comment.replies.size(); i < bound && i < 3; i++) {
                    TextView tvReply = tvReplies[i];
                    if (originCommentReplySize == 0) {
                        originCommentReplySize = DensityUtil.px2dp(tvReply.getTextSize());
                    }
                    tvReply.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtil.getScaleTextSize(originCommentReplySize));
                    Comment reply = comment.replies.get(i);
                    tvReply.setText(CommentUtil.getCommentString(reply, comment, tvReply.getTextSize()));
                }
            }
        }
    }

    /**
     * Applies at once if the replies container exists; otherwise onBind applies the stored flag
     * when it inflates the container.
     */
    public void setTransparentComment(boolean tc) {
        transparentComment = tc;
        if (transparentComment && replieContainer != null) {
            replieContainer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Both fields are assigned before the null checks, so a null comment or card leaves the view
     * content from the previous bind but resets the state that the handlers read.
     */
    public void onBind(final Comment c, final Card card) {
        mCard = card;
        comment = c;
        if (c == null) return;
        if (card == null) return;

        thumbUpCommentWithLottie.onBindData(c, card, getLifecycleOwner());

        // The isRegistered guard keeps repeated binds of the same card from registering it more
        // than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A media account name takes precedence over the nickname. The name is truncated with a
        // limit of 20; with no name, a single space is shown.
        String name = TextUtils.isEmpty(c.mediaAccoutName) ? c.nickname : c.mediaAccoutName;
        if (!TextUtils.isEmpty(name)) {
            name = StringLengthUtil.getTruncatedString(name, 20, true);
            txtName.setText(name);
        } else {
            txtName.setText(" ");
        }

        // The time is shown relative to now, corrected by the cached server time offset.
        txtDate.setText(TimeUtil.convertNewsListTime(c.date, txtDate.getContext(), GlobalDataCache.getInstance().mServerTimeOffset));

        txtComment.setText(c.comment);
        // Hidden when the text is empty, e.g. a gif-only comment.
        txtComment.setVisibility(TextUtils.isEmpty(c.comment) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(comment.commentGif)) {
            commentGif.setVisibility(View.VISIBLE);
            // The gif URL is resolved through a callback, which then loads it into commentGif.
            GifEmotionUtil.getImageUrl(comment.commentGif, new GifEmotionUtil.GetImageUrlListener() {
                @Override
                public void getImageUrl(String url, boolean isIncompleteUrl) {
                    commentGif.withImageUrl(url).build();
                }
            });
        } else {
            commentGif.setVisibility(View.GONE);
        }

        // Verified comments show the V icon right of the name; other comments get the author logo,
        // the wemedia logo or no icon.
        if (c.verified) {
            txtName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.comment_v_icon, 0);
        } else {
            setweMediaDrwable(txtName, c);
        }

        imgProfile.setImageUrl(c.profileIcon, 4, true);
        imgVIcon.setImageResource(ImageUtil.selectSmallRoundVIcon(c.plusV));
        vReply.setTag(this);

        if (c.replies != null && !c.replies.isEmpty()) {
            // The stub can only be inflated once, so the container and its views are kept and
            // reused on later binds.
            if (replieContainer == null) {
                ViewStub stub = (ViewStub) itemView.findViewById(R.id.stub);
                View itemView = stub.inflate();

                replieContainer = itemView;
                // The container did not exist when the flag may have been set, so the stored value
                // is applied now.
                setTransparentComment(transparentComment);

                tvReplies = new TextView[3];
                tvReplies[0] = (TextView) replieContainer.findViewById(R.id.tvReply1);
                tvReplies[1] = (TextView) replieContainer.findViewById(R.id.tvReply2);
                tvReplies[2] = (TextView) replieContainer.findViewById(R.id.tvReply3);

                ivReplies = new YdNetworkImageView[3];
                ivReplies[0] = (YdNetworkImageView) replieContainer.findViewById(R.id.comment_gif_reply1);
                ivReplies[1] = (YdNetworkImageView) replieContainer.findViewById(R.id.comment_gif_reply2);
                ivReplies[2] = (YdNetworkImageView) replieContainer.findViewById(R.id.comment_gif_reply3);

                // Each reply view gets the card as its plain tag; onBind later adds the reply
                // itself under R.id.comment.
                for (TextView textView : tvReplies) {
                    textView.setOnClickListener(replyClickListener);
                    textView.setOnTouchListener(commentListener);
                    textView.setOnLongClickListener(commentListener);
                    textView.setTag(this);
                }

                for (ImageView imageView : ivReplies) {
                    imageView.setOnClickListener(replyClickListener);
                    imageView.setOnTouchListener(commentListener);
                    imageView.setOnLongClickListener(commentListener);
                    imageView.setTag(this);
                }

                // Unlike the reply rows, the more button has no long-click listener.
                btnMore = (TextView) replieContainer.findViewById(R.id.btnMore);
                btnMore.setOnClickListener(replyClickListener);
                btnMore.setOnTouchListener(commentListener);
                btnMore.setTag(this);
                // If no base reply size was captured yet, it is taken from the more button's
                // current size.
                if (originCommentReplySize == 0) {
                    originCommentReplySize = DensityUtil.px2dp(btnMore.getTextSize());
                }
            }
            replieContainer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) replieContainer.getLayoutParams();

            // Margins of 54, 12, 15 and 0 dp are set again on every bind.
            layoutParams.setMargins(DensityUtil.dp2px(54),
                    DensityUtil.dp2px(12),
                    DensityUtil.dp2px(15),
                    0
            );
            replieContainer.setLayoutParams(layoutParams);

            int i = 0;
            // i outlives the loop. With 2 replies, rows 0 and 1 are filled and i ends at 2 for the
            // hiding loop below.
            for (int bound = c.replies.size(); i < bound && i < 3; i++) {
                TextView textView = tvReplies[i];
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtil.getScaleTextSize(originCommentReplySize));
                textView.setVisibility(View.VISIBLE);
                Comment reply = c.replies.get(i);

                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setText(CommentUtil.getCommentString(reply, c, textView.getTextSize()));
                // Both the long-click handler and the default branch of the click handler read the
                // reply from this tag.
                textView.setTag(R.id.comment, reply);

                final YdNetworkImageView iv = ivReplies[i];
                iv.setTag(R.id.comment, reply);
                if (!TextUtils.isEmpty(reply.commentGif)) {
                    iv.setVisibility(View.VISIBLE);
                    GifEmotionUtil.getImageUrl(reply.commentGif, new GifEmotionUtil.GetImageUrlListener() {
                        @Override
                        public void getImageUrl(String url, boolean isIncompleteUrl) {
                            iv.withImageUrl(url).build();
                        }
                    });
                } else {
                    iv.setVisibility(View.GONE);
                }
            }

            // Hides the unused rows and gifs, e.g. with 1 reply, rows 1 and 2 are hidden.
            for (int bound = 3; i < bound; i++) {
                tvReplies[i].setVisibility(View.GONE);
                ivReplies[i].setVisibility(View.GONE);
            }
            btnMore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtil.getScaleTextSize(originCommentReplySize));
            // With more than three replies, e.g. 5, hasMore is set on the model and the button
            // shows c.commentCount formatted into news_reply_count, not the size of the list.
            if (c.replies.size() > 3) {
                c.hasMore = true;
                btnMore.setVisibility(View.VISIBLE);
                btnMore.setText(String.format(itemView.getResources().getString(R.string.news_reply_count), c.commentCount));
            } else {
                btnMore.setVisibility(View.GONE);
                for (; i <= 2; i++) {
                    tvReplies[i].setVisibility(View.GONE);
                }
            }
            mbHasReply = true;
        } else {
            if (replieContainer != null) {
                replieContainer.setVisibility(View.GONE);
            }
            mbHasReply = false;
        }

        // The follow mark follows the model here; UpdateFollowStateEvent can change it later. The
        // more button is hidden for the user's own comments.
        mMyFollowedTag.setVisibility(c.mbIsFollowed ? View.VISIBLE : View.GONE);
        comment_more.setVisibility(comment.mine ? View.GONE : View.VISIBLE);

        // Both selection kinds share one badge, and the top mark has its own stub, inflated on
        // first use.
        if (c.wonderful_type == MACHINE_SELECTION || c.wonderful_type == MANUAL_SELECTION) {
            if (commentWonderfulView == null) {
                ViewStub viewStub = (ViewStub) itemView.findViewById(R.id.comment_wonderful_view);
                commentWonderfulView = viewStub.inflate();
            }
            commentWonderfulView.setVisibility(View.VISIBLE);
            if (topIcon != null) {
                topIcon.setVisibility(View.GONE);
            }
        } else if (c.wonderful_type == COMMENT_TOP) {
            if (topIcon == null) {
                ViewStub topIconViewStub = (ViewStub) itemView.findViewById(R.id.top_icon);
                topIcon = topIconViewStub.inflate();
            }
            topIcon.setVisibility(View.VISIBLE);
            if (commentWonderfulView != null) {
                commentWonderfulView.setVisibility(View.GONE);
            }
        } else {
            if (commentWonderfulView != null) {
                commentWonderfulView.setVisibility(View.GONE);
            }
            if (topIcon != null) {
                topIcon.setVisibility(View.GONE);
            }
        }
        // A non-empty area fills the location label, and the comment text is then placed below it
        // instead of below the name.
        String area = comment.area;

        ConstraintLayout.LayoutParams params = null;
        // If the current layout params are not ConstraintLayout params, the cast throws, params
        // stays null, and new wrap-content params are attached below instead.
        try {
            params = (ConstraintLayout.LayoutParams) txtComment.getLayoutParams();
        } catch (Exception ignore) {

        }

        if (params == null) {
            params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.leftToLeft = R.id.name;
            params.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            params.topMargin = DensityUtil.dp2px(8);
            txtComment.setLayoutParams(params);
        }

        // The constraint is changed on the params object in place: below the name when there is no
        // area, below the area label when there is one.
        if (TextUtils.isEmpty(area)) {
            commentArea.setText("");
            if (params != null) {
                params.topToBottom = R.id.name;
            }
        } else {
            commentArea.setText(area);
            if (params != null) {
                params.topToBottom = R.id.comment_area;
            }
        }
        // Keeps the helper's card in step with the card bound here.
        commentHelper.setCard(mCard);
    }

    /**
     * The author logo takes precedence over the wemedia logo. Otherwise the drawables are cleared,
     * so a rebound view does not keep an icon from an earlier comment.
     */
    private static void setweMediaDrwable(TextView mSourceNotesView, Comment comment) {
        mSourceNotesView.setGravity(Gravity.CENTER_VERTICAL);
        if (comment.showAuthorLogo) {
            mSourceNotesView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.author2, 0);
        } else if (comment.showWemediaLogo) {
            mSourceNotesView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.explore_wemedia, 0);
        } else {
            mSourceNotesView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Handles a reply update for the comment with the same id. If the event's parent is a
     * different object, its reply count and replies are copied into the bound comment. The card is
     * then rebound so the rows and the more button reflect the new list.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentGetReplyEvent event) {
        if (event == null) {
            return;
        }
        if (TextUtils.equals(comment.id, event.getParentCommentId())) {
            Comment myComment = event.getParent();
            if (myComment != comment) {
                comment.commentCount = event.getCommentReplyCount();
                comment.replies.clear();
                comment.replies.addAll(event.getParent().replies);
            }
            onBind(comment, mCard);
        }
    }

    /**
     * Ignored until a comment and card are bound, and for other comment ids. Otherwise it stores
     * the new like count and rebinds only the thumb-up widget.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentThumbEvent event) {
        if (event == null) {
            return;
        }
        if (comment == null || mCard == null ||
                !TextUtils.equals(comment.id, event.mCommentId)) {
            return;
        }
        comment.likeCount = event.mCount;
        thumbUpCommentWithLottie.onBindData(comment, mCard, getLifecycleOwner());
    }

    /**
     * Returns the context as a LifecycleOwner only when it is an AppCompatActivity, and null
     * otherwise; the result is passed to the thumb-up widget.
     */
    private LifecycleOwner getLifecycleOwner() {
        LifecycleOwner lifecycleOwner = null;
        if (context instanceof AppCompatActivity) {
            lifecycleOwner = (LifecycleOwner) context;
        }
        return lifecycleOwner;
    }


    /**
     * Only manual follow changes for this comment's author update the follow mark.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateFollowStateEvent event) {
        if (event == null) {
            return;
        }
        if (event.isManually() && TextUtils.equals(event.mUtk, comment.mCommentUtk)) {
            mMyFollowedTag.setVisibility(event.mbIsFollowed ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returning true stops the like. When the author is on the blacklist, a prompt with the
     * blacklist error message is shown and true is returned.
     */
    @Override
    public boolean interceptBeforeThumbUp() {
        if (BlackListHelper.isInBlacklist(comment.mCommentUtk)) {
            CustomizedToastUtil.showPrompt(BlackListHelper.getErrorMsgDueToInBlacklist(), false);
            return true;
        }
        return false;
    }

    /**
     * Logs "likeComment" with the action source when the context is a HipuBasedCommentActivity, or
     * an empty source otherwise. It then reports action 902 with the page id from a ReportPage
     * context, or 0.
     */
    @Override
    public void afterThumbUp() {
        String from = "";
        if (context instanceof HipuBasedCommentActivity) {
            from = ((HipuBasedCommentActivity)context).getActionSrc();
        }
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "likeComment", from);

        int pageId = 0;
        if (context instanceof ReportPage) {
            pageId = ((ReportPage) context).getPageEnumId();
        }
        YdReportHelper.reportComment(902, pageId, mCard, null, null, 0, null, 0,
                CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
    }

    /**
     * Reports the unlike as action 927, with the page id resolved the same way as in afterThumbUp.
     */
    @Override
    public void cancelThumbUp() {
        int pageId = 0;
        if (context instanceof ReportPage) {
            pageId = ((ReportPage) context).getPageEnumId();
        }
        YdReportHelper.reportComment(927, pageId, mCard, null, null, 0, null, 0,
                CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
    }

    /**
     * Long presses open a popup menu placed near the touch point, using the y position recorded by
     * the last touch event.
     */
    private class CommentListener implements View.OnLongClickListener, View.OnTouchListener {

        /**
         * Stays -1 until the first touch event on any of the attached views.
         */
        private int mLastY = -1;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Records the y of every touch event. On a long press, the view height minus this
            // value gives the distance from the touch to the view's bottom, e.g. 120 - 30 = 90.
            mLastY = (int) event.getY();
            return false;
        }

        @Override
        public boolean onLongClick(View v) {
            int id = v.getId();
            CommentCard viewHolder = (CommentCard) v.getTag();
            // A long press on the card's own comment passes false as the menu's last boolean; a
            // reply passes its own mine flag.
            if (id == R.id.comment || id == R.id.comment_gif) {
                // the card's own comment
                commentHelper.showPopupMenu(v, v.getHeight() - mLastY, viewHolder.comment, false, mCard.id);
            } else {
                // a reply, stored on the view under R.id.comment
                Comment reply = (Comment) v.getTag(R.id.comment);
                commentHelper.showPopupMenu(v, v.getHeight() - mLastY, reply, reply.mine, mCard.id);
            }
            // Returning true consumes the long press, so the click listener does not also fire.
            return true;
        }

    }

    /**
     * Taps are routed by view id: the more button, the card's own comment area, or a reply row.
     */
    private class ReplyClickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            int id = v.getId();
            CommentCard viewHolder = (CommentCard) v.getTag();
            Comment c = viewHolder.comment;

            switch (id) {
                // Opens the detail page for the card's comment with no reply in focus.
                case R.id.btnMore:
                    commentHelper.openCommentDetail((Activity) context, c, null, mCard, 1);
                    return;
                case R.id.comment_gif:
                case R.id.comment:
                case R.id.comment_icon:
                    ReportProxy.logEvent(ContextUtil.getApplicationContext(), "replyComment", "commentBtn");
                    // Reports through the helper when it asks for it; otherwise it reports action
                    // 903 with the context's page id.
                    if (commentHelper.needReportClickReply()) {
                        commentHelper.reportClickReply(mCard);
                    } else {
                        YdReportHelper.reportActionWithAllParamsCommit(903, ((ReportPage) context).getPageEnumId(), mCard, "commentIcon", null);
                    }

                    // With replies, the detail page opens focused on the comment itself; without,
                    // the write box opens with comment_re formatted with the author's nickname.
                    if (viewHolder.mbHasReply) {
                        commentHelper
                                .openCommentDetail((Activity) context, c, c, mCard, 1);
                    } else {
                        commentHelper
                                .onWriteComment(c, context.getString(R.string.comment_re, c.nickname), "commentIcon", false);
                    }
                    return;
                default:
                    // Reply rows and reply gifs: the reply is read from the R.id.comment tag,
                    // reported as 903 from "dialog", and the detail page opens for the parent
                    // comment with that reply in focus.
                    c = (Comment) v.getTag(R.id.comment);
                    ReportProxy.logEvent(ContextUtil.getApplicationContext(), "replyComment", "dialog");
                    YdReportHelper.reportComment(903, ((ReportPage) context).getPageEnumId(), mCard, "dialog", null, 0, null, 0,
                            CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
                    commentHelper
                            .openCommentDetail((Activity) context, viewHolder.comment, c, mCard, 1);
                    return;
            }

        }
    }

}
