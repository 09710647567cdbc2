/*
 * Binds one stock hint row: the name, the code, a market icon, and either an add button, an added
 * label or a progress spinner for the booking state. Clicking add asks SearchStockChannelActivity
 * to book the stock and shows the spinner if the request is accepted. Clicking the row opens the
 * channel and records it in the history, unless a booking is in progress. The static mBooking flag
 * is shared by all rows and blocks a second add. It is cleared by resetBookingStatus, by onBind,
 * and by a ChannelBookedEvent for this row's channel, which arrives while the adapter keeps the
 * holder registered on EventBus.
 */
package com.wellatro.news.ui.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.stock.SearchStockChannelActivity;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StockHintViewHolder extends RecyclerView.ViewHolder {

    /**
     * get() can return null; the instanceof checks then fail, and the clicks and the booking
     * lookup do nothing.
     */
    private final WeakReference<Context> mContext;
    private final TextView mStockName;
    private final TextView mStockId;
    private final YdNetworkImageView mMarketIcon;
    private final TextView mStockAdd;
    private final TextView mStockAdded;
    private final ProgressBar mProgressBar;
    private Channel mChannel;
    private String mSearchKeywork;
    private int mPos;

    /**
     * Static, so a pending booking started from any row blocks the add button in every row.
     */
    private static boolean mBooking = false;//用于记录是否已经发送添加股票

    //添加股票点击
    private final View.OnClickListener mCreateStockListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mBooking) {
                return;
            }

            if (mContext.get() instanceof SearchStockChannelActivity) {
                // The flag takes the activity's answer; if the host is not the stock search
                // activity, it stays false and no spinner is shown.
                mBooking = ((SearchStockChannelActivity) mContext.get()).bookStockChannel(mChannel);
            }

            if (mBooking) {
                mProgressBar.setVisibility(View.VISIBLE);
                mStockAdd.setVisibility(View.GONE);
            }
        }
    };

    //条目点击
    private final View.OnClickListener mHintClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mContext.get() instanceof SearchStockChannelActivity) {
                SearchStockChannelActivity activity = ((SearchStockChannelActivity) mContext.get());
                // Row clicks are ignored while the activity reports that any booking is running.
                if (activity.isInBookingProcess()) {
                    return;
                }
            }
            if (mContext.get() instanceof SearchStockChannelActivity) {
                ((SearchStockChannelActivity) mContext.get()).toNextActivity(mChannel, true);
                ((SearchStockChannelActivity) mContext.get()).addSearchWordInHistory(mChannel);
            }
        }
    };

    public static void resetBookingStatus() {
        mBooking = false;
    }

    public StockHintViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = new WeakReference<>(context);
        mStockName = (TextView) itemView.findViewById(R.id.stock_name);
        mStockId = (TextView) itemView.findViewById(R.id.stock_id);
        mMarketIcon = (YdNetworkImageView) itemView.findViewById(R.id.market_icon);
        mStockAdd = (TextView) itemView.findViewById(R.id.stock_add);
        mStockAdded = (TextView)itemView.findViewById(R.id.stock_added);
        mProgressBar = (ProgressBar)itemView.findViewById(R.id.progress);
        itemView.setOnClickListener(mHintClickListener);
    }

    public void onBind(Channel channel, int pos, String searchKeywork) {
        // Because the flag is static, this clears it for every row; it is set again just below
        // only if the activity says this row's channel is still being booked.
        mBooking = false;
        mChannel = channel;
        mSearchKeywork = searchKeywork;
        mPos = pos;

        mStockName.setText(mChannel.name);
        mStockId.setText(mChannel.stockCode);

        setMarketIcon();
        updateBookState();
        if (mContext.get() instanceof SearchStockChannelActivity){
            SearchStockChannelActivity activity = (SearchStockChannelActivity)mContext.get();
            if (activity.isChannelInBookingProcess(mChannel)){
                mBooking = true;
                mProgressBar.setVisibility(View.VISIBLE);
                mStockAdd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Markets other than these five, or a null market, leave the image view unchanged.
     */
    private void setMarketIcon(){
        if ("sz".equalsIgnoreCase(mChannel.stockMarket)) {
            mMarketIcon.setImageResource(R.drawable.stock_sz);
        }
        else if ("hk".equalsIgnoreCase(mChannel.stockMarket)) {
            mMarketIcon.setImageResource( R.drawable.stock_hk);
        }
        else if ("sh".equalsIgnoreCase(mChannel.stockMarket)) {
            mMarketIcon.setImageResource( R.drawable.stock_sh);
        }
        else if ("uk".equalsIgnoreCase(mChannel.stockMarket)) {
            mMarketIcon.setImageResource( R.drawable.stock_uk);
        }
        else if ("us".equalsIgnoreCase(mChannel.stockMarket)) {
            mMarketIcon.setImageResource( R.drawable.stock_us);
        }
    }

    /**
     * A booked channel hides the add button and removes its listener, so it cannot book again. An
     * unbooked one shows the add button wired to mCreateStockListener. The spinner is hidden in
     * both cases, and onBind shows it again when a booking is still pending.
     */
    private void updateBookState() {
        if (mChannel.bSelected) {
            mStockAdd.setVisibility(View.GONE);
            mStockAdd.setOnClickListener(null);

            mStockAdded.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        } else {
            mStockAdd.setVisibility(View.VISIBLE);
            mStockAdd.setOnClickListener(mCreateStockListener);

            mStockAdded.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The event's channel id is matched against fromId. bSelected is then read again from
     * GroupDataManager, so the row shows "added" only if the stock really is booked there, and
     * otherwise the add button comes back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof ChannelBookedEvent) {
            ChannelBookedEvent bookedEvent = (ChannelBookedEvent) event;
            String fromId = bookedEvent.getChnId();

            if (TextUtils.equals(fromId, mChannel.fromId)) {
                mBooking = false;

                mChannel.bSelected = GroupDataManager.getInstance().isStockChannelBooked(mChannel);
                updateBookState();
            }
        }
    }
}
