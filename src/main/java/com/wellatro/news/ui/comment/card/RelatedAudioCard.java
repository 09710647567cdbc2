/*
 * Shows one related-audio entry of an AudioCard as a RecyclerView row and keeps its look in step
 * with the shared AudioPlayerService. onBind stores the entry, its parent card and a provider,
 * then registers this holder as a service callback, or with the provider when the service does not
 * exist yet. On every status change the row checks whether the service's current audio URL equals
 * its own, and swaps between the plain and playing title and drives a Lottie play tag; other rows
 * reset to idle. A tap replaces the service's playlist with the parent card, starting at the
 * entry's position. onBind must run before a tap or onResume, which use the stored fields.
 */
package com.wellatro.news.ui.comment.card;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.wellatro.news.HipuApplication;
import com.wellatro.news.R;
import com.wellatro.news.extensions.audio.service.Audio;
import com.wellatro.news.extensions.audio.service.AudioPlayerService;
import com.wellatro.news.extensions.audio.service.PlayList;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.report.ReportProxy;

import java.math.BigDecimal;
import java.util.ArrayList;

public class RelatedAudioCard extends RecyclerView.ViewHolder implements AudioPlayerService.Callback {

    private final TextView title;
    private final TextView playingTitle;
    private final YdImageView ivPayFMFree;
    private final YdImageView ivPayFMPay;
    private final LottieAnimationView ivPlayTag;
    /**
     * Callback from onBind; it runs when this row's own audio is found playing on bind or reaches
     * the matching status transitions.
     */
    Runnable mRunnable;
    AudioCard mAudioNews;
    AudioCard.RelatedAudio relatedAudio;
    AudioPlayerServiceProvider mServiceProvider;
    Activity mActivity;

    public int cardLogId = 101;

    /**
     * True when the bound card has ad info; it makes setTitleColor use the night color even in day
     * mode.
     */
    private boolean mForceUsingNightMode;



    /**
     * Taps within 1000ms of the previous one are ignored, and nothing happens until a provider
     * with an existing service is set.
     */
    private final View.OnClickListener mRelatedNewsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Context context = title.getContext();
            if (context == null) {
                return;
            }
            if (TimeUtil.isFastClick(1000L)) {
                return;
            }
            if (mServiceProvider != null) {
                AudioPlayerService service = mServiceProvider.getAudioService();

                if (service != null) {
                    // 0 means no current audio, 1 means the current audio belongs to this card's
                    // document (ids compared ignoring case), and 2 means another document;
                    // mAudioNews must already be set by onBind.
                    int mFlag = 0;
                    Audio currentAudio = service.getAudio();
                    if (currentAudio != null) {
                        if (mAudioNews.id.equalsIgnoreCase(currentAudio.mBelongsToDocId)) {
                            mFlag = 1;
                        } else {
                            mFlag = 2;
                        }
                    }

                    // All three cases queue the same single-card PlayList starting at
                    // relatedAudio.mPos; they differ only in whether stop(true) runs first and in
                    // the logged event name.
                    if (mFlag == 0) {
                        ArrayList<AudioCard> audioNewses = new ArrayList<>();
                        audioNewses.add(mAudioNews);
                        PlayList playList = new PlayList(audioNewses, relatedAudio.mPos);
                        service.setPlayList(playList);
                        YdReportHelper.reportAudioEventEntry(101, 34,
                                101, null);
                        ReportProxy.logEvent(null, "audioPlayer", "relatedAudioInCase0");


                    } else if (mFlag == 1) {
                        service.stop(true);

                        ArrayList<AudioCard> audioNewses = new ArrayList<>();
                        audioNewses.add(mAudioNews);
                        PlayList playList = new PlayList(audioNewses, relatedAudio.mPos);
                        service.setPlayList(playList);
                        YdReportHelper.reportAudioEventEntry(101, 34,
                                101, null);
                        ReportProxy.logEvent(null, "audioPlayer", "relatedAudioInCase1");

                    } else if (mFlag == 2) {
                        service.stop(true);

                        ArrayList<AudioCard> audioNewses = new ArrayList<>();
                        audioNewses.add(mAudioNews);
                        PlayList playList = new PlayList(audioNewses, relatedAudio.mPos);
                        service.setPlayList(playList);
                        YdReportHelper.reportAudioEventEntry(101, 34,
                                101, null);
                        ReportProxy.logEvent(null, "audioPlayer", "relatedAudioInCase2");

                    }
                }
            }
        }
    };

    public RelatedAudioCard(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.news_title);
        playingTitle = (TextView) itemView.findViewById(R.id.news_title_playing);
        ivPayFMFree = itemView.findViewById(R.id.try_icon);
        ivPayFMPay = itemView.findViewById(R.id.pay_icon);
        ivPlayTag = itemView.findViewById(R.id.ivPlayTag);
        ivPlayTag.setAnimation("anims/audio_playing.json");
        ivPlayTag.setProgress(0);
        ivPlayTag.setRepeatCount(LottieDrawable.INFINITE);

        itemView.findViewById(R.id.relatedNews).setOnClickListener(mRelatedNewsListener);
    }

    @Override
    public void onError(int type, String reason) {
    }

    @Override
    public Activity getAudioRunActivity() {
        return mActivity;
    }

    @Override
    public void onStatusChanged(int oldStatus, int newStatus) {
        // For this row's own audio, the callback runs when the status becomes 3, or becomes 4
        // straight from 0; other rows receive 0 and fall back to idle. For example, old 0 and new
        // 4 on the own row runs the callback and shows a paused tag.
        boolean playingMyself = checkIfPlayingMyself();
        if (playingMyself && mRunnable != null && newStatus == 3) {
            mRunnable.run();
        } else if (playingMyself && mRunnable != null && newStatus == 4
                && oldStatus == 0) {
            mRunnable.run();
        }
        setTitleColor(playingMyself? newStatus: 0);
        setPlayingTag(playingMyself? newStatus: 0);
    }

    public void onBind(Activity activity, AudioCard.RelatedAudio news, AudioCard audioNews, AudioPlayerServiceProvider provider, boolean isBottom, Runnable callback) {

        // mServiceProvider and relatedAudio must be set before checkIfPlayingMyself runs further
        // down.
        mActivity = activity;
        relatedAudio = news;

        title.setText(news.mTitle);
        playingTitle.setText(news.mTitle);
        title.setVisibility(View.VISIBLE);
        playingTitle.setVisibility(View.INVISIBLE);

        if (TextUtils.isEmpty(news.rid)) {
            ivPayFMPay.setVisibility(View.GONE);
            ivPayFMFree.setVisibility(View.GONE);
        } else {
            ivPayFMPay.setVisibility(news.isFree ? View.GONE : View.VISIBLE);
            ivPayFMFree.setVisibility(news.isFree ? View.VISIBLE : View.GONE);
        }
        mServiceProvider = provider;
        mAudioNews = audioNews;

        mRunnable = callback;

        // mAudioNews is dereferenced here, so audioNews must not be null.
        mForceUsingNightMode = mAudioNews.mAdInfo != null;

        // With a service present, the row registers and syncs at once, and status 0 or another
        // row's audio shows idle. Without a service it shows idle and waits for the provider's
        // registration.
        if (provider.getAudioService() != null) {
            provider.getAudioService().registerCallback(this);
            int status = provider.getAudioService().getStatus();
            boolean playingSelf = checkIfPlayingMyself();

            setTitleColor(status != 0 && playingSelf ? status : 0);

            setPlayingTag(status != 0 && playingSelf ? status : 0);

            if (playingSelf && callback != null) {
                callback.run();
            }
        } else {
            setTitleColor(0);
            setPlayingTag(0);
            provider.registerCallback(this);
        }
    }

    /**
     * Compares the service's current Audio URL with this row's URL; TextUtils.equals counts two
     * nulls as equal. It returns false when the provider, service or audio is missing.
     */
    private boolean checkIfPlayingMyself() {
        if (mServiceProvider != null) {
            AudioPlayerService service = mServiceProvider.getAudioService();
            if (service != null) {
                Audio audio = service.getAudio();
                return audio != null && relatedAudio != null && TextUtils.equals(audio.mUrl, relatedAudio.mAudioUrl);
            }
        }
        return false;
    }

    /**
     * Resets to the plain title, then swaps to the playing title for any nonzero status; the
     * chosen color is applied to the plain title only.
     */
    private void setTitleColor(int status) {
        title.setVisibility(View.VISIBLE);
        playingTitle.setVisibility(View.INVISIBLE);

        int color = R.color.title_text;
        int night = NightModeConfig.getInstance().getNightMode() ? 1 : 0;
        if (night == 1 || mForceUsingNightMode) {
            color = R.color.title_text_nt;
        }

        if (status != 0) {
            title.setVisibility(View.INVISIBLE);
            playingTitle.setVisibility(View.VISIBLE);
        }
        if (title != null) {
            title.setTextColor(HipuApplication.getInstance().getApplication().getResources().getColor(color));
        }
    }

    /**
     * 0 hides the tag and stops it, 1 and 2 show it without animation, 3 shows it and resumes the
     * animation, and 4 shows it paused; other values leave it unchanged.
     */
    private void setPlayingTag(int status) {
        switch (status) {
            case 0:
                ivPlayTag.setVisibility(View.INVISIBLE);
                ivPlayTag.cancelAnimation();
                break;
            case 1:
            case 2:
                ivPlayTag.setVisibility(View.VISIBLE);
                ivPlayTag.cancelAnimation();
                break;
            case 3:
                ivPlayTag.setVisibility(View.VISIBLE);
                ivPlayTag.resumeAnimation();
                break;
            case 4:
                ivPlayTag.setVisibility(View.VISIBLE);
                ivPlayTag.pauseAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void askForMoney(String docId, String info, BigDecimal money, String rid) {

    }

    /**
     * Needs a prior onBind, since mServiceProvider is dereferenced without a check. The own row
     * gets 3, so the tag animates without the actual service status being read.
     */
    public void onResume() {
        if(mServiceProvider.getAudioService() != null){
            mServiceProvider.getAudioService().registerCallback(this);
        }else {
            mServiceProvider.registerCallback(this);
        }
        setTitleColor(checkIfPlayingMyself()? 3: 0);
        setPlayingTag(checkIfPlayingMyself()? 3: 0);
    }

    /**
     * getAudioService may return null; the card calls registerCallback on the provider only in
     * that case.
     */
    public interface AudioPlayerServiceProvider {
        void registerCallback(AudioPlayerService.Callback callback);

        AudioPlayerService getAudioService();
    }
}
