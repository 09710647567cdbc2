/*
 * Holder that binds a RelatedChannelCard to the card_related_channel_card_view layout. The
 * constructor passes the layout id to BaseViewHolder and then finds the title, label row and
 * image. onBindViewHolder stores the card and rebuilds the row of channel labels, each tagged with
 * its list index. The shared click listener uses that index to read the entry from the bound card,
 * report the tap and open the channel. It ignores taps that arrive within one second of the last
 * accepted tap.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.app.Activity;
import android.content.ContentValues;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.customwidgets.layout.AutoLinearLayout;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.RelatedChannelCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;
import com.wellatro.terra.BaseViewHolder;

import java.util.List;

public class RelatedChannelCardViewHolder extends BaseViewHolder<RelatedChannelCard> {

    private RelatedChannelCard mCard;
    private TextView mTitle;
    private AutoLinearLayout mContentLayout;
    private YdNetworkImageView mRecommendImage;
    /**
     * Time in milliseconds of the last tap that was acted on. It starts at 0, so the first tap
     * always passes the one-second check. All labels of this holder share it.
     */
    private long lastSwtichTimestamp;
    private String TAG = "RelatedChannelCardView";


    public RelatedChannelCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_related_channel_card_view);
        mContentLayout = findViewById(R.id.contentLayout);
        mTitle = findViewById(R.id.title);
        mRecommendImage = findViewById(R.id.recommend_image);
    }

    private final String URL = "http://images.example/get-image/0FtSey3H1qy";

    @Override
    public void onBindViewHolder(RelatedChannelCard relatedChannelCard) {
        LogUtils.d(TAG, "init--data");
        // Kept so the click listener reads the entries of the card that is currently bound, not
        // those of an earlier one.
        mCard = relatedChannelCard;
        addChildToLine(mCard.mDataList, mContentLayout);
        mTitle.setText(mCard.title);
        mRecommendImage.setImageUrl(URL, 0, true);

    }
    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long timestamp = System.currentTimeMillis();
            // Debounce check. A tap at 5000 ms after one accepted at 4500 ms gives 500, which is
            // not over 1000, so it is dropped and the timestamp stays unchanged. A tap at 5600 ms
            // gives 1100 and goes through.
            if (timestamp - lastSwtichTimestamp > 1000) {
                lastSwtichTimestamp = timestamp;
                int position = (int) v.getTag();
                Channel chn = new Channel();
                RelatedChannelCard.RelatedChannelBean data = mCard.mDataList.get(position);
                // A null entry is skipped, but the timestamp has already been updated, so taps in
                // the next second are still blocked.
                if (data != null) {
                    chn.fromId = data.getChannelId();
                    chn.id = chn.fromId;
                    chn.name = data.getContent();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("title", mCard.title);
                    new Report.Builder(300)
                            .page(17)
                            .card(1021)
                            .channelFromId(chn.fromId)
                            .channelName(chn.name)
                            .extraParams(contentValues)
                            .impressionId(mCard.impId)
                            .submit();
                    // Requires getContext() to return an Activity; otherwise the cast throws
                    // ClassCastException.
                    ChannelRouter.searchChannel((Activity) getContext(), chn);
                }
            }
        }
    };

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
        // Clearing first keeps labels from earlier binds out of a reused holder. An empty list
        // leaves the row empty.
        ft.removeAllViews();
        count = list.size();
        for (i = 0; i < count; i++) {
            YdTextView textView = new YdTextView(getContext());
            String content = list.get(i).getContent();
            textView.setText(getResources().getString(R.string.related_channel_content, content));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            textView.setBackgroundResource(R.drawable.shape_solid_lr_radius_15dp_0def522e);
            textView.setPadding(DensityUtil.dp2px(10), 0, DensityUtil.dp2px(10), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(R.color.red_ef522e));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ft.addView(textView);
            // Only labels after the first get a 10dp left margin, so spacing appears between
            // labels and not before the first one.
            if (i != 0) {
                lp.leftMargin = DensityUtil.dp2px(10);
            }
            textView.setLayoutParams(lp);
            // The index stored here is how onClick finds the matching entry in mCard.mDataList.
            textView.setTag(i);
            textView.setOnClickListener(mItemClickListener);
        }
    }

}
