/*
 * Base view holder for celebrity microblog cards: it binds the header (round avatar, verification
 * badge, name), the like and comment counts, the thumb-up control and the dislike button, then
 * hands the body to the subclass through _showItemData. The constructor finds these views in
 * whatever layout the subclass passes, so each such layout must contain all of their ids. Clicks
 * are routed to the action helper: the header opens the source channel, the toggle opens the
 * dislike window, and "write comment" opens the document with the input box. onBindViewHolder
 * stores the card before anything reads mWeiboCelebrityCard.
 */
package com.wellatro.news.ui.newslist.cardWidgets.weibo;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatro.customwidgets.imagetextview.TextWithLeftLottieImageView;
import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.WeiboCelebrityCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.WeiboCelebrityCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.widgets.imageview.ThumbUpCardWithLottie;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;

public abstract class WeiboCelebrityBaseViewHolder extends BaseItemViewHolderWithExtraData<WeiboCelebrityCard, WeiboCelebrityCardViewActionHelper>
        implements View.OnClickListener {

    protected YdRelativeLayout headerPanel;
    protected YdRoundedImageView celebrityProfile;
    protected YdNetworkImageView profileVIcon;
    protected YdTextView celebrityName;
    protected YdTextView celebrityInfo;
    private final View fbButton;
    protected YdTextView thumbDesc;

    protected YdTextView commentDesc;
    protected YdTextView writeComment;
    private final TextWithLeftLottieImageView thumbUpButton;

    /**
     * Flags for launchToNewsActivity; only switch comparisons read their values.
     */
    protected static final String LAUNCH_NORMAL = "normal";
    protected static final String LAUNCH_WITH_INPUTBOX = "iputbox";
    /**
     * Wraps the thumb-up button's animation and text views; it is rebound to each card in
     * onBindViewHolder.
     */
    private final ThumbUpCardWithLottie thumbUpCardWithLottie;

    protected WeiboCelebrityCard mWeiboCelebrityCard;

    public WeiboCelebrityBaseViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        // One action helper is created per holder and reused for every card bound to it.
        super(parent, layoutRes, WeiboCelebrityCardViewActionHelper.createFrom());

        headerPanel = (YdRelativeLayout) findViewById(R.id.weibo_header_panel_bg);
        celebrityProfile = (YdRoundedImageView) findViewById(R.id.weibo_card_profile);
        profileVIcon = (YdNetworkImageView) findViewById(R.id.weibo_card_profile_v_icon);
        celebrityName = (YdTextView) findViewById(R.id.weibo_card_name);
        fbButton = findViewById(R.id.btnToggle);
        thumbDesc = (YdTextView) findViewById(R.id.thumb_desc);
        commentDesc= (YdTextView) findViewById(R.id.comment_desc);
        writeComment= (YdTextView) findViewById(R.id.write_comment);
        thumbUpButton = (TextWithLeftLottieImageView) findViewById(R.id.thumb_up_button);
        // thumbUpButton is dereferenced right away, so the layout must contain thumb_up_button.
        thumbUpCardWithLottie = new ThumbUpCardWithLottie(thumbUpButton, thumbUpButton.getLottieAnimationView(), thumbUpButton.getTextView());
        // Subclasses register their own clickable views and call super.onClick so these three ids
        // are still handled.
        headerPanel.setOnClickListener(this);
        fbButton.setOnClickListener(this);
        writeComment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Unlisted ids fall through to default, which leaves them for the subclass after
        // super.onClick returns.
        switch (v.getId()) {
            case R.id.btnToggle:
                handleBadFeedBackAnim(fbButton);
                break;
            case R.id.weibo_header_panel_bg:{
                launchToWemediaChannel();
                break;
            }
            case R.id.write_comment:{
                launchToNewsActivity(LAUNCH_WITH_INPUTBOX);
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void onBindViewHolder(WeiboCelebrityCard data, ActionHelperRelatedData actionHelperRelatedData) {
        super.onBindViewHolder(data, actionHelperRelatedData);
        mWeiboCelebrityCard = data;
        // The thumb-up control needs the channel id, the source type and a lifecycle owner; the
        // adapter must be an INewsAdapter or the cast fails.
        thumbUpCardWithLottie.onBindData(data, actionHelperRelatedData.refreshData.channel.id, actionHelperRelatedData.refreshData.sourceType, ((INewsAdapter) actionHelperRelatedData.adapter).getPresenter().getLifecycleOwner());

        // The header is filled before the subclass body; both read the card stored just above.
        showHeaderAndBottomData();
        _showItemData();

        // The dislike toggle is hidden for cards flagged newsFeedBackFobidden and shown otherwise,
        // so a reused holder is reset either way.
        if (fbButton != null) {
            fbButton.setVisibility(mWeiboCelebrityCard.newsFeedBackFobidden ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Called on every bind, after mWeiboCelebrityCard is set and the header is filled.
     */
    protected abstract void _showItemData();

    private void showHeaderAndBottomData() {
        // An up count of 12 shows as "12赞", and a commentCount of 3 as "3评".
        thumbDesc.setText(mWeiboCelebrityCard.up + "赞");
        commentDesc.setText(mWeiboCelebrityCard.commentCount + "评");

        celebrityProfile.withRoundAsCircle(true);
        celebrityProfile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        celebrityProfile.setImageUrl(mWeiboCelebrityCard.profile_url, 4, true, true);
        // The small badge is picked from wemediaVPlus, so weMediaChannel must be non-null.
        profileVIcon.setImageResource(ImageUtil.selectSmallRoundVIcon(mWeiboCelebrityCard.weMediaChannel.wemediaVPlus));
        celebrityName.setText(mWeiboCelebrityCard.name);
    }

    /**
     * A new helper is made on each click, and the reason the user picks is passed to
     * actionHelper.dislikeItem for this card.
     */
    private void handleBadFeedBackAnim(final View clickedView) {
        BadFeedBackHelper helper = new BadFeedBackHelper();
        helper.showBadFeedbackWindow(getContext(), mWeiboCelebrityCard, clickedView, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
            @Override
            public void onReason(BadFeedbackReason reason) {
                actionHelper.dislikeItem(mWeiboCelebrityCard, reason);
            }
        });
    }

    protected void launchToWemediaChannel() {
        actionHelper.launchSource(mWeiboCelebrityCard, null);
    }

    /**
     * Each branch opens the document and then reports that open; an unknown flag does nothing.
     */
    protected void launchToNewsActivity(String flag) {
        switch (flag){
            case LAUNCH_NORMAL:
                actionHelper.openDoc(mWeiboCelebrityCard);
                actionHelper.reportOpenDoc(mWeiboCelebrityCard);
                break;
            case LAUNCH_WITH_INPUTBOX:
                actionHelper.openDocFromComment(mWeiboCelebrityCard);
                actionHelper.reportOpenDocFromComment(mWeiboCelebrityCard);
                break;
        }
    }
}
