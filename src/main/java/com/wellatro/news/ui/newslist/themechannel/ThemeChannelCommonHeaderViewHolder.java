/*
 * Recycler view holder for ThemeChannelCommonHeaderCard that shows the channel icon, the name and
 * a book button. The constructor inflates the header layout and wires click listeners, and it
 * takes its action helper from ThemeCardViewActionHelper.createFrom. onBindViewHolder stores the
 * card and renders it. Header-line taps open the channel through the helper. Tapping the
 * unselected book button starts a subscription; its callback animates the button and, on success,
 * updates the card's channel and posts ChannelBookedEvent.
 */
package com.wellatro.news.ui.newslist.themechannel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.ThemeCardViewActionHelper;
import com.wellatro.news.util.subscribe.command.ISubscriptionCommand;

import org.greenrobot.eventbus.EventBus;

public class ThemeChannelCommonHeaderViewHolder extends BaseItemViewHolderWithExtraData<ThemeChannelCommonHeaderCard, ThemeCardViewActionHelper>
        implements View.OnClickListener, YdProgressButton.OnButtonClickListener {

    private final YdNetworkImageView mHeaderIcon;
    private final TextView mHeaderName;
    private final YdProgressButton mChannelBook;
    private ThemeChannelCommonHeaderCard headerCard;

    public ThemeChannelCommonHeaderViewHolder(ViewGroup parent) {
        // The helper comes from createFrom at construction, and the code below calls actionHelper
        // without a null check.
        super(parent, R.layout.card_themechannel_item_common_header,
                ThemeCardViewActionHelper.createFrom());

        mHeaderIcon = (YdNetworkImageView) findViewById(R.id.header_icon);
        mHeaderName = (TextView) findViewById(R.id.headerName);
        View mHeaderLine = findViewById(R.id.headerLine);
        // The whole item and the header line share this listener, but onClick reacts only to the
        // headerLine id.
        itemView.setOnClickListener(this);
        mHeaderLine.setOnClickListener(this);
        mChannelBook = (YdProgressButton) findViewById(R.id.channel_book);
        mChannelBook.setOnButtonClickListener(this);
    }

    @Override
    public void onBindViewHolder(ThemeChannelCommonHeaderCard baseItemData, ActionHelperRelatedData extraData) {
        super.onBindViewHolder(baseItemData, extraData);

        // headerCard is stored after the parent bind and before showItemData, which reads it.
        headerCard = baseItemData;

        showItemData();
    }


    private void showItemData() {
        // The icon asks for an 81 by 81 image. Both the icon and the name come from the card's
        // channel.
        mHeaderIcon.setCustomizedImageSize(81, 81);
        mHeaderIcon.setImageUrl(headerCard.getThemeChannel().image, 5, false);
        mHeaderName.setText(headerCard.getThemeChannel().name);
        showChannelBook();
    }

    private void showChannelBook() {
        // The button is visible and selected exactly when the helper reports the status as true.
        // Otherwise it is GONE and unselected.
        int visibility = actionHelper.getThemeChannelSubscribeStatus(headerCard) ? View.VISIBLE : View.GONE;
        mChannelBook.setVisibility(visibility);
        mChannelBook.setSelected(visibility != View.GONE);
    }

    @Override
    public void onClick(View view) {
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
        actionHelper.launchThemeChannel(headerCard);
    }

    @Override
    public void onClickInSelectedState(View view) {
    }

    @Override
    public void onClickInUnSelectedState(View view) {
        onBookChannel();
    }

    private void onBookChannel() {
        actionHelper.subscribeThemeChannel(headerCard, mCallback);
    }

    /**
     * Passed to subscribeThemeChannel, and it uses the holder's current context and button each
     * time it runs.
     */
    protected ISubscriptionCommand.Callback mCallback = new ISubscriptionCommand.Callback() {
        @Override
        public void onCommandStart() {
            // The progress animation starts only for a HipuBaseAppCompatActivity context. Any
            // other context returns without changing the button.
            if (!(getContext() instanceof HipuBaseAppCompatActivity)) {
                return;
            }
            mChannelBook.start();
            HipuBaseAppCompatActivity activity = (HipuBaseAppCompatActivity) getContext();
        }

        @Override
        public void onCommandSuccess(Channel chn) {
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
        if (getContext() == null || chn == null) {
            return;
        } else {
            if (!TextUtils.isEmpty(chn.id)) {
                headerCard.getThemeChannel().id = chn.id;
                // An existing shareId is kept, and the returned one only fills a missing value.
                // The posted event carries the returned id and name with true.
                if (headerCard.getThemeChannel().shareId == null && chn.shareId != null) {
                    headerCard.getThemeChannel().shareId = chn.shareId;
                }
                EventBus.getDefault().post(new ChannelBookedEvent(chn.id, chn.name, true));
            }
        }
    }
}
