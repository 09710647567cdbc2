/*
 * Binds one track row of the play list. The constructor wires the row click and prepares reusable
 * play-event parameters, init looks up the child views, and onBindData sets the title, the playing
 * animation and the paid-track badges. A click does nothing until onBindData has supplied a
 * listener. After that, it records the event parameters with the player helper and reports the
 * bound index.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation;

import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.wellatro.customwidgets.adapter.BaseRecyclerHolder;
import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;

public class PlayListItemViewHolder extends BaseRecyclerHolder {

    private LottieAnimationView ivPlayTag;
    private TextView titleTv;
    private YdTextView isAudition;
    private YdImageView needBuy;
    private OnClickItem mItemClickListener;
    private int mIndex;

    private XimaPlayerHelper.XimaPlayEventParams ximaPlayParams;

    public PlayListItemViewHolder(View containerView) {
        super(containerView);
        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The same params object is reused on every click and tagged with the
                    // audio_list action id before it is handed to the player helper.
                    XimaPlayerHelper.getInstance().setXimaPlayParams(ximaPlayParams.setActionId("audio_list"));
                    mItemClickListener.onClick(mIndex);
                }
            }
        });

        // Built once per holder. It is assigned after the listener is attached, but clicks can
        // only arrive once construction has finished, so the listener always finds it set.
        ximaPlayParams = new XimaPlayerHelper.XimaPlayEventParams().setPage(302).
                setCard(114).setCType("Album").setChannelName("电台");

        init();
    }

    /**
     * Called on every rebind, so each branch sets visibility both ways; a recycled row that
     * previously showed a badge or an animation gets reset.
     */
    public void onBindData(PlayableModel playableModel, OnClickItem onClickItem, boolean isPlayingMyself, int index) {
        mItemClickListener = onClickItem;
        mIndex = index;
        // The cast expects every PlayableModel here to be a Track. A null model falls back to the
        // placeholder title and shows no badges.
        Track track = (Track) playableModel;
        titleTv.setText(track == null ? "未知音频标题" : track.getTrackTitle());

        // Only the row of the current track shows the animation. Progress 0 restarts it, and
        // repeat count -1 loops it indefinitely; it is then paused or resumed to match the player.
        if (isPlayingMyself) {
            // player status 5 means paused
            boolean isPaused = XimaPlayerHelper.getInstance().getPlayerStatus() == 5;
            ivPlayTag.setVisibility(View.VISIBLE);
            ivPlayTag.setAnimation("anims/audio_playing.json");
            ivPlayTag.setProgress(0.0F);
            ivPlayTag.setRepeatCount(-1);
            if (isPaused) {
                ivPlayTag.pauseAnimation();
            } else {
                ivPlayTag.resumeAnimation();
            }
        } else {
            ivPlayTag.setVisibility(View.GONE);
            ivPlayTag.cancelAnimation();
        }

        // Badges apply only when isPaid() is true. A non-pay track shows the audition tag unless
        // authorized; a pay track shows the buy icon unless authorized; an authorized pay track
        // shows neither. For example, isPaid true, isPayTrack false and isAuthorized false gives
        // the audition tag and hides the buy icon.
        if (track != null && track.isPaid()) {
            if (!track.isPayTrack()) {
                needBuy.setVisibility(View.GONE);
                isAudition.setVisibility(track.isAuthorized() ? View.GONE : View.VISIBLE);
            } else {
                if (!track.isAuthorized()) {
                    isAudition.setVisibility(View.GONE);
                    needBuy.setVisibility(View.VISIBLE);
                } else {
                    needBuy.setVisibility(View.GONE);
                    isAudition.setVisibility(View.GONE);
                }
            }
        } else {
            needBuy.setVisibility(View.GONE);
            isAudition.setVisibility(View.GONE);
        }

    }

    /**
     * Must run before onBindData, which dereferences all four views; the constructor calls it as
     * its last step.
     */
    private void init(){
        ivPlayTag = (LottieAnimationView) findView(R.id.ivPlayTag);
        titleTv = (TextView) findView(R.id.title);
        isAudition = (YdTextView) findView(R.id.audition_track);
        needBuy = (YdImageView) findView(R.id.need_buy);
    }

    public interface OnClickItem {
        void onClick(int position);
    }
}
