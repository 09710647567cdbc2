/*
 * Binds one paid audio album in a list row and opens its album detail page on tap. onBind stores
 * the card and the related data used later by the click. It then fills the cover, the title
 * colored by read state, the brief info, the price and a five-star rating from the score, and
 * hides the separator for the last row. The click listener is set once in the constructor and
 * reads whatever card was bound last. It submits a click report, copies the card into an
 * FMPayAudioCard, builds a media report element from it, launches the album page, and marks the
 * doc read both in the global cache and in the title color.
 */
package com.wellatro.news.ui.newslist.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.MediaReportElementHelper;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.ColumnItemCard;
import com.wellatro.news.ui.newslist.data.FMPayAudioCard;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.nightmode.widget.YdView;
import com.wellatro.report.Report;

public class ChargeListItemViewHolder extends RecyclerView.ViewHolder{
    /**
     * Set by onBind and null until the first bind, in which case clicks are ignored.
     */
    private ColumnItemCard mColumnItemCard;
    private ActionHelperRelatedData relatedData;

    private final View mViewAsWhole;
    private final YdNetworkImageView mImageView;
    private final YdTextView mTitle;
    private final YdTextView mBriefIntfo;
    private final YdTextView mScore;
    private final YdTextView mPrice;
    private final YdLinearLayout mStarGroup;
    private final ImageView star1;
    private final ImageView star2;
    private final ImageView star3;
    private final ImageView star4;
    private final ImageView star5;

    private final YdView sepLine;

    public ChargeListItemViewHolder(View itemView) {
        super(itemView);
        mViewAsWhole = itemView;
        mImageView = (YdNetworkImageView) itemView.findViewById(R.id.fm_img_cover);
        mTitle = (YdTextView) itemView.findViewById(R.id.fm_title);
        mBriefIntfo = (YdTextView) itemView.findViewById(R.id.fm_brief_info);
        mScore = (YdTextView) itemView.findViewById(R.id.fm_score);
        mPrice = (YdTextView) itemView.findViewById(R.id.fm_price);
        mStarGroup = (YdLinearLayout) itemView.findViewById(R.id.fm_star_group);
        star1 = (ImageView) itemView.findViewById(R.id.fm_star1);
        star2 = (ImageView) itemView.findViewById(R.id.fm_star2);
        star3 = (ImageView) itemView.findViewById(R.id.fm_star3);
        star4 = (ImageView) itemView.findViewById(R.id.fm_star4);
        star5 = (ImageView) itemView.findViewById(R.id.fm_star5);
        sepLine = (YdView) itemView.findViewById(R.id.fm_sep_line);

        mViewAsWhole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any bind, or on a card without an id, do nothing.
                if (mColumnItemCard == null || TextUtils.isEmpty(mColumnItemCard.id) || mViewAsWhole == null) {
                    return;
                }
                String channelId = "";
                Channel channel = GroupDataManager.getInstance().getUserChannel(mColumnItemCard.channelFromId);
                if (channel != null) {
                    channelId = channel.id;
                }
                new Report.Builder(26)
                        .card(95)
                        .channelId(channelId)
                        .channelFromId(mColumnItemCard.channelFromId)
                        .docId(mColumnItemCard.id)
                        .groupId(CommonBusinessModule.getInstance().currentGroupId)
                        .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                        .page(17)
                        .impressionId(mColumnItemCard.impId)
                        .submit();

                FMPayAudioCard card = generateChargeAudioCard();
                // relatedData comes from the latest onBind and must be non-null here, because its
                // refreshData is read directly.
                MediaReportElement element = MediaReportElementHelper.createFromAudio(card, relatedData.refreshData);

                XimaRouterActivity.launchToAlbumDetailPage(itemView.getContext(), card.id, "album", null, element);
                // Recording the id as read makes the next onBind also color the title as read,
                // which matches the immediate recolor below.
                GlobalDataCache.getInstance().addToReadedDocList(mColumnItemCard.id, null);
                setReadColor(mTitle, true);
            }
        });
    }

    public void onBind(ColumnItemCard columnItemCard, boolean isLast, ActionHelperRelatedData relatedData) {
        mColumnItemCard = columnItemCard;
        this.relatedData = relatedData;

        mImageView.setmScaleType(ImageView.ScaleType.CENTER_CROP);
        showNetWorkImage(mImageView, mColumnItemCard.image, 5);

        mTitle.setText(mColumnItemCard.title);
        boolean hasRead = GlobalDataCache.getInstance().isDocAlreadyRead(mColumnItemCard.id);
        setReadColor(mTitle, hasRead);
        mBriefIntfo.setText(mColumnItemCard.briefInfo);
        mPrice.setText(mColumnItemCard.price);

        updateStarGroupAndScore(columnItemCard);

        // The last row keeps the separator's space but hides the line, so row heights stay equal.
        int visibility = View.VISIBLE;
        if (isLast) {
            visibility = View.INVISIBLE;
        }
        sepLine.setVisibility(visibility);
    }

    /**
     * The score is stored in tenths. For 37, scoreInt is 3 and scoreDec is 7, shown as "3.7" with
     * stars 1–3 full, star 4 half and star 5 empty. Any nonzero decimal gives a half star, so 31
     * also shows one. Scores 51–59 show "5.x" with five full stars. Scores above 59 hide both
     * stars and text. For -5, Java's truncating division gives scoreInt 0 but scoreDec -5, which
     * also hides them.
     */
    private void updateStarGroupAndScore(ColumnItemCard columnItemCard) {
        int scoreInt = columnItemCard.score / 10;
        int scoreDec = columnItemCard.score % 10;
        if (scoreInt > 5 || scoreInt < 0 || scoreDec < 0 || scoreDec > 9) {
            mStarGroup.setVisibility(View.GONE);
            mScore.setVisibility(View.GONE);
            return;
        }
        mStarGroup.setVisibility(View.VISIBLE);
        mScore.setVisibility(View.VISIBLE);

        mScore.setText(scoreInt + "." + scoreDec);

        // Every star is rewritten on each bind, so a recycled row never keeps stars from an
        // earlier card.
        int startTempInt = 1;
        while (startTempInt <= scoreInt) {
            ImageView iv = selectStarWithIndex(startTempInt);
            if (iv != null) {
                iv.setImageResource(R.drawable.star_full);
            }

            startTempInt++;
        }

        // startTempInt arrives here as scoreInt + 1; for scores 50–59 it is 6, so nothing remains
        // to fill.
        if (startTempInt <= 5) {
            if (scoreDec != 0) {
                ImageView iv = selectStarWithIndex(startTempInt);
                if (iv != null) {
                    // Half and empty stars have night-mode variants; the full star image is the
                    // same in both modes.
                    iv.setImageResource(NightModeConfig.getInstance().getNightMode() ?
                            R.drawable.star_half_nt : R.drawable.star_half);
                }

                startTempInt++;
            }

            while (startTempInt <= 5) {
                ImageView iv = selectStarWithIndex(startTempInt);
                if (iv != null) {
                    iv.setImageResource(NightModeConfig.getInstance().getNightMode() ?
                            R.drawable.star_empty_nt : R.drawable.star_empty);
                }

                startTempInt++;
            }
        }
    }

    /**
     * Maps positions 1–5 to the star views; any other index gives null, which the callers skip.
     */
    private ImageView selectStarWithIndex(int index) {
        switch (index) {
            case 1:
                return star1;
            case 2:
                return star2;
            case 3:
                return star3;
            case 4:
                return star4;
            case 5:
                return star5;
            default:
                return null;
        }
    }

    private void showNetWorkImage(YdNetworkImageView cover, String imageUrl, int imageType) {
        cover.setVisibility(View.VISIBLE);
        // With image download turned off or no URL, only a default placeholder is set and no URL
        // is loaded.
        if (ImageUtil.shouldDownloadImage() && !TextUtils.isEmpty(imageUrl)) {
            // Image type 5 gets a fixed custom size of 180 by 240 before loading.
            if (imageType == 5) {
                cover.setCustomizedImageSize(180, 240);
            }
            // Only the exact prefix http: sets the third argument to true; an https URL passes
            // false.
            boolean isHttp = imageUrl.startsWith("http:");
            if (isHttp) {
                cover.setImageUrl(imageUrl, imageType, true);
            } else {
                cover.setImageUrl(imageUrl, imageType, false);
            }
        } else {
            cover.setDefaultImageResId(R.drawable.profile_default);
        }

        //clear any background set behind the cover
        if (cover.getBackground() != null) {
            cover.setBackgroundResource(android.R.color.transparent);
        }
    }

    /**
     * Copies the display fields, globalId, audioSrc and id into a new card; src takes the list
     * card's mSource.
     */
    private FMPayAudioCard generateChargeAudioCard() {
        FMPayAudioCard c = new FMPayAudioCard();

        c.image = mColumnItemCard.image;
        c.title = mColumnItemCard.title;
        c.briefInfo = mColumnItemCard.briefInfo;
        c.score = mColumnItemCard.score;
        c.price = mColumnItemCard.price;

        c.globalId = mColumnItemCard.globalId;
        c.audioSrc = mColumnItemCard.audioSrc;

        c.src = mColumnItemCard.mSource;

        c.id = mColumnItemCard.id;

        return c;
    }

    /**
     * Picks one of four colors from read state and night mode; a null view is ignored.
     */
    private static void setReadColor(YdTextView textView, boolean isRead)
    {
        if (textView == null)
        {
            return;
        }
        boolean isNt = NightModeConfig.getInstance().getNightMode();
        if (isRead) {
            textView.setTextColor(isNt ? textView.getResources().getColor(R.color.content_text_readed_nt)
                    : textView.getResources().getColor(R.color.content_text_readed));
        } else {
            textView.setTextColor(isNt ? textView.getResources().getColor(R.color.content_text_nt) :
                    textView.getResources().getColor(R.color.content_text));
        }
    }
}
