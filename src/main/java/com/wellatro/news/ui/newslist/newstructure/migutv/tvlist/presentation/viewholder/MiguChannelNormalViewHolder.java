/*
 * Binds a MiguChannelCard to a channel row: the channel name, a logo image with a night-mode
 * placeholder, and up to two programme slots, the one airing now and the next, each showing a
 * start-end time. Which slots and timeline parts show depends on what the action helper returns
 * for the card. A tap logs events, opens the channel through the action helper, and saves the
 * channel to the viewing history with the current time.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.migu.MiguChannelCard;
import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.MiguChannelHistory;
import com.wellatro.news.ui.newslist.newstructure.migutv.historydb.MiguHistoryHelper;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguJumpManager;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListCardActionHelper;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

public class MiguChannelNormalViewHolder extends BaseMiguTvChannelViewHolder<MiguTvChannelListCardActionHelper>{

    private TextView mChannelName;
    private YdNetworkImageView mChannelImg;
    private TextView mOngoingProgram;
    private TextView mOngoingTime;
    private TextView mNextProgram;
    private TextView mNextTime;
    private View mRootContainer;
    private View miguNoProgramContainer;
    private View miguTimeLineContainer;
    private View miguProgramContainer;
    private View miguTimeLineMiddle;
    private View miguTimeLineBottom;
    private MiguChannelCard miguChannel;
    private YdImageView miguChannelLogo;

    public MiguChannelNormalViewHolder(ViewGroup parent) {
        // The holder makes its own action helper, which onClick uses; the helper passed to
        // onBindViewHolder is used only while binding.
        super(parent, R.layout.card_migutv_channel,new MiguTvChannelListCardActionHelper());
        mChannelName = findViewById(R.id.migu_channel_name);
        mChannelImg = findViewById(R.id.migu_channel_img);
        mOngoingProgram = findViewById(R.id.migu_ongoing_pragram);
        mOngoingTime = findViewById(R.id.migu_ongoing_time);
        mNextProgram = findViewById(R.id.migu_next_pragram);
        mNextTime =  findViewById(R.id.migu_next_time);
        mRootContainer = findViewById(R.id.card_channel_container);
        // The inner container also routes clicks to onClick, alongside the whole-row listener set
        // by the base class.
        mRootContainer.setOnClickListener(this);
        miguNoProgramContainer = findViewById(R.id.migu_noprogram_container);
        miguTimeLineContainer = findViewById(R.id.migu_timeline);
        miguProgramContainer = findViewById(R.id.migu_program_container);
        miguTimeLineMiddle = findViewById(R.id.migu_timeline_middle);
        miguTimeLineBottom = findViewById(R.id.migu_timeline_bottom);
        miguChannelLogo = findViewById(R.id.migu_channelLogo);
    }

    @Override
    public void onBindViewHolder(Card card, MiguTvChannelListCardActionHelper actionHelper) {
        // The base call stores card, which onClick later casts to MiguChannelCard.
        super.onBindViewHolder(card, actionHelper);
        if (card instanceof MiguChannelCard) {
            MiguChannelCard channelCard = (MiguChannelCard) card;
            miguChannel = channelCard;
            mChannelName.setText(channelCard.mDisplayInfo.headerName);
            mChannelImg.withStrokeWidth(1).withImageUrl(channelCard.mDisplayInfo.headerImage)
                    .withResponseScaleType(ImageView.ScaleType.CENTER_CROP)
                    .withDirectUrl(true);
            // The placeholder is chosen before build() so the image request uses the right picture
            // for the current night mode.
            if(!NightModeConfig.getInstance().getNightMode()){
                mChannelImg.withPlaceHolderImage(R.drawable.migu_placeholder);
            }else {
                mChannelImg.withPlaceHolderImage(R.drawable.migu_placeholder_nt);
            }
            mChannelImg.build();
            //设置logo
            miguChannelLogo.setSrcAttr(R.attr.migu_channel_logo);
            MiguChannelCard.ProgramInfo ongoing = actionHelper.getOnGoingProgram(channelCard);
            //如果当前节目不存在，直接隐藏
            if (ongoing == null) {
                // Both branches set every visibility because a recycled holder keeps whatever
                // state the previous card left behind.
                miguTimeLineContainer.setVisibility(View.GONE);
                miguProgramContainer.setVisibility(View.GONE);
                miguNoProgramContainer.setVisibility(View.VISIBLE);
            } else {
                miguTimeLineContainer.setVisibility(View.VISIBLE);
                miguProgramContainer.setVisibility(View.VISIBLE);
                miguNoProgramContainer.setVisibility(View.GONE);

                mOngoingProgram.setText(ongoing.programTitle);
                // Times are formatted with TimeUtil.DEFAULT_FORMAT7 and joined with a hyphen as
                // start-end.
                String st = TimeUtil.DEFAULT_FORMAT7.format(ongoing.startTime);
                String et = TimeUtil.DEFAULT_FORMAT7.format(ongoing.endTime);
                mOngoingTime.setText(st+"-"+et);
                MiguChannelCard.ProgramInfo onNext = actionHelper.getOnNextProgram(channelCard);

                //如果当前存在，那么判断下一个节目是否存在，如果不存在，直接隐藏
                if (onNext == null) {
                    // With no next programme, the lower timeline pieces and the next-programme
                    // texts are hidden, leaving only the current slot.
                    miguTimeLineMiddle.setVisibility(View.GONE);
                    miguTimeLineBottom.setVisibility(View.GONE);
                    mNextProgram.setVisibility(View.GONE);
                    mNextTime.setVisibility(View.GONE);
                }else {
                    miguTimeLineMiddle.setVisibility(View.VISIBLE);
                    miguTimeLineBottom.setVisibility(View.VISIBLE);
                    mNextProgram.setVisibility(View.VISIBLE);
                    mNextTime.setVisibility(View.VISIBLE);

                    mNextProgram.setText(onNext.programTitle);
                    String nextST = TimeUtil.DEFAULT_FORMAT7.format(onNext.startTime);
                    String nextET = TimeUtil.DEFAULT_FORMAT7.format(onNext.endTime);
                    mNextTime.setText(nextST+"-"+nextET);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // This event is logged on every tap, even when no channel is bound or its actionType is
        // empty.
        ReportProxy.logEvent(getContext(), "miguOnClickChannelCard");
        // If no channel is bound or its actionType is empty, nothing opens and nothing is saved to
        // history.
        if (miguChannel != null && !TextUtils.isEmpty(miguChannel.mDisplayInfo.actionType)) {
            switch (miguChannel.mDisplayInfo.actionType) {
                case "native":
                    // Only native and h5 send this report; the category id falls back to other
                    // when MiguJumpManager has none set.
                    new Report.Builder(2502).page(500).card(1500)
                            .extraParams("tv_cate_id", TextUtils.isEmpty(MiguJumpManager.newInstance().currentCategoryId)?"other":MiguJumpManager.newInstance().currentCategoryId)
                            .extraParams("tv_channel_id", ((MiguChannelCard) card).mDisplayInfo.action)
                            .extraParams("tv_type", "native").submit();
                    break;
                case "h5":
                    new Report.Builder(2502).page(500).card(1500)
                            .extraParams("tv_cate_id", TextUtils.isEmpty(MiguJumpManager.newInstance().currentCategoryId)?"other":MiguJumpManager.newInstance().currentCategoryId)
                            .extraParams("tv_channel_id", ((MiguChannelCard) card).mDisplayInfo.action)
                            .extraParams("tv_type", "h5").submit();
                    break;
                // Other action types skip the report but still open the channel and record history
                // below.
                default:
                    break;
            }
            // getContext() must be an Activity here, otherwise the cast throws.
            actionHelper.startMiguTvActivity((Activity) getContext(), miguChannel);
            // card and miguChannel are the same object after a MiguChannelCard bind; the history
            // entry takes its id, name, url, action type, image and favorite flag from it and is
            // stamped with System.currentTimeMillis().
            MiguHistoryHelper.getInstance().addChannelHistory(new MiguChannelHistory(((MiguChannelCard) card).mDisplayInfo.action, ((MiguChannelCard) card).mDisplayInfo.headerName, ((MiguChannelCard) card).mDisplayInfo.url, miguChannel.mDisplayInfo.actionType, ((MiguChannelCard) card).mDisplayInfo.headerImage,card.isFavorite, System.currentTimeMillis(),null, null));
        }
    }

}
