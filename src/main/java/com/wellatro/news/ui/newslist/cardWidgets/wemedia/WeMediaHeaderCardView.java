/*
 * Shows the header of a we-media source card in a feed list: an avatar, a name, a verification
 * badge and a progress button for booking the source. setPresenter must run before setItemData.
 * setItemData hands the card to the presenter, looks up the child views once, fills them and sets
 * the divider. Booking requests and status checks go through the presenter, which reports back
 * through one shared listener that drives the button's start, success and fail states. While
 * attached to a window, the view also listens on the default EventBus, so a booking made elsewhere
 * makes it recheck its own status.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaHeader;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardContract;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.TouchDelegateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeMediaHeaderCardView extends LinearLayout implements View.OnClickListener, FeedUiController.ISupportPaddingAdjustment, WeMediaCardContract.View {
    /**
     * Set on the first initWidgets call, so view lookups and listener wiring happen once per view
     * even when the view is rebound to new items.
     */
    protected boolean mbViewInited;
    protected View middleDivider;
    protected WeMediaHeader mCard;

    protected YdRoundedImageView mSourceImage;
    protected YdNetworkImageView mSourceVIcon;
    protected TextView mSourceName;
    protected YdProgressButton mBookWemedia;

    protected ListViewItemData itemData;
    /**
     * Position captured at bind time; clicks report this stored value rather than a live position.
     */
    protected int mPosition;

    /**
     * Set only through setPresenter, and used by the bind, click and event paths, so it must be
     * set before setItemData runs or any click or event arrives.
     */
    WeMediaCardContract.Presenter mPresenter;

    /**
     * Shared by status checks, booking clicks and bus events; it reads mCard, so callbacks assume
     * setItemData has already stored a card.
     */
    private final WeMediaCardContract.Presenter.OnItemUIChangeListener mBookListener = new WeMediaCardContract.Presenter.OnItemUIChangeListener() {
        @Override
        public void onBookStatusChanged(String fromId, boolean isLoading, boolean result) {
            // A channel with neither a fromId nor an id can match nothing, so any callback resets
            // the button to its enabled, failed state, whatever fromId the callback carries.
            if (TextUtils.isEmpty(mCard.getWeMediaChannel().fromId) && TextUtils.isEmpty(mCard.getWeMediaChannel().id)) {
                mBookWemedia.setEnabled(true);
                mBookWemedia.setSelected(false);
                mBookWemedia.fail();
            } else if (TextUtils.equals(mCard.getWeMediaChannel().fromId, fromId) || TextUtils.equals(mCard.getWeMediaChannel().id, fromId)) {
                // While a request is in flight the button is disabled, so it cannot be tapped a
                // second time.
                if (isLoading) {
                    mBookWemedia.setEnabled(false);
                    mBookWemedia.start();
                } else {
                    // A successful booking leaves the button disabled in its success state, while
                    // a failure re-enables it and allows another tap.
                    if (result) {
                        mBookWemedia.setEnabled(false);
                        mBookWemedia.setSelected(false);
                        mBookWemedia.success();
                    } else {
                        mBookWemedia.setEnabled(true);
                        mBookWemedia.setSelected(false);
                        mBookWemedia.fail();
                    }
                }
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.yidianhao_header_layout;
    }

    /**
     * Every constructor runs init, so the layout is inflated whether the view is created from code
     * or from XML.
     */
    public WeMediaHeaderCardView(Context context) {
        super(context);
        init();
    }


    public WeMediaHeaderCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeMediaHeaderCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WeMediaHeaderCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // greenrobot EventBus throws if the same object registers twice, so registration is
        // guarded; reattaching after a detach registers the view again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops a removed view from receiving events and from being held
        // by the bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void init() {
        FeedUiController.getInstance().inflateLayout(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        // Any ChannelBookedEvent with a non-empty channel id triggers a recheck. The id is not
        // compared here, because the listener filters callbacks by this card's fromId or id.
        if (event instanceof ChannelBookedEvent) {
            final ChannelBookedEvent bookedEvent = (ChannelBookedEvent) event;
            final String fromId = bookedEvent.getChnId();
            if (!TextUtils.isEmpty(fromId)) {
                mPresenter.checkBookStatus(mBookListener);
            }
        }
    }

    @Override
    public void setPresenter(WeMediaCardContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void updateThumbUI() {
    }

    public void setItemData(final ListViewItemData itemData, final int position) {
        // Null data, or data that is not a WeMediaHeader, is ignored and leaves the previous card
        // and widgets as they were.
        if (itemData == null || !(itemData.data instanceof WeMediaHeader)) {
            return;
        }
        this.itemData = itemData;
        mCard = (WeMediaHeader) itemData.data;
        mPosition = position;
        // The presenter gets the card before initWidgets and showItemData, because showItemData
        // may ask it to check this card's booking status.
        mPresenter.setData(mCard);
        initWidgets();
        showItemData();
        showDividerUI();
    }

    protected void initWidgets() {
        if (mbViewInited) {
            return;
        }
        mbViewInited = true;

        mSourceImage = (YdRoundedImageView) findViewById(R.id.source_image);
        mSourceImage.withRoundAsCircle(true);
        mSourceVIcon = (YdNetworkImageView) findViewById(R.id.source_v_icon);
        mSourceName = (TextView) findViewById(R.id.source_name);
        mBookWemedia = (YdProgressButton) findViewById(R.id.book_wemedia);
        mBookWemedia.setSelected(false);
        middleDivider = findViewById(R.id.middleDivider);

        // A tap on the whole row opens the source profile; the book button's own click listener is
        // set in showItemData.
        findViewById(R.id.channel_news_normal_item).setOnClickListener(this);
        expandBookButtonArea(mBookWemedia);

    }

    public void showItemData() {
        Channel wemediaChannel = mCard.getWeMediaChannel();
        if (wemediaChannel != null) {
            if (TextUtils.isEmpty(wemediaChannel.name)) {
                mSourceName.setVisibility(View.GONE);
            } else {
                mSourceName.setVisibility(View.VISIBLE);
                mSourceName.setText(wemediaChannel.name);
            }

            mSourceImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(wemediaChannel.image)) {
                mSourceImage.setImageUrl(wemediaChannel.image, 8, true, true);
            } else {
                mSourceImage.setDefaultImageResId(R.drawable.card_icon_placeholder);
            }
            mSourceVIcon.setImageResource(ImageUtil.selectSmallRoundVIcon(wemediaChannel.wemediaVPlus));
        }
        // The book button appears only when the card asks for it and the channel has a fromId, and
        // only then is the booking status fetched, so a hidden button triggers no check.
        if (mCard.showBookButtuon() && wemediaChannel != null && !TextUtils.isEmpty(wemediaChannel.fromId)) {
            mBookWemedia.setVisibility(View.VISIBLE);
            mPresenter.checkBookStatus(mBookListener);
        } else {
            mBookWemedia.setVisibility(View.GONE);
        }
        mBookWemedia.setOnClickListener(this);
    }

    private void showDividerUI() {
        if (middleDivider == null) {
            return;
        }
        // When hideTopLine is set on the item data, the divider is hidden; the null check above
        // covers a layout that has no middleDivider view.
        if (itemData != null && itemData.hideTopLine) {
            middleDivider.setVisibility(View.GONE);
        } else {
            middleDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.book_wemedia:
                // Clicks pass the position captured by setItemData, and booking results come back
                // through mBookListener.
                mPresenter.bookWellatroHao(mPosition, mBookListener);
                break;
            case R.id.channel_news_normal_item:
                mPresenter.showWellatroHaoProfile(mPosition);
                break;
        }
    }

    private void expandBookButtonArea(View v) {
        final View mClickView = v;
        int desity = (int) DensityUtil.getDensity();
        // The density is truncated before scaling, so at density 2.75 the margin is 2 × 15 = 30 px
        // on each side, while at density 3.0 it is 45 px.
        int margin = 15 * desity;
        TouchDelegateUtil.expandViewTouchDelegate(mClickView, margin, margin, margin, margin);
        mClickView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //返回false , 不消耗事件
                return false;
            }
        });
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }

    @Override
    public boolean isAlive() {
        return false;
    }
}
