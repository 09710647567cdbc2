/*
 * RecyclerView-style holder counterpart of the video live card view, typed on a VideoLiveCard
 * subtype and given its own ZhiboCardViewActionHelper. The constructor lets the superclass inflate
 * the subclass's layout and then wires the shared video widgets. Each onBindViewHolder stores and
 * normalizes the card, then fills the video zone before calling the subclass showItemData.
 * Subclasses reuse hasRead, setTitleColor, getHighlightString and deleteDoc, which reports a
 * dislike through the action helper; onClick does nothing here.
 */
package com.wellatro.news.ui.newslist.cardWidgets.newslive;

import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.ZhiboCardViewActionHelper;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public abstract class ZhiboVideoBaseCardViewHolder<Card extends VideoLiveCard> extends BaseItemViewHolderWithExtraData<Card, ZhiboCardViewActionHelper<Card>> implements
        View.OnClickListener {
    protected Card mCard;
    protected String mChannelId;
    protected TextView mVideoTitle;
    protected TextView mVideoDuration;
    protected YdNetworkImageView mVideoImage;
    protected ImageView mVideoPlayButton;
    protected boolean mbNightMode;
    protected View middleDivider;
    protected View mTitleBackground;

    /**
     * The layout passed in must contain the video title, large image, play button, duration and
     * title background views, since they are looked up and dereferenced right away; middleDivider
     * may be absent.
     */
    public ZhiboVideoBaseCardViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId, new ZhiboCardViewActionHelper<Card>());
        initWidgetsForVideoZone();

    }

    protected abstract void showItemData();

    private void initWidgetsForVideoZone() {
        middleDivider = findViewById(R.id.middleDivider);
        mVideoTitle = (TextView) findViewById(R.id.video_title);
        mVideoTitle.setOnClickListener(this);
        mVideoImage = (YdNetworkImageView) findViewById(R.id.large_image);
        mVideoImage.setOnClickListener(this);
        mVideoPlayButton = (ImageView) findViewById(R.id.video_play_button);
        mVideoDuration = (TextView) findViewById(R.id.video_duration);
        mVideoPlayButton.setOnClickListener(this);

        mTitleBackground = findViewById(R.id.title_background);

        // One-shot: after the first layout the title background takes 35% of the image height, so
        // a 360 px image gives 126 px, then the listener unregisters itself to avoid resizing on
        // every later layout.
        mTitleBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams lp = mTitleBackground.getLayoutParams();
                lp.height = (int) (mVideoImage.getHeight() * 0.35);
                mTitleBackground.setLayoutParams(lp);
                if (Build.VERSION.SDK_INT >= 16) {
                    mTitleBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mTitleBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(Card card, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        mCard = card;
        mCard.isFromHot = relatedData.refreshData.isFromHot;
        mChannelId = mCard.source_channel;
        // Only non-empty names that don't start with "http" get the host prefix, so a card bound
        // again keeps a single prefix.
        if (!TextUtils.isEmpty(mCard.tag_icon) && !mCard.tag_icon.startsWith("http")) {
            mCard.tag_icon = "http://s.cdn-host.example/c/" + mCard.tag_icon;
        }
        _showItemData();
    }

    /**
     * Sticky cards use their stickied doc id for the read lookup.
     */
    protected boolean hasRead() {
        boolean isDocRead = GlobalDataCache.getInstance().isDocAlreadyRead(mCard.isSticky() ? mCard.getStickiedDocId() : mCard.id);
        return isDocRead;
    }

    /**
     * The video zone goes first so the subclass can override what it sets.
     */
    protected void _showItemData() {
        showItemDataForVideoZone();
        showItemData();
    }

    private void showItemDataForVideoZone() {
        // An empty image hides the image view; an empty title leaves the view's previous state as it was.
        if (!TextUtils.isEmpty(mCard.image)) {
            mVideoImage.setVisibility(View.VISIBLE);
            mVideoImage.setCustomizedImageSize(960, 540);
            mVideoImage.setImageUrl(mCard.image, 5, false);
        } else {
            mVideoImage.setVisibility(View.GONE);
        }

        mVideoTitle.setTextSize(FontUtil.getListTextSize());
        if (!TextUtils.isEmpty(mCard.title)) {
            mVideoTitle.setText(getHighlightString(mCard.title));
        }

        mVideoDuration.setVisibility(View.GONE);

        final String duration = MathUtils.getDurationString(mCard.videoDuration);
        if (!TextUtils.isEmpty(duration)) {
            mVideoDuration.setText(duration);
            mVideoDuration.setVisibility(View.VISIBLE);
        } else {
            mVideoDuration.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }

    public com.wellatro.news.data.card.Card getCard() {
        return mCard;
    }

    /**
     * Subclasses extend this to add reporting after the dislike is handed to the action helper.
     */
    protected void deleteDoc(BadFeedbackReason data) {
        actionHelper.dislikeItem(mCard, data);

    }

    protected CharSequence getHighlightString(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        final char start = '\u200b';
        if (s.indexOf('\u200b') < 0) {
            return s;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);
        int left, right, from = 0, len = s.length();
        int color = SkinLoaderProvider.getInstance().getPrimaryColor();
        while (from < len) {
            left = s.indexOf(start, from);
            if (left == -1) {
                break;
            }
            ++left;
            right = s.indexOf(start, left);
            if (right == -1) {
                break;
            }
            from = right + 1;
            ForegroundColorSpan fcs = new ForegroundColorSpan(color);
            ssb.setSpan(fcs, left - 1, from, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Read titles get the read color, others the normal title color, each in a night or day
     * variant; null views are skipped.
     */
    protected void setTitleColor(TextView textView, boolean isRead) {
        if (textView == null) {
            return;
        }
        int color;
        if (isRead) {
            if (getNightMode()) {
                color = getResources().getColor(R.color.content_text_readed_nt);
            } else {
                color = getResources().getColor(R.color.content_text_readed);
            }
        } else if (getNightMode()) {
            color = getResources().getColor(R.color.title_text_nt);
        } else {
            color = getResources().getColor(R.color.title_text);
        }
        textView.setTextColor(color);
    }

    protected boolean getNightMode() {
        return NightModeConfig.getInstance().getNightMode();
    }
}
