/*
 * Card view for a Zhihu-style item that shows an author avatar and name, an optional summary text,
 * a follow button and a header panel. init inflates card_zhihu_pic2 once per instance and binds
 * the widgets. _showItemData binds the widgets again and then fills them from mWendaCard. A follow
 * click starts the button's progress and hands subscribe or unsubscribe to mActionHelper, which
 * reports back through mUiCallback to end the progress. A tap on the header opens the channel
 * through the helper before the click goes to the base class.
 */
package com.wellatro.news.ui.newslist.cardWidgets.zhihu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IZhihuActionHelper;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;

public class ZhihuMultiImagePicCardView2 extends ZhihuMultiImageBaseCardView {
    protected YdRelativeLayout headerPanel;
    protected YdNetworkImageView authorImage;
    protected YdTextView authorName;
    protected YdProgressButton subscriptionBtn;
    private YdTextView text;

    public ZhihuMultiImagePicCardView2(Context context) {
        this(context, null);
    }

    public ZhihuMultiImagePicCardView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZhihuMultiImagePicCardView2(Context context, AttributeSet arrts, int defStyle) {
        super(context, arrts, defStyle);
    }

    @Override
    protected void init(Context context) {
        // mActivity is updated on every call, even when the layout was already inflated.
        mActivity = context;
        // This guard keeps a second init on the same view from inflating the layout again and
        // adding duplicate children.
        if (mViewInited)
            return;
        mViewInited = true;
        LayoutInflater.from(context).inflate(R.layout.card_zhihu_pic2, this);
        initWidget();
    }

    @Override
    public void _showItemData() {
        // Widgets are looked up again before every bind, and a new click listener is set on the
        // follow button each time.
        initWidget();
        showItemData();
    }

    private void initWidget() {
        headerPanel = (YdRelativeLayout) findViewById(R.id.zhihu_header_panel);
        authorImage = findViewById(R.id.profile_icon);
        authorImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        authorName = findViewById(R.id.profile_name);
        subscriptionBtn = (YdProgressButton) findViewById(R.id.follow);
        // The selected state means booked, as showItemData sets it from isChannelBooked. So a
        // click in that state unsubscribes, and a click in the unselected state subscribes.
        subscriptionBtn.setOnButtonClickListener(new YdProgressButton.OnButtonClickListener() {

            @Override
            public void onClickInSelectedState(View btn) {
                subscriptionBtn.start();
                if (mActionHelper != null) {
                    mActionHelper.unSubscribeZhihuChannel(mWendaCard, mUiCallback);
                }
            }


            @Override
            public void onClickInUnSelectedState(View btn) {
                subscriptionBtn.start();
                if (mActionHelper != null) {
                    mActionHelper.subscribeZhihuChannel(mWendaCard, mUiCallback);
                }
            }


            Channel getChannel() {
                if (mWendaCard == null || mWendaCard.extra == null || TextUtils.isEmpty(mWendaCard.extra.fromId)) {
                    return null;
                }
                Channel channel = new Channel();
                channel.fromId = mWendaCard.extra.fromId;
                return channel;
            }
        });
        text = (YdTextView) findViewById(R.id.weibo_text);
        headerPanel.setOnClickListener(this);
    }

    /**
     * The same callback is passed for both subscribe and unsubscribe, so either action ends the
     * button in its success or fail state.
     */
    private final IZhihuActionHelper.IUICallback mUiCallback = new IZhihuActionHelper.IUICallback() {

        @Override
        public void onSubscribeSuccess() {
            subscriptionBtn.success();
        }


        @Override
        public void onSubscribeFail() {
            subscriptionBtn.fail();
        }
    };

    private void showItemData() {
        // mWendaCard must be non-null here, because it is dereferenced without a check.
        authorImage.setImageUrl(mWendaCard.channelImage, 4, true, true);
        authorName.setText(mWendaCard.channelName);

        // Visibility depends on the summary being empty, and the text shown is the summary.
        if (TextUtils.isEmpty(mWendaCard.summary)) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(mWendaCard.summary);
            // The size is read from FontUtil on each bind, so a changed font setting shows on the
            // next bind.
            text.setTextSize(FontUtil.getWeiboTextSize());
        }

        // The selection mirrors whether GroupDataManager reports the card's extra.fromId channel
        // as booked. It is false when the card or its extra is null.
        if (isChannelBooked())
            subscriptionBtn.setSelected(true);
        else
            subscriptionBtn.setSelected(false);

        // A true result hides the header. So the header shows only when a helper exists and
        // reports that the list is currently in this card's Zhihu channel.
        if (showHideChannelHeader()) {
            headerPanel.setVisibility(View.GONE);
        } else {
            headerPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The result is true with no helper, and also when the helper says the list is not in the
     * card's channel.
     */
    private boolean showHideChannelHeader() {
        if (mActionHelper != null) {
            return !mActionHelper.isCurrentInZhihuChannel(mWendaCard);
        }
        return true;
    }

    /**
     * A new Channel with only fromId set is used for the lookup, so booking is matched on fromId
     * alone.
     */
    public boolean isChannelBooked() {
        if (mWendaCard != null && mWendaCard.extra != null) {
            Channel c = new Channel();
            c.fromId = mWendaCard.extra.fromId;
            return GroupDataManager.getInstance().isChannelBooked(c);
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        // Header clicks open the channel, and super.onClick still runs for every click, the header
        // included.
        int id = v.getId();
        if (id == R.id.zhihu_header_panel) {
            if (mActionHelper != null) {
                mActionHelper.luanchToZhihuChannel(mWendaCard);
            }
        }
        super.onClick(v);
    }

}
