/*
 * Shows a joke card from a self-media channel in the news list. Each bind puts the summary in the
 * title, coloured by read state and night mode, and shows an optional picture sized to the screen.
 * It also wires the bottom panel. The WeMediaCardPresenter made in the constructor is held in
 * actionHelper and linked back to this view, and each bind passes it the current card. Every click
 * goes to that presenter: the card opens the detail page, the picture opens the large image, and
 * dislike reports the doc and then removes the row.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelAction;
import com.wellatro.news.ui.newslist.cardWidgets.bottompanel.IBottomPanelView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.PictureSize;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaJokeCard;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardContract;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardPresenter;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class WeMediaJokeCardViewHolder extends BaseItemViewHolderWithExtraData<WeMediaJokeCard,
        WeMediaCardPresenter<WeMediaJokeCard>> implements WeMediaCardContract.View, View.OnClickListener {

    protected TextView tvTitle;
    private IBottomPanelView<WeMediaJokeCard> bottomPanelView;
    /**
     * Left padding in pixels, from the resource picked by the card theme; the picture width
     * subtracts it twice.
     */
    protected int mLeftPadding;
    /**
     * Shorter side of the screen, so the picture width is the same in portrait and landscape.
     */
    protected int mScreenWidth;
    private ViewGroup frameJokePic;
    private YdNetworkImageView imgJokePic;
    private TextView tvClickToShowFull; //点击查看完整图片

    /**
     * Card from the latest bind; replaced on every bind.
     */
    private WeMediaJokeCard mCard;

    /**
     * The presenter is created here and given this view before the widgets are looked up, so
     * actionHelper is ready before any click listener is set.
     */
    public WeMediaJokeCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.yidianhao_joke_card_view_ns,
                new WeMediaCardPresenter());
        actionHelper.setView(this);
        initWidgets();
    }

    private void initWidgets() {
        int leftPaddingResId = FeedUiController.getInstance().isCurApplyNewThemeForCard()
                ? R.dimen.news_list_padding_left_ns : R.dimen.news_list_padding_left;
        mLeftPadding = (int) ResourceUtil.getDimension(leftPaddingResId);
        // For example, a 1080x1920 screen gives 1080 in either orientation.
        mScreenWidth = Math.min(DensityUtil.getScreenHeight(), DensityUtil.getScreenWidth());
        frameJokePic = findViewById(R.id.picture_joke);
        imgJokePic = findViewById(R.id.joke_img_view);
        tvClickToShowFull = findViewById(R.id.click_to_show_full);
        tvTitle = findViewById(R.id.news_title);

        // A tap anywhere on the item opens the detail of whatever card is bound at that moment.
        findViewById(R.id.channel_news_normal_item).setOnClickListener(this);
        View middleDivider = findViewById(R.id.middleDivider);
        // The layout may not contain this divider, so it is hidden only when it exists.
        if (middleDivider != null) {
            middleDivider.setVisibility(View.GONE);
        }
        bottomPanelView = findViewById(R.id.bottom_panel);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.channel_news_normal_item) {
            actionHelper.showDetailContent();
        }
    }

    @Override
    public void onBindViewHolder(WeMediaJokeCard weMediaJokeCard, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(weMediaJokeCard, relatedData);
        mCard = weMediaJokeCard;
        actionHelper.setData(mCard);
        if (tvTitle != null) {
            // An empty or null summary hides the title instead of showing an empty line.
            if (!TextUtils.isEmpty(mCard.summary)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(mCard.summary);
                // Sticky cards check the read state by their stickied doc id rather than their own
                // id.
                boolean isRead = GlobalDataCache.getInstance().isDocAlreadyRead(mCard.isSticky() ?
                        mCard.getStickiedDocId() : mCard.id);
                setTitleColor(tvTitle, isRead);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }

        if (mCard instanceof WeMediaJokeCard) {
            WeMediaJokeCard jokeCard = mCard;
            // An empty image URL hides the frame, the image and the full-picture hint together, so
            // a recycled holder never keeps the last card's picture.
            if (!TextUtils.isEmpty(jokeCard.image)) {
                frameJokePic.setVisibility(View.VISIBLE);
                imgJokePic.setVisibility(View.VISIBLE);
                // The size is looked up by the image URL; showJokePic reads its fields directly.
                PictureSize pictureSize = jokeCard.pictureArrayMap.get(jokeCard.image);
                showJokePic(jokeCard.image, pictureSize);
                // A new listener is set on every bind, replacing the one from the previous card.
                frameJokePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionHelper.showBigPic();
                    }
                });

            } else {
                frameJokePic.setVisibility(View.GONE);
                imgJokePic.setVisibility(View.GONE);
                tvClickToShowFull.setVisibility(View.GONE);
            }
        }

        // The bottom panel gets new data and a new action on every bind.
        bottomPanelView.onBindData(card, true);
        bottomPanelView.setBottomPanelAction(new IBottomPanelAction() {
            @Override
            public void onClickBadFeedback(BadFeedbackReason callBackData) {
                feedBackCallBack(itemView, callBackData);
            }

            @Override
            public void onClickCard() {
                actionHelper.showDetailContent();
            }
        });
    }

    /**
     * The width is the screen width minus twice the left padding; a shift by one doubles it. For
     * example, 1080 - 2*30 = 1020. A cut picture gets height 1020/1.5 = 680, requests a source of
     * width by width/1.5, and shows the hint. Otherwise the height keeps the source ratio: a
     * 600x900 image gives 1020*900/600 = 1530. Multiplying before dividing keeps integer
     * precision, and a source width of zero throws ArithmeticException.
     */
    private void showJokePic(String url, PictureSize pictureSize) {
        ViewGroup.LayoutParams params = imgJokePic.getLayoutParams();

        params.width = mScreenWidth - (mLeftPadding << 1);
        if (pictureSize.isNeedCut()) {
            //需要裁切
            params.height = (int) (params.width / 1.5);
            imgJokePic.setLayoutParams(params);
            imgJokePic.setCustomizedImageSize(pictureSize.width, (int) (pictureSize.width / 1.5));
            imgJokePic.setImageUrl(url, 5, false);
            tvClickToShowFull.setVisibility(View.VISIBLE);
        } else {
            //不需要切割
            params.height = params.width * pictureSize.height / pictureSize.width;
            imgJokePic.setLayoutParams(params);
            imgJokePic.setCustomizedImageSize(pictureSize.width, pictureSize.height);
            imgJokePic.setImageUrl(url, 5, false);
            tvClickToShowFull.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(WeMediaCardContract.Presenter presenter) {
        // Replaces the presenter made in the constructor; the cast fails unless the presenter is a
        // WeMediaCardPresenter.
        actionHelper = (WeMediaCardPresenter<WeMediaJokeCard>) presenter;
    }

    @Override
    public boolean isAlive() {
        // Always reports not alive.
        return false;
    }

    @Override
    public void updateThumbUI() {

    }

    /**
     * Four cases: unread by day uses title_text, unread by night title_text_nt, read by day
     * content_text_readed, read by night content_text_readed_nt.
     */
    protected void setTitleColor(TextView text, boolean read) {
        if (text == null) {
            return;
        }
        int colorId = R.color.title_text;
        if (read) {
            if (NightModeConfig.getInstance().getNightMode()) {
                colorId = R.color.content_text_readed_nt;
            } else {
                colorId = R.color.content_text_readed;
            }
        } else {
            if (NightModeConfig.getInstance().getNightMode()) {
                colorId = R.color.title_text_nt;
            }
        }
        text.setTextColor(ResourceUtil.getColor(colorId));
    }
    /**
     * The dislike is sent to the presenter before the row is removed from the list.
     */
    private void feedBackCallBack(View deletedView, BadFeedbackReason feedbackReason) {
        actionHelper.dislikeDoc(feedbackReason);
        actionHelper.removeRow(deletedView);
    }
}
