/*
 * Custom-view header for a theme channel that shows an icon, a name and a book button. init
 * inflates the view through FeedUiController and wires the click listeners. setData accepts only
 * ThemeChannelHeader cards and renders them. Tapping the header line asks the action helper to
 * open the channel. Tapping the unselected book button starts a subscription; its callback drives
 * the button's progress states and, on success, updates the header's channel and posts
 * ChannelBookedEvent. setThemeChannelHeaderActionHelper should be called before setData, because
 * without a helper the button stays hidden and taps do nothing.
 */
package com.wellatro.news.ui.newslist.themechannel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.newstructure.card.helper.ThemeCardViewActionHelper;
import com.wellatro.news.ui.themechannel.data.ThemeChannelHeader;
import com.wellatro.news.util.subscribe.command.ISubscriptionCommand;
import com.wellatro.nightmode.widget.YdRelativeLayout;

import org.greenrobot.eventbus.EventBus;

public class ThemeChannelCommonHeaderCardView extends YdRelativeLayout implements View.OnClickListener, YdProgressButton.OnButtonClickListener, FeedUiController.ISupportPaddingAdjustment {

    /**
     * Guards initWidgets so listeners are attached only once, even if it is reached again.
     */
    private boolean mbViewInited;
    private Context mContext;
    private YdNetworkImageView mHeaderIcon;
    private TextView mHeaderName;
    private View mHeaderLine;
    private YdProgressButton mChannelBook;
    private Card mCard;
    private ThemeCardViewActionHelper mActionHelper;
    private ThemeChannelHeader mThemeChannelHeader;
    private int mPosition;

    public ThemeChannelCommonHeaderCardView(Context context) {
        // The one-argument constructor chains to the two-argument one, so every constructor
        // reaches init exactly once.
        this(context, null);
    }

    public ThemeChannelCommonHeaderCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ThemeChannelCommonHeaderCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        FeedUiController.getInstance().inflateLayout(this);
        initWidgets();
    }

    private void initWidgets() {
        if (mbViewInited) {
            return;
        }
        mbViewInited = true;
        mHeaderIcon = findViewById(R.id.header_icon);
        mHeaderName = findViewById(R.id.headerName);
        mHeaderLine = findViewById(R.id.headerLine);
        mHeaderLine.setOnClickListener(this);
        mChannelBook = (YdProgressButton) findViewById(R.id.channel_book);
        mChannelBook.setOnButtonClickListener(this);
    }

    public void setThemeChannelHeaderActionHelper(ThemeCardViewActionHelper actionHelper) {
        mActionHelper = actionHelper;
    }

    /**
     * Cards that do not implement ThemeChannelHeader are ignored, so the previous header stays on
     * screen.
     */
    public void setData(Card card, int pos) {
        if (!(card instanceof ThemeChannelHeader)) {
            return;
        }
        mThemeChannelHeader = (ThemeChannelHeader) card;
        mCard = card;
        mPosition = pos;
        showItemData();
    }

    private void showItemData() {
        // The icon asks for an 81 by 81 image. Both the icon and the name are read from the
        // header's channel.
        mHeaderIcon.setCustomizedImageSize(81, 81);
        mHeaderIcon.setImageUrl(mThemeChannelHeader.getThemeChannel().image, 5, false);
        mHeaderName.setText(mThemeChannelHeader.getThemeChannel().name);
        showChannelBook();
    }

    /**
     * With a helper, the button is visible exactly when getThemeChannelSubscribeStatus returns
     * true. Without a helper, it stays GONE. Selection always matches visibility, so a visible
     * button is always selected.
     */
    private void showChannelBook() {
        int visibility = GONE;
        if (mActionHelper != null) {
            visibility = mActionHelper.getThemeChannelSubscribeStatus(mThemeChannelHeader) ? VISIBLE : GONE;
        }
        mChannelBook.setVisibility(visibility);
        mChannelBook.setSelected(visibility != GONE);
    }

    @Override
    public void onClick(View view) {
        // Only the headerLine id triggers an action. Any other view id falls through to the
        // default branch and does nothing.
        switch (view.getId()) {
            case R.id.headerLine: {
                launchChannelActivity();
                break;
            }
            default:
                break;
        }
    }

    private void launchChannelActivity() {
        if (mActionHelper != null) {
            mActionHelper.launchThemeChannel(mThemeChannelHeader);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_themechannel_item_common_header;
    }


    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }

    @Override
    public void onClickInSelectedState(View view) {
    }

    @Override
    public void onClickInUnSelectedState(View view) {
        onBookChannel();
    }

    private void onBookChannel() {
        if (mActionHelper != null) {
            mActionHelper.subscribeThemeChannel(mThemeChannelHeader, mCallback);
        }
    }

    /**
     * Passed to subscribeThemeChannel. It reads mChannelBook and mContext when it runs, not when
     * it is created.
     */
    protected ISubscriptionCommand.Callback mCallback = new ISubscriptionCommand.Callback() {
        @Override
        public void onCommandStart() {
            // The progress animation starts only when the context is a HipuBaseAppCompatActivity.
            // For any other context the method returns without touching the button.
            if (!(mContext instanceof HipuBaseAppCompatActivity)) {
                return;
            }
            mChannelBook.start();
            HipuBaseAppCompatActivity activity = (HipuBaseAppCompatActivity) mContext;
        }

        @Override
        public void onCommandSuccess(Channel chn) {
            // Success and fail update the button whatever the context is. Only success goes on to
            // update the channel data.
            mChannelBook.success();
            afterSubscribeSuccess(chn);
        }

        @Override
        public void onCommandFail() {
            mChannelBook.fail();
        }
    };

    private void afterSubscribeSuccess(Channel chn) {
        // Nothing is updated when the context or the returned channel is null, or when the
        // returned id is empty.
        if (mContext == null || chn == null) {
            return;
        } else {
            if (!TextUtils.isEmpty(chn.id)) {
                mThemeChannelHeader.getThemeChannel().id = chn.id;
                // An existing shareId is kept, and the returned one is used only to fill a missing
                // value. The booked event carries the returned id and name with true.
                if (mThemeChannelHeader.getThemeChannel().shareId == null && chn.shareId != null) {
                    mThemeChannelHeader.getThemeChannel().shareId = chn.shareId;
                }
                EventBus.getDefault().post(new ChannelBookedEvent(chn.id, chn.name, true));
            }
        }
    }
}
