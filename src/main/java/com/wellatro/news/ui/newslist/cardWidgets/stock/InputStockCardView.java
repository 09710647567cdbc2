/*
 * Renders one stock quote card as a standalone FrameLayout. setItemData copies the card's price
 * fields into text views, colors them by halt state or price direction, and syncs the subscribe
 * button with the user's booked channels. Taps on the card or its more-info link open the stock
 * channel page, while the subscribe button books the channel through GroupDataManager; each action
 * first resolves the channel id and submits a report. Click handlers read the card and channel
 * kept from the last setItemData call.
 */
package com.wellatro.news.ui.newslist.cardWidgets.stock;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.InputStockCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;

public class InputStockCardView extends FrameLayout implements FeedUiController.ISupportPaddingAdjustment {

    private TextView mStockName;
    private TextView mStockCode;
    private TextView mStockLastPx;
    private ImageView mStockState;
    private TextView mStockPxChg;
    private TextView mStockPxChgRatio;
    private TextView mStockUpdateTime;
    private TextView mStockOpenPxValue;
    private TextView mStockHighPxValue;
    private TextView mStockTradeVolumeValue;
    private TextView mStockClosePxValue;
    private TextView mStockLowPxValue;
    private TextView mStockTradeValue;
    private TextView mGetMoreStockInfo;
    private YdProgressButton mStockSubscribe;
    /**
     * Set in the same call as mChannel, so whenever mChannel is non-null this is too, which
     * launchStockActivity relies on when reading impId.
     */
    private InputStockCard mCard;
    /**
     * The bound card's own Channel object; updateChannelId rewrites its id in place, so the card
     * sees the change as well.
     */
    private Channel mChannel;

    /**
     * Sent with every report; stays 0 unless the context is a HipuBaseAppCompatActivity.
     */
    private int mPageId = 0;

    public InputStockCardView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public InputStockCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputStockCardView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: the layout must exist before inflateWidgets looks up children, and those
     * fields must be set before initWidgets attaches listeners to them, otherwise initWidgets
     * would throw a NullPointerException.
     */
    private void init(Context context) {
        FeedUiController.getInstance().inflateLayout(this);
        inflateWidgets();
        initPageId();
        initWidgets();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_input_stock;
    }

    /**
     * Left empty, so the card keeps the padding its layout defines.
     */
    @Override
    public void adjustCardViewPadding() {

    }

    private void inflateWidgets() {
        mStockName = (TextView) findViewById(R.id.stock_name);
        mStockCode = (TextView) findViewById(R.id.stock_code);
        mStockLastPx = (TextView) findViewById(R.id.stock_last_px);
        mStockState = (ImageView) findViewById(R.id.stock_state);
        mStockPxChg = (TextView) findViewById(R.id.stock_px_chg);
        mStockPxChgRatio = (TextView) findViewById(R.id.stock_px_chg_ratio);
        mStockUpdateTime = (TextView) findViewById(R.id.stock_update_time);
        mStockOpenPxValue = (TextView) findViewById(R.id.stock_open_px_value);
        mStockHighPxValue = (TextView) findViewById(R.id.stock_high_px_value);
        mStockTradeVolumeValue = (TextView) findViewById(R.id.stock_trade_volume_Value);
        mStockClosePxValue = (TextView) findViewById(R.id.stock_close_px_value);
        mStockLowPxValue = (TextView) findViewById(R.id.stock_low_px_value);
        mStockTradeValue = (TextView) findViewById(R.id.stock_trade_value);
        mGetMoreStockInfo = (TextView) findViewById(R.id.get_more_stock_info);
        mStockSubscribe = (YdProgressButton) findViewById(R.id.stock_subscribe);
    }

    private void initPageId() {
        if (getContext() instanceof HipuBaseAppCompatActivity) {
            mPageId = ((ReportPage) getContext()).getPageEnumId();
        }
    }

    private void initWidgets() {
        // The whole card and the more-info link share one launch path, which does nothing until a
        // card with a channel is bound.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                launchStockActivity();
            }
        });

        mGetMoreStockInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                launchStockActivity();
            }
        });

        // Only the unselected state acts; tapping an already booked stock is ignored, so nothing
        // unbooks here.
        mStockSubscribe.setOnButtonClickListener(new YdProgressButton.OnButtonClickListener() {
            @Override
            public void onClickInUnSelectedState(View view) {
                if (mCard == null) {
                    return;
                }

                if (mChannel == null) {
                    return;
                }

                // Resolved before reporting so the report carries the user's channel id when the
                // stock is already booked.
                updateChannelId();

                new Report.Builder(301).page(mPageId)
                        .card(89)
                        .channelId(mChannel.id)
                        .channelFromId(mChannel.fromId)
                        .impressionId(mCard.impId)
                        .submit(); //click on subscribe button

                // Shows progress until the book callback ends it with success or fail.
                mStockSubscribe.start();
                GroupDataManager.getInstance().createStockChannel(mChannel, "bookedChannelContentActivity", new GroupDataManager.OnChannelBookListener() {
                    @Override
                    public void onChannelBookResult(int i, Channel channel) {
                        // Result 0 counts as booked and shows the added toast; any other code only
                        // reverts the button, with no message.
                        if (i == 0) {
                            mStockSubscribe.success();
                            CustomizedToastUtil.showPrompt(R.string.option_stock_added_success, true);
                        } else {
                            mStockSubscribe.fail();
                        }
                    }
                });
            }

            @Override
            public void onClickInSelectedState(View view) {
                //do nothing
            }
        });
    }

    /**
     * Casts the context to Activity for the router, so this view must live in an Activity. Does
     * nothing without a bound channel or when the channel has neither fromId nor name.
     */
    private void launchStockActivity() {
        if (mChannel == null) {
            return;
        }

        if (!TextUtils.isEmpty(mChannel.fromId) || !TextUtils.isEmpty(mChannel.name)) {
            updateChannelId();
            new Report.Builder(300).page(mPageId)
                    .card(89)
                    .channelId(mChannel.fromId)
                    .channelFromId(mChannel.id)
                    .impressionId(mCard.impId)
                    .submit();
            ChannelRouter.launchStockChannel((Activity) getContext(), mChannel, true);
        }
    }

    /**
     * Anything other than an InputStockCard is ignored and the previous data stays on screen.
     * Colors, icon, selection and visibility are all set on each call, so a reused view keeps
     * nothing from an earlier card.
     */
    public void setItemData(final Card card) {
        if (!(card instanceof InputStockCard)) {
            return;
        }
        InputStockCard inputStockCard = (InputStockCard) card;
        mCard = inputStockCard;
        mChannel = inputStockCard.mChannel;

        mStockName.setText(inputStockCard.mSecurityName);
        mStockCode.setText("(" + inputStockCard.mSecurityCode + ")");

        mStockLastPx.setText(inputStockCard.mLastPx);
        mStockPxChg.setText(inputStockCard.mPxChg);
        mStockPxChgRatio.setText(inputStockCard.mPxChgRatio);
        mStockUpdateTime.setText(inputStockCard.mUpdateTime);
        mStockOpenPxValue.setText(inputStockCard.mOpenPx);
        mStockHighPxValue.setText(inputStockCard.mHighPx);
        mStockTradeVolumeValue.setText(inputStockCard.mTradeVolume);
        mStockClosePxValue.setText(inputStockCard.mPreClosePx);
        mStockLowPxValue.setText(inputStockCard.mLowPx);
        mStockTradeValue.setText(inputStockCard.mTradeValue);

        String pxChg = inputStockCard.mPxChg;
        // Halt wins over direction. Otherwise change text starting with a minus sign, such as
        // -0.35, gets the down color and icon; anything else, including 0.00, an empty string or
        // null, gets the up color and icon.
        if (inputStockCard.mIsHalt) {
            int hehaltColor = getResources().getColor(R.color.optional_stock_halt);
            mStockLastPx.setTextColor(hehaltColor);
            mStockPxChg.setTextColor(hehaltColor);
            mStockPxChgRatio.setTextColor(hehaltColor);

            mStockState.setVisibility(INVISIBLE);
        } else if (pxChg != null && pxChg.startsWith("-")) {//stock is going down
            int downColor = getResources().getColor(R.color.optional_stock_down);
            mStockLastPx.setTextColor(downColor);
            mStockPxChg.setTextColor(downColor);
            mStockPxChgRatio.setTextColor(downColor);

            mStockState.setImageResource(R.drawable.stock_down_big);
            mStockState.setVisibility(VISIBLE);
        } else {
            int upColor = getResources().getColor(R.color.optional_stock_up);
            mStockLastPx.setTextColor(upColor);
            mStockPxChg.setTextColor(upColor);
            mStockPxChgRatio.setTextColor(upColor);

            mStockState.setImageResource(R.drawable.stock_up_big);
            mStockState.setVisibility(VISIBLE);
        }

        // Read from the user's booked channels on every bind rather than cached.
        if (GroupDataManager.getInstance().isChannelBooked(mChannel)) {
            mStockSubscribe.setSelected(true);
        } else {
            mStockSubscribe.setSelected(false);
        }

        // Index cards hide the button but keep its space; a null channel leaves it visible.
        if (mChannel != null && mChannel.isStockIndex) {
            mStockSubscribe.setVisibility(INVISIBLE);
        } else {
            mStockSubscribe.setVisibility(VISIBLE);
        }

    }

    /**
     * Finds the user's channel by fromId and copies its id into mChannel.id; if the user has none,
     * the id falls back to fromId. Callers must have checked that mChannel is non-null.
     */
    private void updateChannelId() {
        Channel channel = GroupDataManager.getInstance().getUserChannel(mChannel.fromId);
        mChannel.id = channel != null ? channel.id : mChannel.fromId;
    }
}
