/*
 * Shows the first three audio items of an AudioListCard in three fixed slots, each with a round
 * image, a title and a duration. The superclass gets a null action helper. Instead, a
 * CommonNewsCardViewHelper owned by this holder handles item clicks, and each bind points it at
 * the latest related data. A tap on a slot marks that title as read, stamps the slot index as the
 * action id, then opens and reports that item.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newslist.data.AudioListCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;

public class AudioListViewHolder extends BaseItemViewHolderWithExtraData<AudioListCard, IActionHelper<AudioListCard>> {

    /**
     * Each view comes in three copies, one per fixed slot, and the index in the name matches the
     * index in contentList.
     */
    private final YdRelativeLayout audio1Area;
    private final YdRelativeLayout audio2Area;
    private final YdRelativeLayout audio3Area;
    private final YdRoundedImageView audio1Image;
    private final YdRoundedImageView audio2Image;
    private final YdRoundedImageView audio3Image;
    private final ReadStateTitleView audio1Title;
    private final ReadStateTitleView audio2Title;
    private final ReadStateTitleView audio3Title;
    private final YdTextView audio1Time;
    private final YdTextView audio2Time;
    private final YdTextView audio3Time;

    /**
     * The items are kept in fields so the click listeners use the cards from the latest bind.
     */
    private AudioCard mAudioCard1;
    private AudioCard mAudioCard2;
    private AudioCard mAudioCard3;

    /**
     * This helper, not the superclass's, drives item clicks because the superclass was given null.
     */
    private final CommonNewsCardViewHelper<AudioCard> actionHelper;

    public AudioListViewHolder(ViewGroup parent) {
        super(parent, R.layout.audio_list_card_view, null);
        audio1Area = findViewById(R.id.audio1);
        audio2Area = findViewById(R.id.audio2);
        audio3Area = findViewById(R.id.audio3);
        audio1Image = findViewById(R.id.audio1_image);
        audio2Image = findViewById(R.id.audio2_image);
        audio3Image = findViewById(R.id.audio3_image);
        audio1Title = findViewById(R.id.audio1_title);
        audio2Title = findViewById(R.id.audio2_title);
        audio3Title = findViewById(R.id.audio3_title);
        audio1Time = findViewById(R.id.audio1_time);
        audio2Time = findViewById(R.id.audio2_time);
        audio3Time = findViewById(R.id.audio3_time);
        actionHelper = new CommonNewsCardViewHelper<>();
    }

    @Override
    public void onBindViewHolder(AudioListCard audioListCard, ActionHelperRelatedData actionHelperRelatedData) {
        super.onBindViewHolder(audioListCard, actionHelperRelatedData);
        // The helper is refreshed before any listener can fire, so clicks report against this
        // bind's data.
        actionHelper.updateRelatedData(actionHelperRelatedData);
        // Reading indexes 0 to 2 needs at least three items, and fewer throw
        // IndexOutOfBoundsException. Items past the third are never shown.
        mAudioCard1 = card.contentList.get(0);
        mAudioCard2 = card.contentList.get(1);
        mAudioCard3 = card.contentList.get(2);

        // New listeners replace the old ones on each bind.
        audio1Area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true result from TimeUtil.isFastClick(500L) drops the tap before the read
                // state or action id changes.
                if (TimeUtil.isFastClick(500L)) {
                    return;
                }
                audio1Title.changeReadState(true);
                // The action id is the slot index as a string, so the slots use "0", "1" and "2".
                mAudioCard1.setActionId("0");
                clickAudio(mAudioCard1);
            }
        });
        audio2Area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeUtil.isFastClick(500L)) {
                    return;
                }
                audio2Title.changeReadState(true);
                mAudioCard2.setActionId("1");
                clickAudio(mAudioCard2);
            }
        });
        audio3Area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeUtil.isFastClick(500L)) {
                    return;
                }
                audio3Title.changeReadState(true);
                mAudioCard3.setActionId("2");
                clickAudio(mAudioCard3);
            }
        });

        // Circle rounding is set again on each bind, before any image loads.
        audio1Image.withRoundAsCircle(true);
        audio2Image.withRoundAsCircle(true);
        audio3Image.withRoundAsCircle(true);

        audio1Image.setImageUrl(mAudioCard1.imageUrls.get(0), 3,
                !TextUtils.isEmpty(mAudioCard1.imageUrls.get(0))
                        && mAudioCard1.imageUrls.get(0).startsWith("http"), true);
        audio1Title.setText(mAudioCard1.title);
        audio1Title.onBindData(mAudioCard1);
        audio2Image.setImageUrl(mAudioCard2.imageUrls.get(0), 3,
                !TextUtils.isEmpty(mAudioCard2.imageUrls.get(0))
                        && mAudioCard2.imageUrls.get(0).startsWith("http"), true);
        audio2Title.setText(mAudioCard2.title);
        audio2Title.onBindData(mAudioCard2);

        audio3Image.setImageUrl(mAudioCard3.imageUrls.get(0), 3,
                !TextUtils.isEmpty(mAudioCard3.imageUrls.get(0))
                        && mAudioCard3.imageUrls.get(0).startsWith("http"), true);
        audio3Title.setText(mAudioCard3.title);
        audio3Title.onBindData(mAudioCard3);

        // Each duration field is formatted by TimeUtil.ConvertSecondsToMinutesAndSeconds.
        audio1Time.setText(TimeUtil.ConvertSecondsToMinutesAndSeconds(mAudioCard1.mDuration));
        audio2Time.setText(TimeUtil.ConvertSecondsToMinutesAndSeconds(mAudioCard2.mDuration));
        audio3Time.setText(TimeUtil.ConvertSecondsToMinutesAndSeconds(mAudioCard3.mDuration));
    }

    /**
     * The item is opened first and then reported, and both calls go through the holder's own
     * helper.
     */
    private void clickAudio(AudioCard audioCard) {
        if (actionHelper != null) {
            actionHelper.openDoc(audioCard);
            actionHelper.reportOpenDoc(audioCard);
        }
    }
}
