/*
 * Binds a program card to a row showing channel, program title, start time and a status label, and
 * turns a tap on the row into a jump to playback. onBindViewHolder stores the card and calls
 * processPlayStatus, which compares the card's start and end times to the device clock and sets
 * the label, dot visibility, row enabled state and the isPlayPre flag. onClick sends taps on the
 * container to processPlayAction, which reads the stored card and flag, so nothing happens on a
 * tap until a MiguProgramCard has been bound.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.migu.MiguProgramCard;
import com.wellatro.news.ui.newslist.newstructure.migutv.MiguBundleParams;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguJumpManager;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListCardActionHelper;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.terra.BaseViewHolder;

public class MiguProgramViewHolder extends BaseViewHolder<Card> implements View.OnClickListener {
    private View mRootView;
    private TextView mCurrentChannelTvName;
    private TextView mCurrentProgramName;
    private TextView mCurrentPlayStatus;
    private TextView mCurrentPlayTime;
    private View mCurrentDot;
    /**
     * Card from the last bind that was a MiguProgramCard; it stays null until then, and
     * processPlayAction does nothing while it is null.
     */
    private MiguProgramCard miguProgramCard;
    /**
     * True when the bound program has not started yet; it blocks processPlayAction even if a click
     * still reaches the row.
     */
    private boolean isPlayPre;

    public MiguProgramViewHolder(ViewGroup itemView) {
        super(itemView, R.layout.card_migu_program);
        initWidget();
    }

    private void initWidget() {
        mCurrentChannelTvName = itemView.findViewById(R.id.migu_program_channel);
        mCurrentProgramName = itemView.findViewById(R.id.migu_program_current);
        mCurrentPlayTime = itemView.findViewById(R.id.migu_program_time);
        mCurrentPlayStatus = itemView.findViewById(R.id.migu_program_status);
        mCurrentDot = itemView.findViewById(R.id.migu_play_dot);
        mRootView = itemView.findViewById(R.id.migu_program_container);
        // Only the container gets this listener, which is why onClick checks for its id.
        mRootView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(Card card) {
        super.onBindViewHolder(card);
        // A card of any other type leaves the views and the stored card as the previous bind left
        // them, which matters because holders are reused.
        if (card instanceof MiguProgramCard) {
            MiguProgramCard miguProgramCard = (MiguProgramCard) card;
            this.miguProgramCard = miguProgramCard;
            mCurrentProgramName.setText(card.title);
            mCurrentChannelTvName.setText(miguProgramCard.channelName);
            mCurrentPlayTime.setText(TimeUtil.DEFAULT_FORMAT7.format(miguProgramCard.startTime));
            processPlayStatus(miguProgramCard);
        }
    }

    private void processPlayStatus(MiguProgramCard itemData) {
        // Uses the device clock, so a wrong local time changes which state shows. Example: start
        // 10:00, end 11:00 and now 10:30 fails both checks and shows the playing label with the
        // dot visible; now 09:00 shows the upcoming label and disables the row.
        long currenLocalTime = System.currentTimeMillis();
        long startTime = itemData.startTime;
        long endTime = itemData.endTime;
        // A current time exactly equal to startTime or endTime falls through to the playing
        // branch.
        if (startTime > currenLocalTime) {
            mCurrentPlayStatus.setText(R.string.migu_program_pre);
            // Each branch sets the enabled state, flag and dot explicitly, so a reused holder does
            // not keep the previous card's state.
            mRootView.setEnabled(false);
            isPlayPre = true;
            mCurrentDot.setVisibility(View.INVISIBLE);
        } else if (endTime < currenLocalTime) {
            mCurrentPlayStatus.setText(R.string.migu_program_end);
            isPlayPre = false;
            mRootView.setEnabled(true);
            mCurrentDot.setVisibility(View.INVISIBLE);
        } else {
            mCurrentPlayStatus.setText(R.string.migu_program_ing);
            mRootView.setEnabled(true);
            isPlayPre = false;
            mCurrentDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.migu_program_container) {
            processPlayAction();
        }
    }

    private void processPlayAction() {
        if (miguProgramCard != null && !isPlayPre) {
            // TextUtils.equals treats a null actionType as not equal, so a null type takes the
            // native player branch.
            if (TextUtils.equals(miguProgramCard.actionType, "h5")) {
                new MiguTvChannelListCardActionHelper().launchH5Activity(getContext(), miguProgramCard.url, miguProgramCard.tvChannelId);
            } else {
                MiguBundleParams miguBundleParams = new MiguBundleParams();
                // The bundle mixes card fields (channel name, channel id, start time) with the
                // category id and name read from MiguJumpManager.
                miguBundleParams.categoryId = MiguJumpManager.newInstance().currentCategoryId;
                miguBundleParams.categoryName = MiguJumpManager.newInstance().currentCategory;
                miguBundleParams.tvName = miguProgramCard.channelName;
                miguBundleParams.prdCountId = miguProgramCard.tvChannelId;
                miguBundleParams.requestTime = miguProgramCard.startTime;
                // The cast throws ClassCastException if the holder's context is not an Activity.
                new MiguTvChannelListCardActionHelper().startMiguTvActivityFromMiguChannel((Activity) getContext(), miguBundleParams);
            }
        }
    }
}
