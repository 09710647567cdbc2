/*
 * Custom card view that shows three channels side by side, each as an image, a name and a
 * clickable slot. The constructors look up the nine child views once. setItemData then turns the
 * first three items of a FullContentNaviCard into channels, checks them, fills the slots and wires
 * each slot's click to open its channel and send a report. Each call replaces the previous text,
 * images and listeners.
 */
package com.wellatro.news.ui.newslist.cardWidgets.navi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.report.Report;

public class EditorSpecialCardView extends NewsBaseCardView implements FeedUiController.ISupportPaddingAdjustment{

    /**
     * Slot views are grouped by position: _init fills them and setItemData only reads them.
     */
    private YdNetworkImageView firstImageView,secondImageView,thirdImageView;
    private TextView firtTextView,secondTextView,thirdTextView;
    private View firstItem,secondItem,thirdItem;
    @Override
    public int getLayoutResId() {
        return R.layout.card_editor_special;
    }

    public EditorSpecialCardView(Context context) {
        super(context);
        _init(context);
    }

    public EditorSpecialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _init(context);
    }

    public void setItemData(Card card) {

        // Any other card type is ignored, and the view keeps its previous content.
        if(!(card instanceof  FullContentNaviCard)){
            return;
        }
        FullContentNaviCard resultCard = (FullContentNaviCard) card;
        // The card must carry at least three items. Only the first three are used, and a shorter
        // list makes get fail before anything is shown.
        FullContentNaviItem t1 = resultCard.contentList.get(0);
        FullContentNaviItem t2 = resultCard.contentList.get(1);
        FullContentNaviItem t3 = resultCard.contentList.get(2);

        final Channel channel1 = t1.convertToChannel();
        // unshareFlag is set on each channel before the click listeners capture it, so the
        // launched channel carries it.
        channel1.unshareFlag = true;

        final Channel channel2 = t2.convertToChannel();
        channel2.unshareFlag = true;

        final Channel channel3 = t3.convertToChannel();
        channel3.unshareFlag = true;
        final String impressionId = card != null?card.impId:"";

        // Validation runs after conversion but before any view is touched. If one channel lacks a
        // name or image, the method throws and all three slots stay unchanged.
        if (!isChannelValid(channel1) || !isChannelValid(channel2) || !isChannelValid(channel3)) {
            throw new IllegalStateException("some channels are invalidate");
        }
        firtTextView.setText(channel1.name);
        secondTextView.setText(channel2.name);
        thirdTextView.setText(channel3.name);
        firstImageView.setImageUrl(channel1.image,8,false,true);
        secondImageView.setImageUrl(channel2.image,8,false,true);
        thirdImageView.setImageUrl(channel3.image,8,false,true);

        firstItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() is cast to Activity, so the view must live in an Activity context.
                // The report is sent after the launch call, with the channel's fromId and the
                // impression id captured at bind time.
                ChannelRouter.launchNormalChannelFromHot((Activity) getContext(), channel1);
                new Report.Builder(300)
                        .page(17)
                        .card(35)
                        .channelFromId(channel1.fromId)
                        .impressionId(impressionId)
                        .submit();
            }
        });

        secondItem.setOnClickListener(new OnClickListener() {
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

        thirdItem.setOnClickListener(new OnClickListener() {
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

    @Override
    public void adjustCardViewPadding() {

    }
    /**
     * A channel passes only if it is non-null and both its name and image are non-empty;
     * TextUtils.isEmpty treats null as empty.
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
    protected EditorSpecialCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        _init(context);
    }
    /**
     * Looks up the slot views by id. Every constructor calls it, so the fields are set before
     * setItemData can run.
     */
    private void _init(Context context){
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

}
