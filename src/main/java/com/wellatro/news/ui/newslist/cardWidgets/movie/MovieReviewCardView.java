/*
 * Shows a movie review card in the feed: title, summary, author avatar and name, relative time,
 * comment count, and a thumb-up button whose text changes color. setItemData stores the
 * MovieReviewCard before passing the item on to the base class, initWidgets wires the child views
 * and click listeners, and showItemData fills them from the stored card. A tap on the comment
 * count opens the comment screen, a tap on the thumb-up goes through UserActionUtil, and any other
 * click reaches the base handler plus a card-click report. The read state picks the title and
 * summary colors, both on bind and on night-mode changes.
 */
package com.wellatro.news.ui.newslist.cardWidgets.movie;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.comment.CommentActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.ui.newslist.data.MovieReviewCard;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.CommentUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.util.UserActionUtil;

public class MovieReviewCardView extends NewsBaseCardView implements FeedUiController.ISupportPaddingAdjustment {
    /**
     * Label passed with thumb-up clicks to UserActionUtil.
     */
    private static final String NAME = "moviefilm";
    /**
     * Kept only when the view is built from an Activity, because onClick casts it to Activity to
     * launch the comment screen; otherwise it stays null.
     */
    private Context mContext;

    private YdRoundedImageView mMoviecommentAvatar;
    private YdNetworkImageView mMoviecommentIcon;
    private TextView mMoviecommentName;
    private TextView mMoviecommentContent;
    private TextView mMoviecommenTime;
    private TextView mMoviecommentPraise;
    private TextView mMoviecommentCount;
    private View middleDivider;
    /**
     * Card stored by setItemData; showItemData draws nothing while it is null.
     */
    private MovieReviewCard mMovieReviewCard;

    public MovieReviewCardView(Context context) {
        super(context);
        init(context);
    }

    public MovieReviewCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MovieReviewCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (context instanceof Activity) {
            mContext = context;
        }
    }

    @Override
    public void setItemData(ListViewItemData card, boolean enableFeedback, int displayType) {
        // A non-review item leaves the previously stored card untouched.
        if (card.data instanceof MovieReviewCard) {
            mMovieReviewCard = (MovieReviewCard) card.data;
        }
        // The review card is stored before the base call, so it is already in place if the base
        // class goes on to show the item.
        super.setItemData(card, enableFeedback, displayType);
    }

    @Override
    public void initWidgets() {
        // tvTitle is inherited; it is filled here so that setTitleColor, both in showItemData and
        // in changeToReaded, acts on this layout's title.
        tvTitle = findViewById(R.id.news_title);
        mMoviecommentContent = findViewById(R.id.txt_moviecomment_content);
        mMoviecommentAvatar = findViewById(R.id.img_moviecomment_avatar);
        mMoviecommentAvatar.withRoundAsCircle(true);
        mMoviecommentIcon = findViewById(R.id.img_moviecomment_icon);
        mMoviecommentName = findViewById(R.id.txt_moviecomment_name);
        mMoviecommenTime = findViewById(R.id.txt_moviecomment_time);
        mMoviecommentPraise = findViewById(R.id.txt_moviecomment_praise);
        mMoviecommentPraise.setOnClickListener(this);
        mMoviecommentCount = findViewById(R.id.txt_moviecomment_comment);
        mMoviecommentCount.setOnClickListener(this);

        middleDivider = findViewById(R.id.middleDivider);
        // The whole card is clickable too; those clicks fall to the default branch of onClick.
        setOnClickListener(this);
    }

    @Override
    public void showItemData() {
        if (mMovieReviewCard == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the divider's space, so the card's height does not
        // depend on hideTopLine.
        if (mItemData.hideTopLine) {
            middleDivider.setVisibility(View.INVISIBLE);
        } else {
            middleDivider.setVisibility(View.VISIBLE);
        }
        // The summary is two units smaller than the list text size; for a list size of 18 it is
        // 16.
        mMoviecommentContent.setTextSize(FontUtil.getListTextSize() - 2);
        tvTitle.setTextSize(FontUtil.getListTextSize());
        // The read state is looked up by card id in the global cache and drives both the summary
        // color and the title color.
        boolean bHasRead = GlobalDataCache.getInstance().isDocAlreadyRead(mMovieReviewCard.id);
        setContentColor(mMoviecommentContent, bHasRead);
        setTitleColor(tvTitle, bHasRead);

        if (!TextUtils.isEmpty(mMovieReviewCard.title)) {
            tvTitle.setText(mMovieReviewCard.title);
        } else {
            // Empty values become empty strings, so a reused view does not keep the previous
            // card's text.
            tvTitle.setText("");
        }

        if (!TextUtils.isEmpty(mMovieReviewCard.summary)) {
            mMoviecommentContent.setText(mMovieReviewCard.summary);
        } else {
            mMoviecommentContent.setText("");
        }
        // The icon is cleared on every bind and is not set anywhere in this class.
        mMoviecommentIcon.setImageBitmap(null);

        if (!TextUtils.isEmpty(mMovieReviewCard.avatarImageUrl)) {
            mMoviecommentAvatar.setImageUrl(mMovieReviewCard.avatarImageUrl, 4, false);
            mMoviecommentAvatar.setVisibility(VISIBLE);
        } else {
            mMoviecommentAvatar.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(mMovieReviewCard.source)) {
            mMoviecommentName.setText(mMovieReviewCard.source);
            mMoviecommentName.setVisibility(VISIBLE);
        } else {
            mMoviecommentName.setVisibility(GONE);
        }

        // The date is converted using the server time offset from GlobalDataCache; with no date
        // the time view is hidden.
        if (!TextUtils.isEmpty(mMovieReviewCard.date)) {
            mMoviecommenTime.setVisibility(VISIBLE);
            mMoviecommenTime.setText(TimeUtil.convertNewsTime(mMovieReviewCard.date, getContext(),
                    GlobalDataCache.getInstance().mServerTimeOffset));
        } else {
            mMoviecommenTime.setVisibility(GONE);
        }
        mMoviecommentCount.setText(CommentUtil.getString(mMovieReviewCard.commentCount));
        // Both drawable pairs passed here are the same normal and highlighted thumb images.
        UserActionUtil.updateThumbUpIcon(mMoviecommentPraise, mMovieReviewCard, R.drawable.joke_thumb_up, R.drawable.joke_thumb_up_hl, R.drawable.joke_thumb_up, R.drawable.joke_thumb_up_hl);
        updateThumbUpTxt();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_moviecomment_comment:
                // mContext is null here when the view was not built from an Activity.
                CommentActivity.launchActivity((Activity) mContext, mMovieReviewCard.id, mMovieReviewCard.channelFromId, false);
                YdReportHelper.reportComment(904, 65, mMovieReviewCard, null,
                        null, 0, null, 0, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
                break;
            case R.id.txt_moviecomment_praise:
                // The scale animation plays only while the base class's mCard is not yet thumbed
                // up; this is checked before onThumbUpClick runs.
                if (!mCard.isUp) {
                    AnimationUtil.scaleView(v);
                }
                UserActionUtil.onThumbUpClick(mContext, mMovieReviewCard, 602, NAME, v, mMoviecommentPraise, R.drawable.joke_thumb_up,
                        R.drawable.joke_thumb_up_hl, R.drawable.joke_thumb_up, R.drawable.joke_thumb_up_hl);
                // The text color is refreshed after onThumbUpClick, so it follows the card's isUp
                // value at that point.
                updateThumbUpTxt();
                break;
            default:
                // After the base click handling, the click on mCard is reported through a new
                // ReadDocReportApi that is dispatched at once.
                super.onClick(v);
                if (mCard != null) {
                    ReadDocReportApi reporter = new ReadDocReportApi(null);
                    reporter.reportCardClick(mCard.id, mCard.cType, mCard.impId, mCard.pageId);
                    reporter.dispatch();
                }
        }
    }

    private void updateThumbUpTxt() {
        // Highlighted color when isUp is true, grey otherwise.
        mMoviecommentPraise.setTextColor(mMovieReviewCard.isUp ? 0xffef522e : 0xff999999);
    }

    @Override
    public void changeToReaded() {
        // Switches the title and summary to their read colors without rebinding the card.
        setTitleColor(tvTitle, true);
        setContentColor(mMoviecommentContent, true);
    }

    @Override
    protected void onNightModeChanged(boolean bHasRead) {
        super.onNightModeChanged(bHasRead);
        // The base handles the rest; the summary is recolored here because it uses this class's
        // own color pair.
        setContentColor(mMoviecommentContent, bHasRead);
    }

    protected void setContentColor(TextView text, boolean bHasRead) {
        if (bHasRead) {
            // Four colors cover the read and unread states, each in day and night mode.
            text.setTextColor(getResources().getColor(getNightMode() ? R.color.content_text_readed_nt : R.color.content_text_readed));
        } else {
            text.setTextColor(getResources().getColor(getNightMode() ? R.color.login_txt_color_nt : R.color.login_txt_color));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_movie_moviecomment;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }
}
