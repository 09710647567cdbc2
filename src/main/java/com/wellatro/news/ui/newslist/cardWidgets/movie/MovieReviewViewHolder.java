/*
 * Holder version of the movie review card for the recycled list. It binds the same title, summary,
 * avatar, author, time, comment count and thumb-up views, but the title and summary are
 * ReadStateTitleViews that receive the card through onBindData. The constructor inflates
 * item_movie_moviecomment with a CommonNewsCardViewHelper and wires the widgets, and showItemData
 * reads the holder's current card. A tap on the card itself reports the click and marks both text
 * views as read in place.
 */
package com.wellatro.news.ui.newslist.cardWidgets.movie;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.comment.CommentActivity;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.data.MovieReviewCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.CommentUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.util.UserActionUtil;

public class MovieReviewViewHolder extends NewsBaseViewHolder<MovieReviewCard, CommonNewsCardViewHelper<MovieReviewCard>> {
    /**
     * Label passed with thumb-up clicks to UserActionUtil.
     */
    private static final String NAME = "moviefilm";

    private ReadStateTitleView readStateTitleView;
    private YdRoundedImageView mMoviecommentAvatar;
    private YdNetworkImageView mMoviecommentIcon;
    private TextView mMoviecommentName;
    private ReadStateTitleView mMoviecommentContent;
    private TextView mMoviecommenTime;
    private TextView mMoviecommentPraise;
    private TextView mMoviecommentCount;

    public MovieReviewViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_movie_moviecomment, new CommonNewsCardViewHelper<MovieReviewCard>());

        // Widgets are looked up right after the base constructor inflates the layout, before any
        // bind.
        initWidgets();
    }

    private void initWidgets() {
        readStateTitleView = findViewById(R.id.news_title);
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
        // Clicks on the whole item arrive in onClick and take the default branch.
        itemView.setOnClickListener(this);
    }

    @Override
    public void showItemData() {
        // As in the card view, the summary is two units below the list text size.
        mMoviecommentContent.setTextSize(FontUtil.getListTextSize() - 2);
        // Both read-state views receive the card; the summary text itself is set separately below.
        mMoviecommentContent.onBindData(card);
        readStateTitleView.onBindData(card);

        // Unlike the card view, an empty summary does not overwrite the view's current text.
        if (!TextUtils.isEmpty(card.summary)) {
            mMoviecommentContent.setText(card.summary);
        }
        // The icon is cleared on each bind and is not filled here.
        mMoviecommentIcon.setImageBitmap(null);

        if (!TextUtils.isEmpty(card.avatarImageUrl)) {
            mMoviecommentAvatar.setImageUrl(card.avatarImageUrl, 4, false);
            mMoviecommentAvatar.setVisibility(View.VISIBLE);
        } else {
            mMoviecommentAvatar.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(card.source)) {
            mMoviecommentName.setText(card.source);
            mMoviecommentName.setVisibility(View.VISIBLE);
        } else {
            mMoviecommentName.setVisibility(View.GONE);
        }

        // The date is shown with the server time offset from GlobalDataCache applied, and the time
        // view is hidden when there is no date.
        if (!TextUtils.isEmpty(card.date)) {
            mMoviecommenTime.setVisibility(View.VISIBLE);
            mMoviecommenTime.setText(TimeUtil.convertNewsTime(card.date, getContext(),
                    GlobalDataCache.getInstance().mServerTimeOffset));
        } else {
            mMoviecommenTime.setVisibility(View.GONE);
        }
        mMoviecommentCount.setText(CommentUtil.getString(card.commentCount));
        UserActionUtil.updateThumbUpIcon(mMoviecommentPraise, card, R.drawable.joke_thumb_up, R.drawable.joke_thumb_up_hl, R.drawable.joke_thumb_up, R.drawable.joke_thumb_up_hl);
        updateThumbUpTxt();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_moviecomment_comment:
                // The holder's context is cast to Activity to open comments for this card's id and
                // channel.
                CommentActivity.launchActivity((Activity) getContext(), card.id, card.channelFromId, false);
                YdReportHelper.reportComment(904, 65, card, null,
                        null, 0, null, 0, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
                break;
            case R.id.txt_moviecomment_praise:
                // The view animates only when the card is not yet thumbed up at the moment of the
                // tap.
                if (!card.isUp) {
                    AnimationUtil.scaleView(v);
                }
                UserActionUtil.onThumbUpClick(getContext(), card, 602, NAME, v, mMoviecommentPraise, R.drawable.joke_thumb_up,
                        R.drawable.joke_thumb_up_hl, R.drawable.joke_thumb_up, R.drawable.joke_thumb_up_hl);
                // The text color is refreshed after onThumbUpClick, so it follows card.isUp.
                updateThumbUpTxt();
                break;
            default:
                // After the base click and the card-click report, the title and summary switch to
                // the read state at once rather than waiting for a rebind.
                super.onClick(v);
                if (card != null) {
                    ReadDocReportApi reporter = new ReadDocReportApi(null);
                    reporter.reportCardClick(card.id, card.cType, card.impId, card.pageId);
                    reporter.dispatch();
                }
                readStateTitleView.changeReadState(true);
                mMoviecommentContent.changeReadState(true);
        }
    }

    private void updateThumbUpTxt() {
        // Highlighted color when the card is thumbed up, grey otherwise.
        mMoviecommentPraise.setTextColor(card.isUp ? 0xffef522e : 0xff999999);
    }

    @Override
    protected void onNightModeChanged(boolean bHasRead) {
        super.onNightModeChanged(bHasRead);
        // After the base update, the summary is recolored from this class's own read and unread
        // color pair.
        setContentColor(mMoviecommentContent, bHasRead);
    }

    protected void setContentColor(TextView text, boolean bHasRead) {
        if (bHasRead) {
            text.setTextColor(getResources().getColor(getNightMode() ? R.color.content_text_readed_nt : R.color.content_text_readed));
        } else {
            text.setTextColor(getResources().getColor(getNightMode() ? R.color.login_txt_color_nt : R.color.login_txt_color));
        }
    }

}
