/*
 * View holder that shows three channels in the card_editor_special layout, each as an image, a
 * name and a clickable slot. The constructor looks up the nine child views once, into final
 * fields. Each bind converts the card's first three items into channels and checks them. It then
 * fills the slots and replaces each slot's click listener with one that opens the channel and
 * sends a report.
 */
package com.wellatro.news.ui.newslist.cardWidgets.navi;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.report.Report;
import com.wellatro.terra.BaseViewHolder;

public class FullContentNaviEditorSpecialCardViewHolder extends BaseViewHolder<FullContentNaviCard> {

    private final YdNetworkImageView firstImageView,secondImageView,thirdImageView;
    private final TextView firtTextView,secondTextView,thirdTextView;
    private final View firstItem,secondItem,thirdItem;
    public FullContentNaviEditorSpecialCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_editor_special);
        firstImageView = (YdNetworkImageView) findViewById(R.id.first_image);
        secondImageView = (YdNetworkImageView) findViewById(R.id.second_image);
        thirdImageView = (YdNetworkImageView) findViewById(R.id.third_image);
        firtTextView = (TextView) findViewById(R.id.first_text);
        secondTextView = (TextView) findViewById(R.id.second_text);
        thirdTextView = (TextView) findViewById(R.id.third_text);
        firstItem = findViewById(R.id.first_item);
        secondItem = findViewById(R.id.second_item);
        thirdItem = findViewById(R.id.third_item);

    }

    @Override
    public void onBindViewHolder(FullContentNaviCard resultCard) {
        // The card is not type-checked and must hold at least three items; later items are
        // ignored.
        FullContentNaviItem t1 = resultCard.contentList.get(0);
        FullContentNaviItem t2 = resultCard.contentList.get(1);
        FullContentNaviItem t3 = resultCard.contentList.get(2);

        final Channel channel1 = t1.convertToChannel();
        // unshareFlag is set on each channel before the click listeners capture it.
        channel1.unshareFlag = true;

        final Channel channel2 = t2.convertToChannel();
        channel2.unshareFlag = true;

        final Channel channel3 = t3.convertToChannel();
        channel3.unshareFlag = true;
        // Read once per bind and captured by all three listeners, so a click reports the
        // impression id of the card bound most recently.
        final String impressionId = resultCard.impId;

        // All three channels are checked before any view changes. If one is missing a name or
        // image, the bind throws, and the slots keep the previous card's content and listeners.
        if (!isChannelValid(channel1) || !isChannelValid(channel2) || !isChannelValid(channel3)) {
            throw new IllegalStateException("some channels are invalidate");
        }
        firtTextView.setText(channel1.name);
        secondTextView.setText(channel2.name);
        thirdTextView.setText(channel3.name);
        firstImageView.setImageUrl(channel1.image,8,false,true);
        secondImageView.setImageUrl(channel2.image,8,false,true);
        thirdImageView.setImageUrl(channel3.image,8,false,true);

        firstItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so the holder's view must come from an Activity
                // context. The report goes out after the launch call, with this channel's fromId.
                ChannelRouter.launchNormalChannelFromHot((Activity) getContext(), channel1);
                new Report.Builder(300)
                        .page(17)
                        .card(35)
                        .channelFromId(channel1.fromId)
                        .impressionId(impressionId)
                        .submit();
            }
        });

        secondItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelRouter.launchNormalChannelFromHot((Activity) getContext(), channel2);
                new Report.Builder(300)
                        .page(17)
                        .card(35)
                        .channelFromId(channel2.fromId)
                        .impressionId(impressionId)
                        .submit();
            }
        });

        thirdItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelRouter.launchNormalChannelFromHot((Activity) getContext(), channel3);
                new Report.Builder(300)
                        .page(17)
                        .card(35)
                        .channelFromId(channel3.fromId)
                        .impressionId(impressionId)
                        .submit();
            }
        });
    }

    /**
     * True only for a non-null channel whose name and image are both non-empty; TextUtils.isEmpty
     * counts null as empty.
     */
    private boolean isChannelValid(Channel c) {
        if (c == null) {
            return false;
        }
        if (TextUtils.isEmpty(c.name) || TextUtils.isEmpty(c.image)) {
            return false;
        }
        return true;
    }
}
