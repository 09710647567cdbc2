/*
 * Docks an inflated ExpandablePlayer mini player into a FrameLayout of the host activity and
 * drives it from the shared XimaPlayerHelper singleton. A factory method builds an instance,
 * setAudioPlayerService routes the view's controls to the helper, and setStatus then adds, updates
 * or removes the view for a status code. The view is attached lazily on the first setStatus call
 * and detached on SHOW_NOTHING, with mAudioPlayerIsAdded tracking which, and the floating ad
 * manager is told when audio starts or stops showing. Track details shown in the player are read
 * fresh from the helper's current sound on every update.
 */
package com.wellatro.news.extensions.audio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.wellatro.ad.buoy.BuoyAdEntry;
import com.wellatro.ad.buoy.BuoyAdManager;
import com.wellatro.news.R;
import com.wellatro.news.extensions.audio.AudioPlayerEntry;
import com.wellatro.news.extensions.audio.service.AudioPlayerService;
import com.wellatro.news.extensions.ximalaya.service.XmPlayerCustomService;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaAudioPlayerEntry;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;

public class AudioPlayerInList {
    /**
     * Both margins are zero dp, so the player sits flush in the bottom-right corner of the
     * container.
     */
    private static final int MINI_PLAYER_BOTTOM_MARGIN_DP = 0;
    public static final int MINI_PLAYER_RIGHT_MARGIN_DP = 0;

    /**
     * True while mAudioPlayer is a child of mParentFrameLayout; set when setStatus attaches the
     * view and cleared on SHOW_NOTHING.
     */
    private boolean mAudioPlayerIsAdded;
    private Context mContext;
    /**
     * Only generateAudioPlayerInList2 sets this; instances from the other factory keep it null,
     * and clickPlayableModel passes it on as is.
     */
    private Activity mActivity;
    private FrameLayout mParentFrameLayout;
    private ExpandablePlayer mAudioPlayer;

    /**
     * Instances come only from the factories, which return null instead of an object without a
     * container.
     */
    private AudioPlayerInList() {
    }

    /**
     * The context is cast to Activity to find the container; if it is not an Activity, or no view
     * has that id, the exception is swallowed and null is returned, so callers must check for
     * null.
     */
    public static AudioPlayerInList generateAudioPlayerInList(AudioPlayerEntry audioPlayerEntry) {
        AudioPlayerInList audioPlayerInList = new AudioPlayerInList();
        audioPlayerInList.mContext = audioPlayerEntry.getContext();
        FrameLayout audioPlayerContainer = null;

        try {
            audioPlayerContainer = ((Activity) audioPlayerInList.mContext).findViewById(audioPlayerEntry.getInsertedFrameLayoutResourceId());
        } catch (Exception e) {
        }
        if (audioPlayerContainer == null) {
            return null;
        }
        audioPlayerInList.mParentFrameLayout = audioPlayerContainer;
        // Inflated with no parent so it is not yet attached; setStatus later adds it with its own
        // layout params.
        audioPlayerInList.mAudioPlayer = (ExpandablePlayer) LayoutInflater.from(audioPlayerInList.mContext).inflate(R.layout.audio_player_controller, null);
        return audioPlayerInList;
    }

    /**
     * Same as the first factory but also keeps the activity from getAudioRunActivity; the
     * container is still found through the context cast, not through mActivity.
     */
    public static AudioPlayerInList generateAudioPlayerInList2(XimaAudioPlayerEntry audioPlayerEntry) {
        AudioPlayerInList audioPlayerInList = new AudioPlayerInList();
        audioPlayerInList.mActivity = audioPlayerEntry.getAudioRunActivity();
        audioPlayerInList.mContext = audioPlayerEntry.getContext();
        FrameLayout audioPlayerContainer = null;

        try {
            audioPlayerContainer = ((Activity) audioPlayerInList.mContext).findViewById(audioPlayerEntry.getInsertedFrameLayoutResourceId());
        } catch (Exception e) {
        }
        if (audioPlayerContainer == null) {
            return null;
        }
        audioPlayerInList.mParentFrameLayout = audioPlayerContainer;
        audioPlayerInList.mAudioPlayer = (ExpandablePlayer) LayoutInflater.from(audioPlayerInList.mContext).inflate(R.layout.audio_player_controller, null);
        return audioPlayerInList;
    }

    /**
     * Must be called before the controls are used, since it installs the callback that turns each
     * button press into a XimaPlayerHelper call.
     */
    public void setAudioPlayerService(AudioPlayerService audioPlayerService) {
        // Set custom listener for player control events
        mAudioPlayer.setCallback(new ExpandablePlayer.AudioControlCallback() {
            @Override
            public boolean playNext() {
                // With no next track nothing happens and false is returned, leaving the view to
                // react.
                if (XimaPlayerHelper.getInstance().hasNext()) {

                    PlayableModel currSound = XimaPlayerHelper.getInstance().getCurrSound();
                    if (currSound instanceof Track) {
                        Track trackFirst = (Track) currSound;
                        if (trackFirst.getAlbum() != null) {
                            long albumId = trackFirst.getAlbum().getAlbumId();
                            // Copies the album's stored report element, overrides its play method
                            // and page, and stores it back under the same album id before
                            // skipping; a current sound that is not a Track or has no album skips
                            // without this update.
                            MediaReportElement newMediaReportElement = MediaReportElement.newInstance()
                                    .fromMediaReportElement(XimaPlayerHelper.getInstance().getMediaReportElement(albumId))
                                    .playMethod(2)
                                    .page(47);
                            XimaPlayerHelper.getInstance().putMediaReportElement(albumId, newMediaReportElement);
                        }
                    }


                    XimaPlayerHelper.getInstance().playNext();
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void pause() {
                XimaPlayerHelper.getInstance().pause();
            }

            @Override
            public void play() {
                XimaPlayerHelper.getInstance().play();
            }

            @Override
            public void powerOff() {
                // Order matters: playback pauses, the helper is marked powered off,
                // setStatus(SHOW_NOTHING) detaches the view and clears the ad flag, and only then
                // are report elements dropped.
                XimaPlayerHelper.getInstance().pause();
                XimaPlayerHelper.getInstance().setPowerOff();
                setStatus(XimaAudioPlayerEntry.AudioUIStatus.SHOW_NOTHING);
                XimaPlayerHelper.getInstance().clearMediaReportElement();
                // The notification is closed by a separate service intent posted to the UI thread
                // 500 ms later; any exception from startService is printed and ignored.
                ThreadUtils.postDelayed2UI(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intentService = new Intent(ContextUtil.getContext(), XmPlayerCustomService.class);
                            intentService.setAction("wellatro.ximalaya.ACTION_CLOSE_NOTIFY");
                            ContextUtil.getContext().startService(intentService);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            }

            @Override
            public void clickPlayableModel() {
                PlayableModel playableModel = XimaPlayerHelper.getInstance().getCurrSound();
                Track track = (Track) playableModel;
                // A null current sound or a track without an album makes the click do nothing.
                if (track != null && track.getAlbum() != null) {

                    MediaReportElement mediaReportElement = XimaPlayerHelper.getInstance().getMediaReportElement(track.getAlbum().getAlbumId());

                    // Reopens the current track's album at this track, passing the last-played doc
                    // id, type and paid flag held on the helper plus the album's stored report
                    // element.
                    XimaPlayerHelper.getInstance().click_Nth_Track_In_Album(
                            mActivity,
                            true,
                            track.getAlbum().getAlbumId(),
                            XimaPlayerHelper.getInstance().lastPlayDocIdIsPaid,
                            track.getDataId(),
                            track.getOrderNum(),
                            1,
                            XimaPlayerHelper.getInstance().lastPlayDocId,
                            XimaPlayerHelper.getInstance().lastPlayDocCtype,
                            null,
                            mediaReportElement);
                }
            }
        });
    }

    /**
     * These three only delegate to the view, so they work even before the view is attached.
     */
    public void shrinkPlayer() {
        mAudioPlayer.shrinkPlayer();
    }

    public void extendPlayer() {
        mAudioPlayer.extendPlayer();
    }

    public boolean isExtend() {
        return mAudioPlayer.isExtend();
    }

    public void setStatus(int status) {
        // Attachment runs only once per attached period; while the flag stays true later calls
        // just update the view.
        if (!mAudioPlayerIsAdded) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            params.rightMargin = DensityUtil.dp2px(MINI_PLAYER_RIGHT_MARGIN_DP);
            params.bottomMargin = DensityUtil.dp2px(MINI_PLAYER_BOTTOM_MARGIN_DP);
            // Removing first guards against the view still being a child of this container, which
            // would make addView throw.
            mParentFrameLayout.removeView(mAudioPlayer);
            // make sure it's not hidden
            mAudioPlayer.setVisibility(View.VISIBLE);
            mParentFrameLayout.addView(mAudioPlayer, params);
            mAudioPlayerIsAdded = true;
            // Ads are told audio is working only when attaching for a visible status; attaching
            // for SHOW_NOTHING is undone by the branch below.
            if (status != XimaAudioPlayerEntry.AudioUIStatus.SHOW_NOTHING) {
                BuoyAdEntry.isAudioWorking = true;
                BuoyAdManager.getInstance().resend(true);
            }
        }

        // Unknown status codes leave the view unchanged after attachment.
        if(status == XimaAudioPlayerEntry.AudioUIStatus.SHOW_LOADING){
            mAudioPlayer.showLoading();
        } else if (status == XimaAudioPlayerEntry.AudioUIStatus.SHOW_PAUSED) {
            mAudioPlayer.showPause(getCurrentPlayingAudioBelongsToDocId(),
                    getCurrentPlayingAudioAlbumImage(),
                    getCurrentPlayingAudioTitle(),
                    getCurrentPlayingAudioBelongsToRid());
        } else if (status == XimaAudioPlayerEntry.AudioUIStatus.SHOW_NOTHING) {
            mAudioPlayer.showNothing();
            mAudioPlayer.setVisibility(View.GONE);
            // Detaching clears the flag, so the next visible status re-adds the view and resends
            // the ad as working.
            mParentFrameLayout.removeView(mAudioPlayer);
            mAudioPlayerIsAdded = false;
            BuoyAdEntry.isAudioWorking = false;
            BuoyAdManager.getInstance().resend(false);
        } else if (status == XimaAudioPlayerEntry.AudioUIStatus.SHOW_PLAYING && audioIsAvailable()) {
            mAudioPlayer.showPlaying(getCurrentPlayingAudioBelongsToDocId(),
                    getCurrentPlayingAudioAlbumImage(),
                    getCurrentPlayingAudioTitle(),
                    getCurrentPlayingAudioBelongsToRid(),
                    getCurrentPlayingAudioAdInfo());
        }
    }

    /**
     * Package-private so code in this package can consult it; the plain implementation never
     * blocks playback display.
     */
    boolean audioIsAvailable() {
        return true;
    }

    /*********************************************************************************************/
    /************************************Audio Information****************************************/
    /*********************************************************************************************/
    private String getCurrentPlayingAudioImage() {
        // Each getter reads the helper's current sound on every call and returns null when nothing
        // is current.
        Track track = (Track) XimaPlayerHelper.getInstance().getCurrSound();
        if (track != null) {
            return track.getCoverUrlMiddle();
        }
        return null;
    }

    private String getCurrentPlayingAudioAlbumImage() {
        Track track = (Track) XimaPlayerHelper.getInstance().getCurrSound();
        if (track != null && track.getAlbum() != null) {
            return track.getAlbum().getCoverUrlMiddle();
        }
        return null;
    }

    private String getCurrentPlayingAudioTitle() {
        Track track = (Track) XimaPlayerHelper.getInstance().getCurrSound();
        if (track != null) {
            return track.getTrackTitle();
        }
        return null;
    }

    private String getCurrentPlayingAudioBelongsToDocId() {
        Track track = (Track) XimaPlayerHelper.getInstance().getCurrSound();
        if (track != null) {
            // The track's data id is turned into a string and handed to the view as the document
            // id.
            return String.valueOf(track.getDataId());
        }
        return null;
    }

    /**
     * Returns null, so the view always receives no rid here.
     */
    private String getCurrentPlayingAudioBelongsToRid() {
        return null;
    }

    /**
     * Returns null, so showPlaying always gets no ad info and the player shows none.
     */
    private AudioCard.AdInfo getCurrentPlayingAudioAdInfo(){
        return null;
    }

}
