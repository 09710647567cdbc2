/*
 * Binds a plain joke card in the news list. Construction finds the tag, top-comment, UGC and
 * summary containers in the layout, and after the first layout pass the card is set to the screen
 * width. Each bind runs the inherited binding, picks the card log id from the content type and
 * display type, then refreshes UGC, summary and tags in that order. Tapping a tag opens a keyword
 * channel for the tag text when the context is an Activity, then logs a tag-click event, unless
 * the card is in edit mode.
 */
package com.wellatro.news.ui.newslist.cardWidgets.joke;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.JokeCardViewHelper;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.report.ReportProxy;

public class JokeCardViewHolder extends AbstractJokeCardViewHolder {
    private static final String NAME = "joke";
    /**
     * Log id for the card. It starts at 41 and only onBindViewHolder changes it, so a recycled
     * holder keeps the last value it was given when neither type branch matches.
     */
    public int cardLogId = 41;
    /**
     * One instance serves every tag view set up in updateTags. It reads the card field at click
     * time, so it acts on whichever card is bound when the tap happens.
     */
    private final View.OnClickListener mTagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cards in edit mode swallow tag taps, so nothing is opened or logged.
            if (card.isEditAble()) {
                return;
            }
            // Only TextView tags carry a keyword; a tap on any other view does nothing.
            if (v instanceof TextView) {
                TextView txtView = (TextView) v;
                String keyword = txtView.getText().toString();
                Channel channel = new Channel();
                channel.name = keyword;
                Context context = getContext();
                // Opening the channel needs an Activity. With any other context no channel opens,
                // but the event below is still logged.
                if (context instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    // The tag report needs a page id, which only this activity type supplies here.
                    if (activity instanceof HipuBaseAppCompatActivity) {
                        YdReportHelper.reportTagClick(keyword, ((HipuBaseAppCompatActivity) activity).getPageEnumId(), 41);
                    }
                    // The content type is renamed on the card object itself, so the change lasts
                    // for later taps on the same card: "joke" becomes "tagged_joke" and stays that
                    // way.
                    if ("joke".equals(card.cType)) {
                        card.cType = "tagged_joke";
                    }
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
     * Wraps an already inflated item view, and the helper may be null. initWidgets runs after
     * super because it looks views up inside the item view.
     */
    public JokeCardViewHolder(View itemView, @Nullable JokeCardViewHelper actionHelper) {
        super(itemView, actionHelper);
        initWidgets();
    }

    /**
     * Inflates card_joke_ns into the parent and builds the action helper from the name "joke".
     */
    public JokeCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_joke_ns, JokeCardViewHelper.createFrom(JokeCardViewHolder.NAME));
        initWidgets();
    }

    private void initWidgets() {
        mTagContainer = (ViewGroup) findViewById(R.id.tagsContainer);
        mTopContainer = (RelativeLayout) findViewById(R.id.top_comment_dialog);
        mUgcContainer = (ConstraintLayout) findViewById(R.id.ugc_container);
        initUgc();
        mSummaryContainer = (YdRelativeLayout) findViewById(R.id.summary_layout);
        initSummary();
        // The listener removes itself on the first global layout, so the width override runs once
        // per holder and not on every layout pass.
        itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // API 16 added removeOnGlobalLayoutListener; older versions only have
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= 16) {
                    itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // Overrides whatever width the parent assigned with the screen width from
                // DensityUtil.
                ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                lp.width = DensityUtil.getScreenWidth();
                itemView.setLayoutParams(lp);
            }
        });
        mTagContainer = (ViewGroup) findViewById(R.id.tagsContainer);
    }

    @Override
    public void onBindViewHolder(JokeCard card, ActionHelperRelatedData relatedData) {
        super.onBindViewHolder(card, relatedData);
        // Choosing the log id: content type "picture" gives 41, and "news" with display type 6
        // gives 12. Any other combination keeps the previous value, so a "joke" card bound after a
        // news card of display type 6 still carries 12.
        if ("picture".equals(card.cType)) {
            cardLogId = 41;
        } else if ("news".equals(card.cType) && card.displayType == 6) {
            cardLogId = 12;
        }
        updateUGC();
        updateSummary();
        // Tags are rebuilt on every bind, each wired to this holder's tag listener.
        updateTags(mTagClickListener);
    }

    /**
     * This card needs no follow-up after a share, thumb-up or comment click, so all three hooks
     * are empty.
     */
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
