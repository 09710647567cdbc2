/*
 * Fills the bottom strip of an audio-track card with the play count, duration, creation time and a
 * right-hand slot. The slot shows at most one of a pay icon, a try-listen icon or a
 * played-percentage label. onBind sets the left-hand texts and then calls showRightPanel, which
 * re-tints the icons and hides every slot child before the purchase flags and saved play history
 * choose what to reveal. Play history is read from the XimaPlayHistoryHelper singleton, once by
 * track id and once by album id.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ximalaya.ting.android.opensdk.model.history.PlayHistory;
import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayHistoryHelper;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.PlayUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.thor.util.TextUtils;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;

public class XiMaFMDetailBottomPanel extends YdFrameLayout {
    public static final String FREE_TRACK = "track";
    public static final String PAID_TRACK = "paid_track";
    private YdTextView mPlayCount;
    private YdTextView mTotalTime;
    private ImageView mTryIcon;
    private ImageView mPayIcon;
    private YdTextView mUpdateTime;
    private YdTextView mPlayProgress;

    public XiMaFMDetailBottomPanel(@NonNull Context context) {
        super(context);
        init();
    }

    public XiMaFMDetailBottomPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XiMaFMDetailBottomPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Run by all three constructors, so the child views are cached before any onBind call.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.card_fm_detail_bottom_panel, this);
        mPlayCount = (YdTextView) findViewById(R.id.play_count);
        mTotalTime = (YdTextView) findViewById(R.id.total_time);
        mTryIcon = (ImageView) findViewById(R.id.try_icon);
        mPayIcon = (ImageView) findViewById(R.id.pay_icon);
        mPlayProgress = (YdTextView) findViewById(R.id.play_progress);
        mUpdateTime = (YdTextView) findViewById(R.id.update_time);
        // changeRightPanelIconColor sets this tint again whenever a track that is not removed is
        // bound.
        mPayIcon.setColorFilter(getResources().getColor(R.color.yellowe_dab76b));
    }

    /**
     * A null track returns at once and leaves whatever the view showed before.
     */
    public void onBind(AlbumBean.Tracks tracks, boolean isPlaySelf, boolean isPause) {
        if (tracks == null) {
            return;
        }
        // Zero or negative play counts hide the count view instead of showing a number.
        if (tracks.getPlay_times() <= 0) {
            mPlayCount.setVisibility(View.GONE);
        } else {
            mPlayCount.setText(PlayUtil.getPlayCount(tracks.getPlay_times()));
            mPlayCount.setVisibility(View.VISIBLE);
        }
        mTotalTime.setText(TimeUtil.getFormatVideoTime(tracks.getDuration()));
        // getTime first renders the creation time as "yyyy-MM-dd HH:mm:ss" text, and
        // convertNewsTime turns that text into what is shown.
        mUpdateTime.setText(TimeUtil.convertNewsTime(getTime(tracks), getContext(), 0));
        showRightPanel(tracks, isPlaySelf, isPause);
    }

    private void showRightPanel(AlbumBean.Tracks endTracks, boolean isPlaySelf, boolean isPause) {
        if (endTracks == null) {
            return;
        }
        boolean isRemoved = endTracks.isRemoved();
        boolean ispaid = endTracks.isIs_paid();
        boolean isfree = endTracks.isIs_free();
        boolean isbought = endTracks.isIs_bought();
        // Tinting and hiding run before the isPlaySelf check, so even that early return leaves a
        // reset, empty slot.
        changeRightPanelIconColor(isRemoved);
        hideAllRightPanelAllChildren();
        if (isPlaySelf) {
            return;
        }
        // A track that is paid, not free and not bought must be purchased, so only the pay icon is
        // shown.
        if (ispaid && !isfree && !isbought) {
            mPayIcon.setVisibility(View.VISIBLE);
        } else {
            PlayHistory playHistory = XimaPlayHistoryHelper.getInstance().getPlayHistoryForTrack(endTracks.getId());
            // Every flag combination that reaches this branch makes showHistoryInfo true, so the
            // history checks alone decide between the progress path and the try-icon fallback.
            if (showHistoryInfo(ispaid,isfree,isbought) && (playHistory != null) && (playHistory.getHistoryAlbum() != null)) {
                PlayHistory albumLastHistory = XimaPlayHistoryHelper.getInstance().getAlbumPlayHistory(endTracks.getSubordinated_album().getId());
                // The label is red only when the track is not removed and the album's most recent
                // history entry is this track; otherwise it uses the subtitle colour attribute.
                if (isRemoved) {
                    mPlayProgress.setTextColorAttr(R.attr.subTitle_light_text);
                } else if (albumLastHistory != null && albumLastHistory.getHistoryAlbum() != null && albumLastHistory.getHistoryAlbum().getTrackId() == endTracks.getId()) {
                    mPlayProgress.setTextColor(ResourceUtil.getColor(R.color.red_ed2626));
                } else {
                    mPlayProgress.setTextColorAttr(R.attr.subTitle_light_text);
                }
                try {
                    // Share of the track already heard. For example, breakSecond 90 with
                    // trackDuration 360 gives 90 / 360 * 100 = 25 and the label 已播25%.
                    float progress = playHistory.getBreakSecond() / (float) playHistory.getHistoryAlbum().getTrackDuration() * 100;
                    NumberFormat format = NumberFormat.getInstance();
                    // With no fraction digits the value is rounded, so small values such as 1 of
                    // 600 (about 0.17) format as "0" and the label stays hidden.
                    format.setMaximumFractionDigits(0);
                    String formatProgress = format.format(progress);
                    if (!TextUtils.isEmpty(formatProgress) && !"0".equalsIgnoreCase(formatProgress)) {
                        mPlayProgress.setVisibility(View.VISIBLE);
                        mPlayProgress.setText(String.format("已播%s%%", formatProgress));
                    } else {
                        // A rounded zero falls back to the try-listen icon, but only for trial
                        // tracks; any other track leaves the slot empty.
                        if ("0".equalsIgnoreCase(formatProgress) && tryListenFm(ispaid, isfree, isbought)) {
                            mTryIcon.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.printStackTrace(e);
                }
            } else {
                // When there is no usable history, trial tracks get the try-listen icon and all
                // others get an empty slot.
                if (tryListenFm(ispaid, isfree, isbought)) {
                    mTryIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * True for unpaid tracks, trial tracks and bought tracks.
     */
    private boolean showHistoryInfo(boolean ispaid, boolean isfree, boolean isbought) {
        return !ispaid || tryListenFm(ispaid,isfree,isbought) || isbought;
    }

    /**
     * A trial track is one marked paid and free but not bought.
     */
    private boolean tryListenFm(boolean ispaid, boolean isfree, boolean isbought) {
        return ispaid && isfree && !isbought;
    }

    /**
     * Removed tracks get both icons greyed, darker in night mode. Other tracks clear the try
     * icon's tint and restore the pay icon's yellow.
     */
    private void changeRightPanelIconColor(boolean isRemoved) {
        if (isRemoved) {
            if (NightModeConfig.getInstance().getNightMode()) {
                mTryIcon.setColorFilter(getResources().getColor(R.color.gray_666666));
                mPayIcon.setColorFilter(getResources().getColor(R.color.gray_666666));
            } else {
                mTryIcon.setColorFilter(getResources().getColor(R.color.white_bfbfbf));
                mPayIcon.setColorFilter(getResources().getColor(R.color.white_bfbfbf));
            }
        } else {
            mTryIcon.clearColorFilter();
            mPayIcon.setColorFilter(getResources().getColor(R.color.yellowe_dab76b));
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the slot's space, so the rest of the strip does not shift
     * between binds.
     */
    private void hideAllRightPanelAllChildren() {
        mPayIcon.setVisibility(View.INVISIBLE);
        mTryIcon.setVisibility(View.INVISIBLE);
        mPlayProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the device's default locale and time zone.
     */
    private String getTime(AlbumBean.Tracks endTracks) {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateformat.format(endTracks.getCreated_at());
    }
}
