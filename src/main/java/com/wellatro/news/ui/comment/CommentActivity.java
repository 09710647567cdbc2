/*
 * Shows an article's comment list by hosting CommentFragment in an activity. The launchActivity
 * overloads put either a doc id or a Card, plus the channel id and the push flag, into an intent
 * and start this activity for a result. onCreate parses that intent and fills in whichever of
 * mDocId and mCard is missing. It then gives the fragment those values in a bundle together with
 * the shared commentDetailHelper. When the fragment reports a card update, the card is read back
 * from the helper. Pressing back always returns RESULT_OK to the caller.
 */
package com.wellatro.news.ui.comment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.comment.fragment.CommentFragment;
import com.wellatro.news.ui.comment.fragment.OnCardUpdateListener;
import com.wellatro.news.util.activitylifecycle.IPageTimeEventExtraParams;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

public class CommentActivity extends HipuBasedCommentActivity implements IPageTimeEventExtraParams {

    private String channelFromId;
    private boolean isFromPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        setToolbarTitleText(getString(R.string.comment));
        // Must run before prepareFragmentBundle, which reads mCard, channelFromId and isFromPush.
        parseFromIntent(getIntent());
        TextView mBottomComment = (TextView) findViewById(R.id.bottom_commment);
        mBottomComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a reply event tagged "inputbox", then opens comment writing through the
                // inherited onWriteComment.
                ReportProxy.logEvent(CommentActivity.this, "replyComment", "inputbox");
                ContentValues contentValues = new ContentValues();
                contentValues.put("from", "inputbox");
                onWriteComment(false);
            }
        });

        CommentFragment commentFragment = new CommentFragment();
        Bundle bundle = prepareFragmentBundle();
        commentFragment.setArguments(bundle);
        commentFragment.setCommentHelper(commentDetailHelper);
        commentFragment.setCardUpdateListener(new OnCardUpdateListener() {
            @Override
            public void onCardUpdate(Card card) {
                // The card comes from the shared helper, not from the callback argument.
                mCard = commentDetailHelper.getCard();
            }
        });
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, commentFragment).commitAllowingStateLoss();
    }

    /**
     * Only a card with id "abc" gives mDocId "abc". Only docid "abc" creates a bare Card whose id
     * is "abc". With both present, or neither, the values are kept as they are.
     */
    private void parseFromIntent(Intent intent) {
        mDocId = intent.getStringExtra("docid");
        mCard = (Card) intent.getSerializableExtra("card");
        channelFromId = intent.getStringExtra("channelid");
        isFromPush = intent.getBooleanExtra("is_from_push", false);
        if (mCard != null && TextUtils.isEmpty(mDocId)) {
            mDocId = mCard.id;
        } else if (mCard == null && !TextUtils.isEmpty(mDocId)) {
            mCard = new Card();
            mCard.id = mDocId;
        }

    }

    /**
     * The doc id is not passed on its own; the fragment gets it through the card that
     * parseFromIntent built when only a doc id was given.
     */
    private Bundle prepareFragmentBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("card", mCard);
        bundle.putString("channelid", channelFromId);
        bundle.putBoolean("is_from_push", isFromPush);
        return bundle;
    }

    @Override
    public String getActionSrc() {
        return "galleryComment";
    }

    @Override
    public int getPageEnumId() {
        // Fixed page id, unlike CommentDetailActivity, which picks one from its source type.
        return 59;
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so a caller that used request code
        // 1010 receives RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * Launches by doc id alone; parseFromIntent then builds a Card with that id.
     */
    public static void launchActivity(Activity activity, String acticleDocId, String channelId, boolean isFromPush) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("docid", acticleDocId);
        intent.putExtra("channelid", channelId);
        intent.putExtra("is_from_push", isFromPush);
        activity.startActivityForResult(intent, 1010);
    }

    public static void launchActivity(Activity activity, Card document, String channelId, boolean isFromPush) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("card", document);
        intent.putExtra("channelid", channelId);
        intent.putExtra("is_from_push", isFromPush);
        activity.startActivityForResult(intent, 1010);
    }

    /**
     * No extra offline event parameters are added for this page.
     */
    @Override
    public void addOfflineEventParams(Report.Builder builder) {
    }

    @Override
    public void addOnlineEventParams(ReadDocReportApi readDocReportApi) {
        // Tags online read reports with "PageCommentZone" and the current doc id.
        readDocReportApi.setActionSrc("PageCommentZone");
        readDocReportApi.setPageId(mDocId);
    }

}
