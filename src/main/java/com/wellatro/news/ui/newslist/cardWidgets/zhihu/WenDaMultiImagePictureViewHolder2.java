/*
 * Binds a Zhihu question-and-answer card, with a channel header and a follow button, into a list
 * view holder. The constructor supplies the card_zhihu_pic2 layout and a
 * ZhihuCardViewActionHelper. init looks up the header views and wires the follow button. Each bind
 * through _showItemData fills the avatar, name, summary, follow state and header visibility from
 * mWendaCard. Follow and unfollow clicks put the button into progress and pass mUiCallback to the
 * action helper, whose success or failure callback ends that progress.
 */
package com.wellatro.news.ui.newslist.cardWidgets.zhihu;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IZhihuActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.ZhihuCardViewActionHelper;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;

/**
 * 有封面的知乎卡片
 */

public class WenDaMultiImagePictureViewHolder2 extends WenDaMultiImageBaseViewHolder {
    protected YdNetworkImageView authorImage;
    protected YdTextView authorName;
    protected YdRelativeLayout headerPanel;
    protected YdProgressButton subscriptionBtn;
    private YdTextView text;

    public WenDaMultiImagePictureViewHolder2(ViewGroup parent) {
        super(parent, R.layout.card_zhihu_pic2, ZhihuCardViewActionHelper.createFrom());
    }

    @Override
    protected void init() {
        initWidget();
    }

    @Override
    public void _showItemData() {
        showItemData();
    }

    private void initWidget() {
        headerPanel = (YdRelativeLayout) findViewById(R.id.zhihu_header_panel);
        authorImage = findViewById(R.id.profile_icon);
        authorImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        authorName = findViewById(R.id.profile_name);
        subscriptionBtn = findViewById(R.id.follow);
        // The selected state mirrors a booked channel, as set in showItemData. A click in the
        // selected state unsubscribes and one in the unselected state subscribes. In both cases
        // start() holds the button in progress until mUiCallback reports success or failure.
        subscriptionBtn.setOnButtonClickListener(new YdProgressButton.OnButtonClickListener() {
            @Override
            public void onClickInSelectedState(View v) {
                subscriptionBtn.start();
                actionHelper.unSubscribeZhihuChannel(mWendaCard, mUiCallback);
            }

            @Override
            public void onClickInUnSelectedState(View v) {
                subscriptionBtn.start();
                actionHelper.subscribeZhihuChannel(mWendaCard, mUiCallback);
            }

            Channel getChannel() {
                if (mWendaCard != null && mWendaCard.extra != null && !TextUtils.isEmpty(mWendaCard.extra.fromId)) {
                    Channel channel = new Channel();
                    channel.fromId = mWendaCard.extra.fromId;
                    return channel;
                }
                return null;
            }
        });
        text = findViewById(R.id.weibo_text);
        headerPanel.setOnClickListener(this);
    }

    private void showItemData() {
        authorImage.setImageUrl(mWendaCard.channelImage, 4, true, true);
        authorName.setText(mWendaCard.channelName);

        if (TextUtils.isEmpty(mWendaCard.summary)) {
            text.setVisibility(View.GONE);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(mWendaCard.summary);
            // The font size is reapplied on every bind, so the summary uses whatever size FontUtil
            // returns at that moment.
            text.setTextSize(FontUtil.getWeiboTextSize());
        }
        // Selection is recomputed from GroupDataManager on every bind, so a recycled holder never
        // keeps the previous card's follow state.
        if (isChannelBooked()) {
            subscriptionBtn.setSelected(true);
        } else {
            subscriptionBtn.setSelected(false);
        }

        // The header stays visible only when the action helper reports that the card is being
        // shown inside its Zhihu channel.
        if (showHideChannelHeader()) {
            headerPanel.setVisibility(View.GONE);
        } else {
            headerPanel.setVisibility(View.VISIBLE);
        }
    }


    /**
     * @return true when the card is not shown inside its zhihu channel, in which case the header is hidden
     */
    private boolean showHideChannelHeader() {
        return !actionHelper.isCurrentInZhihuChannel(mWendaCard);
    }

    /**
     * Builds a temporary Channel that carries only the card's extra.fromId and asks
     * GroupDataManager whether it is booked. A null card or a null extra counts as not booked.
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
        // A header click opens the Zhihu channel first. super.onClick still runs for every view,
        // the header included.
        if (v.getId() == R.id.zhihu_header_panel) {
            actionHelper.luanchToZhihuChannel(mWendaCard);
        }
        super.onClick(v);
    }

    /**
     * Created along with the holder and shared by both subscribe directions, so the result of
     * either request finishes this holder's own button.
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
}
