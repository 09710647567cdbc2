/*
 * A RecyclerView-style holder for the keyword subscribe card, built on the
 * card_keyword_subscribe_ns layout. It uses the same name-based channel lookup and button flow as
 * KeywordSubscribeCardView. On each bind, it also sets the share icon's visibility and, for
 * subscribable channels, clears the right-edge pin, because the holder is reused across cards.
 */
package com.wellatro.news.ui.newslist.cardWidgets.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.lists.search.resultpage.SearchResultPageActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.List;

public class KeywordSubscribeCardViewHolder extends ChannelSubscribeBaseCardViewHolder {

    private final YdTextView mChannelName;
    private final ImageView mChannelShare;
    private final YdProgressButton mChannelBook;
    private final View mWholeView;

    public KeywordSubscribeCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_keyword_subscribe_ns);
        mChannelName = (YdTextView) findViewById(R.id.channel_name);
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

        checkChannelInfo();

        // Both states are set explicitly because the holder is rebound to different cards.
        if (mChannel.unshareFlag)
            mChannelShare.setVisibility(View.INVISIBLE);
        else
            mChannelShare.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(mChannel.name)) {
            mChannelName.setText(mChannel.name);
        }

        if (!mChannel.unSubscribable) {
            mChannelBook.setVisibility(View.VISIBLE);
            // Undo the right-edge pin a previous unsubscribable card gave the share icon.
            RelativeLayout.LayoutParams shareLp = (RelativeLayout.LayoutParams) mChannelShare.getLayoutParams();
            shareLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            shareLp.setMargins(0, 0, 0, 0);
            // Selected means booked, which routes the next press to onClickInSelectedState and the
            // delete path.
            mChannelBook.setSelected(GroupDataManager.getInstance().isChannelBooked(mChannel));
        } else {
            mChannelBook.setVisibility(View.GONE);
            // The visibility check keeps an invisible share icon from being repositioned.
            if (mChannelShare != null && mChannelShare.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mChannelShare.getLayoutParams();
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                lp.setMargins(0, 0, DensityUtil.dp2px(15), 0);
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
        // Re-resolve after success so later actions use the group's matching channel object.
        checkChannelInfo();
    }

    @Override
    public void onClick(View v) {
        // Only the share icon is handled; card-body clicks reach this method but take no action.
        if (v == mChannelShare) {
            onShareChannel();
        }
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
     * Renames mChannel to the card's name and adopts the first channel in the current group with
     * that exact name, after copying this card's flags onto it. Example: card name "Tech" with a
     * group list of Sports, Tech, Tech adopts the first "Tech". A null list or no match keeps
     * mChannel.
     */
    private void checkChannelInfo() {
        if (mChannel == null) return;
        mChannel.name = mCard.channelName;
        String curGourpId = CommonBusinessModule.getInstance().currentGroupId;
        List<Channel> chnList = GroupDataManager.getInstance().getGroupChannelList(curGourpId);
        if (chnList != null) {
            Channel channel;
            for (Channel c : chnList) {
                if (TextUtils.equals(c.name, mChannel.name)) {
                    channel = c;
                    channel.unshareFlag = mChannel.unshareFlag;
                    channel.unSubscribable = mChannel.unSubscribable;
                    mChannel = channel;
                    break;
                }
            }
        }

        // When hosted by the search result page, the resolved channel is handed to it.
        if (getContext() instanceof SearchResultPageActivity)
            ((SearchResultPageActivity) getContext()).setChannel(mChannel);
    }
}
