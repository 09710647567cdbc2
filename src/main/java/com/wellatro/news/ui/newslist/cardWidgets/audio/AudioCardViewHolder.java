/*
 * Binds a single audio card and can show an advertisement strip under it. Tapping the news image
 * calls the action helper's startAudio for the bound card, instead of going through the base click
 * path. On each bind the ad area is shown only when the card has ad info that is valid at the
 * current server time. A report is sent while the ad is shown, limited by a per-holder timestamp.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.AudioCardViewActionHelper;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

public class AudioCardViewHolder extends AudioBaseViewHolder<AudioCard, AudioCardViewActionHelper> {

    private final YdLinearLayout audioAdArea;
    private final YdTextView audioAdSlogan;
    private final YdNetworkImageView audioAdImage;

    /**
     * This is the device time of the last ad report. It starts at 0, so the first bind that shows
     * an ad always reports, because now minus 0 is well over 2000.
     */
    private long mOfflineSentTs;

    public AudioCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.audio_card_ns, AudioCardViewActionHelper.createFrom());
        audioAdArea = findViewById(R.id.audio_ad);
        audioAdSlogan = findViewById(R.id.audio_ad_slogan);
        audioAdImage = findViewById(R.id.audio_ad_img);
        // The null check lets layouts without an ad image still bind, although showItemData later
        // uses audioAdImage without a check.
        if (audioAdImage != null) {
            audioAdImage.withStrokeWidth(0);
        }
        singleImageWithDynamicBottomPanelView.getNewsImage()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads the card field at tap time, so it always acts on the
                        // most recently bound card.
                        actionHelper.startAudio(card);
                    }
                });
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        // Validity is checked against the device clock converted to server time. A null mAdInfo or
        // an invalid time hides the area.
        if (card.mAdInfo != null && !card.mAdInfo
                .timeInvalid(TimeUtil.convertToServerTimeMillis(System.currentTimeMillis()))) {
            audioAdArea.setVisibility(View.VISIBLE);
            audioAdSlogan.setText(card.mAdInfo.adsContent);
            ViewHolderImageUtil.setImageUrl(audioAdImage, card, card.mAdInfo.adsPic, 0);
            // The throttle uses raw device time, not server time. With a report at 10000 ms, a
            // bind at 11500 ms is skipped because 1500 is not over 2000, and a bind at 12001 ms
            // reports again.
            final long now = System.currentTimeMillis();
            // Report the ad at most once every two seconds
            if (now - mOfflineSentTs > 2000) {
                new Report.Builder(2501)
                        .page(17)
                        .card(1055)
                        .cardSubtype("NewsList")
                        .submit();
                mOfflineSentTs = now;
            }
        } else {
            // The area is hidden explicitly so that a recycled holder does not keep showing the ad
            // from an earlier card.
            audioAdArea.setVisibility(View.GONE);
        }
    }
}
