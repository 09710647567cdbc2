/*
 * Shows a NewsLikeJike card as a feed item with an author header, a title, a summary, one preview
 * image and a user-interaction panel. The constructor looks up every child view once.
 * onBindViewHolder fills the header and the content from the inherited card field and passes the
 * card to the interaction panel. onAttach registers a night-mode broadcast receiver that recolours
 * the title and the read-doc icon, and onDetach unregisters it, so the two calls must come in
 * pairs. Taps on the content open the document and mark the title read, taps on the header launch
 * the author's source, and the comment, share and thumb-up hooks report the action through the
 * action helper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.userinteraction.CardUserInteractionPanel;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.IWeMediaInfo;
import com.wellatro.news.ui.newslist.data.NewsLikeJike;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsLikeJikeCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.admire.IAdmireActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.admire.WeMediaActionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.util.UserActionUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.nightmode.widget.YdTextView;

public class NewsLikeJikeViewHolder extends BaseItemViewHolderWithExtraData<NewsLikeJike, NewsLikeJikeCardViewHelper>
        implements View.OnClickListener,
        CardUserInteractionPanel.OnShareClickListener,
        CardUserInteractionPanel.OnCommentClickListener,
        CardUserInteractionPanel.OnThumbUpClickListener {
    //header
    private View mHeaderPanel;
    private YdRoundedImageView mAuthorProfile;
    private ImageView mIconV;
    private YdTextView mAuthorName;
    private YdTextView mPublishDate;
    private YdTextView mAuthorDesc;
    private YdProgressButton mUserFollowBtn;
    private CardUserInteractionPanel userInteractionPanel;
    // content panel
    private YdTextView mTitle;
    private YdRatioImageView mPicContainer;
    private YdTextView summary;
    private TextView readDoc;

    /**
     * Height-to-width ratio of the preview image. It is used for the view's ratio and for the
     * explicit load size, so the two always agree. For example, a width of 648 gives a height of
     * (int) 421.2 = 421.
     */
    private static final float PIC_LEN_WITH_RATIO = 0.65f;
    /**
     * Image width is 60% of the shorter screen side and is computed once when the class loads, so
     * it does not change with orientation. For example, a 1080x1920 screen gives 648.
     */
    private final static int PIC_WITH = (int) (Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()) *
            0.6);

    /**
     * Holds the exact receiver instance registered in onAttach so onDetach can unregister it. It
     * stays null until the first onAttach.
     */
    private BroadcastReceiver mNightmodeReceiver;

    /**
     * Handles header taps. It is built with the item view's context, so it exists from
     * construction and is never reassigned.
     */
    private final IAdmireActionHelper<IWeMediaInfo> weMediaActionHelper;


    /**
     * Runs after the base constructor has set up the layout, because both init methods look up
     * views through findViewById. The order between the two init methods does not matter.
     */
    public NewsLikeJikeViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_like_jike, new NewsLikeJikeCardViewHelper());
        initHeaderPanel();
        initContent();
        weMediaActionHelper = new WeMediaActionHelper(this.itemView.getContext());
    }

    /**
     * Finds the header views and the interaction panel and wires their listeners to this holder.
     */
    private void initHeaderPanel() {
        mHeaderPanel = findViewById(R.id.jike_header_view_container);
        mHeaderPanel.setOnClickListener(this);
        mAuthorProfile = (YdRoundedImageView) findViewById(R.id.header_profile);
        mIconV = (ImageView) findViewById(R.id.header_icon_v);
        mAuthorName = (YdTextView) findViewById(R.id.header_author_name);
        mPublishDate = (YdTextView) findViewById(R.id.header_publish_date);
        mAuthorDesc = (YdTextView) findViewById(R.id.header_author_desc);

        userInteractionPanel = (CardUserInteractionPanel) findViewById(R.id.user_interaction_panel);
        userInteractionPanel.setOnCommentClickListener(this);
        userInteractionPanel.setOnShareClickListener(this);
        userInteractionPanel.setOnThumbUpClickListener(this);

        mUserFollowBtn = (YdProgressButton) findViewById(R.id.header_user_follow);
        // The follow button is hidden at creation, and nothing in this class makes it visible
        // again.
        mUserFollowBtn.setVisibility(View.GONE);
    }

    /**
     * Fixes the image width to PIC_WITH and lets the ratio view derive the height. The read-doc
     * icon is picked from the night mode in effect at creation; later changes arrive through the
     * receiver.
     */
    private void initContent() {
        mTitle = (YdTextView) findViewById(R.id.title);
        mPicContainer = (YdRatioImageView) findViewById(R.id.image);
        ViewGroup.LayoutParams params = mPicContainer.getLayoutParams();
        params.width = PIC_WITH;
        mPicContainer.setLengthWidthRatio(PIC_LEN_WITH_RATIO);
        findViewById(R.id.content_container).setOnClickListener(this);
        summary = (YdTextView) findViewById(R.id.summary);
        readDoc = (TextView) findViewById(R.id.readDoc);
        readDoc.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                NightModeConfig.getInstance().getNightMode() ? R.drawable.read_doc_nt : R.drawable.read_doc, 0);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // On a night-mode broadcast, recomputes the read state and recolours the title and the
        // icon. It does nothing if no card is bound yet or the card id is empty.
        mNightmodeReceiver = NMAssistBroadcastUtil.registerNMAssistBroadcast(this.getContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (card != null && !TextUtils.isEmpty(card.id)) {
                    // Sticky cards check the read state under the stickied doc id instead of the
                    // card id, the same rule used in showContentPanel.
                    boolean hasRead = GlobalDataCache.getInstance().isDocAlreadyRead(card.isSticky() ? card.getStickiedDocId() : card.id);
                    setTitleColor(mTitle, hasRead);
                    readDoc.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            NightModeConfig.getInstance().getNightMode() ? R.drawable.read_doc_nt : R.drawable.read_doc,
                            0);

                }
            }
        });
    }

    /**
     * Unregisters the receiver registered in onAttach.
     */
    @Override
    public void onDetach() {
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(this.getContext(), mNightmodeReceiver);
    }

    /**
     * super runs first because showHeaderPanel and showContentPanel read the inherited card field
     * rather than the parameter.
     */
    @Override
    public void onBindViewHolder(NewsLikeJike card, @Nullable ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);

        showHeaderPanel();
        showContentPanel();

        userInteractionPanel.onBindData(card, relatedData);
    }


    /**
     * Hides the whole header when the card has no we-media info or no channel; GONE also removes
     * its space. Otherwise it fills the circular avatar, the V icon, the name, the publish time
     * adjusted by the server time offset, and the authentication text.
     */
    private void showHeaderPanel() {
        if (card.wemdiaInfo == null || card.wemdiaInfo.weMediaChannel == null) {
            mHeaderPanel.setVisibility(View.GONE);
            return;
        }
        mHeaderPanel.setVisibility(View.VISIBLE);
        Channel wemediaChannel = card.wemdiaInfo.weMediaChannel;
        mAuthorProfile.withRoundAsCircle(true);
        mAuthorProfile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mAuthorProfile.setImageUrl(wemediaChannel.image, 4, true, true);
        mIconV.setImageResource(ImageUtil.selectSmallRoundVIcon(wemediaChannel.wemediaVPlus));
        mAuthorName.setText(wemediaChannel.name);
        mPublishDate.setText(TimeUtil.convertNewsTime(card.date, getContext(), GlobalDataCache.getInstance().mServerTimeOffset));
        if (!TextUtils.isEmpty(wemediaChannel.authentication)) {
            mAuthorDesc.setVisibility(View.VISIBLE);
            mAuthorDesc.setText(" \u2022 " + wemediaChannel.authentication);
        } else {
            // INVISIBLE, not GONE, keeps the description's space in the header when the
            // authentication text is empty.
            mAuthorDesc.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each section is set to GONE when its data is empty, so the card collapses around missing
     * parts. Only the first image URL is shown.
     */
    private void showContentPanel() {
        if (!TextUtils.isEmpty(card.title)) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(card.title);
            boolean hasRead = GlobalDataCache.getInstance().isDocAlreadyRead(card.isSticky() ? card.getStickiedDocId() : card.id);
            setTitleColor(mTitle, hasRead);
        } else {
            mTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(card.summary)) {
            summary.setVisibility(View.VISIBLE);
            summary.setText(card.summary);
        } else {
            summary.setVisibility(View.GONE);
        }

        // A null or empty image list hides the image.
        if (card.imageUrls == null || card.imageUrls.size() < 1) {
            mPicContainer.setVisibility(View.GONE);
        } else {
            mPicContainer.setVisibility(View.VISIBLE);
            // Requests the image at the fixed box size, for example 648 x 421 with the numbers
            // above.
            mPicContainer.setCustomizedImageSize(PIC_WITH, (int) (PIC_WITH * PIC_LEN_WITH_RATIO));
            mPicContainer.setImageUrl(card.imageUrls.get(0), 5, false);
        }
    }


    /**
     * Chooses one of four colours from the read flag and the current night mode. A null view is
     * ignored.
     */
    protected void setTitleColor(TextView textView, boolean hasRead) {
        if (textView == null) {
            return;
        }
        textView.setTextColor(hasRead
                ? getResources().getColor(NightModeConfig.getInstance().getNightMode() ? R.color.content_text_readed_nt : R.color.content_text_readed)
                : getResources().getColor(NightModeConfig.getInstance().getNightMode() ? R.color.title_text_nt : R.color.title_text));
    }

    @Override
    public void onClick(View v) {
        // Taps arriving within 500 ms of the previous one are dropped, for both the content and
        // the header.
        if (TimeUtil.isFastClick(500L)) {
            return;
        }
        switch (v.getId()) {
            case R.id.content_container:
                // Opens and reports the document, then colours the title as read. It is skipped
                // entirely when there is no action helper.
                if (actionHelper != null) {
                    actionHelper.openDoc(card);
                    actionHelper.reportOpenDoc(card);
                    changeToReaded();
                }
                break;
            case R.id.jike_header_view_container:
                if (weMediaActionHelper != null) {
                    // Launches the author's source for this card, passing null as the second
                    // argument.
                    weMediaActionHelper.launchSource(card, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only recolours the title as read; the read state is not recorded in GlobalDataCache here.
     */
    public void changeToReaded() {
        setTitleColor(mTitle, true);
    }

    /**
     * Opens and reports the document from the comment entry and marks the title read, then returns
     * true. actionHelper must already be set, because it is used without a null check.
     */
    @Override
    public boolean interceptBeforeCommentClick() {
        actionHelper.openDocFromComment(card);
        actionHelper.reportOpenDocFromComment(card);
        changeToReaded();
        return true;
    }


    @Override
    public void afterCommentClick() {
    }

    /**
     * Reports the share and returns false.
     */
    @Override
    public boolean interceptBeforeShareClick() {
        UserActionUtil.reportShare(getContext(), card);
        return false;
    }

    @Override
    public void afterShareClick() {
    }

    /**
     * Reports the thumb-up through the action helper and returns false.
     */
    @Override
    public boolean interceptBeforeThumbUp() {
        actionHelper.reportThumbUpDoc(card);
        return false;
    }

    @Override
    public void afterThumbUpClick() {
    }
}
