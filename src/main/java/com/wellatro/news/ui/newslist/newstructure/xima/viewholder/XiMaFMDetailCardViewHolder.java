/*
 * Renders one AlbumBean.Tracks row in an album's track list: the title, either the order number or
 * a looping playing animation, and a bottom panel. A tap opens the track through
 * XiMaFMDetailListViewActionHelper. Binding first sets the divider and colours from the removed
 * flag. changeStatus then asks the XimaPlayerHelper singleton for the current sound and player
 * status, to decide whether this row is the one playing and whether it is paused. Those two flags
 * drive both the animation state and the bottom panel.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.R;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.viewholderHelper.XiMaFMDetailListViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.widgets.XiMaFMDetailBottomPanel;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.nightmode.widget.YdView;
import com.wellatro.terra.BaseViewHolder;

public class XiMaFMDetailCardViewHolder extends BaseViewHolder<AlbumBean.Tracks> implements View.OnClickListener {

    private LottieAnimationView mPlayTag;
    private YdTextView mTitle;
    private YdTextView mIndexTag;
    private AlbumBean.Tracks track;
    private YdView divider;
    private XiMaFMDetailBottomPanel bottomPanel;
    private XiMaFMDetailListViewActionHelper actionHelper;
    private MediaReportElement mediaReportElement;

    /**
     * These flags are recomputed on every bind; bottomPanel receives playingMyself and isPause
     * only after changeCurrentPlayTag has set them.
     */
    boolean isRemoved;
    boolean isPause;
    boolean playingMyself;
    private int position;
    private PlayableModel currentPlayableModel;

    public XiMaFMDetailCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_fm_detail_card);
        initWidgets();
        actionHelper = new XiMaFMDetailListViewActionHelper();
    }

    private void initWidgets() {
        mPlayTag = (LottieAnimationView) findViewById(R.id.paying_tag);
        mPlayTag.setAnimation("anims/audio_playing.json");
        mIndexTag = (YdTextView) findViewById(R.id.index_tag);
        mTitle = (YdTextView) findViewById(R.id.title);
        bottomPanel = (XiMaFMDetailBottomPanel) findViewById(R.id.bottom_panel);
        itemView.setOnClickListener(this);
        divider = (YdView) findViewById(R.id.divider);
    }


    /**
     * The report element is stored even when the track is null, and in that case the earlier track
     * stays in place for onClick.
     */
    public void onBindViewHolder(AlbumBean.Tracks entityData, int position, MediaReportElement mediaReportElement) {
        super.onBindViewHolder(entityData);
        this.mediaReportElement = mediaReportElement;
        if (entityData == null) {
            return;
        }
        // The first row hides its divider but keeps its space, since INVISIBLE still takes up
        // layout.
        if (position == 0) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        isRemoved = entityData.isRemoved();
        this.track = entityData;
        // Removed tracks cannot be clicked and use the lighter text colour.
        itemView.setClickable(isRemoved ? false : true);
        changeColor(isRemoved);
        mTitle.setText(entityData.getTrack_title());
        // Runs after changeColor so that a playing row's red title overrides the colour just set.
        changeStatus();
    }

    private void changeStatus() {
        changeCurrentPlayTag();
        bottomPanel.onBind(track, playingMyself, isPause);
    }

    private void changeColor(boolean isRemoved) {
        if (isRemoved) {
            mIndexTag.setTextColorAttr(R.attr.subTitle_light_text);
        } else {
            mIndexTag.setTextColorAttr(R.attr.title_text);
        }
        mTitle.setTextColorAttr(isRemoved ? R.attr.subTitle_light_text : R.attr.comment_text);
    }

    @Override
    public void onClick(View v) {
        if (track != null) {
            // Taps within 500 ms of the previous one are dropped, as judged by
            // TimeUtil.isFastClick.
            if(TimeUtil.isFastClick(500L)){
                return;
            }
            if (track.isIs_paid()) {
                track.isIs_free();
            }
            actionHelper.onClick(getContext(), track, mediaReportElement);
        }
    }

    private void changeCurrentPlayTag() {
        currentPlayableModel = XimaPlayerHelper.getInstance().getCurrSound();
        playingMyself = false;
        // The player's data id is compared with this track's id; when there is no current sound,
        // the row is not playing.
        playingMyself = (currentPlayableModel != null) && currentPlayableModel.getDataId() == track.getId();
        // player status 5 or 0: paused or idle
        isPause = (XimaPlayerHelper.getInstance().getPlayerStatus() == 5
                || XimaPlayerHelper.getInstance().getPlayerStatus() == 0);
        // Removed tracks never show the playing state, even if they match the current sound.
        if (playingMyself && !isRemoved) {
            mTitle.setTextColor(ResourceUtil.getColor(R.color.red_ed2626));
            mIndexTag.setVisibility(View.INVISIBLE);
            mPlayTag.setVisibility(View.VISIBLE);
            // Progress restarts at 0 on each bind before the animation is paused or resumed, so a
            // paused row shows the first frame.
            mPlayTag.setProgress(0.0f);
            // repeat forever
            mPlayTag.setRepeatCount(-1);
            if (isPause) {
                mPlayTag.pauseAnimation();
            } else {
                mPlayTag.resumeAnimation();
            }
        } else {
            showIndexTag();
        }
    }

    private void showIndexTag() {
        mPlayTag.setVisibility(View.GONE);
        mPlayTag.cancelAnimation();
        mIndexTag.setVisibility(View.VISIBLE);
        // Order numbers are zero-based; an order_num of 0 is shown as "1".
        mIndexTag.setText(String.valueOf(track.getOrder_num() + 1));
    }
}
