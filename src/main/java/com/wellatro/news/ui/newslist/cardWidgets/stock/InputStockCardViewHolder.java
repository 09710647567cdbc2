/*
 * Binds an InputStockCard to the stock quote layout as a BaseViewHolder, with the same display and
 * click logic as the standalone card view. onBindViewHolder fills the price fields, picks halt,
 * down or up colors, and syncs the subscribe button with the user's bookings. Listeners are
 * attached once in the constructor and act on whichever card was bound last, reporting each tap
 * and either opening the stock channel or booking it through GroupDataManager.
 */
package com.wellatro.news.ui.newslist.cardWidgets.stock;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.InputStockCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.report.Report;
import com.wellatro.terra.BaseViewHolder;

public class InputStockCardViewHolder extends BaseViewHolder<InputStockCard> {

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
    private InputStockCard mCard;
    /**
     * Both set only by onBindViewHolder; until the first bind they are null and the click paths
     * return early.
     */
    private Channel mChannel;

    /**
     * Stays 0 unless the holder's context is a HipuBaseAppCompatActivity.
     */
    private int mPageId = 0;

    /**
     * The layout goes to the superclass constructor, so children can be looked up right after;
     * initWidgets must run after inflateWidgets because it attaches listeners to those looked-up
     * views.
     */
    public InputStockCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_input_stock);
        inflateWidgets();
        initPageId();
        initWidgets();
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
            mPageId = ((HipuBaseAppCompatActivity) getContext()).getPageEnumId();
        }
    }

    private void initWidgets() {
        // Registered once per holder and never replaced; the handlers read mCard and mChannel at
        // click time, so they follow rebinding.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchStockActivity();
            }
        });

        mGetMoreStockInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchStockActivity();
            }
        });

        // Taps on an already booked stock fall through to the empty handler.
        mStockSubscribe.setOnButtonClickListener(new YdProgressButton.OnButtonClickListener() {
            @Override
            public void onClickInUnSelectedState(View view) {
                if (mCard == null) {
                    return;
                }

                if (mChannel == null) {
                    return;
                }

                // Rewrites mChannel.id before the report and the booking request, so both use the
                // user's channel id when one exists.
                updateChannelId();

                new Report.Builder(301).page(mPageId)
                        .card(89)
                        .channelId(mChannel.id)
                        .channelFromId(mChannel.fromId)
                        .impressionId(mCard.impId)
                        .submit(); //click on subscribe button

                mStockSubscribe.start();
                GroupDataManager.getInstance().createStockChannel(mChannel, "bookedChannelContentActivity", new GroupDataManager.OnChannelBookListener() {
                    // Only the result code is read: 0 means booked, with a toast; any other value
                    // reverts the button silently.
                    @Override
                    public void onChannelBookResult(int i, Channel channel) {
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
     * Needs an Activity context for the router cast. mCard.impId is read without a check because
     * mCard and mChannel are assigned together, so a non-null channel implies a bound card.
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

    @Override
    public void onBindViewHolder(InputStockCard inputStockCard) {
        // Unlike setItemData in the card view, no instanceof check is made; the generic parameter
        // already limits items to InputStockCard.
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
        // Example: mIsHalt false with change -1.20 takes the down branch, while +1.20 or 0.00
        // takes the up branch; mIsHalt true overrides both, uses the halt color and hides the
        // icon.
        if (inputStockCard.mIsHalt) {
            int hehaltColor = getResources().getColor(R.color.optional_stock_halt);
            mStockLastPx.setTextColor(hehaltColor);
            mStockPxChg.setTextColor(hehaltColor);
            mStockPxChgRatio.setTextColor(hehaltColor);

            mStockState.setVisibility(View.INVISIBLE);
        } else if (pxChg != null && pxChg.startsWith("-")) {//stock is going down
            int downColor = getResources().getColor(R.color.optional_stock_down);
            mStockLastPx.setTextColor(downColor);
            mStockPxChg.setTextColor(downColor);
            mStockPxChgRatio.setTextColor(downColor);

            mStockState.setImageResource(R.drawable.stock_down_big);
            mStockState.setVisibility(View.VISIBLE);
        } else {
            int upColor = getResources().getColor(R.color.optional_stock_up);
            mStockLastPx.setTextColor(upColor);
            mStockPxChg.setTextColor(upColor);
            mStockPxChgRatio.setTextColor(upColor);

            mStockState.setImageResource(R.drawable.stock_up_big);
            mStockState.setVisibility(View.VISIBLE);
        }

        // Set both ways because a recycled holder would otherwise keep the previous card's
        // selected state.
        if (GroupDataManager.getInstance().isChannelBooked(mChannel)) {
            mStockSubscribe.setSelected(true);
        } else {
            mStockSubscribe.setSelected(false);
        }

        // INVISIBLE for index cards keeps the button's space in the layout.
        if (mChannel != null && mChannel.isStockIndex) {
            mStockSubscribe.setVisibility(View.INVISIBLE);
        } else {
            mStockSubscribe.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mutates the bound card's Channel: id becomes the id of the user's channel with this fromId,
     * or fromId itself when the user has none.
     */
    private void updateChannelId() {
        Channel channel = GroupDataManager.getInstance().getUserChannel(mChannel.fromId);
        mChannel.id = channel != null ? channel.id : mChannel.fromId;
    }
}
