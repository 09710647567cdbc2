/*
 * Renders a channel header card that may carry an advertisement image, and lets the user share the
 * channel or subscribe to it and unsubscribe from it. initWidget inflates the header layout and
 * routes the share button, the root container and the progress button back to this view. Before
 * drawing and after each tap, checkInfo swaps mChannel for the matching Channel held by
 * GroupDataManager when one exists, copying the card's flags onto it, and attaches the ad card's
 * image URL. Subscribe and unsubscribe run through the base class, which reports progress back
 * through onActionStart, onActionSuccess and onActionFail.
 */
package com.wellatro.news.ui.newslist.cardWidgets.channel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.lists.search.resultpage.SearchResultPageActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;

import java.util.List;

public class ChannelSubscribeAdCardView extends ChannelSubscribeBaseCardView implements YdProgressButton.OnButtonClickListener {
    private YdRatioImageView mChannelImage;
    private TextView mChannelName;
    private YdProgressButton mChannelBook;
    private FrameLayout mChannelShare;
    private FrameLayout mChannelBookPast;
    private ImageView mAdTag;

    public ChannelSubscribeAdCardView(Context context) {
        super(context);
    }

    public ChannelSubscribeAdCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelSubscribeAdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChannelSubscribeAdCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initWidget() {
        LayoutInflater.from(mContext).inflate(R.layout.channel_header, this);
        mChannelImage = findViewById(R.id.imv_header_bg);
        mAdTag = findViewById(R.id.ad_tag);
        mChannelName = findViewById(R.id.txv_header_title);
        mChannelShare = findViewById(R.id.btn_header_share);
        mChannelBookPast = findViewById(R.id.channel_book_past);

        mChannelBook = findViewById(R.id.channel_book);
        // The progress button starts out shown and the alternate booking frame hidden;
        // showItemData may later hide the button for a channel that cannot be subscribed.
        mChannelBook.setVisibility(View.VISIBLE);
        mChannelBookPast.setVisibility(View.GONE);
        mChannelBook.setOnButtonClickListener(this);
        mChannelShare.setOnClickListener(this);
        findViewById(R.id.root_container).setOnClickListener(this);
    }

    @Override
    protected void showItemData() {
        if (mChannel == null) {
            return;
        }
        checkInfo();
        if (mChannel.unshareFlag) {
            mChannelShare.setVisibility(INVISIBLE);
        }
        // The ad image comes first. Otherwise the channel's own image is used only when the
        // channel also has an id, and failing that a fixed cover background is stretched to fit.
        // For example, a channel with an image but an empty id gets the cover background.
        if(!TextUtils.isEmpty(mChannel.adImage)){
            showChannelImage(mChannelImage, mChannel.adImage ,true);
        } else if (!TextUtils.isEmpty(mChannel.image) && !TextUtils.isEmpty(mChannel.id)) {
            showChannelImage(mChannelImage, mChannel.image,false);
        } else {
            mChannelImage.setmScaleType(ImageView.ScaleType.FIT_XY);
            mChannelImage.setBackgroundResource(R.drawable.ch_cover_bg);
        }
        if (!TextUtils.isEmpty(mChannel.name)) {
            mChannelName.setText(mChannel.name);
        }

        if (mChannel.unSubscribable) {
            mChannelBook.setVisibility(INVISIBLE);
        } else {
            // The selected state mirrors whether GroupDataManager lists the channel as booked, and
            // it decides whether the next tap unsubscribes or subscribes.
            if (GroupDataManager.getInstance().isChannelBooked(mChannel)) {
                mChannelBook.setSelected(true);
            } else {
                mChannelBook.setSelected(false);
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
        // Re-resolves mChannel after a successful action, so later taps and the search page see
        // the channel object GroupDataManager now holds.
        checkInfo();
    }

    /**
     * Ad images also show the ad tag unless the card's own channel has adNoTag set. URLs on the
     * s.images.example host, with or without the http scheme, load with the same arguments as ads.
     * Any other URL gets a 640 by 320 customized size first. A null URL leaves the view unchanged.
     */
    private void showChannelImage(YdNetworkImageView imvHeaderBg, String imageUrl, boolean isAdImage) {
        if (imageUrl != null) {
            if(isAdImage){
                imvHeaderBg.setImageUrl(imageUrl, 7, true);
                if(null != mAdTag ) {
                    mAdTag.setVisibility( mCard.channel.adNoTag ? View.GONE : View.VISIBLE );
                }
            } else if (imageUrl.startsWith("http://s.images.example")
                    || imageUrl.startsWith("s.images.example")) {
                imvHeaderBg.setImageUrl(imageUrl, 7, true);
            } else {
                imvHeaderBg.setCustomizedImageSize(640, 320);
                imvHeaderBg.setImageUrl(imageUrl, 5, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mChannelShare) {
            onShareChannel();
            return;
        }
        // Any tap other than share, such as one on the root container, only refreshes the resolved
        // channel and hands it to the search page.
        checkInfo();
    }

    @Override
    public void onClickInSelectedState(View view) {
        checkInfo();
        onDeleteChannel(view);
    }

    @Override
    public void onClickInUnSelectedState(View view) {
        checkInfo();
        onBookChannel(view);
    }

    /**
     * An empty from-id on the card selects the lookup by name, and any other from-id selects the
     * lookup by channel. A SearchResultPageActivity host is then given the result.
     */
    private void checkInfo() {
        if (mChannel == null) {
            return;
        }
        if (TextUtils.isEmpty(mCard.channelFromId)) {
            checkKeywordInfo();
        } else {
            checkChannelInfo();
        }

        if (mContext instanceof SearchResultPageActivity) {
            ((SearchResultPageActivity) mContext).setChannel(mChannel);
        }
    }

    /**
     * Adopts the first channel in the current group whose name equals the card's name. Before
     * that, it copies the card's unshare and unsubscribable flags onto that shared list entry, so
     * the change is seen wherever the list is used. TextUtils.equals counts two nulls as equal.
     * With no match, mChannel keeps its own fields under the card's name.
     */
    private void checkKeywordInfo() {
        mChannel.name = mCard.channelName;
        String curGourpId = CommonBusinessModule.getInstance().currentGroupId;
        List<Channel> chnList = GroupDataManager.getInstance().getGroupChannelList(curGourpId);
        if (chnList != null) {
            for (Channel c : chnList) {
                if (TextUtils.equals(c.name, mChannel.name)) {
                    c.unshareFlag = mChannel.unshareFlag;
                    c.unSubscribable = mChannel.unSubscribable;
                    mChannel = c;
                    break;
                }
            }
        }
        // if ad
        if(mCard.adCard instanceof AdvertisementCard){
            mChannel.adImage = ((AdvertisementCard) mCard.adCard).getImageUrl();
        }

    }

    /**
     * Uses the user channel that GroupDataManager holds for the card's from-id, carrying the flags
     * over as the name path does. Otherwise it fills the current object from the card, setting
     * both id and fromId to that from-id, so the id check in showItemData can pass.
     */
    private void checkChannelInfo() {
        String currentGroupId = CommonBusinessModule.getInstance().currentGroupId;
        Channel channel = GroupDataManager.getInstance().getUserChannel(mCard.channelFromId);
        if (channel != null) {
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
        // if ad
        if(mCard.adCard instanceof AdvertisementCard){
            mChannel.adImage = ((AdvertisementCard) mCard.adCard).getImageUrl();
        }
    }

}
