/*
 * Fills one match row of a live-sports card: team names and icons, the match info and a status
 * badge chosen by match state, plus the live type and event name. Views are looked up and click
 * listeners attached in the constructor, while onBind supplies the item and its parent card. A
 * click on the row opens the match page and submits a click report built from the parent card's
 * channel and impression id, while a click on the status badge only opens the page.
 */
package com.wellatro.news.ui.newslist.viewholder;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.LiveSportsItem;
import com.wellatro.news.ui.newslist.data.LiveSportsTwoCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

public class LiveSportsItemViewHolder {

    private final View mWholeView;
    private final YdTextView mHostName;
    private final YdNetworkImageView mHostIcon;
    private final YdTextView mGuestName;
    private final YdNetworkImageView mGuestIcon;
    private final YdTextView mMatchInfo;
    private final YdTextView mMatchStatus;
    private final YdTextView mReportType;
    private final YdTextView mSportsType;
    /**
     * Layout text colours captured before any bind, so that later binds can undo the blue set for
     * planned matches.
     */
    private final ColorStateList mMatchInfoDefaultColors;

	private LiveSportsTwoCard mLiveSprotsTwoCard;
	private LiveSportsItem mLiveSportsItemCard;
    //频道id
    private String mChannelFromId = "";

    public LiveSportsItemViewHolder(View itemView) {
    	
    	mWholeView = itemView;

        mHostName = (YdTextView) itemView.findViewById(R.id.lst_host_name);
        mHostIcon = (YdNetworkImageView) itemView.findViewById(R.id.lst_host_icon);
        mGuestName = (YdTextView) itemView.findViewById(R.id.lst_guest_name);
        mGuestIcon = (YdNetworkImageView) itemView.findViewById(R.id.lst_guest_icon);
        mMatchInfo = (YdTextView) itemView.findViewById(R.id.lst_match_info);
        mMatchInfoDefaultColors = mMatchInfo.getTextColors();
        mMatchStatus = (YdTextView) itemView.findViewById(R.id.lst_match_status);
        mReportType = (YdTextView) itemView.findViewById(R.id.lst_report_type);
        mSportsType = (YdTextView) itemView.findViewById(R.id.lst_sports_type);
		
        mWholeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NewsActivity.launchActivity((Activity) mWholeView.getContext(), mLiveSportsItemCard,
                        0, 0,
                        null, null, null, Card.PageType.News,
                        -1, null, null);
                // Both stay empty when the channel id does not resolve to a user channel.
                String channelId = "";
                String channelName = "";
                Channel ch = GroupDataManager.getInstance().getUserChannel(mChannelFromId);
                if (ch != null) {
                    channelId = ch.id;
                    channelName = ch.name;
                }
                // The report numbers and the group-from value are passed exactly as written; the
                // group id comes from the shared business module.
                new Report.Builder(801)
                        .page(17).card(1002)
                        .channelFromId(mChannelFromId).channelId(channelId)
                        .channelName(channelName).groupId(CommonBusinessModule.getInstance().currentGroupId).groupFromId("g181")
                        .impressionId(mLiveSprotsTwoCard.impId).submit();
			}
		});

        mMatchStatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The same launch as the row click, but no report is submitted.
                NewsActivity.launchActivity((Activity) mWholeView.getContext(), mLiveSportsItemCard,
                        0, 0,
                        null, null, null, Card.PageType.News,
                        -1, null, null);
            }

        });
    }

    public void onBind(LiveSportsItem liveSportsItem, LiveSportsTwoCard liveSportsTwoCard) {
        // With a null argument the earlier item, card and view contents are left unchanged.
        if (liveSportsItem == null || liveSportsTwoCard == null) {
            return;
        }
    	mLiveSportsItemCard = liveSportsItem;
        mLiveSprotsTwoCard = liveSportsTwoCard;
        // Kept in a field so that the row click report can resolve the channel.
        mChannelFromId = mLiveSprotsTwoCard.channelFromId;

        // 显示主客队图标
        showNetWorkImage(mHostIcon, mLiveSportsItemCard.mHostTeamIcon, 4);
        showNetWorkImage(mGuestIcon, mLiveSportsItemCard.mGuestTeamIcon, 4);

        // 显示主客队名称
        mHostName.setText(mLiveSportsItemCard.mHostTeamName);
        mGuestName.setText(mLiveSportsItemCard.mGuestTeamName);

        // The planned branch sets the blue info text colour; the other two restore the layout
        // colour. A status matching none of the three branches leaves info and status as they were.
        if (mLiveSportsItemCard.mStatus == LiveSportsItem.STATUS_PLAN) {
            mMatchInfo.setTextColor(mWholeView.getContext().getResources().getColor(R.color.text_blue));
            mMatchInfo.setText(mLiveSportsItemCard.mStatusComment);

            // 设置比赛状态
            mMatchStatus.setText("未开始");
            mMatchStatus.setBackgroundResource(R.drawable.live_sports_unstart_btn);
        } else if (mLiveSportsItemCard.mStatus == LiveSportsItem.STATUS_INPROGRESS) {
            mMatchInfo.setTextColor(mMatchInfoDefaultColors);
            // In-progress and finished matches both show the score as "host-guest", e.g. 2 and 1
            // give "2-1".
            mMatchInfo.setText(mLiveSportsItemCard.mHostTeamScore + "-" + mLiveSportsItemCard.mGuestTeamScore);

            // 设置比赛状态
            mMatchStatus.setBackgroundResource(R.drawable.live_sports_live_btn);
            mMatchStatus.setText("Live");
        } else if(mLiveSportsItemCard.mStatus == LiveSportsItem.STATUS_DONE) {
            mMatchInfo.setTextColor(mMatchInfoDefaultColors);
            mMatchInfo.setText(mLiveSportsItemCard.mHostTeamScore + "-" + mLiveSportsItemCard.mGuestTeamScore);

            // 设置比赛状态
            mMatchStatus.setBackgroundResource(R.drawable.live_sports_retrospect_btn);
            mMatchStatus.setText("已结束");
        }
        	
        mReportType.setText(mLiveSportsItemCard.mLiveType);

        // 设置赛事名称
        mSportsType.setText(mLiveSportsItemCard.mComment);
    }
    
    /**
     * Sets a remote image when downloading is allowed and the URL is non-empty, otherwise the
     * default profile drawable; in both cases the view is made visible, center-cropped and given a
     * transparent background.
     */
    private void showNetWorkImage(YdNetworkImageView netImageView, String picUrl, int cachePolity) {
        netImageView.setVisibility(View.VISIBLE);
        netImageView.setmScaleType(ImageView.ScaleType.CENTER_CROP);

        if (ImageUtil.shouldDownloadImage() && !TextUtils.isEmpty(picUrl)) {
            // URLs starting with "http:" pass true as the third argument and every other URL
            // passes false.
            if (picUrl.startsWith("http:")) {
                netImageView.setImageUrl(picUrl, cachePolity, true);
            } else {
                netImageView.setImageUrl(picUrl, cachePolity, false);
            }
        } else {
            netImageView.setDefaultImageResId(R.drawable.profile_default);
        }

        netImageView.setBackgroundResource(android.R.color.transparent);
    }
}
