/*
 * A custom-view form of the keyword subscribe card. It shows the channel name, a share icon and a
 * subscribe button that books or deletes the channel through the base class, with onActionStart,
 * onActionFail and onActionSuccess driving the button's progress. Unlike the channel card,
 * checkChannelInfo finds the channel by name within the current group's channel list, not by id.
 * Only the share icon reacts in onClick, so a tap on the card body takes no action here. Both
 * getLayoutId and getNewStyleId supply a layout resource.
 */
package com.wellatro.news.ui.newslist.cardWidgets.channel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.lists.search.resultpage.SearchResultPageActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.List;

public class KeywordSubscribeCardView extends ChannelSubscribeBaseCardView
        implements YdProgressButton.OnButtonClickListener, FeedUiController.ISupportLayoutReplacement {

    private YdTextView mChannelName;
    private ImageView mChannelShare;
    private YdProgressButton mChannelBook;
    private View mWholeView;

    public KeywordSubscribeCardView(Context context) {
        super(context);
    }

    public KeywordSubscribeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeywordSubscribeCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeywordSubscribeCardView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void initWidget() {
        // The layout must be inflated before the lookups below; before that, findViewById returns
        // null and the listener calls would throw.
        FeedUiController.getInstance().inflateLayout(this);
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

        // The icon is hidden with INVISIBLE, not GONE, so it keeps its space in the layout.
        if (mChannel.unshareFlag)
            mChannelShare.setVisibility(INVISIBLE);

        if (!TextUtils.isEmpty(mChannel.name)) {
            mChannelName.setText(mChannel.name);
        }

        if (!mChannel.unSubscribable) {
            // Selected means booked, so the button's selected-state callback unsubscribes and the
            // unselected one subscribes.
            mChannelBook.setSelected(GroupDataManager.getInstance().isChannelBooked(mChannel));
        } else {
            mChannelBook.setVisibility(View.GONE);
            // With the button gone, a visible share icon moves to the parent's right edge, centred
            // vertically with a 15dp right margin.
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
        // Re-resolve after success so mChannel points at the group's matching channel if one now
        // exists.
        checkChannelInfo();
    }

    @Override
    public void onClick(View v) {
        // Only the share icon is handled; any other click that reaches this method does nothing.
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
     * Forces the channel name to the card's name, then scans the current group's list for the
     * first channel whose name equals it. TextUtils.equals treats two nulls as equal. On a match,
     * this card's share and subscribe flags are copied onto that object and it replaces mChannel.
     * With a null list or no match, mChannel stays as is with the new name.
     */
    private void checkChannelInfo() {
        if (mChannel == null) return;
        mChannel.name = mCard.channelName;
        // currentGroupId decides which group's list is searched, so a channel that exists only in
        // another group is not matched.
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

        if (mContext instanceof SearchResultPageActivity)
            ((SearchResultPageActivity) mContext).setChannel(mChannel);
    }

    @Override
    public int getLayoutId() {
        // Layouts returned for the two styles; each must contain the ids looked up in initWidget.
        return R.layout.card_keyword_subscribe;
    }

    @Override
    public int getNewStyleId() {
        return R.layout.card_keyword_subscribe_ns;
    }
}
