/*
 * Binds a we-media header card in a list view holder, showing an avatar, a name, an authentication
 * subtitle, a verification badge and a booking progress button. The holder creates its own
 * WeMediaCardPresenter, passes it to the base class and registers itself as that presenter's view,
 * then looks up its child views once. Each bind stores the card, gives the presenter the card's
 * relatedCard and fills the widgets. Booking clicks and status checks go through the presenter,
 * which reports back through one listener that drives the button's progress states.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.WeMediaHeaderCard;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaHeader;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardContract;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardPresenter;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.TouchDelegateUtil;

public class WeMediaHeaderCardViewHolder extends BaseItemViewHolderWithExtraData<WeMediaHeaderCard, WeMediaCardPresenter<WeMediaHeaderCard>> implements View.OnClickListener, WeMediaCardContract.View {
    /**
     * The bound card, typed as WeMediaHeader; it is replaced on each bind and read by the listener
     * and by showItemData.
     */
    private WeMediaHeader mCard;

    private YdRoundedImageView mSourceImage;
    private YdNetworkImageView mSourceVIcon;
    private TextView mSourceName;
    private YdProgressButton mBookWemedia;
    private TextView mSubtitle;

    /**
     * Uses the same matching as the list card view: a channel with neither a fromId nor an id
     * resets the button to its failed state on any callback. Otherwise only callbacks whose fromId
     * equals the channel's fromId or id change the button.
     */
    private final WeMediaCardContract.Presenter.OnItemUIChangeListener mBookListener = new WeMediaCardContract.Presenter.OnItemUIChangeListener() {
        @Override
        public void onBookStatusChanged(String fromId, boolean isLoading, boolean result) {
            if (TextUtils.isEmpty(mCard.getWeMediaChannel().fromId) && TextUtils.isEmpty(mCard.getWeMediaChannel().id)) {
                mBookWemedia.setEnabled(true);
                mBookWemedia.setSelected(false);
                mBookWemedia.fail();
            } else if (TextUtils.equals(mCard.getWeMediaChannel().fromId, fromId) || TextUtils.equals(mCard.getWeMediaChannel().id, fromId)) {
                // Loading disables the button, success keeps it disabled, and failure re-enables
                // it for another tap.
                if (isLoading) {
                    mBookWemedia.setEnabled(false);
                    mBookWemedia.start();
                } else {
                    if (result) {
                        mBookWemedia.setEnabled(false);
                        mBookWemedia.setSelected(false);
                        mBookWemedia.success();
                    } else {
                        mBookWemedia.setEnabled(true);
                        mBookWemedia.setSelected(false);
                        mBookWemedia.fail();
                    }
                }
            }
        }
    };

    public WeMediaHeaderCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.yidianhao_header_layout, new WeMediaCardPresenter<>());
        // Links the presenter held by the base class to this holder before any bind, so its
        // callbacks reach this view.
        actionHelper.setView(this);
        // Views are looked up once per holder here rather than on each bind, since a holder is
        // reused for many cards.
        initWidgets();
    }

    private void initWidgets() {
        mSourceImage = (YdRoundedImageView) findViewById(R.id.source_image);
        mSourceImage.withRoundAsCircle(true);
        mSourceVIcon = (YdNetworkImageView) findViewById(R.id.source_v_icon);
        mSourceName = (TextView) findViewById(R.id.source_name);
        mBookWemedia = (YdProgressButton) findViewById(R.id.book_wemedia);
        mBookWemedia.setSelected(false);
        mSubtitle = (TextView) findViewById(R.id.subtitle);

        findViewById(R.id.channel_news_normal_item).setOnClickListener(this);
        expandBookButtonArea(mBookWemedia);
    }

    @Override
    public void setPresenter(WeMediaCardContract.Presenter presenter) {
        // Replaces the base class's presenter; the cast requires a WeMediaCardPresenter, and any
        // other type throws a ClassCastException.
        actionHelper = (WeMediaCardPresenter) presenter;
    }

    @Override
    public boolean isAlive() {
        return false;
    }

    @Override
    public void updateThumbUI() {
    }

    @Override
    public void onBindViewHolder(WeMediaHeaderCard weMediaHeaderCard, ActionHelperRelatedData relatedData) {
        // The base bind runs first, then the card is stored. The presenter is given relatedCard,
        // not the header card itself, before showItemData may ask it for the booking status.
        super.onBindViewHolder(weMediaHeaderCard, relatedData);
        mCard = weMediaHeaderCard;
        actionHelper.setData(weMediaHeaderCard.relatedCard);
        showItemData();
    }

    public void showItemData() {
        Channel wemediaChannel = mCard.getWeMediaChannel();
        if (wemediaChannel != null) {
            if (TextUtils.isEmpty(wemediaChannel.name)) {
                mSourceName.setVisibility(View.GONE);
            } else {
                mSourceName.setVisibility(View.VISIBLE);
                mSourceName.setText(wemediaChannel.name);
            }

            // The channel's authentication text fills the subtitle, which is hidden when that text
            // is empty.
            if (TextUtils.isEmpty(wemediaChannel.authentication)) {
                mSubtitle.setVisibility(View.GONE);
            } else {
                mSubtitle.setVisibility(View.VISIBLE);
                mSubtitle.setText(wemediaChannel.authentication);
            }

            mSourceImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(wemediaChannel.image)) {
                // The direct-URL flag is computed by FullImageUrlHelper for each image, whereas
                // the list card view always passes true.
                mSourceImage.setImageUrl(wemediaChannel.image, 8, FullImageUrlHelper.isDirectUrl(wemediaChannel.image), true);
            } else {
                mSourceImage.setDefaultImageResId(R.drawable.card_icon_placeholder);
            }
            mSourceVIcon.setImageResource(ImageUtil.selectSmallRoundVIcon(wemediaChannel.wemediaVPlus));
        }
        // The button is shown, and its status checked, only when the card allows booking and the
        // channel has a fromId.
        if (mCard.showBookButtuon() && wemediaChannel != null && !TextUtils.isEmpty(wemediaChannel.fromId)) {
            mBookWemedia.setVisibility(View.VISIBLE);
            actionHelper.checkBookStatus(mBookListener);
        } else {
            mBookWemedia.setVisibility(View.GONE);
        }
        mBookWemedia.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.book_wemedia:
                // Positions are read at click time with getAdapterPosition, so they follow the
                // holder if items shift after binding; the value is RecyclerView.NO_POSITION if
                // the holder has no current position.
                actionHelper.bookWellatroHao(getAdapterPosition(), mBookListener);
                break;
            case R.id.channel_news_normal_item:
                actionHelper.showWellatroHaoProfile(getAdapterPosition());
                break;
        }
    }

    private void expandBookButtonArea(View v) {
        final View mClickView = v;
        int desity = (int) DensityUtil.getDensity();
        // The density is truncated before it is multiplied by 15, so density 3.5 becomes 3 and
        // gives a 45 px touch margin on every side.
        int margin = 15 * desity;
        TouchDelegateUtil.expandViewTouchDelegate(mClickView, margin, margin, margin, margin);
        mClickView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //返回false , 不消耗事件
                return false;
            }
        });
    }
}
