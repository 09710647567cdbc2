/*
 * Displays a paid audio album card with cover, title, brief info, price and a star rating, and
 * opens the album detail page on tap. Unlike the action-helper based holders, it keeps the bound
 * card and its extra data in its own fields. onBindViewHolder stores both and then fills the
 * views, and onClick later reads them to build the report and the MediaReportElement. The rating
 * is drawn across five star views from an integer score counted in tenths.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.MediaReportElementHelper;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.FMPayAudioCard;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.terra.BaseViewHolderWithExtraData;

public class FMPayAudioViewHolder extends BaseViewHolderWithExtraData<FMPayAudioCard,
        ActionHelperRelatedData> implements View.OnClickListener {

    /**
     * Set in onBindViewHolder and read by onClick, which also uses relatedData.refreshData.
     */
    private FMPayAudioCard mFMPayAudioCard;
    private ActionHelperRelatedData relatedData;
    private YdRelativeLayout background;
    private YdTextView title;
    private YdTextView subTitle;

    private YdNetworkImageView imgCover;

    private YdLinearLayout mStarGroup;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private YdTextView score;

    private YdTextView redPrice;

    public FMPayAudioViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_fm_pay_audio_ns);
        initWidget();
    }

    private void initWidget() {
        background = (YdRelativeLayout) findViewById(R.id.fm_bg);
        imgCover = (YdNetworkImageView) findViewById(R.id.fm_img_cover);
        title = (YdTextView) findViewById(R.id.fm_title);
        subTitle = (YdTextView) findViewById(R.id.fm_brief_info);
        redPrice = (YdTextView) findViewById(R.id.fm_price);
        mStarGroup = (YdLinearLayout) findViewById(R.id.fm_star_group);
        star1 = (ImageView) findViewById(R.id.fm_star1);
        star2 = (ImageView) findViewById(R.id.fm_star2);
        star3 = (ImageView) findViewById(R.id.fm_star3);
        star4 = (ImageView) findViewById(R.id.fm_star4);
        star5 = (ImageView) findViewById(R.id.fm_star5);
        score = (YdTextView) findViewById(R.id.fm_score);

        // Only the background is wired to this listener; onClick ignores any other view id.
        background.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(FMPayAudioCard data, ActionHelperRelatedData
            extra) {
        mFMPayAudioCard = data;
        relatedData = extra;
        showItemData();
    }

    private void showItemData() {
        showNetWorkImage(imgCover, mFMPayAudioCard.image, 5);
        title.setText(mFMPayAudioCard.title);
        subTitle.setText(mFMPayAudioCard.briefInfo);
        redPrice.setText(mFMPayAudioCard.price);
        updateStarGroup();
    }

    private void showNetWorkImage(YdNetworkImageView imageView, final String
            picUrl, int imageType) {
        imageView.setVisibility(View.VISIBLE);
        // When ImageUtil.shouldDownloadImage() is false or the URL is empty, the default profile
        // drawable is shown instead and the view stays visible.
        if (ImageUtil.shouldDownloadImage() && !TextUtils.isEmpty(picUrl)) {
            // The fixed 180 by 240 size applies only to image type 5, which is the only type this
            // class passes.
            if (imageType == 5) {
                imageView.setCustomizedImageSize(180, 240);
            }
            // Only URLs beginning with "http:" pass true as the third argument; "https:" and all
            // other values pass false.
            if (picUrl.startsWith("http:")) {
                imageView.setImageUrl(picUrl, imageType, true);
            } else {
                imageView.setImageUrl(picUrl, imageType, false);
            }
        } else {
            imageView.setDefaultImageResId(R.drawable.profile_default);
        }
        imageView.setBackgroundResource(android.R.color.transparent);
    }

    private void updateStarGroup() {
        // The score is in tenths: 43 gives integer 4 and dec 3, the text "4.3", four full stars
        // and a half fifth star; 30 gives three full and two empty stars. Valid scores run from 0
        // to 59. A score of 60 or above, or a negative one such as -5 (integer 0, remainder -5),
        // hides both the stars and the score text.
        int integer = mFMPayAudioCard.score / 10;
        int dec = mFMPayAudioCard.score % 10;
        boolean isScoreValid = false;
        if (integer <= 5 && integer >= 0) {
            if (dec >= 0 && dec <= 9) {
                isScoreValid = true;
            }
        }
        if (!isScoreValid) {
            mStarGroup.setVisibility(View.GONE);
            score.setVisibility(View.GONE);
            return;
        }
        mStarGroup.setVisibility(View.VISIBLE);
        score.setVisibility(View.VISIBLE);
        score.setText(integer + "." + dec);
        // i lives outside the loop so the half and empty passes continue from the first star that
        // is not full.
        int i = 1;
        for (; i <= integer; i++) {
            ImageView image = selectStarWithIndex(i);
            if (image != null) {
                image.setImageResource(R.drawable.star_full);
            }
        }
        // Skipped only when integer is 5, that is for scores 50 to 59, where all five stars are
        // already full and dec draws no star.
        if (i <= 5) {
            if (dec == 0) {
                // do nothing
            } else {
                ImageView image = selectStarWithIndex(i);
                if (image != null) {
                    boolean isNightMode = NightModeConfig.getInstance().getNightMode();
                    image.setImageResource(isNightMode ? R.drawable.star_half_nt : R.drawable
                            .star_half);
                }
                i++;
            }
            // Every star from 1 to 5 receives an icon on each valid bind, so a recycled holder
            // shows no stale stars.
            for (; i <= 5; i++) {
                ImageView image = selectStarWithIndex(i);
                if (image != null) {
                    boolean isNightMode = NightModeConfig.getInstance().getNightMode();
                    image.setImageResource(isNightMode ? R.drawable.star_empty_nt : R.drawable
                            .star_empty);
                }
            }
        }
    }

    /**
     * Returns null for indexes outside 1 to 5, which the callers check for.
     */
    private ImageView selectStarWithIndex(int index) {
        ImageView imageView = null;
        switch (index) {
            case 1:
                imageView = star1;
                break;
            case 2:
                imageView = star2;
                break;
            case 3:
                imageView = star3;
                break;
            case 4:
                imageView = star4;
                break;
            case 5:
                imageView = star5;
                break;
        }
        return imageView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.fm_bg) {
            return;
        }
        // Stays 0 when the context does not implement ReportPage.
        int pageId = 0;
        Context context = getContext();
        if (context instanceof ReportPage) {
            pageId = ((ReportPage) context).getPageEnumId();
        }
        MediaReportElement mediaReportElement = MediaReportElementHelper.createFromAudio(
                mFMPayAudioCard, relatedData.refreshData);

        new Report.Builder(26)
                .card(95)
                .channelId(mFMPayAudioCard.channelId)
                .channelFromId(mFMPayAudioCard.channelFromId)
                .docId(mFMPayAudioCard.id)
                .groupId(mFMPayAudioCard.groupId)
                .groupFromId(mFMPayAudioCard.groupFromId)
                .impressionId(mFMPayAudioCard.impId)
                .page(pageId)
                .submit();

        // The card id opens the album page with the "album" type string, a null argument and the
        // media element built above.
        XimaRouterActivity.launchToAlbumDetailPage(getContext(), mFMPayAudioCard.id,
                "album", null, mediaReportElement);
    }
}
