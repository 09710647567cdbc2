package com.wellatro.news.ui.comment.card;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.comment.NewsContentListAdapter;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderTextViewUtil;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.TextViewUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.nightmode.widget.YdImageView;

/**
 * 视频内容头
 */

public class VideoContentHeaderCard extends RecyclerView.ViewHolder {

    /**
     * Line counts used when measuring the title height; Integer.MAX_VALUE puts no limit on the
     * number of lines.
     */
    private final int mTitleminLine = 1;
    private final int mTitleMaxLine = Integer.MAX_VALUE;
    private final TextView mTitle;
    private final ImageView mCollapseButton;
    private final LinearLayout mTagContainer;
    private final LinearLayout mInfoContainer;
    private final TextView mAuthTag;
    private final TextView mPlayNumber;
    private final YdImageView mEyeImage;
    private final TextView mVideoDescription;
    private VideoLiveCard mCard;
    private int mTitleMaxLineHeight;
    private int mTitleminLineHeight;
    private BroadcastReceiver mNightReceiver;
    /**
     * True while the info, description and tag views are collapsed. onBind resets it to true and
     * the title click flips it.
     */
    private boolean mIsHide = true;
    /**
     * Static, so a toggle on any header blocks a toggle on any other header for the next 500 ms.
     */
    private static long lastSwtichTimestamp = 0;
    private NewsContentListAdapter.OnVideoHeadCoveredListener headInvisibleListener;//视频头隐藏的监听器
    /**
     * A y coordinate in window space that the title's bottom edge is compared with on every
     * scroll.
     */
    private int playerViewEnd;

    public VideoContentHeaderCard(View itemView) {
        super(itemView);
        mTitle = (TextView) itemView.findViewById(R.id.title);
        mCollapseButton = (ImageView) itemView.findViewById(R.id.ivCollapseButton);
        mTagContainer = (LinearLayout) itemView.findViewById(R.id.tagContainer);
        mInfoContainer = (LinearLayout) itemView.findViewById(R.id.video_info);
        mAuthTag = (TextView) itemView.findViewById(R.id.auth_tag);
        mPlayNumber = (TextView) itemView.findViewById(R.id.play_number);
        mEyeImage = (YdImageView) itemView.findViewById(R.id.eye_news_title);
        mVideoDescription = (TextView) itemView.findViewById(R.id.video_description);

        View titleContainer = itemView.findViewById(R.id.title_container);
        titleContainer.setOnClickListener(onClickListener);
    }

    /**
     * The receiver is built once and reused until onDetach clears it. Night-mode broadcasts only
     * swap the collapse icon, so the tag views keep the style picked when they were inflated.
     */
    public void onAttach() {
        if (itemView != null && itemView.getContext() != null) {
            if (mNightReceiver == null) {
                mNightReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        showCollapseButton();
                    }
                };
            }
            NMAssistBroadcastUtil.registerNMAssistBroadcast(itemView.getContext(), mNightReceiver);
        }
    }

    /**
     * Clearing the field after unregistering makes the next onAttach create and register a fresh
     * receiver.
     */
    public void onDetach() {
        if (mNightReceiver != null) {
            NMAssistBroadcastUtil.unregisterNMAssistBroadcast(this.itemView.getContext(), mNightReceiver);
            mNightReceiver = null;
        }
    }

    /**
     * A null card is stored and the method returns at once, so the views keep the content of the
     * previous bind.
     */
    public void onBind(VideoLiveCard card) {
        mCard = card;
        if (mCard == null) {
            return;
        }
        String title = mCard.title;
        // An empty title leaves the text from a previous bind in place, since this holder is
        // recycled.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }

        // The smaller screen side is used, so the width matches portrait even in landscape.
        // Example: on a 1080×1920 screen the start is 1080 px, minus the left padding, the button
        // width and the button's right margin.
        int maxTextWidth = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()) - DensityUtil.dp2pxUsingDimenId(R.dimen.content_padding_left)
                - DensityUtil.dp2pxUsingDimenId(R.dimen.video_header_collapsebutton_width)
                - DensityUtil.dp2pxUsingDimenId(R.dimen.video_header_collapsebutton_r_margin);

        // The title is measured at one line and at unlimited lines within that width.
        mTitleminLineHeight = TextViewUtil.measureTextViewHeight(mTitle, mTitleminLine, maxTextWidth);
        mTitleMaxLineHeight = TextViewUtil.measureTextViewHeight(mTitle, mTitleMaxLine, maxTextWidth);

        mTitle.setMaxLines(mTitleMaxLine);

        if (!TextUtils.isEmpty(mCard.description)) {
            mVideoDescription.setText(mCard.description);
        }

        if ("原创".equals(mCard.wmCopyright)) {
            mAuthTag.setVisibility(View.VISIBLE);
        } else {
            mAuthTag.setVisibility(View.GONE);
        }

        // The play count and its eye icon show or hide together, and only for a nonzero count.
        if (mCard.playTimes != 0) {
            mPlayNumber.setVisibility(View.VISIBLE);
            mEyeImage.setVisibility(View.VISIBLE);
            mPlayNumber.setText(ViewHolderTextViewUtil.formatCount(mCard.playTimes));
        } else {
            mPlayNumber.setVisibility(View.GONE);
            mEyeImage.setVisibility(View.GONE);
        }

        //视频标签
        int tvNumCount = mTagContainer.getChildCount();
        // Existing tag views are reused by index, and views are added only when the list is longer
        // than the current child count. Example: 2 children and 3 items add one view; 4 children
        // and 3 items hide child 3. Each view gets the matching mVsctList entry as its tag when
        // one exists; otherwise it keeps its old tag. A null list hides nothing here.
        if (mCard.mVsctShowList != null) {
            for (int i = 0; i < mCard.mVsctShowList.size(); i++) {
                if (i >= tvNumCount) {
                    TextView tag = getTagView();
                    mTagContainer.addView(tag);
                }
                TextView tvNum = (TextView) mTagContainer.getChildAt(i);
                tvNum.setText(mCard.mVsctShowList.get(i));
                tvNum.setOnClickListener(mTagClickListener);
                tvNum.setVisibility(View.VISIBLE);
                if (i < mCard.mVsctList.size()) {
                    tvNum.setTag(mCard.mVsctList.get(i));
                }
            }
            for (int i = mCard.mVsctShowList.size(); i < tvNumCount; i++) {
                mTagContainer.getChildAt(i).setVisibility(View.GONE);
            }
        }

        //keywords
        tvNumCount = mTagContainer.getChildCount();
        // The child count is read again because the loop above may have added views. Keywords take
        // the slots right after the vsct tags.
        int vsctTagCount = 0;
        if (mCard.mVsctShowList != null) {
            vsctTagCount = mCard.mVsctShowList.size();
        }
        // Example: 2 vsct tags and 3 keywords fill children 2, 3 and 4, adding any that are
        // missing, and then hide the leftover children from index 5. Each keyword view is tagged
        // "keyword" so the click handler searches by its text.
        if (mCard.mKeywords != null) {
            for (int i = 0; i < mCard.mKeywords.size(); i++) {
                int tvNumIndex = i + vsctTagCount;
                if (tvNumIndex >= tvNumCount) {
                    TextView tag = getTagView();
                    mTagContainer.addView(tag);
                }
                TextView tvNum = (TextView) mTagContainer.getChildAt(tvNumIndex);
                tvNum.setText(mCard.mKeywords.get(i));
                tvNum.setOnClickListener(mTagClickListener);
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setTag("keyword");
            }
            for (int i = mCard.mKeywords.size() + vsctTagCount; i < tvNumCount; i++) {
                mTagContainer.getChildAt(i).setVisibility(View.GONE);
            }
        }

        // Every bind ends collapsed, whatever the previous item showed. The show helpers run only
        // on a title click.
        mInfoContainer.setVisibility(View.GONE);
        mVideoDescription.setVisibility(View.GONE);
        mTagContainer.setVisibility(View.GONE);
        mIsHide = true;
    }

    /**
     * Inflates one tag without attaching it; the caller adds it. The night or day background and
     * text colour are chosen once, at creation.
     */
    private TextView getTagView() {
        Context context = itemView.getContext();
        TextView tag = (TextView) LayoutInflater.from(context).inflate(R.layout.video_tag_view, mTagContainer, false);
        boolean nightMode = NightModeConfig.getInstance().getNightMode();
        if (nightMode) {
            tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.video_tag_selector_nt));
            tag.setTextColor(context.getResources().getColor(R.color.title_text_nt));
        } else {
            tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.video_tag_selector));
            tag.setTextColor(context.getResources().getColor(R.color.title_text));
        }
        return tag;
    }

    /**
     * The view's tag is the search term: a vsct entry, or the view's own text when the tag is
     * "keyword". A view whose tag was never set gives null. A pending search event is always
     * started. Reporting and launching the keyword channel happen only when the context is an
     * Activity.
     */
    private final View.OnClickListener mTagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                Channel channel = new Channel();
                channel.name = tv.getText().toString();

                Context context = itemView.getContext();
                String tag = (String) v.getTag();
                if ("keyword".equals(tag)) {
                    tag = channel.name;
                }
                SearchActionTraceUtil.getInstance().createPendingEventId();
                SearchActionTraceUtil.getInstance().setCurSearchEntry("search_video_tag");
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    YdReportHelper.reportTagClick(tag, 34, 49);
                    ChannelRouter.launchKeywordChannel(activity, tag, channel, mCard.cType, "", "tag");
                }
            }
        }
    };

    /**
     * Reused on every scroll callback instead of allocating a new array.
     */
    private final int[] location = new int[2];
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (headInvisibleListener != null) {
                mTitle.getLocationInWindow(location);
                // Example: title top at 300, height 60 and playerViewEnd 340 give 360 > 340, so
                // true is passed.
                headInvisibleListener.onVideoHeadInvisible(location[1] + mTitle.getHeight() > playerViewEnd);
            }
        }
    };

    //视频头隐藏的监听
    public void setOnVideoHeadInvisibleListener(NewsContentListAdapter.OnVideoHeadCoveredListener onVideoHeadCoveredListener, int playerViewEnd) {
        // Passing null removes the scroll listener; a non-null listener adds it to the title's
        // current ViewTreeObserver. playerViewEnd is stored in both cases.
        this.headInvisibleListener = onVideoHeadCoveredListener;
        this.playerViewEnd = playerViewEnd;
        ViewTreeObserver vto = mTitle.getViewTreeObserver();
        if (onVideoHeadCoveredListener != null) {
            vto.addOnScrollChangedListener(scrollChangedListener);
        } else {
            vto.removeOnScrollChangedListener(scrollChangedListener);
        }
    }

    /**
     * Clicks within 500 ms of the last accepted toggle are dropped. The icon is updated after the
     * flag flips, and each show helper reveals its view only when the card has content for it.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastSwtichTimestamp) <= 500) {
                return;
            }
            lastSwtichTimestamp = System.currentTimeMillis();
            //切换状态
            mIsHide = !mIsHide;
            showCollapseButton();
            if (mIsHide) {
                mInfoContainer.setVisibility(View.GONE);
                mVideoDescription.setVisibility(View.GONE);
                mTagContainer.setVisibility(View.GONE);
            } else {
                showInfoContainer();
                showVideoDescription();
                showTagContainer();
            }
        }
    };

    /**
     * Chooses among four icons: expand while collapsed, shrink while expanded, each with a night
     * variant.
     */
    private void showCollapseButton() {
        int iconRes;
        if (mIsHide) {
            if (NightModeConfig.getInstance().getNightMode()) {
                iconRes = R.drawable.video_expand_nt;
            } else {
                iconRes = R.drawable.video_expand;
            }
            mCollapseButton.setImageResource(iconRes);
        } else {
            if (NightModeConfig.getInstance().getNightMode()) {
                iconRes = R.drawable.video_shrink_nt;
            } else {
                iconRes = R.drawable.video_shrink;
            }
            mCollapseButton.setImageResource(iconRes);
        }
    }

    private void showInfoContainer() {
        // Shown when either child row has content: the auth tag or a nonzero play count.
        if ("原创".equals(mCard.wmCopyright) || mCard.playTimes != 0) {
            mInfoContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showVideoDescription() {
        if (!TextUtils.isEmpty(mCard.description)) {
            mVideoDescription.setVisibility(View.VISIBLE);
        }
    }

    private void showTagContainer() {
        // Shown when either the keyword list or the vsct list has at least one entry.
        if ((mCard.mKeywords != null && !mCard.mKeywords.isEmpty())
                || (mCard.mVsctShowList != null && !mCard.mVsctShowList.isEmpty())) {
            mTagContainer.setVisibility(View.VISIBLE);
        }
    }
}
