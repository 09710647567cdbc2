/*
 * Shows one comment and its replies by hosting CommentDetailFragment. It can be opened by the
 * launchActivity overloads or by a reply-push intent. processIntent reads the doc id, card and
 * source type from the intent, chooses the page id, and for push launches (source 5) sends the
 * click reports. onCreate hands all intent extras to the fragment and registers this activity as
 * its comment-update, exit and card-update listener. Those callbacks update the bottom reply hint,
 * finish the activity, or replace mCard. The source value also decides whether the view-source
 * right button shows, the title text, and whether back returns to the home screen.
 */
package com.wellatro.news.ui.comment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.comment.fragment.CommentDetailFragment;
import com.wellatro.news.ui.comment.fragment.OnCardUpdateListener;
import com.wellatro.news.ui.comment.utils.OnCommentUpdateListener;
import com.wellatro.news.ui.content.TopicWebActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.ComicRouter;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.util.activitylifecycle.IPageTimeEventExtraParams;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

public class CommentDetailActivity extends HipuBasedCommentActivity implements OnCommentUpdateListener,
        CommentDetailFragment.onExitListener, OnCardUpdateListener, IPageTimeEventExtraParams {

    /**
     * Created in onCreate. The bottom input click and onRightButtonClicked both call into it.
     */
    private CommentDetailFragment commentDetailFragment;
    private long mReadStart;
    private long mReadTime;
    /**
     * Read from "coment_source_type", defaulting to 0; it drives the title, page id, right button,
     * push reports and back handling.
     */
    private int source;
    private TextView vBottomComment;

    /**
     * Set by processIntent to 33, or to 102 for sources 2 and 5, and returned by getPageEnumId.
     */
    private int pageEnumeId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        // Has to come first, because the title, the doc id fallback and stayElement all depend on
        // source, mDocId and mCard.
        processIntent();

        int titleId = (source == 2 || source == 5) ? R.string.profile_update_detail : R.string.comment_detail;
        setToolbarTitleText(getString(titleId));
        setToolbarRightButtonText(getString(R.string.comment_detail_src));
        // Launchers that pass a Card put no "docid" extra, so the id comes from the card.
        if (TextUtils.isEmpty(mDocId) && mCard != null) {
            mDocId = mCard.id;
        }
        vBottomComment = (TextView) findViewById(R.id.bottom_commment);
        vBottomComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commentDetailFragment.writeReply(false);
            }
        });

        commentDetailFragment = new CommentDetailFragment();
        Bundle extra = getIntent().getExtras();
        // The fragment gets the intent extras unchanged, including commentId, comment, highlightId
        // and the reply-input keys this activity never reads.
        commentDetailFragment.setArguments(extra);
        commentDetailFragment.setCommentDetailHelper(commentDetailHelper);
        commentDetailFragment.setCommentUpdateListener(this);
        commentDetailFragment.setExitListener(this);
        commentDetailFragment.setCardUpdateListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, commentDetailFragment).commitAllowingStateLoss();

        // The right button (view the source) appears only for source 0.
        if (source == 0) {
            showRightButton();
        } else {
            hideRightButton();
        }
        // The "fromMsgCenter" parameter is true only for source 0.
        String name = source == 2 ? "PageProfileDetailActivity" : "PageCommentDetailActivity";
        ReportProxy.logEventWithParam(ContextUtil.getApplicationContext(), name, "fromMsgCenter", String.valueOf(source == 0));
        // autoReportEnter returns false; the enter report is sent here, after processIntent has
        // set mDocId and mCard.
        reportEnterPage();

        // Missing card fields become empty strings, so a docid-only launch still builds the
        // element.
        stayElement = StayReportElement.newBuilder(45)
                .pageId(mDocId)
                .cType(mCard != null ? mCard.cType : "")
                .impId(mCard != null ? mCard.impId : "")
                .fromId(mCard != null ? mCard.channelFromId : "")
                .build();
    }

    @Override
    public String getActionSrc() {
        return "uiCommentDetail";
    }

    @Override
    protected boolean autoReportEnter() {
        return false;
    }

    @Override
    protected boolean allowSwipeBack() {
        // Swipe-back is turned off only for the inherited mSourceType values 11 and 30; this is
        // separate from source.
        return mSourceType != 11
                && mSourceType != 30;
    }

    @Override
    public int getPageEnumId() {
        return pageEnumeId;
    }

    private void processIntent() {
        Intent intent = getIntent();
        mDocId = intent.getStringExtra("docid");
        String cmtId = intent.getStringExtra("commentId");
        mCard = (Card) intent.getSerializableExtra("newsData");

        source = intent.getIntExtra("coment_source_type", 0);
        // Source 0 gives 33; source 2 or 5 gives 102.
        pageEnumeId = (source != 2 && source != 5) ? 33 : 102;

        String replyId = intent.getStringExtra("replyId");
        // Source 5 comes from generateLaunchIntentForReplyPush. It reports the push click to the
        // read API, YdReportHelper and ReportProxy, then files a comment report with the comment
        // and reply ids.
        if (source == 5) {
            PushMeta pMeta = (PushMeta) intent.getSerializableExtra("push_meta");
            ReadDocReportApi api = new ReadDocReportApi(null);
            api.reportReadPushReply(mDocId, pMeta, "clickPushCommentReply", cmtId, replyId);
            api.dispatch();
            YdReportHelper.reportClickPushCommentReply(mDocId, cmtId, replyId, pMeta, TimeUtil.getCurrentTimeForLog());

            ContentValues values = new ContentValues();
            values.put("commentid", cmtId);
            values.put("replyid", replyId);

            ContentValues pushValues = new ContentValues();
            pushValues.put("PT", pMeta.PT);
            pushValues.put("PID", pMeta.pid);
            pushValues.put("log", pMeta.log_meta);
            pushValues.put("rstype", pMeta.rstype);
            pushValues.put("date", TimeUtil.getCurrentTimeForLog());
            // Push metadata goes into the same ContentValues as the comment and reply ids for the
            // final report.
            values.putAll(pushValues);
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickPushCommentReply");
            YdReportHelper.reportComment(908, 33, mCard, null, mDocId, 0, values, 0, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
        }
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super runs first. For source 5 the home activity is then started with CLEAR_TOP and this
        // one finishes. Other sources get the slide-out animation and the back reports.
        super.onBackPressed();
        if (source == 5) {
            launchNavibarActivity();
        } else {
            overridePendingTransition(0, R.anim.slide_out_right);
            ContentValues cv = new ContentValues();
            cv.put("frmMsgCenter", String.valueOf(source == 0));
            YdReportHelper.reportSimpleActionWithContentValues(3029, cv);
            ReportProxy.logEventWithParam(ContextUtil.getApplicationContext(), "backCmtDetail", "frmMsgCenter", String.valueOf(source == 0));
        }
    }

    /**
     * Checks in order, first match wins: topic reply web page, album detail, comic detail, and
     * otherwise the source news article.
     */
    @Override
    protected void onRightButtonClicked(View view) {
        if (commentDetailFragment.isTopicReply()) {
            final String viewOnWebUrl = "https://atlas.example/quora/reply/"
                    + commentDetailFragment.getTopicCommentId();
            TopicWebActivity.launch(this, viewOnWebUrl);
            return;
        }

        if (commentDetailFragment.isAlbumComment()) {
            MediaReportElement element = MediaReportElement.newInstance().actionSrc(4);
            XimaRouterActivity.launchToAlbumDetailPage(this, mDocId, "album", null, element);
            return;
        }

        if (commentDetailFragment.isComicComment()) {
            onSourceComic();
            return;
        }

        onSourceNews();
    }

    public void onSourceNews() {
        Intent i1 = new Intent(this, NewsActivity.class);
        i1.putExtra("docid", mDocId);
        // Gallery documents also get a pageType and displayType so NewsActivity opens them as
        // galleries.
        if (mCard != null && Card.PageType.PictureGallery == mCard.getPageType()) {
            i1.putExtra("pageType", Card.PageType.PictureGallery);
            i1.putExtra("displayType", 56);
        }
        startActivity(i1);
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "viewSrcNews");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onSourceComic() {
        // Uses the card's docid rather than mDocId, so it depends on mCard being set.
        ComicRouter.toDetail(this, mCard.docid, "", false, 0, false);
    }

    /**
     * An empty highlight id is skipped by the check in the overload, so no "highlightId" extra is
     * added.
     */
    public static void launchActivity(Activity context, String cmtId, Card card, int sourceType) {
        launchActivity(context, cmtId, card, "", sourceType);
    }

    /**
     * Puts the card under "newsData" and no "docid"; onCreate derives mDocId from it. This is
     * started without asking for a result.
     */
    public static void launchActivity(Activity context, String cmtId, Card card, String highlightCmtId, int sourceType) {
        if (context == null || context.isFinishing()) {
            return;
        }
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("newsData", card);
        intent.putExtra("commentId", cmtId);
        if (!TextUtils.isEmpty(highlightCmtId)) {
            intent.putExtra("highlightId", highlightCmtId);
        }
        intent.putExtra("coment_source_type", sourceType);
        context.startActivity(intent);
    }

    public static void launchActivity(Activity context, String cmtId, String docid, int sourceType) {
        launchActivity(context, cmtId, docid, "", sourceType);
    }

    public static void launchActivity(Activity context, String cmtId, String docid, String highlightCmtId, int sourceType) {
        if (context == null || context.isFinishing()) {
            return;
        }
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("docid", docid);
        intent.putExtra("commentId", cmtId);
        if (!TextUtils.isEmpty(highlightCmtId)) {
            intent.putExtra("highlightId", highlightCmtId);
        }
        intent.putExtra("coment_source_type", sourceType);
        context.startActivity(intent);
    }

    public static void launchActivity(Activity context, Comment comment, Card card, int sourceType) {
        if (context == null || context.isFinishing()) {
            return;
        }
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("newsData", card);
        intent.putExtra("comment", comment);
        intent.putExtra("coment_source_type", sourceType);
        context.startActivity(intent);
    }

    /**
     * Adds the launch-input-box flag and the comment being replied to, both for the fragment to
     * read.
     */
    public static void launchActivity(Activity context, Comment mainComment, Comment replyTo, Card doc, int sourceType) {
        if (context == null || context.isFinishing()) {
            return;
        }
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("newsData", doc);
        intent.putExtra("comment", mainComment);
        intent.putExtra("coment_source_type", sourceType);
        intent.putExtra("comment_detail_launch_input_box", true);
        intent.putExtra("coment_reply_to_comment", replyTo);
        context.startActivity(intent);
    }

    private void launchNavibarActivity() {
        Intent intent = new Intent(this, NavibarHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
        finish();
    }

    /**
     * Builds the push intent with source 5, which turns on the push reports in processIntent and
     * the go-to-home back behaviour.
     */
    public static Intent generateLaunchIntentForReplyPush(Context context, String docid, String commentId, String replyId) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("docid", docid);
        intent.putExtra("commentId", commentId);
        intent.putExtra("replyId", replyId);
        intent.putExtra("backToNavibar", true);
        intent.putExtra("coment_source_type", 5);
        return intent;
    }

    @Override
    public void onCommentUpdate(Comment c) {
        // The bottom hint shows the updated comment's nickname; the view is checked for null
        // before use.
        String hint = getString(R.string.comment_re, c.nickname);
        if (vBottomComment != null) {
            vBottomComment.setText(hint);
        }
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void onCardUpdate(Card card) {
        // Keeps mCard current so the right-button handlers open the latest card.
        mCard = card;
    }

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
