/*
 * Renders one channel subscription card: the channel image, the name, a single line of sub-tabs
 * fitted to the screen, a share icon and a subscribe toggle. showItemData first reconciles
 * mChannel with the user's channel list, then fills the views and sets the toggle's selected state
 * from GroupDataManager. Taps on the toggle in its selected and unselected states route to the
 * base class's delete and book handlers, and the start, success and fail hooks drive the
 * YdProgressButton. Tapping elsewhere on the card opens the channel page and logs the launch.
 */
package com.wellatro.news.ui.newslist.cardWidgets.channel;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.lists.search.resultpage.SearchResultPageActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdTextView;

public class ChannelSubscribeCardView extends ChannelSubscribeBaseCardView
        implements YdProgressButton.OnButtonClickListener, FeedUiController.ISupportPaddingAdjustment {

    private YdTextView mChannelName;

    private YdNetworkImageView mChannelImage;

    private ImageView mChannelShare;

    private YdProgressButton mChannelBook;

    private YdTextView mChannelSubTab;

    private View mWholeView;

    /**
     * The width budget and measured gap width are recomputed in setChannelSubTabText on each bind.
     */
    private int mChannelSubTabLength;
    private final String mGapSymbol = "  |  ";
    private int mGapSymbolLenght;

    /**
     * Holds the share icon's original ALIGN_PARENT_RIGHT rule value and its left, top, right and
     * bottom margins from the inflated layout, so showItemData can undo the repositioning done for
     * unsubscribable channels.
     */
    private int mShareAlignRight;

    private int[] mShareMargins;

    public ChannelSubscribeCardView(Context context) {
        super(context);

    }

    public ChannelSubscribeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ChannelSubscribeCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public ChannelSubscribeCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    @Override
    protected void initWidget() {
        // The views must exist before the lookups below. Reading the layout params here captures
        // the XML values before any bind changes them.
        FeedUiController.getInstance().inflateLayout(this);
        mChannelImage = (YdNetworkImageView) findViewById(R.id.channel_image);
        mChannelName = (YdTextView) findViewById(R.id.channel_name);
        mChannelSubTab = (YdTextView) findViewById(R.id.channel_sub_tab);
        mChannelShare = (ImageView) findViewById(R.id.channel_share);
        mChannelBook = (YdProgressButton) findViewById(R.id.channel_book);
        mWholeView = findViewById(R.id.channel_root_container);
        RelativeLayout.LayoutParams shareLp = (RelativeLayout.LayoutParams) mChannelShare.getLayoutParams();
        mShareAlignRight = shareLp.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT];
        mShareMargins = new int[]{shareLp.leftMargin, shareLp.topMargin, shareLp.rightMargin, shareLp.bottomMargin};

        // The icon and the card container share this class as click listener, and onClick tells
        // the share icon apart from the rest.
        mChannelShare.setOnClickListener(this);
        mChannelBook.setOnButtonClickListener(this);
        mWholeView.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_channel_subscribe;
    }

    // override the base and implement
    @Override
    protected void showItemData() {
        if (mChannel == null) {
            return;
        }

        // Runs first because it may replace mChannel with the user's own channel object, which the
        // code below then reads.
        checkChannelInfo();

        // Hides the share icon for unshareable channels and shows it otherwise.
        if (mChannel.unshareFlag) {
            mChannelShare.setVisibility(View.INVISIBLE);
        } else {
            mChannelShare.setVisibility(View.VISIBLE);
        }

        mChannelImage.setImageUrl(mChannel.image, 4, false);

        // An empty name leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(mChannel.name)) {
            mChannelName.setText(mChannel.name);
        }

        setChannelSubTabText();

        // This view may have shown an unsubscribable channel before, so the captured share
        // position is restored; the toggle shows as selected when the channel is already booked.
        if (!mChannel.unSubscribable) {
            mChannelBook.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams shareLp = (RelativeLayout.LayoutParams) mChannelShare.getLayoutParams();
            shareLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, mShareAlignRight);
            shareLp.setMargins(mShareMargins[0], mShareMargins[1], mShareMargins[2], mShareMargins[3]);
            mChannelShare.setLayoutParams(shareLp);
            if (GroupDataManager.getInstance().isChannelBooked(mChannel)) {
                mChannelBook.setSelected(true);
            } else {
                mChannelBook.setSelected(false);
            }
        } else {
            // With the toggle gone, a visible share icon is pinned to the parent's right edge with
            // a 20dp top and 15dp right margin. An invisible icon is left as it is, which relies
            // on the visibility set above.
            mChannelBook.setVisibility(View.GONE);

            if (mChannelShare != null && mChannelShare.getVisibility() == VISIBLE) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mChannelShare.getLayoutParams();
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.setMargins(0, DensityUtil.dp2px(20), DensityUtil.dp2px(15), 0);
            }
        }
    }

    //override the base and implement
    @Override
    protected void onActionFail() {
        mChannelBook.fail();
    }

    // override the base and implement
    @Override
    protected void onActionStart() {
        mChannelBook.start();
    }

    // override the base and implement
    @Override
    protected void onActionSuccess() {
        // Re-syncing after success lets mChannel pick up the user's channel entry if
        // GroupDataManager now returns one.
        mChannelBook.success();
        checkChannelInfo();
    }

    @Override
    public void onClick(View v) {
        // The only other view registered for clicks here is the whole-card container. Such a click
        // syncs the channel, records the search entry, opens the channel page and then logs the
        // launch.
        if (v == mChannelShare) {// to share
            onShareChannel();
        } else {
            checkChannelInfo();
            SearchActionTraceUtil.getInstance().createPendingEventId();
            SearchActionTraceUtil.getInstance().setCurSearchEntry("search_card_subscribe");
            ChannelRouter.launchNormalChannel(
                    (Activity) mContext, mChannel, "");
            sendLaunchToChannelLog();
        }
    }

    @Override
    public void onClickInSelectedState(View view) {
        // The selected state means booked, so this tap unsubscribes and the unselected tap below
        // subscribes. Both sync mChannel first so the handlers act on the user's channel.
        checkChannelInfo();
        onDeleteChannel(view);
    }

    @Override
    public void onClickInUnSelectedState(View view) {
        checkChannelInfo();
        onBookChannel(view);
    }

    /**
     * Greedy fill. The first tab is always shown even if too wide, and filling stops at the first
     * tab that does not fit, so later shorter tabs are dropped. Example: 900px free, gap 30px,
     * tabs 400/300/200 gives 400+30+300=730, which fits; adding 30+200 would reach 960, so only
     * two tabs show. With no tabs the text is cleared.
     */
    private void setChannelSubTabText() {
        if (mCard.channelSubTabs == null || mCard.channelSubTabs.isEmpty()) {
            mChannelSubTab.setText("");
            return;
        }

        // The budget is the current screen width minus 101dp, recomputed on each bind.
        mChannelSubTabLength = DensityUtil.getScreenWidth() - DensityUtil.dp2px(101);
        mGapSymbolLenght = getTextLength(mChannelSubTab, mGapSymbol);
        StringBuilder builder = new StringBuilder(mCard.channelSubTabs.get(0));
        int curLength = getTextLength(mChannelSubTab, mCard.channelSubTabs.get(0));
        for (int index = 1; index < mCard.channelSubTabs.size(); ++index) {
            String next = mCard.channelSubTabs.get(index);
            int textLength = getTextLength(mChannelSubTab, next);
            int assumeLength = mGapSymbolLenght + curLength + textLength;
            if (assumeLength > mChannelSubTabLength) {
                break;
            } else {
                builder.append(mGapSymbol);
                builder.append(next);
                curLength += mGapSymbolLenght + textLength;
            }
        }
        mChannelSubTab.setText(builder.toString());
    }

    /**
     * Returns the width in pixels as TextPaint measures it, truncated toward zero; a missing paint
     * or null text counts as 0.
     */
    private static int getTextLength(TextView textView, String text) {
        TextPaint textPaint = textView.getPaint();
        if (textPaint == null || text == null) {
            return 0;
        }
        float textLength = textPaint.measureText(text);
        return (int)textLength;
    }

    /**
     * Syncs mChannel with the user's booked channel when present, otherwise fills it from the card.
     */
    private void checkChannelInfo() {
        if (mChannel == null) {
            return;
        }
        final String currentGroupId = CommonBusinessModule.getInstance().currentGroupId;
        // 修正一下channelFromId
        Channel c = GroupDataManager.getInstance().getUserChannel(mCard.channelFromId);
        // When the user has this channel, that object replaces mChannel but takes the card
        // channel's unshareFlag and unSubscribable, so those display flags still follow the card.
        if (c != null) {
            //更新下手上的信息
            c.unshareFlag = mChannel.unshareFlag;
            c.unSubscribable = mChannel.unSubscribable;
            mChannel = c;
        } else {
            // fall back to the card's own channel info
            mChannel.fromId = mCard.channelFromId;
            // Without a user entry, both fromId and id are set to the card's channelFromId.
            mChannel.id = mCard.channelFromId;
            mChannel.name = mCard.channelName;
            mChannel.image = mCard.channelImage;
            mChannel.type = mCard.channelType;
        }

        // The search page is given the current channel on every sync.
        if (mContext instanceof SearchResultPageActivity) {
            ((SearchResultPageActivity) mContext).setChannel(mChannel);
        }
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }
}
