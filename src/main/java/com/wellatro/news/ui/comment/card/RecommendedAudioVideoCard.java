/*
 * Holds one recommended row in a RecyclerView that shows either audio or news and video content,
 * chosen once by the isAudio constructor flag. onBind stores the item and card, fills the title,
 * source, image, comment count, play count and a corner tag, and reshapes the image for live
 * cards; the click listener later reads only those stored fields. In audio mode a tap only shows a
 * toast; otherwise a tap inside NewsActivity either hands a VideoLiveCard to that activity or
 * opens a new NewsActivity, then reports a click and a read event. A host may register
 * OnRecommendVideoClick to hear about live-card taps, and setNextShow toggles the next label.
 */
package com.wellatro.news.ui.comment.card;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderTextViewUtil;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newslist.data.VideoCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecommendedAudioVideoCard extends RecyclerView.ViewHolder{
    private final TextView tvNextLabel;
    private final TextView mAudioTitle;
    private final TextView mSrc;
    private final YdNetworkImageView mAudioImage;
    private final View mImageContainer;
    private final TextView mCommentCount;
    private final TextView mPlayTime;
    private final YdImageView mEyeImage;
    private final int mSourceType;
    public int cardLogId = 102;
    /**
     * Fixed at construction; it decides which of mAudioCard or mNewsCard onBind fills and which
     * branch a tap takes.
     */
    boolean mIsAudio;
    private AudioCard mAudioCard;
    private ContentCard mNewsCard;
    private String mSrcDocId;
    private TextView mNewsTag;
    /**
     * Last bound item, passed to CardClickReporter when the row is tapped.
     */
    private CommentViewItem<?> item;
    private OnRecommendVideoClick mOnRecommendVideoClick;

    /**
     * Reads only what the last onBind stored; in video mode with no bound card (mNewsCard null) a
     * tap does nothing at all.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Context context = itemView.getContext();
            if (context == null) {
                return;
            }
            // Audio mode never navigates: the prompt appears only when the bound audio card has a
            // non-empty id, and the tap ends here either way.
            if (mIsAudio) {
                if (mAudioCard != null && !TextUtils.isEmpty(mAudioCard.id)) {
                    CustomizedToastUtil.showPrompt("音频已经下线", false);
                }
                return;
            }
            if (mNewsCard != null) {
                if (TextUtils.isEmpty(mNewsCard.id)) {
                    return;
                }
                // Navigation and reporting happen only from a NewsActivity context; from any other
                // context the tap is ignored without a report.
                if (!(context instanceof NewsActivity)) {
                    return;
                }
                CardClickReporter.getInstance().reportClickEvent("NewsContentView", item);
                // Live cards stay in the current activity: the registered listener is notified
                // first, then the activity loads the card with the "manual_switch" reason.
                if (mNewsCard instanceof VideoLiveCard) {

                    if (mOnRecommendVideoClick != null) {
                        mOnRecommendVideoClick.onClick();
                    }

                    NewsActivity activity = (NewsActivity) context;
                    activity.loadRecommendedVideo(mNewsCard, null, "manual_switch");
                } else {
                    Intent intent = new Intent(context, NewsActivity.class);
                    intent.putExtra("newsData", mNewsCard);
                    intent.putExtra("video_live", mNewsCard instanceof VideoLiveCard);
                    intent.putExtra("source_type", 7);
                    if (mNewsCard instanceof PictureGalleryCard) {
                        intent.putExtra("pageType", Card.PageType.PictureGallery);
                        intent.putExtra("displayType", 41);
                    }
                    context.startActivity(intent);
                }
                // Both paths report with a plain Card copy of the content; pageId falls back to 0
                // when the context is not a ReportPage, and srcDocId travels in the ContentValues.
                Card c = new Card();
                c.copyContent(mNewsCard,true);
                int pageId = 0;
                if(context instanceof ReportPage){
                    pageId = ((ReportPage) context).getPageEnumId();
                }
                ContentValues cv = new ContentValues();
                cv.put("srcDocId", mSrcDocId);
                YdReportHelper.reportClickDoc(pageId, c, mSourceType, null, cv, 122, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);

                ReportProxy.reportReadDoc(context,"allCommendVideos");
            }

        }
    };
    /**
     * Anchored at the start of the title, it consumes repeated runs of an optional opening bracket
     * or whitespace, the literal gallery word, then a closing bracket or separators (bar, colon,
     * dash, em dash) with spaces; every part is optional, so it can also match an empty prefix.
     */
    private static final Pattern PATTERN_TITLE = Pattern.compile("^(([\\(（\\[【\\{]|(\\s*))图集([\\)）\\]】\\}]|((\\s*)([\\|：:\\-\u2014\u2014]*)(\\s*))*))*");

    /**
     * The hot flag and toggle are hidden, and the audio tag shows only in audio mode (INVISIBLE
     * keeps its space otherwise); each lookup is null-checked so layouts without these views still
     * work.
     */
    public RecommendedAudioVideoCard(View itemView, boolean isAudio, int sourceType) {
        super(itemView);

        tvNextLabel = itemView.findViewById(R.id.tvNextLabel);
        mIsAudio = isAudio;
        mAudioTitle = itemView.findViewById(R.id.news_title);
        mSrc = itemView.findViewById(R.id.news_source);
        mCommentCount = itemView.findViewById(R.id.txtCommentCount);
        mPlayTime = itemView.findViewById(R.id.txtPlayTime);
        mEyeImage = itemView.findViewById(R.id.eye_news_recommed);
        mAudioImage = itemView.findViewById(R.id.news_image);
        mImageContainer = itemView.findViewById(R.id.video_image_container);

        itemView.setOnClickListener(onClickListener);

        View tempView = itemView.findViewById(R.id.hotFlag);
        if(tempView != null)
            tempView.setVisibility(View.GONE);
        tempView = itemView.findViewById(R.id.audio_tag);
        if(tempView != null)
            tempView.setVisibility(mIsAudio?View.VISIBLE:View.INVISIBLE);
        tempView = itemView.findViewById(R.id.btnToggle);
        if(tempView != null)
            tempView.setVisibility(View.INVISIBLE);

        mSourceType = sourceType;
    }

    /**
     * item.data must be a ContentCard or the cast throws ClassCastException. cardLogId becomes 102
     * for audio cards and 103 for live cards; any other card keeps the value from an earlier bind
     * of this reused holder.
     */
    public void onBind(Activity activity, CommentViewItem<?> item, String srcDocId) {
        ContentCard card = (ContentCard) item.data;
        if (activity == null || card == null) {
            return;
        }

        this.item = item;
        if (mIsAudio) {
            if (card instanceof AudioCard) {
                mAudioCard = (AudioCard) card;
                cardLogId = 102;
            }
        } else {
            mNewsCard = card;
            if (card instanceof VideoLiveCard) {
                cardLogId = 103;
            }
        }

        mSrcDocId = srcDocId;
        // The title goes through getTitle, and the font size is derived from a base of 17 by
        // FontUtil.
        mAudioTitle.setText(getTitle(card));
        mAudioTitle.setTextSize(FontUtil.getAdjustFixedFontSize(17f));
        mSrc.setText(card.source);
        mAudioImage.setImageUrl(card.image, 3, false);

        // A zero or negative count hides the view; a count of 12 shows "12" followed by the fixed
        // suffix character.
        if (card.commentCount <= 0) {
            mCommentCount.setVisibility(View.GONE);
        } else {
            mCommentCount.setText(String.valueOf(card.commentCount) + "评");
            mCommentCount.setVisibility(View.VISIBLE);
        }
        // Play counts show only for live cards and for VideoCards from iqiyi_video;
        // getPlayTimeString only decides visibility, while the text comes from formatCount. Other
        // cards leave mPlayTime and the eye icon untouched.
        if (!(card instanceof VideoLiveCard)) {
            if (isIQiYi(card) && card instanceof VideoCard) {
                VideoCard ic = (VideoCard) card;
                String playTimeStr = MathUtils.getPlayTimeString(ic.playTimes, '万');
                if (TextUtils.isEmpty(playTimeStr)) {
                    mPlayTime.setVisibility(View.GONE);
                    mEyeImage.setVisibility(View.GONE);
                } else {
                    mPlayTime.setVisibility(View.VISIBLE);
                    mEyeImage.setVisibility(View.VISIBLE);
                    mPlayTime.setText(ViewHolderTextViewUtil.formatCount(ic.playTimes));
                }
            }
        } else {
            VideoLiveCard vc = (VideoLiveCard) card;
            String playTimeStr = MathUtils.getPlayTimeString(vc.playTimes, '万');
            if (TextUtils.isEmpty(playTimeStr)) {
                mPlayTime.setVisibility(View.GONE);
                mEyeImage.setVisibility(View.GONE);
            }else {
                mPlayTime.setVisibility(View.VISIBLE);
                mEyeImage.setVisibility(View.VISIBLE);
                mPlayTime.setText(ViewHolderTextViewUtil.formatCount(vc.playTimes));
            }
        }
        //直播卡片的图片按16:10的比例显示
        if (card instanceof VideoLiveCard) {
            // For example, a layout width of 320px gives a height of 320 * 10 / 16 = 200; this
            // needs a positive, fixed width in the params.
            ViewGroup.LayoutParams lp = mAudioImage.getLayoutParams();
            lp.height = (lp.width * 10) / 16;
            mAudioImage.setLayoutParams(lp);
        }

        setNewsTag(card);
    }

    /**
     * Only PictureGalleryCard titles are rewritten. "【图集】Foo" loses its bracketed prefix and
     * becomes "图集 | Foo", and "Foo" matches the empty prefix, so it also becomes "图集 | Foo".
     * Because ^ matches only at index 0, at most one replacement happens.
     */
    private String getTitle(Card card) {
        String title = card.title;
        String replaceWord = null;
        if (card instanceof PictureGalleryCard) {
            replaceWord = "图集 | ";
        }
        if (replaceWord != null) {
            Matcher m = PATTERN_TITLE.matcher(card.title);
            title = m.replaceAll(replaceWord);
        }
        return title;
    }

    /**
     * The tag is looked up on each call, made visible, then hidden wherever no value exists. Live
     * and iqiyi cards show a duration string, and a gallery with 9 entries shows "9" plus a suffix
     * character; a null or empty array counts as 0 and hides the tag.
     */
    private void setNewsTag(Card card) {
        mNewsTag = itemView.findViewById(R.id.news_tag);
        if (mNewsTag == null) {
            return;
        }
        mNewsTag.setVisibility(View.VISIBLE);
        if (card instanceof VideoLiveCard) {
            String duration = MathUtils.getDurationString(((VideoLiveCard) card).videoDuration);
            if (TextUtils.isEmpty(duration)) {
                mNewsTag.setVisibility(View.GONE);
            } else {
                mNewsTag.setText(duration);
            }
        } else if (card instanceof PictureGalleryCard) {
            PictureGalleryCard.ImageEntry[] items = ((PictureGalleryCard) card).gallery_items;
            int nums = 0;
            if (items != null) {
                nums = items.length;
            }
            if (nums == 0) {
                mNewsTag.setVisibility(View.GONE);
            } else {
                mNewsTag.setText(String.valueOf(nums) + "张");
            }
        } else if (isIQiYi(card)) {
            String duration = MathUtils.getDurationString(((VideoCard) card).videoDuration);
            if (TextUtils.isEmpty(duration)) {
                mNewsTag.setVisibility(View.GONE);
            } else {
                mNewsTag.setText(duration);
            }
        } else {
            mNewsTag.setVisibility(View.GONE);
        }
    }

    /**
     * GONE also releases the label's space in the layout.
     */
    public void setNextShow(boolean isShow){
        tvNextLabel.setVisibility(isShow ? View.VISIBLE: View.GONE);
    }

    /**
     * Fired only for taps on live cards, before NewsActivity loads the card.
     */
    public interface OnRecommendVideoClick{
        void onClick();
    }

    public void setOnRecommendVideoClickListener(OnRecommendVideoClick onRecommendVideoClickListener){
        mOnRecommendVideoClick = onRecommendVideoClickListener;
    }

    /**
     * True only for a VideoCard whose from field equals "iqiyi_video" exactly; a null from gives
     * false.
     */
    private boolean isIQiYi(Card card){
        return card instanceof VideoCard && TextUtils.equals("iqiyi_video", ((VideoCard)card).from);
    }
}
