/*
 * Binds one search-suggestion row for a Channel, showing its title, subscription text, annotation,
 * image, V icon and a badge for source or media types. onBind stores the channel, keyword and
 * position in fields, and one click listener per holder reads them on each tap. A tap reports the
 * click through ReportPage, so the context must implement it. When the context is a
 * SearchChannelActivity, the tap also picks a trace entry from the channel type and hands the
 * channel to that activity to open and record in history.
 */
package com.wellatro.news.ui.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.report.ReportPage;

public class NormalHintViewHolder extends RecyclerView.ViewHolder {

    private final Context mContext;
    private final TextView txtChannelTitle;
    private final TextView txtBookCount;
    private final TextView txtAnnotation;
    private final YdNetworkImageView imageView;
    private final YdNetworkImageView imageVIcon;
    private final ImageView rssFlag;
    private Channel mChannel;
    private String mSearchKeyword;
    private int mPos;

    /**
     * One listener is created per holder and reused across binds. It always reads the most
     * recently bound fields.
     */
    private final View.OnClickListener mHintClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Card card = new Card();
            card.groupId = CommonBusinessModule.getInstance().currentGroupId;
            card.groupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
            YdReportHelper.reportClickQueryWord(((ReportPage) mContext).getPageEnumId(),
                    mChannel,
                    card,
                    mSearchKeyword,
                    mPos, null);
            if (mContext instanceof SearchChannelActivity && mChannel != null) {
                String searchEntry = SearchActionTraceUtil.SE_SEARCH_SUG_CHANNEL;
                // Types not listed, such as "source", keep the default channel entry set just
                // above.
                switch (mChannel.type) {
                    case "channel":
                        searchEntry = SearchActionTraceUtil.SE_SEARCH_SUG_CHANNEL;
                        break;
                    case "theme":
                        searchEntry = SearchActionTraceUtil.SE_SEARCH_SUG_THEME_CHANNEL;
                        break;
                    case "media":
                        searchEntry = SearchActionTraceUtil.SE_SEARCH_SUG_WEMEDIA;
                        break;
                    case "keyword":
                        searchEntry = SearchActionTraceUtil.SE_SEARCH_SUG_KEYWORDS;
                        break;
                    case "sugkwd":
                        searchEntry = SearchActionTraceUtil.SE_SEARCH_SUG_SUGKWD;
                        break;
                }
                // The pending event id and entry are set before toNextActivity, so the screen it
                // opens can adopt them. History is recorded only after the launch call.
                SearchActionTraceUtil.getInstance().createPendingEventId();
                SearchActionTraceUtil.getInstance().setCurSearchEntry(searchEntry);
                final SearchChannelActivity searchActivity = (SearchChannelActivity) mContext;
                searchActivity.toNextActivity(mChannel, true);
                searchActivity.addSearchWordInHistory(mChannel);
            }
        }
    };

    public NormalHintViewHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;

        txtChannelTitle = itemView.findViewById(R.id.txtTitle);
        txtBookCount = itemView.findViewById(R.id.txtCount);
        txtAnnotation = itemView.findViewById(R.id.search_hint_annotation);
        imageView = itemView.findViewById(R.id.image);
        imageVIcon = itemView.findViewById(R.id.img_v_icon);
        // The count starts visible; onBind decides its final visibility from the bookable flag.
        txtBookCount.setVisibility(View.VISIBLE);
        rssFlag = itemView.findViewById(R.id.rssFlag);
    }

    public void onBind(Channel channel, int pos, String searchKeyword) {
        // A null channel leaves the previous binding and listener in place.
        if (channel == null) {
            return;
        }

        mChannel = channel;
        mSearchKeyword = searchKeyword;
        mPos = pos;

        if ("source".equals(mChannel.type)) {
            rssFlag.setImageResource(R.drawable.right_rss_icon);
            rssFlag.setVisibility(View.VISIBLE);
            txtAnnotation.setVisibility(View.GONE);
        } else if ("media".equals(mChannel.type)) {
            rssFlag.setImageResource(R.drawable.explore_wemedia);
            rssFlag.setVisibility(View.VISIBLE);
            // For media the count is hidden here, but the bookable check below runs later and sets
            // the final visibility of txtBookCount.
            txtBookCount.setVisibility(View.GONE);
            txtAnnotation.setVisibility(View.GONE);
        } else {
            rssFlag.setVisibility(View.GONE);
            if (mChannel.annotation != null) {
                if (txtAnnotation != null) {
                    txtAnnotation.setText(mChannel.annotation);
                    txtAnnotation.setVisibility(View.VISIBLE);
                }
            } else {
                txtAnnotation.setVisibility(View.GONE);
            }
        }

        if (Channel.isThemeSubChannel(mChannel)) {
            // Theme sub-channels get a "#" prefix, so the name "Travel" shows as "#Travel".
            txtChannelTitle.setText(String.format("#%s", mChannel.name));
        } else {
            txtChannelTitle.setText(mChannel.name);
        }

        if (txtBookCount != null) {
            if (Channel.isWeMediaChannel(mChannel)) {
                // For we-media channels, one fixed word in bookedInfo is replaced by another. The
                // change is written back into the Channel object itself, not just into the view.
                mChannel.bookedInfo = mChannel.bookedInfo.replace("\u8ba2\u9605", "\u5173\u6ce8");
            }
            if (mChannel.mIsBookable != 0) {
                txtBookCount.setVisibility(View.VISIBLE);
                txtBookCount.setText(mChannel.bookedInfo);
            } else {
                txtBookCount.setVisibility(View.GONE);
            }
        }
        txtChannelTitle.setTextSize(FontUtil.getAdjustedFontSize(15.0f));
        txtBookCount.setTextSize(FontUtil.getAdjustedFontSize(11.0f));
        // Keyword and sugkwd rows, compared case-insensitively, always use the default drawable
        // even when an image URL is present.
        if (TextUtils.isEmpty(mChannel.image) || "keyword".equalsIgnoreCase(mChannel.type) || "sugkwd".equalsIgnoreCase(mChannel.type)) {
            imageView.setImageResource(R.drawable.search_hint_default);
        } else {
            imageView.setImageUrl(mChannel.image, 4, false);
        }
        imageVIcon.setImageResource(ImageUtil.selectBigRoundVIcon(channel.wemediaVPlus));

        // Set on every bind so a recycled row stays clickable with the current fields.
        itemView.setOnClickListener(mHintClickListener);
    }
}
