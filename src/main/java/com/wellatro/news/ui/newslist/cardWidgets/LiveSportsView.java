/*
 * Shows one sports match card with host and guest team names and icons, a comment line, a status
 * label, and either a VS image or a "host : guest" score. The view is inflated at construction
 * through FeedUiController, but its child views are only looked up on the first setItemData call.
 * That call stores the card, runs initWidgets once and then showItemData. getLayoutResId picks a
 * night or day layout from NightModeConfig, and adjustCardViewPadding hands padding to
 * FeedUiController. A click opens the match URL in HipuWebViewActivity and sends click reports.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.LiveSportsItem;
import com.wellatro.news.util.FontUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class LiveSportsView extends LinearLayout implements View.OnClickListener, FeedUiController.ISupportPaddingAdjustment {
    /**
     * Set by the first initWidgets call, so later setItemData calls skip the view lookups, font
     * sizing and listener registration.
     */
    boolean mbViewInited;
    private LiveSportsItem mLiveSportsCard;
    private TextView mHostName;
    private YdNetworkImageView mHostIcon;
    private TextView mGuestName;
    private YdNetworkImageView mGuestIcon;
    private TextView mComment;
    private TextView mScore;
    private ImageView mVSImage;
    private TextView mStatusButton;
    /**
     * Background of the status label as inflated. It is saved so that a status other than
     * in-progress or planned can undo a red or green background left by an earlier card.
     */
    private Drawable mStatusDefaultBackground;
    private View mTopLine;
    /**
     * Written by setItemData and read by showItemData, which hides the divider with INVISIBLE so
     * it keeps its space in the layout.
     */
    private boolean mHideTopLine;
    public int cardLogId = 44;

    /**
     * Passes null attributes to the two-argument constructor, which does the inflation.
     */
    public LiveSportsView(Context context) {
        this(context, null);
    }

    public LiveSportsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LiveSportsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only inflates the layout. The child views are found later in initWidgets, so none of the
     * view fields may be used before setItemData.
     */
    private void init(Context context) {
        FeedUiController.getInstance().inflateLayout(this);
    }

    private void initWidgets() {
        if (mbViewInited) {
            return;
        }
        mbViewInited = true;

        mHostName = (TextView) findViewById(R.id.hostName);
        mHostIcon = (YdNetworkImageView) findViewById(R.id.hostIcon);
        mGuestName = (TextView) findViewById(R.id.guestName);
        mGuestIcon = (YdNetworkImageView) findViewById(R.id.guestIcon);
        mComment = (TextView) findViewById(R.id.comment);
        mVSImage = (ImageView) findViewById(R.id.vs);
        mScore = (TextView) findViewById(R.id.score);
        mStatusButton = (TextView) findViewById(R.id.status);
        // Must be read here, before showItemData first replaces the background, or the layout's
        // own background would be lost.
        mStatusDefaultBackground = mStatusButton.getBackground();
        mTopLine = findViewById(R.id.line_1);

        // Team names start from 15 and the comment from 12, each passed through FontUtil's
        // adjustment. TextView.setTextSize(float) takes the result as scaled pixels.
        float fontSize = FontUtil.getAdjustFixedFontSize(15.0F);
        mGuestName.setTextSize(fontSize);
        mHostName.setTextSize(fontSize);

        fontSize = FontUtil.getAdjustFixedFontSize(12.0F);
        mComment.setTextSize(fontSize);

        setOnClickListener(this);
    }

    /**
     * Cards of any other type are ignored and leave the previous content in place. The card and
     * the flag are stored before initWidgets and showItemData because showItemData reads both.
     */
    public void setItemData(Card card, boolean hideTopLine) {
        if (!(card instanceof LiveSportsItem)) {
            return;
        }
        mLiveSportsCard = (LiveSportsItem) card;
        mHideTopLine = hideTopLine;
        initWidgets();
        showItemData();
    }

    /**
     * Every field is set on each call, and each status branch sets the visibility of both the VS
     * image and the score, so nothing from a previously shown card survives.
     */
    private void showItemData() {
        mTopLine.setVisibility(mHideTopLine ? INVISIBLE : VISIBLE);
        mHostName.setText(mLiveSportsCard.mHostTeamName);
        mHostIcon.setImageUrl(mLiveSportsCard.mHostTeamIcon, 4, true);
        mGuestName.setText(mLiveSportsCard.mGuestTeamName);
        mGuestIcon.setImageUrl(mLiveSportsCard.mGuestTeamIcon, 4, true);
        mComment.setText(mLiveSportsCard.mComment);
        mStatusButton.setText(mLiveSportsCard.mStatusComment);
        // The in-progress and planned states set their own status background. Any other status
        // restores the layout's status background, hides the VS image and shows the score.
        if (mLiveSportsCard.mStatus == LiveSportsItem.STATUS_INPROGRESS) {
            mStatusButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sports_card_red));
            mVSImage.setVisibility(View.GONE);
            mScore.setVisibility(View.VISIBLE);
            // For host 2 and guest 1 this builds "2 : 1".
            String score = "";
            score += String.valueOf(mLiveSportsCard.mHostTeamScore);
            score += " : ";
            score += String.valueOf(mLiveSportsCard.mGuestTeamScore);
            mScore.setText(score);
        } else if (mLiveSportsCard.mStatus == LiveSportsItem.STATUS_PLAN) {
            mStatusButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sports_card_green));
            mVSImage.setVisibility(View.VISIBLE);
            // The score text is left as it was, only hidden.
            mScore.setVisibility(View.GONE);
        } else {
            mStatusButton.setBackgroundDrawable(mStatusDefaultBackground);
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
        // With no match URL the click does nothing: no page opens and no report is sent.
        if (TextUtils.isEmpty(mLiveSportsCard.matchUrl)) {
            return;
        }
        HipuWebViewActivity.launch(
                new HipuWebViewActivity.IntentBuilder(getContext())
                        .url(mLiveSportsCard.matchUrl));

        // Reports the click with the card's id, type, impression id and page id.
        ReadDocReportApi api = new ReadDocReportApi(null);
        api.reportCardClick(mLiveSportsCard.id, mLiveSportsCard.cType, mLiveSportsCard.impId, mLiveSportsCard.pageId);
        api.dispatch();
        ContentValues cv = new ContentValues();
        cv.put("docId", mLiveSportsCard.matchId);
        // impid is only added when the impression id is non-empty.
        if (!TextUtils.isEmpty(mLiveSportsCard.impId)) {
            cv.put("impid", mLiveSportsCard.impId);
        }
        cv.put("itemid", mLiveSportsCard.id);
        Context context = getContext();
        // The H5 click report runs only inside a HipuBaseAppCompatActivity, whose context is cast
        // to ReportPage to get the page id.
        if (context instanceof HipuBaseAppCompatActivity) {
            YdReportHelper.reportClickH5(((ReportPage) context).getPageEnumId(), 44,
                    mLiveSportsCard, "sportsLive");
        }
        // Logged on every click that has a match URL.
        ReportProxy.logEvent(getContext(), "clickSportsLive");
    }

    /**
     * Night mode is read on each call, so the result follows the current setting.
     */
    @Override
    public int getLayoutResId() {
        return NightModeConfig.getInstance().getNightMode() ?
                R.layout.card_live_sports_nt : R.layout.card_live_sports;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }
}
