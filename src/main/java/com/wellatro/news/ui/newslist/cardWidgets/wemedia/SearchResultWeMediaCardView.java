/*
 * Custom layout for a WeMedia search-result card that shows the account's avatar, a V badge and
 * its name, and opens the account's profile feed when tapped. Each constructor inflates the card
 * layout into this view and caches its children. setItemData stores the card and its channel, then
 * showItemData paints them. A tap sets the search trace's pending event and entry name, launches
 * the profile activity and submits a report. adjustCardViewPadding lets the feed controller set
 * the left padding and the divider's right margin.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.SearchResultWeMediaCard;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

public class SearchResultWeMediaCardView extends YdRelativeLayout implements View.OnClickListener, FeedUiController.ISupportPaddingAdjustment {

    private Context mContext;
    private View mWholeView;
    private SearchResultWeMediaCard mCard;

    private YdNetworkImageView mWeMediaImg;
    private ImageView mPlusVIcon;
    private YdTextView mWeMediaName;

    /**
     * The channel taken from the card; showItemData reads its wemediaVPlus to choose the badge.
     */
    private Channel mWeMediaChannel;

    /**
     * Chains to the two-argument constructor, which does the inflating and view caching.
     */
    public SearchResultWeMediaCardView(Context context) {
        this(context, null);
    }

    public SearchResultWeMediaCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchResultWeMediaCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the layout's views as its children, which is
        // what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.card_search_result_wemeida, this);

        mContext = context;
        mWeMediaImg = (YdNetworkImageView) findViewById(R.id.image);
        mPlusVIcon = (ImageView) findViewById(R.id.image_v_icon);
        mWeMediaName = (YdTextView) findViewById(R.id.name);
        mWholeView = findViewById(R.id.root);
        mWholeView.setOnClickListener(this);
    }

    /**
     * A SearchResultWeMediaCard with a null weMediaChannel returns here and leaves the previously
     * painted content in place. Without that return, showItemData would read wemediaVPlus from the
     * null channel.
     */
    public void setItemData(@NonNull Card card) {
        if (card instanceof SearchResultWeMediaCard) {
            mCard = (SearchResultWeMediaCard) card;
            mWeMediaChannel = mCard.weMediaChannel;
            if (mWeMediaChannel == null) {
                return;
            }
        }
        showItemData();
    }

    private void showItemData() {
        showNetWorkImage(mWeMediaImg, mCard.weMediaImgUrl, 4);
        // The badge is set only when the layout provides an image_v_icon view.
        if (null != mPlusVIcon) {
            mPlusVIcon.setImageResource(ImageUtil.selectBigRoundVIcon(mWeMediaChannel.wemediaVPlus));
        }
        mWeMediaName.setText(mCard.weMediaName);
    }

    private void showNetWorkImage(YdNetworkImageView imageView, String picUrl, int size) {
        imageView.setVisibility(View.VISIBLE);
        // The network image is requested only when ImageUtil allows downloads and the URL is
        // non-empty; otherwise the profile default drawable is used. The third setImageUrl
        // argument is true only for URLs that start with "http:", so an "https:" URL takes the
        // false branch.
        if (ImageUtil.shouldDownloadImage() && !TextUtils.isEmpty(picUrl)) {
            if(picUrl.startsWith("http:")) {
                imageView.setImageUrl(picUrl, size, true);
            }
            else {
                imageView.setImageUrl(picUrl, size, false);
            }
        } else {
            imageView.setDefaultImageResId(R.drawable.profile_default);
        }
        // The transparent background is applied in both branches.
        imageView.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        // The pending event id and the entry name are set before launchToWemediaChannel runs.
        SearchActionTraceUtil.getInstance().createPendingEventId();
        SearchActionTraceUtil.getInstance().setCurSearchEntry("search_card_wemedia");
        launchToWemediaChannel();
    }

    /**
     * Opens the profile feed by the channel's fromId when a channel exists, but submits the report
     * in every case. The report's channelId is the id of the user channel found for the card's
     * channelFromId, and stays empty when no such channel exists.
     */
    protected void launchToWemediaChannel() {
        Channel wemediaChannel = mCard.weMediaChannel;
        if (wemediaChannel != null) {
            ProfileFeedActivityV2.launchActivity(getContext(), wemediaChannel.fromId);
        }
        String channelId = "";
        String currentGroupId = CommonBusinessModule.getInstance().currentGroupId;
        Channel channel = GroupDataManager.getInstance().getUserChannel(mCard.channelFromId);
        if (channel != null) {
            channelId = channel.id;
        }
        new Report.Builder(300)
                .page(38)
                .card(714)
                .channelFromId(mCard.channelFromId)
                .channelId(channelId)
                .impressionId(mCard.impId)
                .submit();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_search_result_wemeida;
    }

    @Override
    public void adjustCardViewPadding() {
        // The horizontal padding comes from the dimension resource that FeedUiController picks.
        // Only the left padding changes; the top, right and bottom paddings keep their current
        // values.
        int horizontalPadding = getResources().getDimensionPixelOffset(FeedUiController.getInstance().applyCardPadding());
        this.setPadding(horizontalPadding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        ((RelativeLayout.LayoutParams) findViewById(R.id.divider).getLayoutParams()).rightMargin = horizontalPadding;
        // Setting the edited layout params back on the divider makes it request a new layout,
        // which applies the changed right margin.
        findViewById(R.id.divider).setLayoutParams(findViewById(R.id.divider).getLayoutParams());
    }

}
