/*
 * Binds a GIF joke card. On each bind the GIF view is sized from the picture metadata stored for
 * the card's first image URL and given that URL; it is built at bind time only when auto-play is
 * allowed. Summary and tags are refreshed after that. The item view and the GIF view both send
 * clicks to this holder's onClick: a GIF tap opens GifPlayerActivity and submits a report, and
 * other views fall back to the inherited handling. Tag taps open a keyword channel and log an
 * event, as in the plain joke holder, but the content type is not renamed.
 */
package com.wellatro.news.ui.newslist.cardWidgets.joke;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.image.YdGifView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.GifPlayerActivity;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PictureSize;
import com.wellatro.news.ui.newslist.newstructure.card.helper.JokeCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class JokeGifCardViewHolder extends AbstractJokeCardViewHolder {
    private static final String NAME = "gif";
    protected LayoutInflater mInflater;
    protected YdGifView mGifView;
    /**
     * Width and height of the current GIF, looked up again on each bind from the card's picture
     * map using the first URL.
     */
    protected PictureSize mSize;
    private final View.OnClickListener mTagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cards in edit mode swallow tag taps.
            if (card.isEditAble()) {
                return;
            }
            if (v instanceof TextView) {
                TextView txtView = (TextView) v;
                String keyword = txtView.getText().toString();
                Channel channel = new Channel();
                channel.name = keyword;
                Context context = getContext();
                // Without an Activity context no channel opens, but the event below is still
                // logged.
                if (context instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    if (activity instanceof HipuBaseAppCompatActivity) {
                        // Tag reports from this holder use card value 90, the same value the GIF
                        // tap report below uses.
                        YdReportHelper.reportTagClick(keyword, ((HipuBaseAppCompatActivity) activity).getPageEnumId(), 90);
                    }
                    // The content type is passed unchanged; unlike the plain and multi-picture
                    // holders, "joke" is not renamed here.
                    ChannelRouter.launchKeywordChannel(activity, channel.name, channel, card.cType, "", "tag");
                }
                ContentValues cv = new ContentValues();
                cv.put("logmeta", card.log_meta);
                if (!TextUtils.isEmpty(card.impId)) {
                    cv.put("impid", card.impId);
                }
                cv.put("itemid", card.id);
                cv.put("tag", keyword);
                ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickJokeTag");
            }
        }
    };

    /**
     * Inflates card_joke_gif_ns and builds the action helper from the name "gif".
     */
    public JokeGifCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_joke_gif_ns, JokeCardViewHelper.createFrom(JokeGifCardViewHolder.NAME));
        initWidgets();
    }

    public JokeGifCardViewHolder(View itemView, @Nullable JokeCardViewHelper actionHelper) {
        super(itemView, actionHelper);
        initWidgets();
    }

    private void initWidgets() {
        // The GIF view must be found here, because onBindViewHolder and onClick use it without
        // null checks.
        mGifView = (YdGifView) findViewById(R.id.gif_view);
        mTagContainer = (ViewGroup) findViewById(R.id.tagsContainer);
        mTopContainer = (RelativeLayout) findViewById(R.id.top_comment_dialog);
        mUgcContainer = (ConstraintLayout) findViewById(R.id.ugc_container);
        mSummaryContainer = (YdRelativeLayout) findViewById(R.id.summary_layout);
        initSummary();
        // This holder is the listener for both views, so onClick tells them apart by view id.
        itemView.setOnClickListener(this);
        mGifView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(JokeCard card, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        // Needs at least one image URL and a matching entry in pictureArrayMap. An empty list
        // throws IndexOutOfBoundsException, and a missing entry leaves mSize null, which fails on
        // the width read two lines below.
        String url = card.imageUrls.get(0);
        mSize = card.pictureArrayMap.get(url);
        mGifView.resetProgress();
        mGifView.withWidthAndHeight(mSize.width, mSize.height);
        mGifView.setUrl(url, 10, false);
        mGifView.withShowThumb(true);
        // When auto-play is not allowed, build is not called during bind.
        if (ViewHolderImageUtil.canAutoPlay()) {
            mGifView.build();
        }
        updateSummary();
        updateTags(mTagClickListener);
    }

    @Override
    public void onClick(View v) {
        // A view with id card_gif opens the card through launchActivity(false).
        if (v.getId() == R.id.card_gif) {
            launchActivity(false);
        } else if (v.getId() == R.id.gif_view) {
            // With an empty URL a GIF tap does nothing: no player opens and no report is sent.
            if (!TextUtils.isEmpty(mGifView.getUrl())) {
                GifPlayerActivity.launch(getContext(), mGifView.getUrl(), 10, card, false);
                // The page id defaults to 17 and is replaced by the context's own page id when the
                // context implements ReportPage.
                int pageId = 17;
                if (getContext() instanceof ReportPage) {
                    pageId = ((ReportPage) getContext()).getPageEnumId();
                }
                new Report.Builder(3121)
                        .page(pageId)
                        .card(90)
                        .impressionId(card.impId)
                        .submit();
            }
        } else {
            // Any other view id goes to the inherited click handling.
            super.onClick(v);
        }
    }

    @Override
    public void afterShareClick() {
    }

    @Override
    public void afterThumbUpClick() {
    }

    @Override
    public void afterCommentClick() {
    }
}
