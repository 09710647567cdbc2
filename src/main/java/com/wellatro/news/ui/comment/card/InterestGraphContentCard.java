/*
 * Shows an interest graph card: the channel image, its name, its subscriber count and a grid of
 * related channels. Tapping the enter-channel area builds a Channel from the card's name and
 * from_id. It opens that channel in one of two ways, depending on the current group, and then
 * reports the click with the card's log data and the document id given to onBind. onBind must run
 * before any click, because onClick reads the stored card without a check.
 */
package com.wellatro.news.ui.comment.card;

import android.app.Activity;
import android.content.ContentValues;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.cardWidgets.GridNaviTabCardView;
import com.wellatro.news.ui.newslist.data.InterestGraphCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.report.ReportProxy;

public class InterestGraphContentCard extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final YdNetworkImageView ivImage;
    private final TextView tvName;
    private final TextView tvSubscriber;
    private final RelativeLayout rlEnterChn;
    private InterestGraphCard mInterestGraphCard;
    private String mDocId;
    private final View view;
    private final GridNaviTabCardView mGridNaviTabCardView;

    public InterestGraphContentCard(View itemView) {
        super(itemView);
        view = itemView;
        ivImage = (YdNetworkImageView) itemView.findViewById(R.id.image);
        tvName = (TextView) itemView.findViewById(R.id.name);
        tvSubscriber = (TextView) itemView.findViewById(R.id.subscriber);
        rlEnterChn = (RelativeLayout) itemView.findViewById(R.id.enterChn);
        mGridNaviTabCardView = (GridNaviTabCardView) itemView.findViewById(R.id.gridnavitabcardview);
        // Both font sizes go through FontUtil's adjustment once, here, and are not set again on
        // each bind.
        tvName.setTextSize(FontUtil.getAdjustFixedFontSize(15.0f));
        tvSubscriber.setTextSize(FontUtil.getAdjustFixedFontSize(10.0f));

        rlEnterChn.setOnClickListener(this);
    }

    public void onBind(InterestGraphCard card, String docId) {
        if (card == null) {
            return;
        }
        mInterestGraphCard = card;
        mDocId = docId;

        // When images should not be downloaded, the picture is hidden whatever the card holds;
        // otherwise it shows only for a non-empty image.
        if (!ImageUtil.shouldDownloadImage()) {
            ivImage.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mInterestGraphCard.image)) {
            ivImage.setVisibility(View.VISIBLE);
            // Only a URL that begins with "http:" passes true as the last argument; "https:" and
            // every other form pass false.
            if (mInterestGraphCard.image.startsWith("http:")) {
                ivImage.setImageUrl(mInterestGraphCard.image, 1, true);
            } else {
                ivImage.setImageUrl(mInterestGraphCard.image, 1, false);
            }
        } else {
            ivImage.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(mInterestGraphCard.name)) {
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            String chnName = mInterestGraphCard.name;
            // Names longer than 7 characters are cut to their first 7 plus "...", so a
            // 10-character name shows as 7 characters and three dots; a name of exactly 7 is left
            // whole.
            if (chnName.length() > 7) {
                chnName = chnName.substring(0, 7) + "...";
            }
            tvName.setText(chnName);
        }

        // bookcount is shown as given, and a null or empty value hides the label.
        if (TextUtils.isEmpty(mInterestGraphCard.bookcount)) {
            tvSubscriber.setVisibility(View.GONE);
        } else {
            tvSubscriber.setVisibility(View.VISIBLE);
            tvSubscriber.setText(mInterestGraphCard.bookcount);
        }

        // chnList must be non-null. An empty list hides the grid.
        if (!mInterestGraphCard.chnList.isEmpty()) {
            mGridNaviTabCardView.setVisibility(View.VISIBLE);
            mGridNaviTabCardView.setInterestGraphContentCard();
            mGridNaviTabCardView.setData(mInterestGraphCard.chnList);
        } else {
            mGridNaviTabCardView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The same from_id fills both id and fromId of the new Channel.
        Channel c = new Channel();
        c.name = mInterestGraphCard.name;
        c.id = mInterestGraphCard.from_id;
        c.fromId = mInterestGraphCard.from_id;

        // An empty from_id skips navigation, but the click is still reported below.
        if (!TextUtils.isEmpty(c.id)) {
            Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(CommonBusinessModule.getInstance().currentGroupId);
            // A bookable current group searches for the channel, while a missing or non-bookable
            // group launches it as a normal channel with an empty third argument.
            if (group != null && group.docBookable == true) {
                ChannelRouter.searchChannel((Activity) view.getContext(), c);
            } else {
                ChannelRouter.launchNormalChannel((Activity) view.getContext(), c, "");
            }
        }
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(mInterestGraphCard.log_meta)) {
            cv.put("logmeta", mInterestGraphCard.log_meta);
        }
        if (!TextUtils.isEmpty(mInterestGraphCard.impId)) {
            cv.put("impid", mInterestGraphCard.impId);
        }
        // itemid is always put, while logmeta and impid are added only when they are non-empty.
        cv.put("itemid", mInterestGraphCard.id);

        ReportProxy.logEvent(null, "openNaviBanner");
        // The report carries the card itself, the stored document id and the current group ids
        // from CommonBusinessModule.
        YdReportHelper.reportClickChannel(34, 109, c, mInterestGraphCard, "", mDocId, CommonBusinessModule.getInstance().currentGroupId,
                CommonBusinessModule.getInstance().currentGroupFromId, cv);
    }

}
