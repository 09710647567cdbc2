/*
 * Binds the sports match card for a list adapter built on BaseViewHolder. The constructor inflates
 * card_live_sports, finds the child views, sizes the fonts and makes the whole item clickable.
 * onBindViewHolder fills the views from each LiveSportsItem, and onClick opens the match URL and
 * reports the click. This layout has no night variant chosen here and no top divider to hide.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.LiveSportsItem;
import com.wellatro.news.util.FontUtil;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.terra.BaseViewHolder;

public class LiveSportsViewHolder extends BaseViewHolder<LiveSportsItem> implements View.OnClickListener {
    /**
     * Item from the latest bind; onClick reads it.
     */
    private LiveSportsItem mLiveSportsCard;
    private final TextView mHostName;
    private final YdNetworkImageView mHostIcon;
    private final TextView mGuestName;
    private final YdNetworkImageView mGuestIcon;
    private final TextView mComment;
    private final ImageView mVSImage;
    private final TextView mScore;
    private final TextView mStatusButton;
    /**
     * Status background as inflated, captured in the constructor before any bind changes it. It is
     * restored for statuses other than in-progress or planned.
     */
    private final Drawable mDefaultStatusBackground;

    public LiveSportsViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_live_sports);

        mHostName = (TextView) findViewById(R.id.hostName);
        mHostIcon = (YdNetworkImageView) findViewById(R.id.hostIcon);
        mGuestName = (TextView) findViewById(R.id.guestName);
        mGuestIcon = (YdNetworkImageView) findViewById(R.id.guestIcon);
        mComment = (TextView) findViewById(R.id.comment);
        mVSImage = (ImageView) findViewById(R.id.vs);
        mScore = (TextView) findViewById(R.id.score);
        mStatusButton = (TextView) findViewById(R.id.status);
        mDefaultStatusBackground = mStatusButton.getBackground();

        // Team names start from 15 and the comment from 12 before FontUtil's adjustment. The sizes
        // are set once per holder, not on each bind.
        float fontSize = FontUtil.getAdjustFixedFontSize(15.0F);
        mGuestName.setTextSize(fontSize);
        mHostName.setTextSize(fontSize);

        fontSize = FontUtil.getAdjustFixedFontSize(12.0F);
        mComment.setTextSize(fontSize);

        // The listener is registered on itemView, so a tap anywhere on the card reaches onClick.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(LiveSportsItem liveSportsItem) {
        mLiveSportsCard = liveSportsItem;
        mHostName.setText(mLiveSportsCard.mHostTeamName);
        mHostIcon.setImageUrl(mLiveSportsCard.mHostTeamIcon, 4, true);
        mGuestName.setText(mLiveSportsCard.mGuestTeamName);
        mGuestIcon.setImageUrl(mLiveSportsCard.mGuestTeamIcon, 4, true);
        mComment.setText(mLiveSportsCard.mComment);
        mStatusButton.setText(mLiveSportsCard.mStatusComment);
        // The in-progress and planned states set their own status background and VS image
        // visibility. Any other status restores the layout's background and hides the VS image.
        if (mLiveSportsCard.mStatus == LiveSportsItem.STATUS_INPROGRESS) {
            mStatusButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sports_card_red));
            mVSImage.setVisibility(View.GONE);
            mScore.setVisibility(View.VISIBLE);
            // Host 3 and guest 0 give "3 : 0".
            String score = "";
            score += String.valueOf(mLiveSportsCard.mHostTeamScore);
            score += " : ";
            score += String.valueOf(mLiveSportsCard.mGuestTeamScore);
            mScore.setText(score);
        } else if (mLiveSportsCard.mStatus == LiveSportsItem.STATUS_PLAN) {
            mStatusButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sports_card_green));
            mVSImage.setVisibility(View.VISIBLE);
            // The score text is not rewritten here, only hidden.
            mScore.setVisibility(View.GONE);
        } else {
            mStatusButton.setBackgroundDrawable(mDefaultStatusBackground);
            mVSImage.setVisibility(View.GONE);
            mScore.setVisibility(View.VISIBLE);
            String score = "";
            score += String.valueOf(mLiveSportsCard.mHostTeamScore);
            score += " : ";
            score += String.valueOf(mLiveSportsCard.mGuestTeamScore);
            mScore.setText(score);
        }
    }

    @Override
    public void onClick(View v) {
        // With no match URL there is no page launch and no report.
        if (TextUtils.isEmpty(mLiveSportsCard.matchUrl)) {
            return;
        }
        HipuWebViewActivity.launch(
                new HipuWebViewActivity.IntentBuilder(getContext())
                        .url(mLiveSportsCard.matchUrl));

        ReadDocReportApi api = new ReadDocReportApi(null);
        // Click report with the card id, type, impression id and page id, dispatched at once.
        api.reportCardClick(mLiveSportsCard.id, mLiveSportsCard.cType, mLiveSportsCard.impId, mLiveSportsCard.pageId);
        api.dispatch();
        ContentValues cv = new ContentValues();
        cv.put("docId", mLiveSportsCard.matchId);
        // impid is only put when the impression id is non-empty.
        if (!TextUtils.isEmpty(mLiveSportsCard.impId)) {
            cv.put("impid", mLiveSportsCard.impId);
        }
        cv.put("itemid", mLiveSportsCard.id);
        Context context = getContext();
        // The H5 report runs only when the context is a HipuBaseAppCompatActivity, which is then
        // cast to ReportPage for its page id.
        if (context instanceof HipuBaseAppCompatActivity) {
            YdReportHelper.reportClickH5(((ReportPage) context).getPageEnumId(), 44,
                    mLiveSportsCard, "sportsLive");
        }
        // Logged for every click that has a match URL.
        ReportProxy.logEvent(getContext(), "clickSportsLive");
    }
}
