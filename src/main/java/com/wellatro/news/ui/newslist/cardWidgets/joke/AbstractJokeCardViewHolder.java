/*
 * Binds a joke card in a news list: a summary with a hot or recommend flag, an optional author
 * header for user-posted jokes, keyword tag chips, a user interaction panel and a highlighted
 * comment. Each bind registers the holder on the default EventBus, which then delivers
 * follow-state and comment-thumb events to it, and onDetach unregisters it and disposes any follow
 * tasks. Subclasses must assign the container fields and call initUgc or initSummary before the
 * matching update methods, because those methods return early while their views are null. Share,
 * comment and thumb-up actions are blocked with a prompt for cards that failed review or are still
 * under review.
 */
package com.wellatro.news.ui.newslist.cardWidgets.joke;

import android.support.annotation.Dimension;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.customwidgets.textview.ExpandableTextView;
import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.event.comment.CommentThumbEvent;
import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;
import com.wellatro.news.follow.domain.interactor.GetFollowingStateTask;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.profile.event.UpdateFollowStateEvent;
import com.wellatro.news.ui.comment.emotion.EmotionHelper;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.userinteraction.CardUserInteractionPanel;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderTextViewUtil;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.IReviewState;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.UgcJokeCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.JokeCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.admire.IAdmireActionHelper;
import com.wellatro.news.ui.newslist.newstructure.ugc.presentation.EventNotifyUpdateActivity;
import com.wellatro.news.ui.newslist.newstructure.ugc.presentation.UGCActivity;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.widgets.AmazingCommentView;
import com.wellatro.news.util.BlackListHelper;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The card and actionHelper used throughout come from the base class, and the amazing comment and
 * interaction panel listeners are all this holder.
 */
public abstract class AbstractJokeCardViewHolder
        extends BaseItemViewHolderWithExtraData<JokeCard, JokeCardViewHelper>
        implements FontUtil.OnFontSizeChangeListener,
        IAdmireActionHelper.IUiCallback, View.OnClickListener,
        CardUserInteractionPanel.OnShareClickListener,
        CardUserInteractionPanel.OnCommentClickListener,
        CardUserInteractionPanel.OnThumbUpClickListener,
        AmazingCommentView.OnAmazingCommentThumbUpListener,
        AmazingCommentView.OnAmazingCommentContentClick {

    /**
     * Reset to false at the start of every bind, so a recycled holder does not carry the flag over
     * from a previous card.
     */
    private final AtomicBoolean mChangingFollowingStatus = new AtomicBoolean(false);
    /**
     * Disposed in onDetach when it has been set.
     */
    private CreateFollowingTask mCreateFollowingTask;
    private GetFollowingStateTask mGetFollowingStateTask;
    private CardUserInteractionPanel userInteractionPanel;
    protected LayoutInflater mInflater;
    protected RelativeLayout mTopContainer;
    protected ConstraintLayout mUgcContainer;
    protected YdRoundedImageView mUgcUserPic;
    protected TextView mUgcUserName;
    protected TextView mUgcTime;
    protected ImageView mUgcSelected;
    protected ImageView mHotFlag;
    protected ViewGroup mTagContainer;
    private AmazingCommentView amazingCommentView;
    protected YdRelativeLayout mSummaryContainer;
    protected ExpandableTextView mSummary;
    protected Comment mAmazingComment;
    private YdTextView mUgcFollowBtn;
    private TextView mUgcReviewTag;
    protected int screenWidth;
    @Dimension(unit = Dimension.DP)
    private float originTopCommentSize;
    /**
     * Summary text size in dp before any user font scaling; zero means it has not been captured
     * yet.
     */
    @Dimension(unit = Dimension.DP)
    private float originCommentSize;
    /**
     * Guards registerFontSizeChange so this holder is added to FontUtil at most once, however many
     * times initSummary runs.
     */
    private boolean isRegisterFontSizeChange;

    /**
     * Both constructors run init, so every layout used must contain user_interaction_panel and
     * amazing_comment views or init fails on a null view.
     */
    public AbstractJokeCardViewHolder(View itemView, @Nullable JokeCardViewHelper actionHelper) {
        super(itemView, actionHelper);
        init();
    }

    public AbstractJokeCardViewHolder(ViewGroup parent, int layoutId, JokeCardViewHelper actionHelper) {
        super(parent, layoutId, actionHelper);
        init();
    }

    /**
     * Wires this holder as the listener for the panel's thumb-up, comment and share buttons and
     * for the highlighted comment's thumb-up and content clicks.
     */
    private void init() {
        userInteractionPanel = itemView.findViewById(R.id.user_interaction_panel);
        userInteractionPanel = findViewById(R.id.user_interaction_panel);
        userInteractionPanel.setOnThumbUpClickListener(this);
        userInteractionPanel.setOnCommentClickListener(this);
        userInteractionPanel.setOnShareClickListener(this);

        amazingCommentView = findViewById(R.id.amazing_comment);
        amazingCommentView.setOnAmazingCommentThumbUpListener(this);
        amazingCommentView.setOnAmazingCommentContentClick(this);

        // A tap anywhere on the item that no child consumes goes to onClick and opens the doc.
        itemView.setOnClickListener(this);
    }

    /**
     * Registration is checked first because EventBus rejects registering the same subscriber
     * twice, and a recycled holder is bound many times.
     */
    @Override
    public void onBindViewHolder(JokeCard item, ActionHelperRelatedData relatedData) {
        mChangingFollowingStatus.set(false);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.onBindViewHolder(item, relatedData);

        userInteractionPanel.onBindData(item, relatedData);

        // The highlighted comment is looked up for the card after the base bind and kept, so the
        // CommentThumbEvent handler can match events against its id.
        mAmazingComment = actionHelper.getAmazingComment(card);
        amazingCommentView.onBindData(card, mAmazingComment, getLifecycleOwner());
    }

    @Override
    public void onClick(View v) {
        // In edit mode a click from the view with the summary id is ignored; every other click
        // opens the doc.
        if (card.isEditAble() && v.getId() == R.id.summary) { // 编辑状态下点击摘要不打开文章
            return;
        }
        launchActivity(false);
    }

    @Override
    public void onDetach() {
        // Unregistering stops follow and comment events from reaching a holder that is no longer
        // attached.
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mCreateFollowingTask != null) {
            mCreateFollowingTask.dispose();
        }

        if(mGetFollowingStateTask != null) {
            mGetFollowingStateTask.dispose();
        }
    }


    /**
     * Opens the card's doc and then reports the open; in this implementation the isCommentClicked
     * flag does not change what happens.
     */
    protected void launchActivity(boolean isCommentClicked) {
        actionHelper.openDoc(card);
        actionHelper.reportOpenDoc(card);
    }

    /**
     * Looks the header views up inside mUgcContainer only; the select box, follow button and
     * review tag stay null if the subclass layout lacks them.
     */
    protected void initUgc() {
        if (checkNull(mUgcContainer)) {
            mUgcUserPic = mUgcContainer.findViewById(R.id.ugc_round_view);
            mUgcUserName = mUgcContainer.findViewById(R.id.ugc_user_name);
            mUgcTime = mUgcContainer.findViewById(R.id.ugc_text);
            mUgcSelected = mUgcContainer.findViewById(R.id.ugc_img_select);
            mUgcFollowBtn = mUgcContainer.findViewById(R.id.user_follow);
            mUgcReviewTag = mUgcContainer.findViewById(R.id.ugc_state_tag);
        }
    }

    /**
     * The summary and hot flag are searched in the whole item view, not in mSummaryContainer. The
     * font listener is registered and then applied once right away, so a scale chosen earlier
     * takes effect on the first bind.
     */
    protected void initSummary() {
        if (checkNull(mSummaryContainer)) {
            mSummary = findViewById(R.id.summary);
            mSummary.setOnTextContentClickListener(mOnExpandTextViewClickListener);
            mHotFlag = findViewById(R.id.hotFlag);
            mSummaryContainer.setOnClickListener(this);
            registerFontSizeChange();
            onFontSizeChange();
        }
    }

    /**
     * 字号变化监听只注册一次
     */
    private void registerFontSizeChange() {
        if (isRegisterFontSizeChange) {
            return;
        }
        isRegisterFontSizeChange = true;
        FontUtil.addFontSizeChangeListener(this);
    }

    /**
     * Requires the hot flag, summary view and card; card.summary must be non-null because its
     * length is read directly.
     */
    protected void updateSummary() {
        if (!checkNull(mHotFlag, mSummary, card)) {
            return;
        }
        // tag
        if ((card.tag & 2) == 2) {
            mHotFlag.setImageResource(R.drawable.joke_tag_hot);
            mHotFlag.setVisibility(View.VISIBLE);
        } else {
            if ((card.tag & 4) == 4) {
                mHotFlag.setImageResource(R.drawable.tag_recommend_small);
                mHotFlag.setVisibility(View.VISIBLE);
            } else {
                mHotFlag.setVisibility(View.GONE);
            }
        }

        boolean hasRead = GlobalDataCache.getInstance().isDocAlreadyRead(card.id);

        String strSummary = card.summary;

        int length = strSummary.length();
        // Only one trailing newline is removed, so "abc\n\n" becomes "abc\n".
        if (length > 0 && strSummary.charAt(length - 1) == '\n') {
            strSummary = strSummary.substring(0, length - 1);
        }

        String curTxt = mSummary.getText().toString();
        // The text is reset only when it differs from what is shown, so rebinding the same card
        // skips rebuilding the emotion text; the read state is still applied every time.
        if (!TextUtils.equals(curTxt, strSummary)) {
            mSummary.setText(EmotionHelper.getEmotionText(strSummary, mSummary.getTextSize()), true);
        }
        ViewHolderTextViewUtil.changeExpandableTextViewReadState(mSummary, hasRead);
    }

    /**
     * Only UgcJokeCard shows the author header; any other card hides the container. Tapping the
     * avatar or the name opens the author's source page through actionHelper.
     */
    protected void updateUGC() {
        if (!checkNull(mUgcContainer, mUgcUserPic, mUgcTime, mUgcUserName, card)) {
            return;
        }
        // 图文笑话只有 ugc 笑话会展示用户信息
        if (card instanceof UgcJokeCard) {
            final UgcJokeCard ugcCard = (UgcJokeCard) card;
            mUgcContainer.setVisibility(View.VISIBLE);
            mUgcUserPic.withRoundAsCircle(true);
            mUgcUserPic.setImageUrl(ugcCard.mAuthorInfo.profile, 0, false, true);
            mUgcUserPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionHelper.launchSource(ugcCard, null);
                }
            });
            mUgcTime.setText(TimeUtil.convertNewsTime(card.date, getContext(), GlobalDataCache.getInstance().mServerTimeOffset));
            mUgcUserName.setText(ugcCard.mAuthorInfo.nikeName);
            mUgcUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionHelper.launchSource(ugcCard, null);
                }
            });

            // On the UGCActivity screen the header shows a selection box instead of a follow
            // button, and the box is visible only while the card is editable.
            if (getContext() instanceof UGCActivity) {//我的发表页
                if (mUgcSelected != null) {
                    mUgcSelected.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Toggling flips the card's own selected flag, posts
                            // EventNotifyUpdateActivity so listeners can refresh, and then redraws
                            // the box.
                            card.setSelected(!card.isSelected());
                            EventBus.getDefault().post(new EventNotifyUpdateActivity());
                            updateSelected(mUgcSelected, card.isSelected());
                        }
                    });
                    if (card.isEditAble()) {
                        mUgcSelected.setVisibility(View.VISIBLE);
                        updateSelected(mUgcSelected, card.isSelected());
                    } else {
                        mUgcSelected.setVisibility(View.GONE);
                    }
                }
                if (mUgcFollowBtn != null) {
                    mUgcFollowBtn.setVisibility(View.GONE);
                }
            } else {//其他页面
                if (mUgcSelected != null) {
                    mUgcSelected.setVisibility(View.GONE);
                }
                if (mUgcFollowBtn != null) {
                    // The follow button is shown first and its final state comes back
                    // asynchronously through onStatus, with this holder passed as the callback.
                    if (ugcCard.needToShowFollowBtn) {
                        mUgcFollowBtn.setVisibility(View.VISIBLE);
                        if (actionHelper != null) {
                            actionHelper.requestStatus(ugcCard, this);
                        }
                    } else {
                        mUgcFollowBtn.setVisibility(View.GONE);
                    }
                }
            }
            // setReviewTag uses mUgcReviewTag without a null check, so a UGC layout must provide
            // the ugc_state_tag view.
            setReviewTag();
        } else {
            mUgcContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStatus(boolean isAdmire, boolean isLoading) {
        if (isAdmire) {
            mUgcFollowBtn.setVisibility(View.VISIBLE);
            mUgcFollowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (card instanceof UgcJokeCard) {
                        actionHelper.admire((UgcJokeCard) card, null);
                    }
                }
            });
        } else {
            mUgcFollowBtn.setVisibility(View.GONE);
        }
    }

    /**
     * A card that passed review hides the tag. Any other state shows it in day or night colors,
     * labeled as failed when isReviewFailed is true and as under review otherwise.
     */
    private void setReviewTag() {
        if (card instanceof UgcJokeCard) {
            UgcJokeCard ugcCard = (UgcJokeCard) card;
            if (ugcCard.isPassReview()) {
                mUgcReviewTag.setVisibility(View.GONE);
            } else {
                mUgcReviewTag.setVisibility(View.VISIBLE);
                mUgcReviewTag.setBackgroundResource(NightModeConfig.getInstance().getNightMode() ? R.drawable.ugc_review_fail_bg_nt : R.drawable.ugc_review_fail_bg);
                mUgcReviewTag.setTextColor(NightModeConfig.getInstance().getNightMode() ? getResources().getColor(R.color.gray_first_nt) : getResources().getColor(R.color.gray_first));
                if (ugcCard.isReviewFailed()) {
                    mUgcReviewTag.setText(getResources().getString(R.string.ugc_review_fail));
                } else {
                    mUgcReviewTag.setText(getResources().getString(R.string.ugc_under_review));
                }
            }
        }
    }

    protected void updateSelected(ImageView ugcSelected, boolean isSelected) {
        if (checkNull(ugcSelected)) {
            ugcSelected.setImageDrawable(isSelected ? ImageUtil.getIconSelectDrawable() : getResources().getDrawable(R.drawable.check));
        }
    }

    /**
     * A followed state disables the button, so it cannot be tapped again until an event reports
     * the author as not followed.
     */
    protected void updateFollowedStatus(TextView textView, boolean isFollowed) {
        if (checkNull(textView)) {
            if (isFollowed) {
                textView.setText(getResources().getString(R.string.followed));
                textView.setTextColor(getResources().getColor(R.color.subscribed_text_color));
                textView.setBackgroundResource(R.drawable.shape_stroke1_radius12_subscribed_text_color);
                textView.setEnabled(false);
            } else {
                textView.setText(getResources().getString(R.string.un_follow));
                textView.setTextColor(getResources().getColor(R.color.unsubscribe_text_color));
                textView.setBackgroundResource(SkinLoaderProvider.getInstance().getShapeSolidRadius12SkinSecondaryBtnBg());
                textView.setEnabled(true);
            }
        }
    }

    /**
     * Existing tag children are reused and extra ones are inflated, so the listener is attached
     * only when a child is first created; reused children keep whatever listener they were given
     * then. For example, with 5 children and 3 keywords, children 0 to 2 show the keywords,
     * position ends at 3, and children 3 and 4 are hidden.
     */
    protected void updateTags(View.OnClickListener tagClickListener) {
        if (!checkNull(mTagContainer, card)) {
            return;
        }
        List<String> keywordList = card.keywords;
        // A null or empty keyword list hides the whole container and leaves its children
        // unchanged.
        if (keywordList == null || keywordList.isEmpty()) {
            mTagContainer.setVisibility(View.GONE);
            return;
        }
        int position = 0;
        for (int i = 0; i < keywordList.size(); i++) {
            String aKeyword = keywordList.get(i);
            if (i < mTagContainer.getChildCount()) {
                TextView tagView = (TextView) mTagContainer.getChildAt(position);
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(aKeyword);
                position++;
            } else {
                if (mInflater == null) {
                    mInflater = LayoutInflater.from(getContext());
                }
                TextView tagView = (TextView) mInflater.inflate(R.layout.card_joke_tag_item, mTagContainer, false);
                tagView.setText(aKeyword);
                tagView.setOnClickListener(tagClickListener);
                mTagContainer.addView(tagView);
            }
        }

        int childCount = mTagContainer.getChildCount();
        if (keywordList.size() < childCount) {
            for (int i = position; i < childCount; i++) {
                TextView tagView = (TextView) mTagContainer.getChildAt(i);
                tagView.setVisibility(View.GONE);
            }
        }
        mTagContainer.setVisibility(View.VISIBLE);
    }

    //所有参数均非空时返回 true
    private boolean checkNull(Object... checks) {
        if (checks != null) {
            for (Object check : checks) {
                if (check == null) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the review-failed prompt and returns true so the caller can block the action.
     */
    private boolean ugcCardFailReview() {
        if (card instanceof IReviewState) {
            IReviewState ugcCard = (IReviewState) card;
            if (ugcCard.isReviewFailed()) {//审核失败
                CustomizedToastUtil.showPrompt(R.string.ugc_review_fail_prompt, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the under-review prompt and returns true; callers check failure first, so a
     * short-circuit means at most one prompt appears.
     */
    private boolean ugcCardUnderReview() {
        if (card instanceof IReviewState) {
            IReviewState ugcCard = (IReviewState) card;
            if (ugcCard.isUnderReview()) {//待审核
                CustomizedToastUtil.showPrompt(R.string.ugc_under_review_prompt, false);
                return true;
            }
        }
        return false;
    }


    /**
     * Returning true stops the panel from sharing; the share is reported only when it is allowed.
     */
    @Override
    public boolean interceptBeforeShareClick() {
        if (ugcCardFailReview() || ugcCardUnderReview()) {
            return true;
        }
        actionHelper.reportShareDoc(card);
        return false;
    }

    @Override
    public void afterShareClick() {}

    /**
     * Returning true stops the panel from opening comments; the open-from-comment report fires
     * only when it is allowed.
     */
    @Override
    public boolean interceptBeforeCommentClick() {
        if (ugcCardFailReview() || ugcCardUnderReview()) {//审核失败不可打开评论页
            return true;
        } else {
            actionHelper.reportOpenDocFromComment(card);
            return false;
        }
    }

    @Override
    public void afterCommentClick() {}

    /**
     * Returning true blocks the thumb-up; the thumb-up report fires only when it is allowed.
     */
    @Override
    public boolean interceptBeforeThumbUp() {
        if (ugcCardFailReview() || ugcCardUnderReview()) {
            return true;
        }
        actionHelper.reportThumbUpDoc(card);
        return false;
    }

    @Override
    public void afterThumbUpClick() {}

    /**
     * Runs on the main thread with priority 100, so among subscribers at that priority level it is
     * delivered earlier. Only an event whose user token matches this card's author changes the
     * follow button.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateFollowStateEvent event) {
        if (event == null) {
            return;
        }
        if (card == null) {
            return;
        }

        if (card.mAuthorInfo != null) {
            if (TextUtils.equals(event.mUtk, card.mAuthorInfo.utk)) {
                updateFollowedStatus(mUgcFollowBtn, event.mbIsFollowed);
            }
        }
    }

    /**
     * When the thumbed comment is the one highlighted on this card, the comment view is rebound so
     * its state is redrawn; events for other comments are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final CommentThumbEvent event) {
        if (event == null) {
            return;
        }
        if (mAmazingComment == null || !TextUtils.equals(event.mCommentId, mAmazingComment.id)) {
            return;
        }
        amazingCommentView.onBindData(card, mAmazingComment, getLifecycleOwner());
    }

    /**
     * 用户设置字号大小后回调，按缩放比例更新摘要字号
     */
    @Override
    public void onFontSizeChange() {
        if (mSummary != null) {
            if (originCommentSize == 0) {
                originCommentSize = DensityUtil.px2dp(mSummary.getTextSize());
            }
            mSummary.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(FontUtil.getScaleTextSize(originCommentSize)));
        }
    }

    /**
     * The checks run in order: a highlighted comment whose author is blacklisted shows the
     * blacklist message, then the review gates apply, and finally an editable card blocks the
     * thumb-up without a prompt.
     */
    @Override
    public boolean interceptBeforeAmazingCommentThumbUp() {
        if (mAmazingComment != null && BlackListHelper.isInBlacklist(mAmazingComment.mCommentUtk)) {
            CustomizedToastUtil.showPrompt(BlackListHelper.getErrorMsgDueToInBlacklist(), false);
            return true;
        }
        if (ugcCardFailReview() || ugcCardUnderReview()) {
            return true;
        }
        // 编辑状态下不允许点击文章点赞
        return card.isEditAble();
    }

    /**
     * Reports the highlighted-comment thumb-up only after the panel has handled it.
     */
    @Override
    public void afterAmazingCommentThumbUp() {
        actionHelper.reportThumbUpAmazingComment(card);
    }

    /**
     * A tap on the highlighted comment's content opens the doc with isCommentClicked set.
     */
    @Override
    public void onAmazingCommentClick() {
        launchActivity(true);
    }

    /*
     ** 摘要内容点击与展开收起按钮的回调
     */
    protected ExpandableTextView.OnExpandTextViewClickListener mOnExpandTextViewClickListener = new ExpandableTextView.OnExpandTextViewClickListener() {
        @Override
        public boolean contentClick() {
            // The content click is consumed in both branches, but in edit mode it does not open
            // the doc.
            if (card.isEditAble()) { // 编辑状态下点击摘要不打开文章
                return true;
            }
            launchActivity(false);
            return true;
        }

        @Override
        public boolean collapseButtonClick(boolean isCollapse) {
            // Collapsing and expanding are reported under two different action codes, chosen by
            // isCollapse, together with the card's doc, channel and impression ids.
            int action = isCollapse ? 3183 : 3184;
            // 收起展开统计
            new Report.Builder(action)
                    .page(17)
                    .card(41)
                    .docId(card.id)
                    .channelFromId(card.channelFromId)
                    .channelId(card.channelId)
                    .impressionId(card.impId)
                    .extraParams("display_scope", card.displayScope)
                    .submit();
            return false;
        }

    };

}
