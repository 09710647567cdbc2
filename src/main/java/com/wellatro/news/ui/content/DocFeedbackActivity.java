/*
 * Shows a grid of reasons for reporting a news document, lets the user pick up to four of them
 * plus optional free text, and sends the result through use cases or an API call. The reason list
 * is built in onCreate, from string resources or from a configured set, before the intent extras
 * are read and the grid adapter is created. Taps on grid items come back through contentClick.
 * That method keeps the infringing and other options mutually exclusive, enforces the selection
 * limit and shows or hides the free-text field. onSend then chooses between the dislike use case
 * and a plain delete request, finishes with RESULT_OK and reports the deletion.
 */
package com.wellatro.news.ui.content;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.R;
import com.wellatro.news.api.account.APIExecutor;
import com.wellatro.news.api.doc.DeleteDocApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.ActivityResizeUtil;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.newslist.newstructure.domain.card.BadFeedbackDocUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.DislikeDocUseCase;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.ReportProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

/**
 * Acts as the click listener for the send button and as the adapter's external item listener, so
 * every grid tap goes through contentClick before the adapter's own state is read again.
 */
public class DocFeedbackActivity extends HipuBaseAppCompatActivity implements View.OnClickListener,
        DocFeedbackAdapter.OnExternalItemClickListener {
    /**
     * contentClick counts checked items after each tap and rolls the tap back once the count
     * exceeds this value, so four reasons can be checked and a fifth is refused.
     */
    public static final int MAX_SELECT_SIZE = 4;
    /**
     * Starts true and is set false in onCreate whenever a non-empty "docid" extra is passed.
     */
    private boolean mbNormalFeedback = true;

    /**
     * Twelve string resources that form the default grid when no configured reason set exists.
     * feedback_option12 is also the entry getDocFeedbackReasons always forces to the end of the
     * list.
     */
    private final int[] mDefaultReasonId = new int[]{R.string.feedback_option1, R.string.feedback_option2,
            R.string.feedback_option3, R.string.feedback_option4, R.string.feedback_option5,
            R.string.feedback_option6, R.string.feedback_option7, R.string.feedback_option8,
            R.string.feedback_option9, R.string.feedback_option10, R.string.feedback_option11,
            R.string.feedback_option12};

    /**
     * Filled by initDefaultReasonList and then possibly replaced by getDocFeedbackReasons. The
     * same list instance is handed to the adapter, and an empty list makes onCreate finish the
     * activity.
     */
    public List<String> mReasonList = new ArrayList<>();
    /**
     * Read from the "card" extra and may be null. In that case onSend builds a bare Card carrying
     * only mDocId, so the use cases always receive a non-null card.
     */
    private Card mCard;
    private String mChannelId;
    private String mDocId;
    private int mSourceType;
    private EditText mEdtFeedback;
    private int mDisplayType;
    private String mLogMeta;
    private GridView mReasonGridView;
    private DocFeedbackAdapter mDocFeedbackAdapter;
    private String mImpId;
    /**
     * Compared with the simple name of NewsActivity in onSend to decide the isInContent flag for
     * the dislike request.
     */
    private String from;
    /**
     * Both use cases are built at field initialisation with this activity as context. Their work
     * runs on the io scheduler and results are delivered on the Android main thread.
     */
    private final BadFeedbackDocUseCase mBadFeedbackDocUseCase = new BadFeedbackDocUseCase(this, Schedulers.io(), AndroidSchedulers.mainThread());
    private final DislikeDocUseCase mDislikeDocUseCard = new DislikeDocUseCase(this, Schedulers.io(), AndroidSchedulers.mainThread());
    private TextView mTvReportAward;
    private TextView mTxtInfringing;
    private ScrollView mScrollView;
    /**
     * Defaults to true unless the intent overrides it. It selects which BadFeedbackDocUseCase
     * request factory is used and is passed unchanged into the dislike request.
     */
    private boolean needDeleteDocFromRepo = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_doc_layout_new);
        this.setToolbarTitleText(getString(R.string.feedback_article_title));
        // Defaults are loaded first. getDocFeedbackReasons then clears and replaces them only when
        // the configured set is non-null and non-empty.
        initDefaultReasonList(this);
        getDocFeedbackReasons();
        Intent intent = getIntent();
        // Requires the intent to carry an extras bundle. The "card" entry itself may be missing,
        // in which case mCard stays null.
        mCard = (Card) intent.getExtras().getSerializable("card");
        from = intent.getStringExtra("From");
        mDocId = intent.getStringExtra("docid");
        mChannelId = intent.getStringExtra("channelid");
        mSourceType = intent.getIntExtra("source_type", 0);
        mDisplayType = intent.getIntExtra("displayType", 0);
        needDeleteDocFromRepo = intent.getBooleanExtra("need_delete_card_from_repo", true);
        // Log meta and impression id come only from the card. Without a card they stay null and
        // are later passed as null to DeleteDocApi.
        if (mCard != null) {
            mLogMeta = mCard.log_meta;
            mImpId = mCard.impId;
        }
        // Any non-empty doc id marks the feedback as not normal. An empty or missing "docid"
        // leaves the flag true.
        if (!TextUtils.isEmpty(mDocId))
            mbNormalFeedback = false;

        mTxtInfringing = (TextView) findViewById(R.id.txt_infringing);

        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        mEdtFeedback = (EditText) findViewById(R.id.feedback);
        mReasonGridView = (GridView) findViewById(R.id.reason_grid);
        // Guard before the adapter is created. Returning here leaves mDocFeedbackAdapter null, so
        // nothing that reads it may run after an early finish.
        if (mReasonList == null || mReasonList.isEmpty()) {
            finish();
            return;
        }
        mDocFeedbackAdapter = new DocFeedbackAdapter(this, mReasonList, mReasonGridView);
        mReasonGridView.setAdapter(mDocFeedbackAdapter);
        mDocFeedbackAdapter.setOnExternalItemClickListener(this);
        ActivityResizeUtil.assistActivity(this);
        // The award panel is inflated only when this flag is set. Otherwise mTvReportAward stays
        // null, which the scroll logic in contentClick checks for.
        final UpdateFlagsUtil updateFlagsUtil = UpdateFlagsUtil.getInstance();
        boolean isShow = updateFlagsUtil.getReportAwardShowStatus();
        if (isShow) {
            showReportAwardView();
        }
    }

    @Override
    public int getPageEnumId() {
        // Page id 30 is the same value deleteDoc passes to its YdReportHelper calls.
        return 30;
    }

    /**
     * toggleSoftInput flips the keyboard state rather than forcing it shown. It is called right
     * after the feedback field takes focus, when the keyboard is expected to be hidden.
     */
    private void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getBaseContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Resolves each resource id in array order and skips any that resolve to an empty string, so
     * the list can be shorter than twelve.
     */
    private void initDefaultReasonList(Context context) {
        for (int pos : mDefaultReasonId) {
            String reason = context.getString(pos);
            if (!TextUtils.isEmpty(reason))
                mReasonList.add(reason);
        }
    }

    @Override
    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * Leaving by back always yields RESULT_CANCELED and reports "finished" = "0" to both reporting
     * channels before the activity closes. The slide-out animation is applied after super so it
     * overrides the default exit transition.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        ContentValues cv = new ContentValues();
        cv.put("finished", "0");
        YdReportHelper.reportSimpleActionWithContentValues(3065, cv);
        ReportProxy.logEventWithParam(this, "docFeedback", "finished", "0");
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        // Only the send button is handled. Clicks from any other view id fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.btnSend:
                onSend(v);
                break;
        }
    }

    /**
     * Without a network connection a prompt is shown and nothing else happens, so the activity
     * stays open with the selection intact.
     */
    public void onSend(View view) {
        if (!NetworkUtil.isNetworkAvailable()) {
            CustomizedToastUtil.showNetworkPrompt();
            return;
        }
        List<String> finalReasons = new ArrayList<>();
        // The adapter fills the passed list with the reasons the user selected.
        mDocFeedbackAdapter.getFinalReasonList(finalReasons);

        if (null == mCard) {
            mCard = new Card();
            mCard.id = mDocId;
        }

        // Free text is sent only when the infringing or the "other" option is checked. Infringing
        // wins when both report true, so its label prefix is used.
        if (mDocFeedbackAdapter.containSpecialOptionItem() || mDocFeedbackAdapter.containInfringReasonItem()) {
            String feedback = "";
            if (mDocFeedbackAdapter.containInfringReasonItem()) {
                feedback = "侵权：" + mEdtFeedback.getText();
            } else if (mDocFeedbackAdapter.containSpecialOptionItem()) {
                feedback = "其他：" + mEdtFeedback.getText();
            }

            // Appending the labelled text guarantees finalReasons is non-empty, so this path
            // always ends in the dislike use case below. Example: two reasons plus "other" with
            // text abc gives three entries, the last being the "other" label followed by abc.
            finalReasons.add(feedback);
            // The user name is null when no account is active and is passed on as null.
            HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
            String user = null;
            if (acc != null) {
                user = acc.username;
            }
            // Both request variants carry the same card, channel, text and user. They differ only
            // in whether the card is to be removed from the repository.
            if (needDeleteDocFromRepo) {
                mBadFeedbackDocUseCase.execute(BadFeedbackDocUseCase.Request.create(mCard, mChannelId, feedback, user), new DefaultDisposableObserver());
            } else {
                mBadFeedbackDocUseCase.execute(BadFeedbackDocUseCase.Request.createRequestDoNotDeleteCard(mCard, mChannelId, feedback, user), new DefaultDisposableObserver());
            }
        }

        // With reasons selected, the JSON array of reason strings goes through the dislike use
        // case and no DeleteDocApi is sent. With nothing selected, setOptionResult(true) sends the
        // plain delete request instead.
        if (!finalReasons.isEmpty()) {
            JSONArray temp = new JSONArray();
            for (String item : finalReasons) {
                temp.put(item);
            }
            boolean is_content = false;
            // isInContent is true only when the "From" extra exactly matches NewsActivity's simple
            // class name. A null or empty value leaves it false.
            if (!TextUtils.isEmpty(from) && from.equals(NewsActivity.class.getSimpleName())) {
                is_content = true;
            }
            mDislikeDocUseCard.execute(DislikeDocUseCase.Request.newBuilder()
                    .card(mCard)
                    .channelId(mChannelId)
                    .dataType(mSourceType)
                    .finalReason(temp.toString())
                    .needDeleteCardFromRepo(needDeleteDocFromRepo)
                    .isInContent(is_content)
                    .build(), new DefaultDisposableObserver());
            setOptionResult(false);
        } else {
            setOptionResult(true);
        }
    }

    private static void handleFeedback(String docId, String channelId, String logMeta, String reasons, String impid) {
        APIExecutor.Send_Dislike_Reasons(docId, channelId, logMeta, impid, reasons);
    }

    /**
     * Sets RESULT_OK with an empty intent and calls finish. finish does not stop this method, so
     * deleteDoc still runs afterwards with option 1.
     */
    private void setOptionResult(boolean needSendApi) {
        Intent i = new Intent();
        setResult(RESULT_OK, i);
        finish();
        deleteDoc(1, needSendApi);
    }

    /**
     * The toast is always shown. The DeleteDocApi is registered with addTaskToList before dispatch
     * and is sent only when needSendApi is true. The report type depends on the
     * "feedback_at_bottom" extra, which defaults to false.
     */
    public void deleteDoc(int option, boolean needSendApi) {
        CustomizedToastUtil.showPrompt(getString(R.string.feedback_toast), true);
        if (needSendApi) {
            DeleteDocApi api = new DeleteDocApi(null);
            api.setParams(mDocId, mChannelId, mSourceType, option, true, mLogMeta, mImpId);
            addTaskToList(api);
            api.dispatch();
        }
        if (getIntent().getBooleanExtra("feedback_at_bottom", false)) {
            YdReportHelper.reportDeleteDoc(30,
                    116,
                    null);
        } else {
            YdReportHelper.reportSimpleAction(28, 30);
        }
        ReportProxy.reportDeleteDoc(this, "newsContentView");
    }

    /**
     * Rebuilds the reason list from the configured set, skipping empty entries. The entry equal to
     * feedback_option12 is held back and appended last. If the set lacks it, the resource string
     * is appended anyway. Example: a set iterating as A, option12, B yields A, B, option12. A null
     * or empty set returns early and keeps the defaults from initDefaultReasonList.
     */
    private void getDocFeedbackReasons() {
        Set<String> docFeedbackReasonList = GlobalConfig.getInstance().getDocFeedbackReqsonList();
        if (docFeedbackReasonList == null) return;
        if (docFeedbackReasonList.size() <= 0) return;
        mReasonList.clear();
        // Stays empty unless the configured set contains feedback_option12. The empty value is
        // what selects the resource fallback below.
        String lastReason = "";
        for (String reason : docFeedbackReasonList) {
            if (!TextUtils.isEmpty(reason)) {
                if (TextUtils.equals(reason, getString(R.string.feedback_option12))) {
                    lastReason = reason;
                } else {
                    mReasonList.add(reason);
                }
            }
        }
        try {
            if (!TextUtils.isEmpty(lastReason)) {
                // Inserting at index size is an append, placing the held-back reason at the end of
                // the grid.
                mReasonList.add(mReasonList.size(), lastReason);
            } else {
                mReasonList.add(mReasonList.size(), getString(R.string.feedback_option12));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * handleInfringingCase runs first so mutual exclusion is applied before checked items are
     * counted. The adapter's checked status array marks a selected item with 1.
     */
    @Override
    public void contentClick(View view,int position) {
        handleInfringingCase(view);
        int size = 0;
        for (int i = 0; i < mDocFeedbackAdapter.getCheckedStatusList().length; i++) {
            if (mDocFeedbackAdapter.getCheckedStatusList()[i] == 1) {
                size++;
            }
        }
        // Example: four items checked and a fifth tapped gives size 5. The toast is shown and the
        // clicked view is handed back to the adapter's updateButtons. The infringing notice is
        // then re-evaluated for the resulting state, and the return skips the free-text handling.
        if (size > MAX_SELECT_SIZE) {
            CustomizedToastUtil.showPrompt("精准定位问题，可缩短受理时间哦", false);
            mDocFeedbackAdapter.updateButtons(view,position);
            handleInfringingCase(view);
            return;
        }
        // Only the special item toggles the free-text field. Checking it shows and focuses the
        // field. The keyboard toggle is posted 100 ms later and the scroll 150 ms after that, so
        // both run after the focus change and then the keyboard toggle have been processed.
        if (mDocFeedbackAdapter.isSpecialView(view)) {
            if (mDocFeedbackAdapter.isViewChecked(view)) {
                mEdtFeedback.setVisibility(View.VISIBLE);
                mEdtFeedback.setHint("");
                mEdtFeedback.requestFocus();
                mEdtFeedback.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toggleKeyboard();
                        mScrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // When the award panel is showing, the view keeps its current
                                // scroll position instead of jumping past the panel. Otherwise it
                                // scrolls to the bottom so the field is in view.
                                if (mTvReportAward != null && mTvReportAward.getVisibility() == View.VISIBLE) {
                                    mScrollView.scrollTo(0, mScrollView.getScrollY());
                                } else {
                                    mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            }
                        }, 150);
                    }
                }, 100);
            } else {
                // Unchecking the special item scrolls back to the top and hides the field. The
                // keyboard is hidden only when the input method manager reports it as active.
                mScrollView.scrollTo(0, 0);
                mEdtFeedback.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(mEdtFeedback.getApplicationWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Checking the infringing option unchecks "other", and checking "other" unchecks infringing.
     * Afterwards the infringing notice is visible exactly when the infringing item is checked.
     */
    private void handleInfringingCase(View view) {
        if (mDocFeedbackAdapter.isInfringingView(view) && mDocFeedbackAdapter.isViewChecked(view)) {
            uncheckOther();
        } else if (mDocFeedbackAdapter.isOtherView(view) && mDocFeedbackAdapter.isViewChecked(view)) {
            uncheckInfring();
        }

        if (isCheckedInfring()) {
            mTxtInfringing.setVisibility(View.VISIBLE);
        } else {
            mTxtInfringing.setVisibility(View.GONE);
        }
    }

    /**
     * An index of -1 means the list has no "other" item. The adapter index is used as a grid child
     * index, and getChildAt counts only the currently laid-out children, so this relies on the
     * grid showing its items from position 0.
     */
    private void uncheckOther() {
        int index = mDocFeedbackAdapter.indexOfOther();
        if (index == -1) return;
        View view = mReasonGridView.getChildAt(index);
        mDocFeedbackAdapter.unCheckOther(view);
    }

    private void uncheckInfring() {
        int index = mDocFeedbackAdapter.indexOfInfring();
        if (index == -1) return;
        View view = mReasonGridView.getChildAt(index);
        mDocFeedbackAdapter.unCheckInfringing(view);
    }

    /**
     * Returns false when the list has no infringing item. Otherwise it reports the checked state
     * of the grid child at that adapter index.
     */
    private boolean isCheckedInfring() {
        int index = mDocFeedbackAdapter.indexOfInfring();
        if (index == -1) return false;
        View view = mReasonGridView.getChildAt(index);
        return mDocFeedbackAdapter.isViewChecked(view);
    }


    /**
     * Builds the award text as HTML and picks the night-mode variant when night mode is on. It
     * then inflates the award TextView from its ViewStub. This is called once, from onCreate,
     * because a ViewStub can be inflated only a single time.
     */
    private void showReportAwardView() {
        final boolean isNight = NightModeConfig.getInstance().getNightMode();
        String info = "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:24px;background:white\">\n" +
                "    <span style=\"font-size: 14px;\"><strong>举报有奖</strong></span>\n" +
                "</p>\n" +
                "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:24px;background:white\">\n" +
                "    <strong><span style=\"font-size:13px;color:black\"></span></strong>\n" +
                "</p>\n" +
                "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:24px;background:white\">\n" +
                "    <strong><span style=\"font-size:13px;color:black\">一、奖励规则：</span></strong>\n" +
                "</p>\n" +
                "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;text-indent:29px;line-height:24px;background:white\">\n" +
                "    <span style=\"font-size:13px;color:black;letter-spacing:1px\">一点资讯会根据您每月的有效举报数据进行筛选，评选前20名用户成为我们的“一点发现侠”。如果内容不良程度与举报类型一致且被平台处理，视为有效举报（即平台认为您举报的内容不适合收录或推荐）。</span>\n" +
                "</p>\n" +
                "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:24px;background:white\">\n" +
                "    <span style=\"font-size: 13px;color:black;letter-spacing:1px\">入选维度:</span>\n" +
                "</p>\n" +
                "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:24px;background:white\">\n" +
                "    <span style=\"font-size: 13px;color:black;letter-spacing:1px\">1.有效举报量排名前20</span>\n" +
                "</p>\n" +
                "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;text-indent:72px;line-height:24px;background:white\">\n" +
                "    <span style=\"font-size:13px;color:black;letter-spacing:1px\">2.</span><span style=\"font-size:13px;color:black;letter-spacing:1px\">有效举报率≥50%</span>\n" +
                "</p>\n" +
                "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:24px;background:white\">\n" +
                "    <strong><span style=\"font-size:13px;font-family:宋体;color:red;letter-spacing:1px;font-weight:normal\">注：对于恶意刷量举报者，一点资讯平台有权取消其评选资格。</span></strong>\n" +
                "</p>\n" +
                "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:24px;background:white\">\n" +
                "    <strong><span style=\"font-size:13px;color:black;letter-spacing:1px\">二、领奖方式：</span></strong>\n" +
                "</p>\n" +
                "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:27px;background:white\">\n" +
                "    <span style=\"font-size: 13px;color:black;letter-spacing:1px\">获奖用户可通过以下两种方式向我们提供有效信息，工作人员将与您取得联系。</span>\n" +
                "</p>\n" +
                "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:27px;background:white\">\n" +
                "    <span style=\"font-size:13px;color:black;letter-spacing:1px\">1.</span><span style=\"font-size:13px;color:black;letter-spacing:1px\">通过一点资讯APP-「我」-「用户反馈」发送您的领奖信息</span>\n" +
                "</p>\n" +
                "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:27px;background:white\">\n" +
                "    <span style=\"font-size:13px;color:black;letter-spacing:1px\">2.</span><span style=\"font-size:13px;color:black;letter-spacing:1px\">关注微信公众号【一点号平台】，发送您的领奖信息</span>\n" +
                "</p>\n" +
                "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:24px;background:white\">\n" +
                "    <strong><span style=\"font-size:13px;color:black;letter-spacing:1px\">三、违规内容参考</span></strong><span style=\"font-size:13px;color:black;letter-spacing:1px\">（</span><strong><span style=\"font-size:13px;color:red;letter-spacing:1px\">举报违规内容，可提高入选几率哦~</span></strong><span style=\"font-size:13px;color:black;letter-spacing:1px\">）：</span>\n" +
                "</p>\n" +
                "<p style=\"margin-top:10px;margin-right:0;margin-bottom:10px;margin-left:0;text-align:left;background:white\">\n" +
                "    <strong><span style=\"font-size:13px;font-family:宋体;color:black\">1</span></strong><strong><span style=\"font-size:13px;font-family: 宋体;color:black\">标题</span></strong><span style=\"font-size:13px;font-family:宋体;color:black\"><br/> </span><span style=\"font-size:13px;font-family:宋体;color:black\">不符合规范的标题种类包括但不限于：<br/> • 含有特殊符号，如: §№☆★○●◎◇◆□■△▲※</span><span style=\"font-size:13px;font-family:&#39;Segoe UI Symbol&#39;,&#39;sans-serif&#39;;color:black\">♨✅☀</span><span style=\"font-size:13px;font-family:宋体;color:black\">★㊣</span><span style=\"font-size:13px;font-family:&#39;Segoe UI Symbol&#39;,&#39;sans-serif&#39;;color:black\">♛</span><span style=\"font-size:13px;font-family:宋体;color:black\">(</span><span style=\"font-size:13px;font-family:宋体;color:black\">≧≦)/等；<br/> • 出现标题党，如：“完全惊呆”、“99%的人都不知道” 、“不看后悔一生”、“不转不是中国人！”等过分夸大或强烈煽动的词汇。</span>\n" +
                "</p>\n" +
                "<p style=\"margin-top:10px;margin-right:0;margin-bottom:10px;margin-left:0;text-align:left;background:white\">\n" +
                "    <strong><span style=\"font-size:13px;font-family:宋体;color:black\">2</span></strong><strong><span style=\"font-size:13px;font-family: 宋体;color:black\">内容</span></strong><span style=\"font-size:13px;font-family:宋体;color:black\"><br/> </span><span style=\"font-size:13px;font-family:宋体;color:black\">不符合规范的内容种类包括但不限于：<br/> • 煽动民族仇恨、民族歧视，破坏民族团结；<br/> • 全为外文、少数民族文字、繁体字；<br/> • 发布有损国家领导人形象或声誉；<br/> • 破坏国家宗教政策，宣扬邪教和封建迷信的；</span>\n" +
                "</p>\n" +
                "<p style=\"margin-top:10px;margin-right:0;margin-bottom:10px;margin-left:0;text-align:left;background:white\">\n" +
                "    <strong><span style=\"font-size:13px;font-family:宋体;color:black\">3</span></strong><strong><span style=\"font-size:13px;font-family: 宋体;color:black\">推广</span></strong><span style=\"font-size:13px;font-family:宋体;color:black\"><br/> </span><span style=\"font-size:13px;font-family:宋体;color:black\">不符合规范的推广种类包括但不限于：<br/> • 联合推广，即不少于2个账号推广相同的微信、QQ、电话、网址等；<br/> • 二维码、gif 图、求赞/求关注图片和其他形式的图片推广；<br/> • 低俗推广，如：“关注看福利，自备纸巾，你懂的”、“求番号、看片”等；<br/> • 与内容、账号领域明显不符的推广，如：历史类内容推广财经类信息、娱乐账号推广健康类信息；<br/> • 煽动传播的推广描述，如：“不分享不是中国人”、“如果觉得不错的话就快点分享出去吧”；<br/> • 变体推广，如：故意将“微信”写成“威信”、“维信”，将“QQ群”写成“QQ裙”，在联系方式中间加入空格等；<br/> • 文首、文中插入推广，推广信息应统一置于文末另起一行，禁止推广与正文内容处于同一段落；<br/> 含有详细操作步骤的推广信息，如：长按复制后到微信搜索***出现***后点击关注。</span>\n" +
                "</p>\n" +
                "<p style=\"margin-top:10px;margin-right:0;margin-bottom:10px;margin-left:0;text-align:left;background:white\">\n" +
                "    <strong><span style=\"font-size:13px;font-family:宋体;color:black\">4</span></strong><strong><span style=\"font-size:13px;font-family: 宋体;color:black\">色情低俗</span></strong><span style=\"font-size:13px;font-family:宋体;color:black\"><br/> </span><span style=\"font-size:13px;font-family:宋体;color:black\">不符合规范的色情低俗种类包括但不限于：<br/> • 淫亵性地具体描写性行为、性交及其心理感受；<br/> • 具体描写乱伦、强奸及其他性犯罪的手段、过程或者细节，可能诱发犯罪的；<br/> • 具体描写少年儿童的性行为；&nbsp;</span>\n" +
                "</p>\n" +
                "<p style=\"margin-top:10px;margin-right:0;margin-bottom:10px;margin-left:0;text-align:left;background:white\">\n" +
                "    <strong><span style=\"font-size:13px;font-family:宋体;color:black\">5</span></strong><strong><span style=\"font-size:13px;font-family: 宋体;color:black\">内容低质</span></strong><span style=\"font-size:13px;font-family:宋体;color:black\"><br/> </span><span style=\"font-size:13px;font-family:宋体;color:black\">• 内容不完整/单薄，如以图片为主的文章，图片少于 3 张；以文字为主的内容，只有 1 段或者不足 5 行；<br/> • 视频不清晰，无声音或声画不同步，过半时间黑屏/白屏/花屏，视频时长过短等；<br/></span>\n" +
                "</p>\n" +
                "<p style=\"margin-bottom: 0px; text-align: justify; line-height: 24px; background: white;\">\n" +
                "    <br/>\n" +
                "</p>";
        // The night-mode text has the same structure, with font color tags added around the text
        // runs so they render in the lighter night colour.
        if (isNight) {
            info = "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:24px;background:white\">\n" +
                    "    <span style=\"font-size: 14px;\"><strong><font color='#acb6bf'>举报有奖</strong></span>\n" +
                    "</p>\n" +
                    "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:24px;background:white\">\n" +
                    "    <strong><span style=\"font-size:13px;color:black\"></span></strong>\n" +
                    "</p>\n" +
                    "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:24px;background:white\">\n" +
                    "    <strong><span style=\"font-size:13px;color:black\"><font color='#acb6bf'>一、奖励规则：</span></strong>\n" +
                    "</p>\n" +
                    "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;text-indent:29px;line-height:24px;background:white\">\n" +
                    "    <span style=\"font-size:13px;color:black;letter-spacing:1px\"><font color='#acb6bf'>一点资讯会根据您每月的有效举报数据进行筛选，评选前20名用户成为我们的“一点发现侠”。如果内容不良程度与举报类型一致且被平台处理，视为有效举报（即平台认为您举报的内容不适合收录或推荐）。</span>\n" +
                    "</p>\n" +
                    "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:24px;background:white\">\n" +
                    "    <span style=\"font-size: 13px;color:black;letter-spacing:1px\"><font color='#acb6bf'>入选维度:</span>\n" +
                    "</p>\n" +
                    "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:24px;background:white\">\n" +
                    "    <span style=\"font-size: 13px;color:black;letter-spacing:1px\"><font color='#acb6bf'>1.有效举报量排名前20</span>\n" +
                    "</p>\n" +
                    "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;text-indent:72px;line-height:24px;background:white\">\n" +
                    "    <span style=\"font-size:13px;color:black;letter-spacing:1px\"><font color='#acb6bf'>2.</span><span style=\"font-size:13px;color:black;letter-spacing:1px\"><font color='#acb6bf'>有效举报率≥50%</span>\n" +
                    "</p>\n" +
                    "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:24px;background:white\">\n" +
                    "    <strong><span style=\"font-size:13px;font-family:宋体;color:red;letter-spacing:1px;font-weight:normal\"><font color='#acb6bf'>注：对于恶意刷量举报者，一点资讯平台有权取消其评选资格。</span></strong>\n" +
                    "</p>\n" +
                    "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:24px;background:white\">\n" +
                    "    <strong><span style=\"font-size:13px;color:black;letter-spacing:1px\"><font color='#acb6bf'>二、领奖方式：</span></strong>\n" +
                    "</p>\n" +
                    "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:27px;background:white\">\n" +
                    "    <span style=\"font-size: 13px;color:black;letter-spacing:1px\"><font color='#acb6bf'>获奖用户可通过以下两种方式向我们提供有效信息，工作人员将与您取得联系。</span>\n" +
                    "</p>\n" +
                    "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:27px;background:white\">\n" +
                    "    <span style=\"font-size:13px;color:black;letter-spacing:1px\"><font color='#acb6bf'>1.</span><span style=\"font-size:13px;color:black;letter-spacing:1px\"><font color='#acb6bf'>通过一点资讯APP-「我」-「用户反馈」发送您的领奖信息</span>\n" +
                    "</p>\n" +
                    "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:27px;background:white\">\n" +
                    "    <span style=\"font-size:13px;color:black;letter-spacing:1px\"><font color='#acb6bf'>2.</span><span style=\"font-size:13px;color:black;letter-spacing:1px\"><font color='#acb6bf'>关注微信公众号【一点号平台】，发送您的领奖信息</span>\n" +
                    "</p>\n" +
                    "<p style=\";margin-bottom:0;text-align:justify;text-justify: inter-ideograph;line-height:24px;background:white\">\n" +
                    "    <strong><span style=\"font-size:13px;color:black;letter-spacing:1px\"><font color='#acb6bf'>三、违规内容参考</span></strong><span style=\"font-size:13px;color:black;letter-spacing:1px\"><font color='#acb6bf'>（</span><strong><span style=\"font-size:13px;color:red;letter-spacing:1px\"><font color='#acb6bf'>举报违规内容，可提高入选几率哦~</span></strong><span style=\"font-size:13px;color:black;letter-spacing:1px\"><font color='#acb6bf'>）：</span>\n" +
                    "</p>\n" +
                    "<p style=\"margin-top:10px;margin-right:0;margin-bottom:10px;margin-left:0;text-align:left;background:white\">\n" +
                    "    <strong><span style=\"font-size:13px;font-family:宋体;color:black\"><font color='#acb6bf'>1</span></strong><strong><span style=\"font-size:13px;font-family: 宋体;color:black\"><font color='#acb6bf'>标题</span></strong><span style=\"font-size:13px;font-family:宋体;color:black\"><br/> </span><span style=\"font-size:13px;font-family:宋体;color:black\"><font color='#acb6bf'>不符合规范的标题种类包括但不限于：<br/> • 含有特殊符号，如: §№☆★○●◎◇◆□■△▲※</span><span style=\"font-size:13px;font-family:&#39;Segoe UI Symbol&#39;,&#39;sans-serif&#39;;color:black\"><font color='#acb6bf'>♨✅☀</span><span style=\"font-size:13px;font-family:宋体;color:black\"><font color='#acb6bf'>★㊣</span><span style=\"font-size:13px;font-family:&#39;Segoe UI Symbol&#39;,&#39;sans-serif&#39;;color:black\"><font color='#acb6bf'>♛</span><span style=\"font-size:13px;font-family:宋体;color:black\"><font color='#acb6bf'>(</span><span style=\"font-size:13px;font-family:宋体;\"><font color='#acb6bf'>≧≦)/等；<br/> • 出现标题党，如：“完全惊呆”、“99%的人都不知道” 、“不看后悔一生”、“不转不是中国人！”等过分夸大或强烈煽动的词汇。</span>\n" +
                    "</p>\n" +
                    "<p style=\"margin-top:10px;margin-right:0;margin-bottom:10px;margin-left:0;text-align:left;background:white\">\n" +
                    "    <strong><span style=\"font-size:13px;font-family:宋体;color:black\"><font color='#acb6bf'>2</span></strong><strong><span style=\"font-size:13px;font-family: 宋体;color:black\"><font color='#acb6bf'>内容</span></strong><span style=\"font-size:13px;font-family:宋体;color:black\"><br/> </span><span style=\"font-size:13px;font-family:宋体;color:black\"><font color='#acb6bf'>不符合规范的内容种类包括但不限于：<br/> • 煽动民族仇恨、民族歧视，破坏民族团结；<br/> • 全为外文、少数民族文字、繁体字；<br/> • 发布有损国家领导人形象或声誉；<br/> • 破坏国家宗教政策，宣扬邪教和封建迷信的；</span>\n" +
                    "</p>\n" +
                    "<p style=\"margin-top:10px;margin-right:0;margin-bottom:10px;margin-left:0;text-align:left;background:white\">\n" +
                    "    <strong><span style=\"font-size:13px;font-family:宋体;color:black\"><font color='#acb6bf'>3</span></strong><strong><span style=\"font-size:13px;font-family: 宋体;color:black\"><font color='#acb6bf'>推广</span></strong><span style=\"font-size:13px;font-family:宋体;color:black\"><br/> </span><span style=\"font-size:13px;font-family:宋体;color:black\"><font color='#acb6bf'>不符合规范的推广种类包括但不限于：<br/> • 联合推广，即不少于2个账号推广相同的微信、QQ、电话、网址等；<br/> • 二维码、gif 图、求赞/求关注图片和其他形式的图片推广；<br/> • 低俗推广，如：“关注看福利，自备纸巾，你懂的”、“求番号、看片”等；<br/> • 与内容、账号领域明显不符的推广，如：历史类内容推广财经类信息、娱乐账号推广健康类信息；<br/> • 煽动传播的推广描述，如：“不分享不是中国人”、“如果觉得不错的话就快点分享出去吧”；<br/> • 变体推广，如：故意将“微信”写成“威信”、“维信”，将“QQ群”写成“QQ裙”，在联系方式中间加入空格等；<br/> • 文首、文中插入推广，推广信息应统一置于文末另起一行，禁止推广与正文内容处于同一段落；<br/> 含有详细操作步骤的推广信息，如：长按复制后到微信搜索***出现***后点击关注。</span>\n" +
                    "</p>\n" +
                    "<p style=\"margin-top:10px;margin-right:0;margin-bottom:10px;margin-left:0;text-align:left;background:white\">\n" +
                    "    <strong><span style=\"font-size:13px;font-family:宋体;color:black\"><font color='#acb6bf'>4</span></strong><strong><span style=\"font-size:13px;font-family: 宋体;color:black\"><font color='#acb6bf'>色情低俗</span></strong><span style=\"font-size:13px;font-family:宋体;color:black\"><br/> </span><span style=\"font-size:13px;font-family:宋体;color:black\"><font color='#acb6bf'>不符合规范的色情低俗种类包括但不限于：<br/> • 淫亵性地具体描写性行为、性交及其心理感受；<br/> • 具体描写乱伦、强奸及其他性犯罪的手段、过程或者细节，可能诱发犯罪的；<br/> • 具体描写少年儿童的性行为；&nbsp;</span>\n" +
                    "</p>\n" +
                    "<p style=\"margin-top:10px;margin-right:0;margin-bottom:10px;margin-left:0;text-align:left;background:white\">\n" +
                    "    <strong><span style=\"font-size:13px;font-family:宋体;color:black\"><font color='#acb6bf'>5</span></strong><strong><span style=\"font-size:13px;font-family: 宋体;color:black\"><font color='#acb6bf'>内容低质</span></strong><span style=\"font-size:13px;font-family:宋体;color:black\"><br/> </span><span style=\"font-size:13px;font-family:宋体;color:black\"><font color='#acb6bf'>• 内容不完整/单薄，如以图片为主的文章，图片少于 3 张；以文字为主的内容，只有 1 段或者不足 5 行；<br/> • 视频不清晰，无声音或声画不同步，过半时间黑屏/白屏/花屏，视频时长过短等；<br/></span>\n" +
                    "</p>\n" +
                    "<p style=\"margin-bottom: 0px; text-align: justify; line-height: 24px; background: white;\">\n" +
                    "    <br/>\n" +
                    "</p>";
        }
        // inflate replaces the stub in the layout and returns the inflated view, which is kept for
        // the visibility check in contentClick.
        ViewStub viewStub = (ViewStub) findViewById(R.id.feedback_doc_award_info_stub);
        mTvReportAward = (TextView) viewStub.inflate();
        // On API 24 and later the two-argument fromHtml with legacy mode is used. Older versions
        // fall back to the single-argument form, which is all they offer.
        final boolean isOS_N = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        mTvReportAward.setText(isOS_N ? Html.fromHtml(info, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(info));
    }
}
