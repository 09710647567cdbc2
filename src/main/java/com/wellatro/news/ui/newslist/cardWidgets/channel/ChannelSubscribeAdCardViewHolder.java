/*
 * Binds the same channel header card inside a reusable list holder, adding ad view tracking and an
 * ad landing page on tap. The constructor wires the clicks and stores a ViewReportManager as the
 * item view's tag under ad_view_report, where other code can look it up. showItemData points that
 * manager at the current ad card, resolves mChannel against GroupDataManager through checkInfo,
 * and then redraws every part an earlier binding may have changed. Subscribe and unsubscribe run
 * through the base class, whose progress callbacks drive the progress button.
 */
package com.wellatro.news.ui.newslist.cardWidgets.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.content.base.ViewReportManager;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.lists.search.resultpage.SearchResultPageActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;

import java.util.List;

public class ChannelSubscribeAdCardViewHolder extends ChannelSubscribeBaseCardViewHolder {

    private final YdRatioImageView mChannelImage;
    private final TextView mChannelName;
    private final YdProgressButton mChannelBook;
    private final FrameLayout mChannelShare;
    private final FrameLayout mChannelBookPast;
    private final View mAdTag;
    /**
     * There is one manager per holder, kept for the holder's whole life and pointed again at each
     * newly bound ad card.
     */
    private final ViewReportManager viewReportManager;

    public ChannelSubscribeAdCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.channel_header);
        mChannelImage = findViewById(R.id.imv_header_bg);
        mAdTag = findViewById(R.id.ad_tag);
        mChannelName = findViewById(R.id.txv_header_title);
        mChannelShare = findViewById(R.id.btn_header_share);
        mChannelBookPast = findViewById(R.id.channel_book_past);
        mChannelBook = findViewById(R.id.channel_book);

        mChannelBook.setVisibility(View.VISIBLE);
        mChannelBookPast.setVisibility(View.GONE);
        mChannelBook.setOnButtonClickListener(this);

        mChannelShare.setOnClickListener(this);
        findViewById(R.id.root_container).setOnClickListener(this);

        viewReportManager = new ViewReportManager();
        itemView.setTag(R.id.ad_view_report, viewReportManager);
    }

    @Override
    protected void showItemData() {
        if (mChannel == null) {
            return;
        }

        // Cancels view events still pending for the previously bound ad before switching. The cast
        // requires adCard to be either null or an AdvertisementCard.
        viewReportManager.cancelAllAdViewEvent();
        viewReportManager.setAdCard((AdvertisementCard) mCard.adCard);

        checkInfo();
        // Visibilities are set both ways because the holder is reused. Otherwise the share button,
        // the ad tag and the book button would keep the state of an earlier card. The ad tag is
        // hidden here and shown again only by the ad image path.
        if (mChannel.unshareFlag) {
            mChannelShare.setVisibility(View.INVISIBLE);
        } else {
            mChannelShare.setVisibility(View.VISIBLE);
        }
        if (null != mAdTag) {
            mAdTag.setVisibility(View.GONE);
        }
        // The ad image comes first, then the channel image when the channel also has an id, and
        // otherwise the stretched cover background.
        if (!TextUtils.isEmpty(mChannel.adImage)) {
            showChannelImage(mChannelImage, mChannel.adImage, true);
        } else if (!TextUtils.isEmpty(mChannel.image) && !TextUtils.isEmpty(mChannel.id)) {
            showChannelImage(mChannelImage, mChannel.image, false);
        } else {
            mChannelImage.setmScaleType(ImageView.ScaleType.FIT_XY);
            mChannelImage.setBackgroundResource(R.drawable.ch_cover_bg);
        }
        if (!TextUtils.isEmpty(mChannel.name)) {
            mChannelName.setText(mChannel.name);
        }

        if (mChannel.unSubscribable) {
            mChannelBook.setVisibility(View.INVISIBLE);
        } else {
            mChannelBook.setVisibility(View.VISIBLE);
            // Selected means booked, so the next tap unsubscribes through onClickInSelectedState.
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
        // Re-resolves mChannel, so the search page and later taps use the channel now held by
        // GroupDataManager.
        checkInfo();
    }

    /**
     * Ad images turn the ad tag on unless the card's channel has adNoTag set. URLs on the
     * s.images.example host load with the ad arguments but without the tag. Other URLs get a 640
     * by 320 customized size first. A null URL leaves the image as it was.
     */
    private void showChannelImage(YdNetworkImageView imvHeaderBg, String imageUrl, boolean isAdImage) {
        if (imageUrl != null) {
            if (isAdImage) {
                imvHeaderBg.setImageUrl(imageUrl, 7, true);
                if (null != mAdTag) {
                    mAdTag.setVisibility(mCard.channel.adNoTag ? View.GONE : View.VISIBLE);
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
        // Here a tap on the card body opens the ad's landing page. When the card holds no
        // AdvertisementCard, the tap does nothing.
        if(mCard.adCard instanceof AdvertisementCard) {
            AdActionHelper.newInstance((AdvertisementCard) mCard.adCard).openLandingPage(getContext());
        }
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
     * A card with no from-id is looked up by name, and any other card by channel. The resolved
     * channel is then handed to a SearchResultPageActivity host.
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

        if (getContext() instanceof SearchResultPageActivity) {
            ((SearchResultPageActivity) getContext()).setChannel(mChannel);
        }
    }

    /**
     * Adopts the first channel in the current group whose name equals the card's name. Before
     * that, it copies the card's flags onto that shared entry. Two null names count as equal under
     * TextUtils.equals. Without a match, mChannel keeps its own fields under the new name.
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
        if (mCard.adCard instanceof AdvertisementCard) {
            mChannel.adImage = ((AdvertisementCard) mCard.adCard).getImageUrl();
        }

    }

    /**
     * Prefers the user channel that GroupDataManager holds for the card's from-id, carrying the
     * flags over. Otherwise it copies the card's fields into the current object, using the from-id
     * as both id and fromId.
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
        if (mCard.adCard instanceof AdvertisementCard) {
            mChannel.adImage = ((AdvertisementCard) mCard.adCard).getImageUrl();
        }
    }

}
