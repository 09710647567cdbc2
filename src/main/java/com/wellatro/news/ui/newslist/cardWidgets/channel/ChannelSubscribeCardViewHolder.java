/*
 * Binds a channel subscribe card: the channel's image, its name, one line of sub-tab labels fitted
 * to the screen width, a share icon, and a subscribe button whose selected state mirrors whether
 * the user has booked the channel. Before drawing, and before each button action, checkChannelInfo
 * swaps mChannel for the user's stored copy from GroupDataManager when one exists, or otherwise
 * fills mChannel from the card's fields. A tap on the share icon shares the channel. A tap on the
 * card body opens the channel page and logs it. The button's selected and unselected callbacks
 * delete or book the channel, and onActionStart, onActionFail and onActionSuccess drive its
 * progress states.
 */
package com.wellatro.news.ui.newslist.cardWidgets.channel;

import android.app.Activity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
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
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdTextView;

public class ChannelSubscribeCardViewHolder extends ChannelSubscribeBaseCardViewHolder {
    /**
     * Separator placed between sub-tab labels; its pixel width is measured into mGapSymbolLenght
     * each time the sub-tab line is built.
     */
    private final String mGapSymbol = " | ";
    private final YdNetworkImageView mChannelImage;
    private final YdTextView mChannelName;
    private final YdTextView mChannelSubTab;
    private final ImageView mChannelShare;
    private final YdProgressButton mChannelBook;
    private final View mWholeView;
    /**
     * Pixel budget for the sub-tab line, recomputed from the screen width on every bind.
     */
    private int mChannelSubTabLength;
    private int mGapSymbolLenght;

    public ChannelSubscribeCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_channel_subscribe);
        mChannelImage = (YdNetworkImageView) findViewById(R.id.channel_image);
        mChannelName = (YdTextView) findViewById(R.id.channel_name);
        mChannelSubTab = (YdTextView) findViewById(R.id.channel_sub_tab);
        mChannelShare = (ImageView) findViewById(R.id.channel_share);
        mChannelBook = (YdProgressButton) findViewById(R.id.channel_book);
        mWholeView = findViewById(R.id.channel_root_container);
        mChannelShare.setOnClickListener(this);
        mChannelBook.setOnButtonClickListener(this);
        mWholeView.setOnClickListener(this);
    }

    @Override
    protected void showItemData() {
        if (mChannel == null) return;

        // Runs first so that the flags, image and name read below come from the refreshed channel.
        checkChannelInfo();

        // Both states are set explicitly because the holder is rebound to different cards.
        if (mChannel.unshareFlag)
            mChannelShare.setVisibility(View.INVISIBLE);
        else
            mChannelShare.setVisibility(View.VISIBLE);

        mChannelImage.setImageUrl(mChannel.image, 4, false);

        if (!TextUtils.isEmpty(mChannel.name)) {
            mChannelName.setText(mChannel.name);
        }

        setChannelSubTabText();

        if (!mChannel.unSubscribable) {
            mChannelBook.setVisibility(View.VISIBLE);
            // Undo the right-edge pin a previous unsubscribable card gave the share icon.
            RelativeLayout.LayoutParams shareLp = (RelativeLayout.LayoutParams) mChannelShare.getLayoutParams();
            shareLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            shareLp.setMargins(0, 0, 0, 0);
            // Selected means already booked, so the next button press goes to
            // onClickInSelectedState and deletes the channel.
            if (GroupDataManager.getInstance().isChannelBooked(mChannel)) {
                mChannelBook.setSelected(true);
            } else {
                mChannelBook.setSelected(false);
            }
        } else {
            // GONE removes the button from layout. A visible share icon is then pinned to the
            // parent's right edge, with 20dp top and 15dp right margins, to take its place.
            mChannelBook.setVisibility(View.GONE);

            if (mChannelShare != null && mChannelShare.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mChannelShare.getLayoutParams();
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.setMargins(0, DensityUtil.dp2px(20), DensityUtil.dp2px(15), 0);
            }
        }
    }

    @Override
    protected void onActionFail() {
        mChannelBook.fail();
    }

    @Override
    protected void onActionStart() {
        mChannelBook.start();
    }

    @Override
    protected void onActionSuccess() {
        mChannelBook.success();
        // Re-resolve after the action succeeds, so mChannel is the user's stored copy if one now
        // exists.
        checkChannelInfo();
    }

    @Override
    public void onClick(View v) {
        // Returns early so that sharing neither opens the channel page nor sends the launch log.
        if (v == mChannelShare) {
            onShareChannel();
            return;
        }

        checkChannelInfo();
        // set entry for search.
        SearchActionTraceUtil.getInstance().createPendingEventId();
        SearchActionTraceUtil.getInstance().setCurSearchEntry("search_card_subscribe");
        // The context is cast to Activity, so the holder must be inflated inside an Activity or
        // this throws ClassCastException.
        ChannelRouter.launchNormalChannel((Activity) getContext(), mChannel, "");
        sendLaunchToChannelLog();
    }

    @Override
    public void onClickInSelectedState(View view) {
        checkChannelInfo();
        onDeleteChannel(view);
    }

    @Override
    public void onClickInUnSelectedState(View view) {
        checkChannelInfo();
        onBookChannel(view);
    }

    /**
     * The first label is always added. Each later label is appended after a grey separator only
     * while gap + running width + label width fits the budget, and the loop stops at the first
     * label that does not fit, so any later labels are dropped even if they are shorter. Example:
     * budget 600, gap 20, labels 200, 250, 150, 100 gives 200, then 20+200+250=470, then
     * 20+470+150=640 > 600, so it stops and "100" is not shown.
     */
    private void setChannelSubTabText() {
        if (mCard.channelSubTabs == null || mCard.channelSubTabs.isEmpty()) {
            mChannelSubTab.setText("");
            return;
        }

        // The budget is the screen width minus 101dp (24+24+26+6+17+4) of fixed horizontal space.
        mChannelSubTabLength = DensityUtil.getScreenWidth() - DensityUtil.dp2px(24 + 24 + 26 + 6 + 17 + 4);

        mGapSymbolLenght = getTextLength(mChannelSubTab, mGapSymbol);

        // The first label is added without a width check, so it appears even when it is wider than
        // the budget.
        String firstTxt = mCard.channelSubTabs.get(0);

        SpannableStringBuilder sb = new SpannableStringBuilder(firstTxt);

        int curLength = getTextLength(mChannelSubTab, firstTxt);

        for (int i = 1; i < mCard.channelSubTabs.size(); i++) {
            String subTab = mCard.channelSubTabs.get(i);

            int textLength = getTextLength(mChannelSubTab, subTab);
            if (mGapSymbolLenght + curLength + textLength > mChannelSubTabLength) {
                break;
            }

            SpannableString ss = new SpannableString(mGapSymbol);
            // The colour span covers only the separator, so the labels keep the text view's own
            // colour.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.white_d9d9d9));
            ss.setSpan(colorSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(ss).append(subTab);
            curLength = mGapSymbolLenght + textLength + curLength;

        }
        mChannelSubTab.setText(sb);
    }

    /**
     * Width in whole pixels from the view's current paint, so it reflects that view's font size
     * and typeface; the float is truncated toward zero. A null paint or null text gives 0.
     */
    private static int getTextLength(TextView textView, String text) {
        TextPaint paint = textView.getPaint();
        if (paint == null || text == null) {
            return 0;
        }
        return (int) paint.measureText(text);
    }

    /**
     * Looks up the user's channel by the card's channelFromId. If it is found, this card's share
     * and subscribe flags are copied onto that stored object, which is then adopted. Otherwise
     * fromId, id, name, image and type are overwritten on the current mChannel from the card.
     * Either way, the result is handed to the search result page when it hosts this card.
     */
    private void checkChannelInfo() {
        if (mChannel == null) return;

        String currentGroupId = CommonBusinessModule.getInstance().currentGroupId;
        Channel channel = GroupDataManager.getInstance().getUserChannel(mCard.channelFromId);

        //find the channel in group manager again, then update the card state
        if (null != channel) {
            // These lines modify the stored object itself, so the card's flags survive replacing
            // mChannel and are visible to anything else holding that object.
            channel.unshareFlag = mChannel.unshareFlag;
            channel.unSubscribable = mChannel.unSubscribable;
            mChannel = channel;

        } else {
            mChannel.fromId = mCard.channelFromId;
            mChannel.id = mCard.channelFromId;
            mChannel.name = mCard.channelName;
            mChannel.image = mCard.channelImage;
            mChannel.type = mCard.channelType;
        }

        if (getContext() instanceof SearchResultPageActivity)
            ((SearchResultPageActivity) getContext()).setChannel(mChannel);
    }
}
