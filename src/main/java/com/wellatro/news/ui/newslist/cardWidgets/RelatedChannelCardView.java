/*
 * Feed card view that shows a title, a fixed image and a row of tappable channel labels built from
 * a RelatedChannelCard. Every constructor calls init, which inflates the layout through
 * FeedUiController and then looks up the child views, so the lookups rely on inflation happening
 * first. setItemData stores the card and rebuilds the labels. Each label's tag holds its list
 * index, and the shared click listener uses that index to find the entry in the stored card,
 * report the tap and open the channel.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.customwidgets.layout.AutoLinearLayout;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.RelatedChannelCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import java.util.List;

public class RelatedChannelCardView extends YdLinearLayout implements FeedUiController.ISupportPaddingAdjustment {
    private final String TAG = "RelatedChannelCardView";
    /**
     * Image address loaded into mRecommendImage on every bind, whatever the card data.
     */
    private final String URL = "http://images.example/get-image/0FtSey3H1qy";

    /**
     * Set by setItemData before any label exists, so the click listener can always read the
     * entries and title of the card last shown.
     */
    private RelatedChannelCard mCard;
    private TextView mTitle;
    private AutoLinearLayout mContentLayout;
    private YdNetworkImageView mRecommendImage;

    public RelatedChannelCardView(Context context) {
        super(context);
        init(context);
    }

    public RelatedChannelCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RelatedChannelCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RelatedChannelCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        FeedUiController.getInstance().inflateLayout(this);
        initWidgets();
    }

    private void initWidgets() {
        mContentLayout = findViewById(R.id.contentLayout);
        mTitle = findViewById(R.id.title);
        mRecommendImage = findViewById(R.id.recommend_image);
    }

    /**
     * 设置数据
     *
     * @param card
     */
    public void setItemData(Card card) {
        // Null or any other card type is ignored, and the view keeps whatever it showed before.
        if (!(card instanceof RelatedChannelCard)) {
            return;
        }
        LogUtils.d(TAG, "init--data");
        mCard = (RelatedChannelCard) card;
        addChildToLine(mCard.mDataList, mContentLayout);
        mTitle.setText(mCard.title);
        mRecommendImage.setImageUrl(URL, 0, true);

    }

    /**
     * 初始化tab
     *
     * @param list
     * @param ft
     */
    private void addChildToLine(List<RelatedChannelCard.RelatedChannelBean> list, AutoLinearLayout ft) {
        int i;
        int count;
        if (ft == null) {
            return;
        }
        // Old labels are removed first so that rebinding does not append to the previous row. An
        // empty list leaves the row empty.
        ft.removeAllViews();
        count = list.size();
        for (i = 0; i < count; i++) {
            YdTextView textView = new YdTextView(getContext());
            String content = list.get(i).getContent();
            // Label text is the related_channel_content string resource formatted with the entry's
            // content.
            textView.setText(getResources().getString(R.string.related_channel_content, content));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            textView.setBackgroundResource(R.drawable.shape_solid_lr_radius_15dp_0def522e);
            textView.setPadding(DensityUtil.dp2px(10), 0, DensityUtil.dp2px(10), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(R.color.red_ef522e));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ft.addView(textView);
            // Every label except the first gets a 10dp left margin, so gaps fall only between
            // labels. For example, three labels get margins of 0, 10dp and 10dp.
            if (i != 0) {
                lp.leftMargin = DensityUtil.dp2px(10);
            }
            textView.setLayoutParams(lp);
            // onClick reads this index back to find the entry in mCard.mDataList, so the tag must
            // follow the list order.
            textView.setTag(i);
            textView.setOnClickListener(mItemClickListener);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_related_channel_card_view;
    }

    private final OnClickListener mItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unboxes the Integer index set as the tag in addChildToLine.
            int position = (int) v.getTag();
            Channel chn = new Channel();
            RelatedChannelCard.RelatedChannelBean data = mCard.mDataList.get(position);
            // A null entry does nothing: there is no report and no navigation.
            if (data != null) {
                chn.fromId = data.getChannelId();
                // id and fromId both take the entry's channel id.
                chn.id = chn.fromId;
                chn.name = data.getContent();
                ContentValues contentValues = new ContentValues();
                contentValues.put("title", mCard.title);
                // Reports the tap, with the card title as an extra parameter and the card's
                // impression id, before routing to the channel.
                new Report.Builder(300)
                        .page(17)
                        .card(1021)
                        .channelFromId(chn.fromId)
                        .channelName(chn.name)
                        .extraParams(contentValues)
                        .impressionId(mCard.impId)
                        .submit();
                // Requires the view's Context to be an Activity; otherwise the cast throws
                // ClassCastException.
                ChannelRouter.searchChannel((Activity) getContext(), chn);
            }
        }
    };

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }
}
