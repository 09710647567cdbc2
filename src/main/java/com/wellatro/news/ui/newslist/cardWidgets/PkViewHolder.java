/*
 * Shows a yes/no question card and records the user's vote. Binding reads the read state and any
 * stored vote, then shows either the two vote buttons or the result button. Tapping yes or no
 * sends the vote, bumps the card's counts, stores the vote locally and switches to the result
 * button. The result button, or a tap anywhere else on the item, opens the document. A local
 * broadcast on VOTE_COUNT_MONITOR carrying the same docid also switches to the result button, and
 * the receiver is registered in onAttach and removed in onDetach.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.api.newslist.YesNoQuestionApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.PKCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper;
import com.wellatro.news.util.BroadcastReceiverUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportProxy;

public class PkViewHolder extends BaseItemViewHolderWithExtraData<PKCard, CommonNewsCardViewHelper<PKCard>>
        implements View.OnClickListener {

    /**
     * Action used both for the IntentFilter in onAttach and for the action check in the receiver.
     */
    public static final String VOTE_COUNT_MONITOR = "com.wellatro.topicpkcardView";
    /**
     * True once this card's question is voted, either loaded from HipuDBUtil at bind or set after
     * a vote is sent.
     */
    boolean mbVoted;
    private final YdNetworkImageView ivImage;
    private final TextView tvTitle;
    private final TextView tvSummary;
    private final TextView tvYesBtn;
    private final TextView tvNoBtn;
    private final ImageView ivIcon;
    private final TextView tvResultBtn;
    private PKCard mYesNoCard;
    private boolean mYes;

    /**
     * Only broadcasts whose docid equals the bound card's id act; the visibility switch is posted
     * to the item view's handler rather than run inside onReceive.
     */
    private final BroadcastReceiver mVoteCountMonitorReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {

            if (intent.getAction().equals(VOTE_COUNT_MONITOR)) {
                String docId = intent.getStringExtra("docid");

                if (docId != null && docId.equals(mYesNoCard.id)) {
                    PkViewHolder.this.itemView.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            setResultButtonVisibility(true);
                        }
                    });
                }
            }
        }
    };

    public PkViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_pk, CommonNewsCardViewHelper.createFrom());
        ivImage = (YdNetworkImageView) findViewById(R.id.image);
        tvTitle = (TextView) findViewById(R.id.title);
        tvSummary = (TextView) findViewById(R.id.summary);
        tvYesBtn = (TextView) findViewById(R.id.yesBtn);
        tvYesBtn.setOnClickListener(this);
        tvNoBtn = (TextView) findViewById(R.id.noBtn);
        tvNoBtn.setOnClickListener(this);

        ivIcon = (ImageView) findViewById(R.id.ivIcon);
        tvResultBtn = (TextView) findViewById(R.id.resultBtn);
        tvResultBtn.setOnClickListener(this);

        // Taps on the card outside the three buttons fall to the else branch of onClick and open
        // the document.
        itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Report fields shared by the yes-action report and the result-click report; impid and
        // logmeta are added only when non-empty.
        ContentValues cv = new ContentValues();
        cv.put("docId", mYesNoCard.id);
        if (!TextUtils.isEmpty(mYesNoCard.impId)) {
            cv.put("impid", mYesNoCard.impId);
        }
        cv.put("itemid", mYesNoCard.id);
        if (!TextUtils.isEmpty(mYesNoCard.log_meta)) {
            cv.put("logmeta", mYesNoCard.log_meta);
        }
        // Every click, whether a vote or an open, first reports a card click.
        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(mYesNoCard.id, mYesNoCard.cType, mYesNoCard.impId, mYesNoCard.pageId);
        readDocReportApi.dispatch();

        // Only a yes vote reports action 3072; a no vote only logs its event.
        if (id == R.id.yesBtn || id == R.id.noBtn) {
            mYes = false;
            if (v.getId() == R.id.yesBtn) {
                mYes = true;
                ReportProxy.logEvent(getContext(), "listVoteYes");
                YdReportHelper.reportActionWithMultiParams(3072, cv);
            } else if (v.getId() == R.id.noBtn) {
                ReportProxy.logEvent(getContext(), "listVoteNo");
            }

            // Without a network nothing is sent, stored or switched to the result button, so the
            // vote buttons stay visible.
            if (!NetworkUtil.isNetworkAvailable()) {
                CustomizedToastUtil.showPrompt(R.string.network_error_not_commit, false);
                return;
            }
            YesNoQuestionApi api = new YesNoQuestionApi(null);
            api.setParams(mYesNoCard.id, mYes);
            api.dispatch();
            // Example: yesCount 10 and noCount 5 give 15, passed on as 16. A yes vote then makes
            // yesCount 11, so the displayed total is 11 + 5 = 16, and 16 is stored with the vote.
            // mbVoted is set only afterwards, so this display does not consult the stored count.
            int participators = mYesNoCard.yesCount + mYesNoCard.noCount;
            setParticipators(++participators, mYes ? 1 : 0);
            setResultButtonVisibility(true);
            mbVoted = true;
        } else {
            launchActivity();
            ReportProxy.logEvent(getContext(), "listVoteResult");
            YdReportHelper.reportActionWithMultiParams(3062, cv);
        }
    }

    @Override
    public void onBindViewHolder(PKCard pkCard, ActionHelperRelatedData relatedData) {
        // The superclass bind runs first, and the card field is set before every step below, all
        // of which read it.
        super.onBindViewHolder(pkCard, relatedData);
        this.mYesNoCard = pkCard;

        boolean hasRead = GlobalDataCache.getInstance().isDocAlreadyRead(mYesNoCard.id);
        setTitleColor(tvTitle, hasRead);

        // The stored vote decides the button state below and whether showParticipateCount consults
        // the stored count.
        mbVoted = HipuDBUtil.isQuestionVoted(mYesNoCard.id);
        showParticipateCount();

        tvTitle.setText(mYesNoCard.title);
        tvTitle.setTextSize(FontUtil.getAdjustFixedFontSize(FontUtil.getListTextSize()));

        tvSummary.setText(mYesNoCard.summary);
        // The summary uses the list text size minus 5 before the font adjustment.
        tvSummary.setTextSize(FontUtil.getAdjustFixedFontSize(FontUtil.getListTextSize() - 5));

        tvYesBtn.setText(mYesNoCard.yesActionName);
        tvNoBtn.setText(mYesNoCard.noActionName);

        setResultButtonVisibility(mbVoted);

        showImage();
    }

    /**
     * A yes argument of 1 counts as a yes vote, and any other value counts as no. participators is
     * the new total, saved with the vote.
     */
    private void setParticipators(int participators, int yes) {
        if (yes == 1) {
            mYesNoCard.yesCount++;
        } else {
            mYesNoCard.noCount++;
        }
        showParticipateCount();
        HipuDBUtil.saveYesNoQuestionVote(mYesNoCard.id,
                yes, participators);
    }

    private void showParticipateCount() {
        int participators = mYesNoCard.yesCount + mYesNoCard.noCount;
        // a locally stored count from an earlier vote may be higher than the card's
        if (mbVoted) {
            int localParticipators = HipuDBUtil.readYesNoQuestionVote(mYesNoCard.id);
            // Example: counts of 11 and 5 give 16, but for a voted card with a stored total of 20,
            // the value 20 is used.
            if (localParticipators > participators) {
                participators = localParticipators;
            }
        }
        String participatorsText = getResources().getString(R.string.yes_no_participator) + participators;
    }

    /**
     * Passing true gives the voted state, with the icon and both vote buttons hidden and the
     * result button shown; false restores the voting state.
     */
    private void setResultButtonVisibility(boolean visible) {
        if (visible) {
            ivIcon.setVisibility(View.GONE);
            tvYesBtn.setVisibility(View.GONE);
            tvNoBtn.setVisibility(View.GONE);
            tvResultBtn.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            tvYesBtn.setVisibility(View.VISIBLE);
            tvNoBtn.setVisibility(View.VISIBLE);
            tvResultBtn.setVisibility(View.GONE);
        }
    }

    protected void setTitleColor(TextView textView, boolean hasRead) {
        boolean night = NightModeConfig.getInstance().getNightMode();
        // Picks one of four colors from the read state and night mode; for example, a read title
        // in night mode gets content_text_readed_nt.
        int color = hasRead ? (night ? R.color.content_text_readed_nt : R.color.content_text_readed) :
                (night ? R.color.content_text_nt : R.color.content_text);
        textView.setTextColor(this.getResources().getColor(color));
    }

    private void showImage() {
        // The image shows only when image download is allowed and the card has a non-empty image
        // URL. Otherwise it is hidden, which also clears any visibility left from an earlier bind.
        if (!ImageUtil.shouldDownloadImage()) {
            ivImage.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mYesNoCard.image)) {
            ivImage.setVisibility(View.VISIBLE);
            ivImage.setImageUrl(mYesNoCard.image, 3, false);
        } else {
            ivImage.setVisibility(View.GONE);
        }
    }

    private void launchActivity() {
        // Opens the document through the inherited actionHelper and then reports the open.
        actionHelper.openDoc(mYesNoCard);
        actionHelper.reportOpenDoc(mYesNoCard);
    }

    @Override
    public void onDetach() {
        // Pairs with onAttach, so the receiver is registered only between attach and detach.
        BroadcastReceiverUtil.unRegisterLocal(getContext(), mVoteCountMonitorReceiver);
    }

    @Override
    public void onAttach() {
        IntentFilter intentFilter = new IntentFilter(VOTE_COUNT_MONITOR);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        BroadcastReceiverUtil.registerLocal(getContext(), mVoteCountMonitorReceiver, intentFilter);
    }


}
