/*
 * Drives a comment-compose dialog fragment: the constructor copies the fragment's arguments into
 * fields, send validates the typed text, and a user with no login is sent through a login flow
 * before anything is posted. realSendComment picks one of three request shapes (topic reply,
 * document comment, comment reply) and runs it through a use case that works on the I/O scheduler
 * and reports on the main thread. The shared observer either hands a result Intent back through
 * fragment.onSendFinish or shows an error prompt, and it can also start a mobile-binding flow.
 * Login and bind callbacks either call realSendComment again or re-show the dismissed fragment
 * after a short delay. Static helpers read and write a stored flag for showing the wemedia name.
 */
package com.wellatro.news.ui.comment.presenter;

import android.arch.lifecycle.LifecycleOwner;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.network.exception.ApiException;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.comment.AddCommentFragment;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.comment.emotion.Emotion;
import com.wellatro.news.ui.comment.emotion.GifEmotionUtil;
import com.wellatro.news.ui.guide.JVerifyLaunchLoginRequest;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.lovereward.util.TacitTaskUpdateHelper;
import com.wellatro.news.ui.newslist.newstructure.comment.helper.CommentTipsUtil;
import com.wellatro.news.ui.newslist.newstructure.domain.card.AddDocCommentUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.exception.NeedBindMobileException;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.AddCommentReplyUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentResponse;
import com.wellatro.news.ui.settings.bindMobile.Bean.jg.JVerifyLaunchBindRequest;
import com.wellatro.news.ui.settings.bindMobile.firstBindMobile.OnBindStateListener;
import com.wellatro.news.util.CoinHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.LocationUtils;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * One instance serves one fragment; every field except comment and the two draft defaults is fixed
 * once initData has run.
 */
public class AddCommentPresenter {
    private static final String COMMENT_PREFERENCE = "comment";

    /**
     * Passed as the request code to fragment.onSendFinish when a comment is posted.
     */
    public static final int REQUEST_CODE_COMMENT = 111;
    public static final int REQUEST_CODE_LOGIN = 113;
    public static final int REQUEST_TENCENT_AUTH = 12345;

    /**
     * Keys of the fragment-argument Bundle read by initData; COMMENT also names the extra that
     * carries the posted Comment back in the result Intent.
     */
    public static final String COMMENT_FROM = "commentFrom";
    public static final String CARD = "card";
    public static final String DOC_ID = "docId";
    public static final String COMMENT = "comment";
    public static final String EMOTION = "emotion";
    public static final String REQUEST_ID = "requestId";
    public static final String HINT = "hint";
    public static final String ACTION_SRC = "actionSrc";
    public static final String IS_TOPIC = "isTopic";
    public static final String IS_GUEST = "isGuest";
    public static final String CHANNEL_MODEL = "channel_model";
    public static final String DEFAULT_COMMENT = "default_comment";
    /**
     * When true, realSendComment only calls fragment.onSend and closes the fragment, with no
     * network request.
     */
    public static final String ONLY_FOR_RESULT = "onlyForResult";
    private final AddCommentFragment fragment;
    /**
     * Listener for the login flow started by send; a successful login resumes posting straight
     * away with the text already validated.
     */
    private final OnLoginStateListener loginStateListener = new OnLoginStateListener() {
        @Override
        public void onLoginSuccess(Intent data) {
            realSendComment();
        }

        @Override
        public void onLoginCancel() {
            // send dismissed the fragment before opening login, so a cancel brings it back 100 ms
            // later; the 500 ms account check below runs after that re-show.
            Handler handler = new Handler(activity.getMainLooper());
            showSendCommentFragment(handler);
            // 关闭登陆页后，延迟检查本地用户状态
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
                    // Same test as in send: accountType 0 is treated as no login.
                    if (account.accountType != 0) {
                        // 若已登录其他用户账号，就唤起评论发送
                        realSendComment();
                    }
                }
            }, 500L);
        }
    };
    /**
     * Set only in initData, so it stays null when the fragment has no arguments.
     */
    private FragmentActivity activity;
    private Card card;
    private boolean isTopic;
    private String docId;
    /**
     * Id of the comment being answered; empty means a plain document comment unless isTopic is
     * set.
     */
    private String replyId;
    /**
     * Text from the latest send call, trimmed in place by checkCommentIfValid.
     */
    private String comment;
    private String actionSrc;
    private String commentFrom;
    private String defaultComment;
    private Emotion defaultEmotion;
    private String hint;
    /**
     * Key under which HipuBasedCommentActivity stores the draft; it is also returned as
     * web_requestId in the result Intent.
     */
    private String requestId;
    private boolean onlyForResult;

    /**
     * initData must run before shouldShowGifPanel because that check reads card; the GIF list
     * arrives later and is pushed straight into the fragment.
     */
    public AddCommentPresenter(final AddCommentFragment fragment) {
        this.fragment = fragment;
        initData();
        if (shouldShowGifPanel()) {
            GifEmotionUtil.requestGifEmotions(new GifEmotionUtil.EmotionUpdateListener() {
                @Override
                public void emotionUpdate(List<Emotion> emotions) {
                    fragment.updateGifPanel(emotions);
                }
            });
        }
    }

    /**
     * With no arguments every field keeps its default, so card is null, the GIF panel is off and
     * isTopic is false.
     */
    private void initData() {
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            return;
        }
        activity = fragment.getActivity();
        card = (Card) bundle.getSerializable(CARD);
        docId = bundle.getString(DOC_ID);

        Comment reply2Comment = (Comment) bundle.getSerializable(COMMENT);
        if (reply2Comment != null) {
            replyId = reply2Comment.id;
        }
        actionSrc = bundle.getString(ACTION_SRC);
        commentFrom = bundle.getString(COMMENT_FROM);
        isTopic = bundle.getBoolean(IS_TOPIC);
        defaultComment = bundle.getString(DEFAULT_COMMENT);
        hint = bundle.getString(HINT);
        requestId = bundle.getString(REQUEST_ID);

        onlyForResult = bundle.getBoolean(ONLY_FOR_RESULT, false);
        defaultEmotion = (Emotion) bundle.getSerializable(EMOTION);
    }

    public boolean shouldShowGifPanel() {
        return card != null && card.showGifEmotion;
    }

    /**
     * isGoveWemedia accounts always get false; any other account gets the stored flag, which is
     * true until setShouldShowWemedia writes one.
     */
    public static boolean shouldShowWemedia(HipuAccount account) {
        if (account.isGoveWemedia()) {
            return false;
        }
        return ContextUtil.getSharedPreferences(COMMENT_PREFERENCE).
                getBoolean("should_show_wemedia_name", true);
    }

    public static void setShouldShowWemedia(boolean shouldShow) {
        SharedPreferences sp = ContextUtil.getSharedPreferences(COMMENT_PREFERENCE);
        sp.edit().putBoolean("should_show_wemedia_name", shouldShow).apply();
    }

    public String getDefaultComment() {
        return defaultComment;
    }

    public Emotion getDefaultEmotion() {
        return defaultEmotion;
    }

    public String getHint() {
        return hint;
    }

    /**
     * The in-memory defaults feed getDefaultComment and getDefaultEmotion. Inside
     * HipuBasedCommentActivity the text is also saved under requestId and the emotion under
     * requestId + "gif": requestId "r1" gives keys "r1" and "r1gif". A successful post clears only
     * the text key.
     */
    public void saveDraft(String mDefaultComment, Emotion mDefaultEmotion) {
        defaultComment = mDefaultComment;
        defaultEmotion = mDefaultEmotion;
        if (activity instanceof HipuBasedCommentActivity) {
            ((HipuBasedCommentActivity) activity).saveComment(requestId, defaultComment);
            ((HipuBasedCommentActivity) activity).saveComment(requestId + "gif", defaultEmotion);
        }
    }

    /**
     * Invalid text returns after a prompt and reports nothing. Otherwise one report is sent with a
     * 0 or 1 login flag, and then the code either starts login or posts at once; isGif only goes
     * into the report.
     */
    public void send(String mComment, int isGif) {
        this.comment = mComment;
        if (!checkCommentIfValid()) {
            return;
        }
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        if (account.accountType == 0) {
            YdReportHelper.reportCommentGif(27, 32, card, commentFrom, null, 0, null, 0,
                    CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId, isGif);

            // The dialog is dismissed before the login screen opens;
            // loginStateListener.onLoginCancel shows it again.
            fragment.dismiss();
            JVerifyLaunchLoginRequest request = new JVerifyLaunchLoginRequest.Builder(fragment.getActivity(),
                    NormalLoginPosition.COMMENT).
                    loginStateListener(loginStateListener).usingMobileLogin(true).build();
            ApiServiceManager.get(AccountApiService.class).authAndLoginWithJiGuang(request);

        } else {
            YdReportHelper.reportCommentGif(27, 32, card, commentFrom, null, 1, null, 0,
                    CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId, isGif);
            realSendComment();
        }
    }

    private static final int MAX_COMMENT_LENGTH = 360;

    private final int leftCount = MAX_COMMENT_LENGTH;

    /**
     * Returns true only if some character above U+0020 is left after trimming, and it stores the
     * trimmed text in comment. For example, "  hi \n" is posted as "hi", while "" or "  \r " shows
     * the empty-content prompt and returns false.
     */
    private boolean checkCommentIfValid() {
        if (TextUtils.isEmpty(comment)) {
            CustomizedToastUtil.showPrompt(R.string.comment_content_empty, false);
        } else {
            comment = comment.trim();
            if (comment.trim().length() < 1) {
                CustomizedToastUtil.showPrompt(R.string.comment_content_empty, false);
            } else {
                String tmp = comment;
                tmp = tmp.replace("\r", " ");
                if (tmp.trim().length() < 1) {
                    CustomizedToastUtil.showPrompt(R.string.comment_content_empty, false);
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A new observer is built for each request. On success the default success prompt shows only
     * when neither the tacit nor the coin attempt returns true. Then the draft text is cleared and
     * the fragment gets an Intent holding the reply Comment, requestId and replyId, with result
     * code -1 (Activity.RESULT_OK). The sentCommSuccess event is logged only for top-level
     * comments, where replyId is empty.
     */
    private DefaultDisposableObserver<CommentResponse> getCommentObserver() {
        return new DefaultDisposableObserver<CommentResponse>() {
            @Override
            public void onNext(CommentResponse commentResponse) {
                boolean getTacit = new TacitTaskUpdateHelper(activity).tryGetTacitForComment();
                boolean getCoin = new CoinHelper().tryGetCoinForComment();
                if (!getTacit && !getCoin) {
                    CustomizedToastUtil.showPrompt(CommentTipsUtil.getCommentSuccessTips(), true);
                }

                if (activity instanceof HipuBasedCommentActivity) {
                    ((HipuBasedCommentActivity) activity).saveComment(requestId, "");
                }
                Intent i = new Intent();
                Comment c = commentResponse.mReply;
                i.putExtra(COMMENT, c);
                i.putExtra("web_requestId", requestId);
                i.putExtra("replyId", replyId);
                ContentValues contentValues = new ContentValues();
                contentValues.put("docid", docId);
                if (TextUtils.isEmpty(replyId)) {
                    ReportProxy.logEvent(ContextUtil.getApplicationContext(), "sentCommSuccess", actionSrc);
                }
                fragment.onSendFinish(REQUEST_CODE_COMMENT, -1, i);
                fragment.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                // Progress is hidden for every error. The bind-mobile case dismisses the dialog
                // and starts binding, which resumes posting on success. An ApiException prompt
                // uses the exception message, then a tip for its errorCode, then the network tip,
                // taking the first one that is not empty. Other error types only hide the
                // progress.
                fragment.showProgress(false);
                if (e instanceof NeedBindMobileException) {
                    new Report.Builder(3229).submit();
                    fragment.dismiss();
                    showBindMobileDialog();
                } else if (e instanceof ApiException) {
                    ApiException exception = (ApiException) e;
                    String errorMsg = exception.getMessage();
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = CommentTipsUtil.getCommentFailedTips(exception.errorCode);
                    }
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = CommentTipsUtil.getNetworkNotAvaliableTips();
                    }
                    CustomizedToastUtil.showPrompt(errorMsg, false);
                }
            }
        };
    }

    /**
     * Called from send, after a login succeeds, from the delayed account check after a cancelled
     * login, and after a bind succeeds, so comment must already hold validated text.
     */
    private void realSendComment() {
        if (onlyForResult) {
            fragment.onSend();
            // The dismiss listener is cleared first so that this dismiss does not trigger it.
            fragment.setDismissListener(null);
            fragment.dismiss();
            return;
        }

        if (activity != null) {
            activity.isFinishing();
        }

        // The spinner is hidden by onError; on success the fragment is dismissed instead.
        fragment.showProgress(true);

        // isTopic takes precedence over replyId. A topic always goes as a reply with
        // isTopic(true), even when replyId is null. Otherwise an empty replyId uses
        // AddDocCommentUseCase with no reply, and a set replyId uses AddCommentReplyUseCase with a
        // reply stub that carries only the id.
        if (isTopic) {
            AddCommentReplyUseCase commentReplyUseCase = new AddCommentReplyUseCase(
                    getLifecycleOwner(), Schedulers.io(), AndroidSchedulers.mainThread());

            Comment reply = new Comment();
            reply.id = replyId;
            CommentRequest.Builder builder = CommentRequest.newBuilder()
                    .card(card)
                    .content(comment)
                    .reply(reply)
                    .showWededia(fragment.hasCheckWemedia())
                    .isTopic(true);
            // Coordinates are attached only when the user setting allows it; all three branches
            // apply the same check.
            if (UserConfig.getInstance().isCommentSendLocation()) {
                builder.setLocation(LocationUtils.getLongitude(), LocationUtils.getLatitude());
            }
            CommentRequest request = builder.build();
            commentReplyUseCase.execute(request, getCommentObserver());
        } else {
            if (TextUtils.isEmpty(replyId)) {
                AddDocCommentUseCase docCommentUseCase = new AddDocCommentUseCase(getLifecycleOwner(),
                        Schedulers.io(), AndroidSchedulers.mainThread());
                CommentRequest.Builder builder = CommentRequest.newBuilder()
                        .card(card)
                        .content(comment)
                        .showWededia(fragment.hasCheckWemedia());
                if (UserConfig.getInstance().isCommentSendLocation()) {
                    builder.setLocation(LocationUtils.getLongitude(), LocationUtils.getLatitude());
                }
                CommentRequest request = builder.build();
                docCommentUseCase.execute(request, getCommentObserver());
            } else {
                Comment reply = new Comment();
                reply.id = replyId;
                CommentRequest.Builder builder = CommentRequest.newBuilder()
                        .card(card)
                        .content(comment)
                        .reply(reply)
                        .showWededia(fragment.hasCheckWemedia());
                if (UserConfig.getInstance().isCommentSendLocation()) {
                    builder.setLocation(LocationUtils.getLongitude(), LocationUtils.getLatitude());
                }
                CommentRequest request = builder.build();

                AddCommentReplyUseCase addCommentReplyUseCase = new AddCommentReplyUseCase(getLifecycleOwner(),
                        Schedulers.io(), AndroidSchedulers.mainThread());
                addCommentReplyUseCase.execute(request, getCommentObserver());
            }
        }
    }

    /**
     * fragment is final and set by the constructor, so activity is used only when a null fragment
     * was passed in.
     */
    private LifecycleOwner getLifecycleOwner() {
        if (fragment != null) {
            return fragment;
        }
        return activity;
    }


    /**
     * Reached from onError after the dialog was dismissed. A successful bind posts the same text
     * again, and a cancelled bind only brings the dialog back.
     */
    private void showBindMobileDialog() {
        JVerifyLaunchBindRequest request = new JVerifyLaunchBindRequest.Builder(
                activity, NormalLoginPosition.COMMENT).
                loginStateListener(new OnBindStateListener() {
                    @Override
                    public void onBindSuccess() {
                        new Report.Builder(3231).submit();
                        realSendComment();
                    }

                    @Override
                    public void onBindCancel() {
                        Handler handler = new Handler(activity.getMainLooper());
                        showSendCommentFragment(handler);
                    }
                }).build();
        ApiServiceManager.get(AccountApiService.class).authAndBindWithJiGuang(request);
    }


    /**
     * The call is skipped when there is no activity or it is finishing, because fragment.show
     * needs its FragmentManager; the 100 ms delay runs on the handler passed in.
     */
    private void showSendCommentFragment(Handler handler) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (handler == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.show(activity.getSupportFragmentManager(), null);
            }
        }, 100L);
    }
}
