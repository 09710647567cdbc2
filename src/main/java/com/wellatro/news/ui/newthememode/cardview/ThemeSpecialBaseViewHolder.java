/*
 * A RecyclerView view holder for themed topic cards that does the same job as
 * ThemeSpecialBaseCardView. The constructor reads night mode, looks up the header and divider,
 * makes the whole item clickable and creates the horizontal-scroll adapter. onBindViewHolder calls
 * the superclass first, then skips cards that fail the card's own size check. For valid cards it
 * stores the card, points the action helper at it and calls the subclass hook _showItemData.
 * Clicks, GIF display and bad feedback behave as in the card view. Two helpers pass visible
 * content to CardExposeReporter along with the holder's refresh data and layout position.
 */
package com.wellatro.news.ui.newthememode.cardview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdGifView;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.ThemeSpecialTopicCard;
import com.wellatro.news.ui.newthememode.adapter.ThemeSpecialHorizontalScrollAdapter;
import com.wellatro.news.ui.newthememode.presenter.ThemeSpecialTopicActionHelper;
import com.wellatro.news.ui.newthememode.widget.ThemeSepcialHeaderView;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.util.List;

/**
 * viewholder，将BaseCardView的实现转成viewholder
 */

public abstract class ThemeSpecialBaseViewHolder extends
        BaseItemViewHolderWithExtraData<ThemeSpecialTopicCard, ThemeSpecialTopicActionHelper>
        implements View.OnClickListener {
    private static final String ACTION_TO_CHANNEL = "channel";
    protected final static int COUNT_COMMONCARD = 4;
    protected final static int COUNT_SEARCH_KUAISHOU = 5;

    /**
     * The last card that passed the size check; a card that fails the check leaves the previous
     * value in place.
     */
    protected ThemeSpecialTopicCard mCardData;
    protected boolean mbNightMode;
    protected ThemeSepcialHeaderView header;
    protected View middleDivider;

    protected ThemeSpecialHorizontalScrollAdapter adapter;

    public ThemeSpecialBaseViewHolder(ViewGroup parent, int layoutId, ThemeSpecialTopicActionHelper actionHelper) {
        super(parent, layoutId, actionHelper);
        mbNightMode = NightModeConfig.getInstance().getNightMode();
        // Runs inside the base constructor, so subclass constructors that run after it already
        // have the header, divider and adapter.
        initWidgets();
    }

    private void initWidgets() {
        header = (ThemeSepcialHeaderView) findViewById(R.id.header);
        middleDivider = findViewById(R.id.middleDivider);
        itemView.setOnClickListener(this);
        adapter = new ThemeSpecialHorizontalScrollAdapter(getContext());
    }

    @Override
    public void onBindViewHolder(ThemeSpecialTopicCard cardData, ActionHelperRelatedData iRelatedData) {
        // The superclass bind runs even for cards that the size check then rejects.
        super.onBindViewHolder(cardData, iRelatedData);
        // The rule is delegated to the card's own checkSizeInValid rather than kept here.
        if (checkSizeInValid(cardData)) {
            return;
        }
        mCardData = cardData;

        // The helper is set before showing, so clicks and feedback act on this card.
        actionHelper.setThemeSpecialTopicCard(mCardData);

        showItemData();
    }

    private boolean checkSizeInValid(ThemeSpecialTopicCard cardData) {
        return cardData.checkSizeInValid();
    }

    abstract void _showItemData();

    protected void showItemData() {
        // Unlike the card view, the middle divider's visibility is not touched here.
        _showItemData();
    }

    @Override
    public void onClick(View v) {
        // Opens the first content item, which exists for any card that passed the size check.
        actionHelper.launchChannelOrVideo(getContext(),
                mCardData.contentList.get(0), null, 0, 300);
    }

    /**
     * Same GIF setup as the card view: it builds the GIF only when autoPlay allows, and shows the
     * sized thumbnail instead when url is empty and a thumbnail exists.
     */
    protected void showGif(YdGifView gifView, String url, int width, int height) {
        gifView.withWidthAndHeight(width, height);
        gifView.getGifThumb().setmScaleType(ImageView.ScaleType.CENTER_CROP);

        gifView.setUrl(url, 5, false);
        gifView.withShowThumb(false);
        gifView.withShowLoadingProcess(false);
        if (autoPlay())
            gifView.build();
        YdNetworkImageView view = gifView.getGifThumb();// 预览图
        if (TextUtils.isEmpty(url) && view != null) {
            view.setCustomizedImageSize(width, height);
            view.setImageUrl(url, 5, false);
            view.setVisibility(View.VISIBLE);
            if (gifView.getGifImage() != null)
                gifView.getGifImage().setVisibility(View.GONE);
        }
    }

    // 仅在wifi下且图片加载设置允许时自动播放
    private boolean autoPlay() {
        // The literal-first comparison returns false, rather than throwing, on a null network
        // type.
        return ("wifi".equalsIgnoreCase(NetworkUtil.getNetworkType()) && ImageUtil.loadingImage <= 1);
    }

    public ThemeSepcialHeaderView.IFeedBackListener mFeedBackListener = new ThemeSepcialHeaderView.IFeedBackListener() {
        @Override
        public void onClickBadFeedback(View view) {
            clickFeedBack(view);
        }
    };

    public void clickFeedBack(View view) {
        // The feedback window needs an anchor view, so a null view is ignored.
        if (view == null) {
            return;
        }

        BadFeedBackHelper mBadFeedBackHelper = new BadFeedBackHelper();
        mBadFeedBackHelper.showBadFeedbackWindow(getContext(), mCardData, view, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
            @Override
            public void onReason(BadFeedbackReason reason) {
                // actionHelper comes from the constructor, so it is not null-checked here, unlike
                // in the card view.
                actionHelper.dislikeItem(mCardData, reason);
            }
        });
    }

    /**
     * 按LayoutManager记录卡片内容的曝光信息
     */
    protected void storageCardExposeOnlineInfo(RecyclerView.LayoutManager layoutManager) {
        // Passes the refresh data, the layout manager, this holder's layout position, the card and
        // its full content list, so the reporter can work out which items the manager shows.
        CardExposeReporter.getInstance().storageCardViewInfo(relatedData.refreshData,
                layoutManager, getLayoutPosition(), mCardData, mCardData.contentList);
    }

    /**
     * 按给定的卡片列表记录曝光信息
     */
    protected void storageCardExposeOnlineInfo(List<Card> cardList) {
        // Used when the caller already knows which cards to record rather than reading them from a
        // layout manager.
        CardExposeReporter.getInstance().storageCardViewInfo(relatedData.refreshData,
                getLayoutPosition(), mCardData, cardList);
    }
}
