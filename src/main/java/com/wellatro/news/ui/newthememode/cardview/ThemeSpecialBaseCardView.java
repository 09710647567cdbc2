/*
 * A feed card view for a themed topic that checks a ThemeSpecialTopicCard and shows it through two
 * hooks that subclasses supply. The constructors read night mode and inflate the layout.
 * setItemData then checks the payload, stores it and passes the card to the action helper. It sets
 * up the child widgets once and then shows the data. setActionHelper must be called before the
 * first setItemData, because the helper is used there without a null check. A click on the card
 * opens its first content item. The header's feedback button opens a bad-feedback window, and the
 * reason the user picks is passed to the helper's dislikeItem.
 */
package com.wellatro.news.ui.newthememode.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.wellatro.news.R;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.image.YdGifView;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.badfeedback.BadFeedBackHelper;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.badfeedback.OnBadFeedbackReasonListener;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.ThemeSpecialTopicCard;
import com.wellatro.news.ui.newthememode.adapter.ThemeSpecialHorizontalScrollAdapter;
import com.wellatro.news.ui.newthememode.presenter.ThemeSpecialTopicActionHelper;
import com.wellatro.news.ui.newthememode.widget.ThemeSepcialHeaderView;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdLinearLayout;

public abstract class ThemeSpecialBaseCardView extends YdLinearLayout implements View.OnClickListener {
    private static final String ACTION_TO_CHANNEL = "channel";
    /**
     * The minimum item count for every display type except 81 and 82, and the count that
     * subclasses pass to the adapter.
     */
    protected final static int COUNT_COMMONCARD = 4;
    protected final static int COUNT_SEARCH_KUAISHOU = 5;
    protected Context mContext;
    protected ThemeSpecialTopicActionHelper mHelper;
    protected ThemeSpecialTopicCard mCardData;
    protected ListViewItemData mItemData;
    /**
     * Read once at construction; nothing here refreshes it later.
     */
    protected boolean mbNightMode;
    protected ThemeSepcialHeaderView header;
    protected View middleDivider;
    protected ThemeSpecialHorizontalScrollAdapter adapter;
    /**
     * Guards initWidgets so that the view lookups and adapter creation happen only once, even
     * though setItemData runs again each time the view is rebound.
     */
    private boolean mbViewInited;

    public ThemeSpecialBaseCardView(Context context) {
        super(context);
        init(context);
    }

    public ThemeSpecialBaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected ThemeSpecialBaseCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mbNightMode = NightModeConfig.getInstance().getNightMode();
        // Runs in the constructor so that the children looked up later by findViewById exist
        // before any data is bound.
        inflateLayout();
    }

    private void inflateLayout() {
        FeedUiController.getInstance().inflateLayout(this);
    }

    public void setActionHelper(ThemeSpecialTopicActionHelper helper){
        mHelper = helper;
    }

    public void setItemData(ListViewItemData data, int adapterPos){
        // Null data, a payload of another type, or a card with too few items returns early and
        // leaves the previously bound card and widgets as they were.
        if (data == null || !(data.data instanceof ThemeSpecialTopicCard)) {
            return;
        }

        if (checkSizeInValid((ThemeSpecialTopicCard) data.data)) {
            return;
        }

        mItemData = data;
        mCardData = (ThemeSpecialTopicCard) mItemData.data;

        // The helper is pointed at the new card before anything is shown, so clicks and feedback
        // from this view act on this card.
        mHelper.setThemeSpecialTopicCard(mCardData);

        initWidgets();
        showItemData();
    }

    /**
     * Returns true when contentList is null or too short: types 81 and 82 need at least 1 item,
     * type 87 and all others need at least 4. For example, type 87 with 3 items gives 3 < 4, so
     * the result is true and the card is not bound.
     */
    private boolean checkSizeInValid(ThemeSpecialTopicCard cardData) {
        if (cardData.contentList != null) {
            int size = cardData.contentList.size();

            if (cardData.displayType == 81
                    || cardData.displayType == 82) {
                //至少1个
                if (size < 1) {
                    return true;
                }
            } else if (cardData.displayType == 87) {
                //至少4个
                if (size < COUNT_COMMONCARD) {
                    return true;
                }
            } else {
                //其他类型 至少4个
                if (size < COUNT_COMMONCARD) {
                    return true;
                }
            }


        } else {
            // A missing list always counts as invalid, whatever the display type.
            return true;
        }
        return false;
    }

    /**
     * Called exactly once, after the header, divider and adapter exist, so subclasses can wire the
     * adapter into their own views.
     */
    abstract void _initWidgets();

    private void initWidgets() {
        if (mbViewInited) {
            return;
        }

        mbViewInited = true;
        header = (ThemeSepcialHeaderView) findViewById(R.id.header);
        middleDivider = findViewById(R.id.middleDivider);
        this.setOnClickListener(this);
        // Created before _initWidgets so that the subclass can attach it to its list.
        adapter = new ThemeSpecialHorizontalScrollAdapter(mContext);

        _initWidgets();
    }

    /**
     * Called on every successful bind, after the divider visibility is set.
     */
    abstract void _showItemData();

    protected void showItemData() {
        if(middleDivider != null){
            // The divider is optional in the layout; hideTopLine on the item data hides it, and
            // otherwise it is shown.
            middleDivider.setVisibility(mItemData.hideTopLine ? View.GONE : View.VISIBLE);
        }
        _showItemData();
    }

    @Override
    public void onClick(View v) {
        // Opens the first content item; a bound card holds at least one item because
        // checkSizeInValid rejected shorter lists.
        mHelper.launchChannelOrVideo(mContext,
                mCardData.contentList.get(0), null, 0, 300);
    }

    /**
     * Sets the size and a CENTER_CROP thumbnail, turns off the thumbnail and the loading progress,
     * and builds the GIF only when autoPlay allows. When url is empty and a thumbnail view exists,
     * that thumbnail is sized and shown and the GIF image is hidden.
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
            view.setVisibility(VISIBLE);
            if (gifView.getGifImage() != null)
                gifView.getGifImage().setVisibility(GONE);
        }
    }

    // 仅在wifi下且图片加载设置允许时自动播放
    private boolean autoPlay() {
        // Calling equalsIgnoreCase on the literal keeps a null network type from throwing; it
        // simply returns false.
        return ("wifi".equalsIgnoreCase(NetworkUtil.getNetworkType()) && ImageUtil.loadingImage <= 1);
    }

    /**
     * Handed to the header through showFbButton by subclasses; it forwards the tapped view to
     * clickFeedBack.
     */
    public ThemeSepcialHeaderView.IFeedBackListener mFeedBackListener = new ThemeSepcialHeaderView.IFeedBackListener() {
        @Override
        public void onClickBadFeedback(View view) {
            clickFeedBack(view);
        }
    };

    public void clickFeedBack(View view) {
        // The feedback window is anchored to this view, so a null view does nothing.
        if (view == null) {
            return;
        }

        // A new BadFeedBackHelper is created for each click.
        BadFeedBackHelper mBadFeedBackHelper = new BadFeedBackHelper();
        mBadFeedBackHelper.showBadFeedbackWindow(getContext(), mCardData, view, new OnBadFeedbackReasonListener<BadFeedbackReason>() {
            @Override
            public void onReason(BadFeedbackReason reason) {
                // The dislike is reported only when a helper was set.
                if(mHelper != null) {
                    mHelper.dislikeItem(mCardData, reason);
                }
            }
        });
    }
}
