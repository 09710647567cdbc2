/*
 * Bridges the article page's JavaScript to the app: each @JavascriptInterface method runs with the
 * shared WebViewContext (activity, webView, current card) and mostly opens another screen
 * (article, channel, slide viewer, video, GIF, web page) and then sends analytics. Most entry
 * points first pass checkAccessRight and return quietly when it refuses. doc(url) reads the URL's
 * query parameters and either opens an embedded card directly or hands off to one of two private
 * doc overloads, chosen by which parameters are present. Image taps take two calls: images/image
 * store a SlideImageData and inject a script that measures the page's pictures; _picClickInfo
 * later supplies the layout JSON and offset and, when flagged, opens the slide viewer.
 * lastClickTime, guarded by LOCK, throttles channelFromMedia.
 */
package com.wellatro.news.ui.content.web;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardHelper;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.Animate.ShareTransitionManager;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.content.GifPlayerActivity;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.content.NewsContentView;
import com.wellatro.news.ui.content.SlideViewActivity;
import com.wellatro.news.ui.content.VideoPlayActivity;
import com.wellatro.news.ui.content.video.VideoImmerseActivity;
import com.wellatro.news.ui.movie.detail.NaviChannelActivity;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.data.PKCard;
import com.wellatro.news.ui.newslist.data.VideoCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.data.WendaCard;
import com.wellatro.news.ui.newslist.newstructure.channelpage.ChannelRouter;
import com.wellatro.news.ui.newslist.newstructure.domain.card.ThumbDownUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.ThumbUpUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.ThumbUpCommentUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentRequest;
import com.wellatro.news.ui.newslist.newstructure.talk.presentation.TalkFeedActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.newthememode.ui.reboot.InterceptBackWebViewActivity;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.util.ApkDownloadUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js interface of news content
 */
public class JsInterface extends JsBasedInterface {
    /**
     * Guards the read-compare-write of lastClickTime in channelFromMedia, because JavaScript
     * interface methods run on a WebView background thread and two taps can arrive concurrently.
     */
    private final Object LOCK = new Object();
    protected String TAG;
    /**
     * Last slide request stored by images/image; _picClickInfo reads it to open the viewer, so it
     * stays null until one of those has run.
     */
    private SlideImageData mSlideImgData;
    /**
     * Picture layout JSON last passed to _picClickInfo; showSlideView parses it with
     * ContentWebPicInfo.parse to find the tapped picture's rectangle on the page.
     */
    private String mPicJson;
    /**
     * Time in milliseconds of the last accepted channelFromMedia call; later calls less than 2000
     * ms after it are dropped.
     */
    private volatile long lastClickTime;

    /**
     * Vertical position of the tapped picture in page units, set by _picClickInfo and scaled by
     * DensityUtil.getDensity() in showSlideView to get the screen y.
     */
    private int mCurPicOffset;

    /**
     * Stores the context in the inherited mWebViewContext field that every method here reads; the
     * instance holds no other setup.
     */
    public JsInterface(@NonNull WebViewContext context) {
        mWebViewContext = context;
        TAG = JsInterface.class.getSimpleName();
    }

    /**
     * 直接播放视频，无需通过再打开一个webview
     */
    @JavascriptInterface
    public void launchImmerseVideo(String cardsJsonString, String themeCardTitle, int selectedPosition) {
        // The access check comes before any decoding, so a refused call parses nothing and
        // launches nothing.
        if (!checkAccessRight("launchImmerseVideo")) {
            return;
        }
        ArrayList<Card> cardList = new ArrayList<>();
        try {
            // The page sends the card array URL-encoded, so it is decoded as UTF-8 before being
            // parsed into a JSONArray.
            String js = URLDecoder.decode(cardsJsonString, "UTF8");
            JSONArray jsonArray = new JSONArray(js);
            // Keeps only video or live cards (BaseVideoLiveCard) and drops VideoCards whose from
            // is "iqiyi_video", so the immerse player gets a filtered list.
            for (int i = 0; i < jsonArray.length(); i++) {
                Card card = CardHelper.parseCard(jsonArray.optJSONObject(i));
                if (!isIQiYi(card) && card instanceof BaseVideoLiveCard) {
                    cardList.add(card);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "Cannot convert to json");
        }

        // Passes the filtered list, the position from the page and the theme title; the activity
        // in the context is the one that starts the player.
        Intent intent = VideoImmerseActivity.createIntent(mWebViewContext.activity, null, cardList,
                selectedPosition, themeCardTitle, "", 2);
        mWebViewContext.activity.startActivity(intent);
    }

    /**
     * True only for a VideoCard whose from equals "iqiyi_video"; TextUtils.equals treats a null
     * from as not equal instead of throwing.
     */
    private boolean isIQiYi(Card card) {
        return card instanceof VideoCard && TextUtils.equals("iqiyi_video", ((VideoCard) card).from);
    }

    /**
     * Opens a media profile feed for the given id, throttled so that repeated taps within two
     * seconds open only one screen.
     */
    @JavascriptInterface
    public void channelFromMedia(String id, String name, String icon, String summary) {
        if (!checkAccessRight("channelFromMedia")) {
            return;
        }
        synchronized (LOCK) {
            // Throttle example: an accepted call at t=1000 ms then one at t=2500 ms gives 1500 <
            // 2000, so the second returns; a call at t=3100 ms is accepted and becomes the new
            // lastClickTime. Rejected calls do not move the timestamp.
            long cur = System.currentTimeMillis();
            if (cur - lastClickTime < 2000) {
                return;
            }
            lastClickTime = cur;
        }
        // An empty id launches and reports nothing, although the throttle timestamp has already
        // been updated above.
        if (!TextUtils.isEmpty(id)) {
            Channel c = new Channel();
            c.type = "media";
            c.fromId = id;
            c.name = name;
            c.image = icon;
            c.summary = summary;
            // Only the fromId (the id argument) is passed to the profile screen.
            ProfileFeedActivityV2.launchActivity(mWebViewContext.activity, c.fromId);
            Log.v(TAG, "show recommend Channel: \nchannelId=" + id + "  channelname=" + name);
            //report
            ContentValues v = new ContentValues();
            // The channel id goes to both reporting paths: action 3102 through YdReportHelper and
            // the "clickDocRecChn" event in the "contentView" category.
            v.put("channelId", id);
            YdReportHelper.reportSimpleActionWithContentValues(3102, v);
            ReportProxy.logEvent(mWebViewContext.activity, "clickDocRecChn", "contentView", v);
        }
    }

    /**
     * Sends the read and click reports for opening a related document from a push-opened article.
     * The cast requires the host to be a NewsActivity; the doc overloads call it only inside their
     * NewsActivity branches.
     */
    private void sentPushRelatedReports(String docIdStr, PushMeta pushMeta, String eventName) {
        NewsActivity newsActivity = (NewsActivity) mWebViewContext.activity;
        // related Doc, reuse
        {
            // First report: ReadDocReportApi records the push doc read, with the current article's
            // id (getDocId) as the source, and is dispatched straight away.
            ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
            readDocReportApi.reportReadPushDoc(docIdStr, pushMeta,
                    "clickPushTopicSubDoc", null, newsActivity.getDocId());
            readDocReportApi.dispatch();
        }

        {
            Card card = mWebViewContext.card;

            // Page id starts as the activity's own page id; a topic card replaces it with 83
            // unless eventName is "videotopic" in any case. A null eventName makes
            // equalsIgnoreCase false, so topic cards then get 83.
            int pageId = getPageEnumbId(newsActivity);
            if (isTopic(card)) {
                if (!"videotopic".equalsIgnoreCase(eventName)) {
                    pageId = 83;
                }
            }
            YdReportHelper.reportClickPushDoc(pageId, docIdStr, "clickPushTopicSubDoc",
                    pushMeta, null, newsActivity.getDocId(), TimeUtil.getCurrentTimeForLog());
        }
        ReportProxy.logEvent(newsActivity, "clickPushDoc");
    }

    /**
     * True only when the card is a News whose isTopic() is true; a null card fails instanceof and
     * gives false.
     */
    private boolean isTopic(Card card) {
        return card instanceof News && ((ContentCard) card).isTopic();
    }

    /**
     * Entry point for document links: reads the query parameters of url and routes them to the
     * matching launch path.
     */
    @JavascriptInterface
    public void doc(String url) {
        if (!checkAccessRight("doc")) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Each known query parameter is copied into a local and unknown names are ignored;
        // getQueryParameter returns the decoded first value for each name.
        Uri uri = Uri.parse(url);
        Set<String> parameterNames = uri.getQueryParameterNames();
        String docId = null;
        String docData = null;
        String activityId = null;
        String channelId = null;
        String eventName = null;
        // -1 marks "no comment count"; a value that is not a number leaves it at -1, so it cannot
        // select the related-doc path by itself.
        int commentCount = -1;
        String actionSrc = null, srcDocid = null, impid = null;
        for (String name : parameterNames) {
            String param = uri.getQueryParameter(name);
            switch (name) {
                case "docid":
                    docId = param;
                    break;
                case "docData":
                    docData = param;
                    break;
                case "activityId":
                    activityId = param;
                    break;
                case "channelId":
                    channelId = param;
                    break;
                case "eventName":
                    eventName = param;
                    break;
                case "commentCount":
                    try {
                        commentCount = Integer.valueOf(param);
                    } catch (Exception e) {
                        //ignore
                    }
                    break;
                case "actionSrc":
                    actionSrc = param;
                    break;
                case "srcDocid":
                    srcDocid = param;
                    break;
                case "impid":
                    impid = param;
                    break;
            }
        }
        // When docData carries a whole card as JSON, certain card kinds are opened directly from
        // that JSON without a fetch by id.
        if (!TextUtils.isEmpty(docData)) {
            Card card = new Card();
            JSONObject jsonObject = null;
            try {
                // Malformed JSON leaves jsonObject null, so the card stays empty, its id stays
                // empty and control falls through to the id-based routing below.
                jsonObject = new JSONObject(docData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                Card.fromJson(card, jsonObject);
            }
            if (!TextUtils.isEmpty(card.id)) {
                Card specifiedCard = null;
                // Only web short-content cards (JikeCard) and Zhihu cards (WendaCard) take this
                // shortcut; any other card with an id also falls through.
                if (Card.isDuanNeiRongByWeb(card)) {
                    JikeCard jokeCard = JikeCard.fromJSON(jsonObject);
                    specifiedCard = jokeCard;
                } else if (Card.isZhihu(card)) {
                    specifiedCard = WendaCard.fromJSON(jsonObject);
                }
                if (specifiedCard != null) {
                    // other article
                    Intent intent = new Intent(mWebViewContext.activity, NewsActivity.class);
                    // Puts card.docid from the embedded JSON, not the docid query parameter, as
                    // the target id.
                    intent.putExtra("docid", card.docid);
                    intent.putExtra("newsData", specifiedCard);
                    intent.putExtra("actionSrc", actionSrc);
                    intent.putExtra("srcDocid", srcDocid);
                    intent.putExtra("impid", impid);
                    // The push context is forwarded only when the host is a HipuWebViewActivity
                    // opened with source type 35, and push_meta only when it has one.
                    if (mWebViewContext.activity instanceof HipuWebViewActivity) {
                        HipuWebViewActivity hipuActivity = (HipuWebViewActivity) mWebViewContext.activity;
                        if (hipuActivity.mSourceType == 35) {
                            intent.putExtra("source_type", 35);
                            PushMeta hipuPushMeta = hipuActivity.mPushMeta;
                            if (hipuPushMeta != null) {
                                intent.putExtra("push_meta", hipuPushMeta);
                            }
                        }
                    }

                    mWebViewContext.activity.startActivity(intent);
                    int pageId = getPageEnumbId(mWebViewContext.activity);
                    // Reports with source type 0 and the app-wide current group ids, then returns
                    // so the id-based routing does not open a second screen.
                    YdReportHelper.reportClickDoc(pageId, card,
                            0, null,
                            CommonBusinessModule.getInstance().currentGroupId,
                            CommonBusinessModule.getInstance().currentGroupFromId);
                    return;
                }
            }
        }
        // Chooses the overload: a channelId, an eventName or a parsed commentCount selects the
        // related-doc variant. For example "?docid=a&commentCount=5" goes to the five-argument
        // doc, while "?docid=a&activityId=x" goes to the three-argument one.
        if (!TextUtils.isEmpty(channelId) || !TextUtils.isEmpty(eventName) || commentCount != -1) {
            doc(docId, channelId, eventName, commentCount, url);
            return;
        }
        doc(docId, activityId, url);
    }

    /**
     * Opens a document from an activity or topic link, choosing the launch by host activity and
     * push context. Picture-gallery cards skip the access check here; the public doc(docId,
     * activityId) wrapper relies on this check.
     */
    private void doc(String docId, String activityId, String url) {
        if (mWebViewContext.card == null || !"picture_gallery".equals(mWebViewContext.card.cType)) {
            if (!checkAccessRight("doc")) {
                return;
            }
        }
        // The url is parsed again only for the tracking parameters; a null url (from the
        // two-argument wrapper) leaves them null.
        String actionSrc = null, srcDocId = null, impId = null;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Set<String> parameterNames = uri.getQueryParameterNames();
            for (String name : parameterNames) {
                String param = uri.getQueryParameter(name);
                switch (name) {
                    case "actionSrc":
                        actionSrc = param;
                        break;
                    case "srcDocid":
                        srcDocId = param;
                        break;
                    case "impid":
                        impId = param;
                        break;
                }
            }
        }
        // Works on a copy so that changing id and cType below does not alter the card the page is
        // showing.
        Card c = new Card();
        c.copyContent(mWebViewContext.card, false);
        int pageId = getPageEnumbId(mWebViewContext.activity);
        // A topic card sets page id 83 for the click report sent at the end of the NewsActivity
        // branch.
        if (isTopic(c)) {
            pageId = 83;
        }
        // When the target is another document, its id replaces the copy's id and cType is cleared,
        // so the new page does not inherit the current card's type.
        if (!TextUtils.equals(c.id, docId)) {
            c.id = docId;
            c.cType = "";
        }
        if (mWebViewContext.activity instanceof NewsActivity) {
            NewsActivity parent = (NewsActivity) mWebViewContext.activity;

            // Inside a push-opened article, a fresh PushMeta is built with rid set to the current
            // article's id, so the push chain points to the article the user came from; the
            // reports are sent before the launch.
            PushMeta pushMeta = parent.getPushMeta();
            if (pushMeta != null) {
                Intent i = new Intent(mWebViewContext.activity, NewsActivity.class);
                PushMeta push = new PushMeta();
                push.rstype = pushMeta.rstype;
                push.PT = pushMeta.PT;
                push.rid = parent.getDocId();
                push.log_meta = pushMeta.log_meta;
                push.pid = pushMeta.pid;
                push.rtype = pushMeta.rtype;

                i.putExtra("push_meta", push);
                i.putExtra("docid", docId);
                i.putExtra("actionSrc", actionSrc);
                i.putExtra("srcDocid", srcDocId);
                i.putExtra("impid", impId);
                sentPushRelatedReports(docId, push, null);
                mWebViewContext.activity.startActivity(i);
            } else {
                // Without push context the copied card itself is passed as newsData (id forced to
                // docId), with source type 7, index 0 and display type -1.
                Bundle extra = new Bundle();
                extra.putBoolean("video_live", c instanceof VideoLiveCard);
                extra.putString("actionSrc", actionSrc);
                extra.putString("srcDocid", srcDocId);
                c.id = docId;
                Intent intent = new Intent(parent, NewsActivity.class);
                intent.putExtra("newsData", c);
                intent.putExtra("index", 0);
                intent.putExtra("source_type", 7);
                intent.putExtra("pageType", Card.PageType.News);
                intent.putExtra("displayType", -1);
                intent.putExtra("extra_info", extra);
                intent.putExtra("actionSrc", actionSrc);
                intent.putExtra("srcDocid", srcDocId);
                intent.putExtra("impid", impId);
                parent.startActivity(intent);
            }
            // Uses the NewsActivity's own source type in the report; the other-host branch below
            // reports 0.
            YdReportHelper.reportClickDoc(pageId, c,
                    ((NewsActivity) mWebViewContext.activity).getSourceType(), null,
                    CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId);
        } else {
            // Other hosts get only the id and the tracking extras, plus the push context when the
            // host is a HipuWebViewActivity with source type 35.
            Intent i = new Intent(mWebViewContext.activity, NewsActivity.class);
            i.putExtra("docid", docId);
            i.putExtra("actionSrc", actionSrc);
            i.putExtra("srcDocid", srcDocId);
            i.putExtra("impid", impId);
            if (mWebViewContext.activity instanceof HipuWebViewActivity) {
                HipuWebViewActivity hipuActivity = (HipuWebViewActivity) mWebViewContext.activity;
                if (hipuActivity.mSourceType == 35) {
                    i.putExtra("source_type", 35);
                    PushMeta hipuPushMeta = hipuActivity.mPushMeta;
                    if (hipuPushMeta != null) {
                        i.putExtra("push_meta", hipuPushMeta);
                    }
                }
            }
            mWebViewContext.activity.startActivity(i);
            YdReportHelper.reportClickDoc(getPageEnumbId(
                    mWebViewContext.activity), c,
                    0, null,
                    CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId);
        }

        ContentValues v = new ContentValues();
        v.put("type", "doc");
        v.put("activityId", activityId);
        // The activity-click events are sent on every branch above, with action 3074 tagged "doc".
        ReportProxy.logEvent(mWebViewContext.activity, "clickActivity", "activityPage");
        YdReportHelper.reportClickActivity(3074, "doc");
    }

    /**
     * Opens a related document from inside an article. Hosts other than NewsActivity return after
     * the access check without launching or reporting.
     */
    private void doc(String docId, String channelId, String eventName, int commentCount, String url) {
        if (!checkAccessRight("doc")) {
            return;
        }

        Activity activity = mWebViewContext.activity;
        if (!(activity instanceof NewsActivity)) {
            return;
        }
        String actionSrc = null, srcDocid = null, impid = null;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Set<String> parameterNames = uri.getQueryParameterNames();
            for (String name : parameterNames) {
                String param = uri.getQueryParameter(name);
                switch (name) {
                    case "actionSrc":
                        actionSrc = param;
                        break;
                    case "srcDocid":
                        srcDocid = param;
                        break;
                    case "impid":
                        impid = param;
                        break;
                }
            }
        }
        NewsActivity parent = (NewsActivity) activity;
        Card card = mWebViewContext.card;
        PushMeta pushMeta = parent.getPushMeta();
        String parentDocId = parent.getDocId();

        Log.v(TAG, "show related doc:" + docId);

        // Push-style launch (source type 30) when the parent's push meta has a non-empty rstype or
        // the parent was opened with source type 14; with source type 14 and no push meta, no
        // push_meta extra is added and no push reports are sent.
        if ((pushMeta != null && !TextUtils.isEmpty(pushMeta.rstype)) || parent.mSourceType == 14) {
            Intent intent = new Intent(parent, NewsActivity.class);
            intent.putExtra("source_type", 30);
            intent.putExtra("docid", docId);
            intent.putExtra("actionSrc", actionSrc);
            intent.putExtra("srcDocid", srcDocid);
            intent.putExtra("impid", impid);
            if (pushMeta != null) {
                // The copy sets rid to the current article id; the reports below receive the
                // parent's original pushMeta, while the launched page receives the copy.
                PushMeta push = new PushMeta();
                push.rstype = pushMeta.rstype;
                push.PT = pushMeta.PT;
                push.rid = parentDocId;//current doc id
                push.log_meta = pushMeta.log_meta;
                push.pid = pushMeta.pid;
                intent.putExtra("push_meta", push);
                sentPushRelatedReports(docId, pushMeta, eventName);
            }
            parent.startActivity(intent);
        } else {
            Bundle extra = new Bundle();
            // Only a positive count is passed on, so both 0 and the -1 "absent" marker leave
            // comment_count out.
            if (commentCount > 0) {
                extra.putInt("comment_count", commentCount);
            }
            extra.putBoolean("video_live", card instanceof VideoLiveCard);
            Intent intent = new Intent(parent, NewsActivity.class);
            intent.putExtra("docid", docId);
            intent.putExtra("index", 0);
            intent.putExtra("source_type", 7);
            // The card's impId is written under "impid" first, and the put of the url's impid
            // below replaces it because intent extras with the same key overwrite; the url value
            // wins even when it is null.
            intent.putExtra("logmeta", card != null ? card.log_meta : null);
            intent.putExtra("impid", card != null ? card.impId : null);
            intent.putExtra("pageType", Card.PageType.News);
            intent.putExtra("displayType", -1);
            intent.putExtra("extra_info", extra);
            intent.putExtra("actionSrc", actionSrc);
            intent.putExtra("srcDocid", srcDocid);
            intent.putExtra("impid", impid);
            parent.startActivity(intent);
        }

        ContentValues v = new ContentValues();
        // The event is sent only when a current card exists; eventName from the page is the event
        // name and actionSrc from the url is its category.
        if (card != null) {
            v.put("srcDoc", card.id);
            v.put("docid", docId);
            if (!TextUtils.isEmpty(channelId)) {
                v.put("channelId", channelId);
            }
            if (!TextUtils.isEmpty(card.log_meta)) {
                v.put("logmeta", card.log_meta);
            }
            if (!TextUtils.isEmpty(card.impId)) {
                v.put("impid", card.impId);
            }
            v.put("itemid", card.id);
            Log.v(TAG, "event name:" + eventName);
            ReportProxy.logEvent(parent, eventName, actionSrc, v);
        }

        if (mWebViewContext.card != null) {
            int pageId = getPageEnumbId(mWebViewContext.activity);
            // "videotopic" (any case) sets page id 69 and takes priority over the topic check that
            // sets 83.
            if ("videotopic".equalsIgnoreCase(eventName)) {
                pageId = 69;
            } else if (isTopic(card)) {
                // 专题内；点专题内图文“相关文章”
                pageId = 83;
            }

            if (mWebViewContext.activity instanceof NewsActivity) {
                YdReportHelper.reportClickDoc(pageId, card,
                        ((NewsActivity) mWebViewContext.activity).getSourceType(),
                        null,
                        CommonBusinessModule.getInstance().currentGroupId,
                        CommonBusinessModule.getInstance().currentGroupFromId);
            } else {
                YdReportHelper.reportClickDoc(pageId, card,
                        0,
                        null,
                        CommonBusinessModule.getInstance().currentGroupId,
                        CommonBusinessModule.getInstance().currentGroupFromId);
            }
        }
    }

    /**
     * Two-argument form for older pages: a null url leaves the tracking extras empty, and the
     * access check happens inside unless the card is a picture gallery.
     */
    @JavascriptInterface
    public void doc(String docId, String activityId) {
        doc(docId, activityId, null);
    }

    /**
     * Four-argument form: same related-doc routing as a doc(url) call that carries channelId,
     * eventName or commentCount, but with no tracking parameters.
     */
    @JavascriptInterface
    public void doc(String docId, String channelId, String eventName, int commentCount) {
        doc(docId, channelId, eventName, commentCount, null);
    }

    /**
     * Opens link in an in-app web view, forwarding the current card's impId and log_meta (null
     * when there is no card).
     */
    @JavascriptInterface
    public void link(String link, String toolbar) {
        if (!checkAccessRight("link")) {
            return;
        }
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Card c = mWebViewContext.card;
        String impId = null, logMeta = null;
        if (c != null) {
            logMeta = c.log_meta;
            impId = c.impId;
        }
        // Uri.getBooleanQueryParameter gives false when the parameter is absent, "false" or "0",
        // and true for any other value; for example "?yd_interceptback=1" selects
        // InterceptBackWebViewActivity.
        boolean interceptBack = Uri.parse(link).getBooleanQueryParameter("yd_interceptback", false);
        if (interceptBack) {
            InterceptBackWebViewActivity.launch(new InterceptBackWebViewActivity.InterceptBackIntentBuilder(mWebViewContext.activity)
                    .url(link).toolbarType(toolbar).impId(impId).logMata(logMeta));
        } else {
            HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(mWebViewContext.activity)
                    .url(link).toolbarType(toolbar).impId(impId).logMata(logMeta));
        }
        ReportProxy.logEvent(mWebViewContext.activity, "clickActivity", "activityPage");
        YdReportHelper.reportClickActivity(3074, "link");
    }

    @JavascriptInterface
    public void channel(String id, String name) {
        channel(id, name, null);
    }

    /**
     * Routes a tag tap: "film" channels open NaviChannelActivity; otherwise the current group
     * decides between the full channel view and a preview.
     */
    @JavascriptInterface
    public void channel(String id, String name, String channelType) {
        if (!checkAccessRight("channel")) {
            return;
        }
        Log.v(TAG, "show recommend Channel: \nchannelId=" + id + "  channelname=" + name);
        if ("film".equals(channelType)) {
            NaviChannelActivity.launchActivity(mWebViewContext.activity, id);
        } else {
            // The group is looked up by the app-wide current group id; a missing group counts as
            // not bookable and takes the preview path.
            Group group = GlobalDataCache.getInstance().getDefaultUserData().getGroupById(CommonBusinessModule.getInstance().currentGroupId);
            if (group != null && group.docBookable) {
                // A pending search event id and the entry "search_doc_tag" are set before
                // showChannel, so the opened channel is traced as a search from a document tag.
                SearchActionTraceUtil.getInstance().createPendingEventId();
                SearchActionTraceUtil.getInstance().setCurSearchEntry(
                        "search_doc_tag");
                showChannel(id, name);
            } else {
                // 没权利点击tag
                showPreViewChannel(id, name, channelType);
            }
        }

        if (!TextUtils.isEmpty(id)) {
            // Reports only when an id exists, using the context's actionSrc; keyword-only tags
            // with an empty id are not reported.
            ReportProxy.logEvent(mWebViewContext.activity, "clickActivity", mWebViewContext.actionSrc);
            YdReportHelper.reportClickActivity(3074, "channelId:" + id + "  name:" + name);
        }
    }

    /**
     * Opens a channel preview: an empty id means a keyword channel (type 4) looked up by name,
     * otherwise a normal channel (type 1) by id.
     */
    private void showPreViewChannel(String id, String name, String channelType) {
        // 1: normal channel, 4: keyword channel
        int type = 1;
        if (TextUtils.isEmpty(id)) {
            type = 4;
        }
        if ("film".equals(channelType)) {
            Intent intent = new Intent(mWebViewContext.activity, NaviChannelActivity.class);
            intent.putExtra("source_type", type);
            if (type == 4) {
                intent.putExtra("keywords", name);
            } else {
                intent.putExtra("channelid", id);
                intent.putExtra("channelname", name);
            }
            intent.putExtra("fromWebView", true);
            mWebViewContext.activity.startActivity(intent);
        } else {
            Channel c = new Channel();
            c.name = name;
            if (type == 4) {
                // Keyword channels pass the name as both keyword and channel name, with action
                // source "webViewDiscover".
                ChannelRouter.launchKeywordChannel(mWebViewContext.activity, c.name, c, "", "webViewDiscover", "");
            } else {
                c.id = id;
                ChannelRouter.launchNormalChannel(mWebViewContext.activity, c, "webViewDiscover");
            }
        }
    }

    /**
     * Opens a normal channel, preferring the user's stored channel for this fromId so its full
     * data is used; without one, a minimal channel with just name and fromId is launched.
     */
    @JavascriptInterface
    public void channelNormal(String fromId, String name, String actionSource) {
        Channel channel = new Channel();
        channel.name = name;
        channel.fromId = fromId;
        Channel cacheChannel = GroupDataManager.getInstance().getUserChannel(channel.fromId);
        if (cacheChannel != null) {
            channel = cacheChannel;
        }
        ChannelRouter.launchNormalChannel(mWebViewContext.activity, channel, actionSource);
    }

    /**
     * Starts an APK download; the file name is the URL's last path segment, so
     * ".../files/app.apk?x=1" gives "app.apk".
     */
    @JavascriptInterface
    public void apk(String downloadUrl, String title, String activityId) {
        if (!checkAccessRight("apk")) {
            return;
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        Uri uri = Uri.parse(downloadUrl);
        ApkDownloadUtil.downloadApk(mWebViewContext.activity, downloadUrl, title, uri.getLastPathSegment(), activityId);

        ContentValues v = new ContentValues();
        v.put("type", "apk");
        v.put("activityId", activityId);
        ReportProxy.logEvent(mWebViewContext.activity, "clickActivity", "activityPage");
        YdReportHelper.reportClickActivity(3074, "apk");
    }

    /**
     * Opens the full channel for a tag; calls within 1000 ms of the previous one are dropped by
     * TimeUtil.isFastClick.
     */
    public void showChannel(String fromId, String name) {
        if (TimeUtil.isFastClick(1000L)) {
            return;
        }

        Channel c = new Channel();
        c.name = name;
        c.fromId = fromId;
        // The id is the user's stored channel id for this fromId when it has one, otherwise fromId
        // itself, so ChannelRouter.searchChannel always receives a non-null id when fromId is
        // non-null.
        Channel channel = GroupDataManager.getInstance().getUserChannel(c.fromId);
        if ((channel != null) && (!TextUtils.isEmpty(channel.id))) {
            c.id = channel.id;
        } else {
            c.id = fromId;
        }
        ChannelRouter.searchChannel(mWebViewContext.activity, c);
        ReportProxy.reportListChannelNews(mWebViewContext.activity, mWebViewContext.actionSrc);

        new Report.Builder(3034)
                .submit();
        ReportProxy.logEvent(mWebViewContext.activity, "docRelateChannel");
        // Page id comes from the activity when it implements ReportPage, else 0; report 52 is sent
        // only when a current card supplies the doc id and group ids.
        int pageId = 0;
        if (mWebViewContext.activity instanceof ReportPage) {
            pageId = ((ReportPage) mWebViewContext.activity).getPageEnumId();
        }
        Card card = new Card();
        if (mWebViewContext.card != null) {
            card.groupId = mWebViewContext.card.groupId;
            card.groupFromId = mWebViewContext.card.groupFromId;
            new Report.Builder(52)
                    .docId(mWebViewContext.card.id)
                    .page(pageId)
                    .channelId(c.id)
                    .channelFromId(c.fromId)
                    .channelName(c.name)
                    .groupFromId(card.groupFromId)
                    .groupId(card.groupId)
                    .word(name).submit();
        }
    }

    /**
     * Receives the picture layout JSON and the tapped picture's offset; when flag is true and
     * images/image has stored a slide request, opens the slide viewer with that request.
     */
    @JavascriptInterface
    @SuppressWarnings("unused")
    public void _picClickInfo(String json, int offset, boolean flag) {
        mPicJson = json;
        mCurPicOffset = offset;
        if (mSlideImgData != null && flag) {
            showSlideView(mSlideImgData.urls, mSlideImgData.index, mSlideImgData.total, mSlideImgData.flags);
        }
    }

    /**
     * Stores the slide request, then injects the measuring script on the UI thread, since
     * WebView.loadUrl must be called there while this method runs on a bridge thread.
     */
    @JavascriptInterface
    public void images(String[] imageUrls, int index, int total, int[] flags) {
        mSlideImgData = new SlideImageData(imageUrls, index, total, flags);
        mWebViewContext.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The script runs once per page (android.imgInit flag): it records the rectangle
                // of each div with class img-wrap (top shifted by the scroll position) into
                // android.strPicsInfo and defines android.showPic(index), which returns -1 for an
                // out-of-range index, otherwise (pageHeight - picture height) / 2; for example 800
                // and 200 give 300.
                mWebViewContext.webView.loadUrl("javascript:if(android && !android.imgInit){android.scrollTop = document.body.scrollTop;android.picsInfo = function () {var contentPics = $('div').toArray().filter(function (x) {return x.classList.contains('img-wrap')});if (contentPics == undefined) {return undefined;}var arr = [];contentPics.forEach(function (p) {var rect = p.getBoundingClientRect();var scrollTop = document.body.scrollTop;var obj = {'left': rect.left, 'top': rect.top + scrollTop, 'width': rect.width, 'height': rect.height};arr.push(obj);});android.strPicsInfo = JSON.stringify({'pics':arr});return arr;}();android.pageHeight = document.documentElement.clientHeight;android.showPic = function (index) {if (index >= android.picsInfo.length || index < 0) {return -1;} var topMargin = (android.pageHeight - android.picsInfo[index].height) / 2; var offset = android.picsInfo[index].top - topMargin;offset = offset < 0 ? 0 : offset;return topMargin;};android.imgInit = true;};void(0);");
                ContentWebJavaScript.callShowPic(mWebViewContext.webView, index, true);
            }
        });
    }

    /**
     * Single-image form of images: same script and callShowPic, but the request holds just
     * imageUrl.
     */
    @JavascriptInterface
    public void image(String imageUrl, int index, int total, int[] flags) {
        Log.v(TAG, "show slide image:" + imageUrl + " index =" + index + "total=" + total);
        mSlideImgData = new SlideImageData(new String[]{imageUrl}, index, total, flags);
        mWebViewContext.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebViewContext.webView.loadUrl("javascript:if(android && !android.imgInit){android.scrollTop = document.body.scrollTop;android.picsInfo = function () {var contentPics = $('div').toArray().filter(function (x) {return x.classList.contains('img-wrap')});if (contentPics == undefined) {return undefined;}var arr = [];contentPics.forEach(function (p) {var rect = p.getBoundingClientRect();var scrollTop = document.body.scrollTop;var obj = {'left': rect.left, 'top': rect.top + scrollTop, 'width': rect.width, 'height': rect.height};arr.push(obj);});android.strPicsInfo = JSON.stringify({'pics':arr});return arr;}();android.pageHeight = document.documentElement.clientHeight;android.showPic = function (index) {if (index >= android.picsInfo.length || index < 0) {return -1;} var topMargin = (android.pageHeight - android.picsInfo[index].height) / 2; var offset = android.picsInfo[index].top - topMargin;offset = offset < 0 ? 0 : offset;return topMargin;};android.imgInit = true;};void(0);");
                ContentWebJavaScript.callShowPic(mWebViewContext.webView, index, true);
            }
        });
    }

    /**
     * Shorthand with total -1 and no flags, passed through to the four-argument image.
     */
    @JavascriptInterface
    public void image(String imageUrl, int index) {
        Log.v(TAG, "show slide image:" + imageUrl + " index =" + index);
        image(imageUrl, index, -1, null);
    }

    @JavascriptInterface
    public void image(int index) {
        Log.v(TAG, "show slide index =" + index);
        image("", index, -1, null);
    }

    /**
     * Opens the GIF player at twice the page's size: the shifts double the values, so 100 by 50
     * becomes 200 by 100.
     */
    @JavascriptInterface
    public void gif(String url, int width, int height) {
        if (!checkAccessRight("gif")) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            Context context = mWebViewContext.activity;

            Intent intent = new Intent(context, GifPlayerActivity.class);
            intent.putExtra("gif_url", url);
            intent.putExtra("width", width << 1);
            intent.putExtra("height", height << 1);
            Card c = mWebViewContext.card;
            // Without a current card the player is still started, just without the "news" extra.
            if (c != null) {
                intent.putExtra("news", c);
            } else {
                Log.e(TAG, "Cannot call gif function if card is null.");
            }
            context.startActivity(intent);
        }
    }

    /**
     * Opens the slide viewer on a GIF; only ContentCard hosts do anything.
     */
    @JavascriptInterface
    public void gif(String url, int index, int total, int[] flagArray) {
        if (!checkAccessRight("gif")) {
            return;
        }
        Card c = mWebViewContext.card;
        if (c instanceof ContentCard) {
            ContentCard news = (ContentCard) c;
            // The image list is reloaded from fullJsonContent when the card has none, or has
            // display type 3 with fewer than 6 images; a parse failure returns without launching
            // the viewer.
            if (news.imageUrls == null || news.imageUrls.size() < 1
                    || (news.displayType == 3 && news.imageUrls.size() < 6)) {
                try {
                    JSONObject jsonObj = new JSONObject(news.fullJsonContent);
                    Card card = CardHelper.parseCard(jsonObj);
                    if (card instanceof ContentCard) {
                        ContentCard readCard = (ContentCard) card;
                        news.imageUrls = readCard.imageUrls;
                    }
                } catch (Exception e) {
                    //ignore
                    return;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putIntArray("extra_info", flagArray);
            Intent intent = SlideViewActivity.getLaunchIntent(mWebViewContext.activity, url, c, index, total, bundle);
            mWebViewContext.activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void link(String link) {
        link(link, "top");
    }

    /**
     * Opens the comment list through NewsActivity.onCommentClicked(null); in any other host it
     * only logs.
     */
    @JavascriptInterface
    public void moreComment(String docId) {
        if (!checkAccessRight("moreComment")) {
            return;
        }
        Log.v(TAG, "moreComment is called");
        if (mWebViewContext.activity instanceof NewsActivity) {
            NewsActivity parent = (NewsActivity) mWebViewContext.activity;
            parent.onCommentClicked(null);
            ReportProxy.logEvent(parent, "docShowMoreComment");
        } else {
            Log.e(TAG, "Not in NewsActivity, moreComment call failed.");
        }
    }

    @JavascriptInterface
    public void commentView() {
        if (!checkAccessRight("commentView")) {
            return;
        }
        Log.v(TAG, "show more comment called");
        moreComment(null);

    }

    /**
     * Sends a thumb-up for a comment without a callback: work runs on the io scheduler and results
     * are observed on the main thread.
     */
    @JavascriptInterface
    public void like(String commentId) {
        if (!checkAccessRight("like")) {
            return;
        }
        if (TextUtils.isEmpty(commentId)) {
            return;
        }

        ThumbUpCommentUseCase upUseCase = new ThumbUpCommentUseCase(Schedulers.io(), AndroidSchedulers.mainThread());
        upUseCase.execute(CommentRequest.newBuilder().commentId(commentId).build());
    }

    /**
     * Called by the page when its script load ends; code 0 means success.
     */
    @JavascriptInterface
    public void loadFinished(int code) {
        addMethodToStack("loadFinished(" + code + ")");
        Log.v(TAG, "loadFinished is called.");
        boolean loadSuccess = (code == 0);
        if (loadSuccess) {
            // Load time is measured from the context's startLoadingTime and is set only on
            // success; jsCallSuccess becomes false for any other code.
            mWebViewContext.jsLoadDuration = System.currentTimeMillis() - mWebViewContext.startLoadingTime;
        }
        mWebViewContext.jsCallSuccess = loadSuccess;
        mWebViewContext.webView.onPageLoadFinished();
    }

    /**
     * Opens a document from inside a topic (source type 6).
     */
    @JavascriptInterface
    public void topicDoc(final String docId, final String logmata) {
        if (!checkAccessRight("topicDoc")) {
            return;
        }
        Log.v(TAG, "Show topic doc:" + docId);
        Card c = mWebViewContext.card;
        if (c == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("video_live", c instanceof VideoLiveCard);
        Card target = c;
        // Reuses the current card when the ids match; otherwise builds a minimal card with docId
        // that keeps the current card's log_meta and impId for reporting.
        if (!TextUtils.equals(c.id, docId)) {
            target = new Card();
            target.id = docId;
            target.log_meta = c.log_meta;
            target.impId = c.impId;
        }
        NewsActivity.launchActivity(mWebViewContext.activity, target,
                0, 6, "", "", "", Card.PageType.News,
                -1, bundle, null);

        ContentValues v = new ContentValues();
        v.put("srcDoc", c.id);
        v.put("docId", docId);
        YdReportHelper.reportSimpleActionWithContentValues(3099, v);
        ReportProxy.logEvent(mWebViewContext.activity, "topic_news", "topic", v);
    }

    /**
     * Records a vote on a PK card and tells listeners to refresh it; other card types are ignored.
     */
    @JavascriptInterface
    public void vote() {
        if (!checkAccessRight("vote")) {
            return;
        }
        Card c = mWebViewContext.card;
        if (c instanceof PKCard) {
            PKCard pk = (PKCard) c;
            // The stored total counts this vote too: 10 yes and 4 no saves 15.
            int count = pk.yesCount + pk.noCount + 1;//include current vote;
            HipuDBUtil.saveYesNoQuestionVote(c.id, 1, count);

            // Local broadcast with the doc id, so only receivers in this app process can get it.
            Intent intent = new Intent("com.wellatro.topicpkcardView");
            intent.putExtra("docid", c.id);
            LocalBroadcastManager.getInstance(
                    mWebViewContext.activity).sendBroadcast(intent);
        }
    }

    /**
     * Writes page script logs to the warning log under tag "js log"; no access check is applied.
     */
    @JavascriptInterface
    public void printLog(String log) {
        Log.w("js log", "web log:" + log);
    }

    @JavascriptInterface
    public void refresh() {
        if (!checkAccessRight("refresh")) {
            return;
        }
        Log.v(TAG, "refresh called:");
        Activity activity = mWebViewContext.activity;
        if (activity instanceof NewsActivity) {
            NewsActivity news = (NewsActivity) activity;
            news.fetchDocContent();
        } else {
            Log.e(TAG, "Not in NewsActivity. refresh call failed.");
        }
    }

    @JavascriptInterface
    public void setScrollTop(int pos) {
        if (!checkAccessRight("setScrollTop")) {
            return;
        }
        NewsContentView newsContentView = mWebViewContext.getNewsContentView();
        if (newsContentView != null) {
            newsContentView.saveScrollTop();
        } else {
            Log.e(TAG, "NewsContentView is null, skip setScrollTop called.");
        }
    }

    @JavascriptInterface
    public void scrollTo() {
        NewsContentView newsContentView = mWebViewContext.getNewsContentView();
        if (newsContentView != null) {
            newsContentView.scrollToLastPos();
        } else {
            Log.e(TAG, "NewsContentView is null, skip scrollToLastPos called.");
        }
    }

    @JavascriptInterface
    public void resetPos() {
        // no-op
    }

    /**
     * Acts like the back key unless the activity is already finishing.
     */
    @JavascriptInterface
    public void back() {
        Activity activity = mWebViewContext.activity;
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }

    /**
     * Channel id for thumb reports: the current card's channelFromId, or null without a card.
     */
    private String getChannelId() {
        String channelId = null;
        Card card = mWebViewContext.card;
        if (card != null) {
            channelId = card.channelFromId;
        }
        return channelId;
    }

    /**
     * Toggles the article's thumb-up: the report depends on the state before the toggle (isUp true
     * sends the cancel report 3080), then card.thumbUp() changes the card and ThumbUpUseCase sends
     * the request.
     */
    @JavascriptInterface
    public void thumbUpArticle(String positive) {
        if (!checkAccessRight("thumbUpArticle")) {
            return;
        }
        String channelId = getChannelId();
        Card card = mWebViewContext.card;
        if (card == null) {
            return;
        }

        if (card.isUp) {
            YdReportHelper.reportSimpleActionWithCardData(3080, null, card);
            ReportProxy.reportThumbUpDocCancel(null);
        } else {
            ContentValues extraStatPairs = new ContentValues();
            // Marks the thumb-up as "from_push" only when the NewsActivity host reports it was
            // opened from a push.
            if (mWebViewContext.activity instanceof NewsActivity) {
                boolean isFromPush = ((NewsActivity) mWebViewContext.activity).isFromPush();
                if (isFromPush) {
                    extraStatPairs.put("click_source", "from_push");
                }
            }

            YdReportHelper.reportThumbUpDoc(34, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId, card.id, channelId, card.log_meta, card.impId, card.pageId, extraStatPairs);
            ReportProxy.reportThumbUpDoc(null);
        }
        card.thumbUp();
        // getLifecycleOwner returns null when the activity is not a LifecycleOwner.
        ThumbUpUseCase upUseCase = new ThumbUpUseCase(getLifecycleOwner(), Schedulers.io(), AndroidSchedulers.mainThread());
        upUseCase.execute(CardRequest.create(card, 0, card.channelId), new DefaultDisposableObserver<CardResponse>() {
        });
    }

    /**
     * Mirror of thumbUpArticle for thumb-down: a card already down sends cancel report 3086;
     * otherwise the full thumb-down report is sent with the card's cType.
     */
    @JavascriptInterface
    public void thumbDownArticle(String negative) {
        if (!checkAccessRight("thumbDownArticle")) {
            return;
        }
        String channelId = getChannelId();
        Card card = mWebViewContext.card;
        if (card == null) {
            return;
        }
        if (card.isDown) {
            YdReportHelper.reportSimpleActionWithCardData(3086, null, card);
            ReportProxy.reportThumbDownDocCancel(null);
        } else {
            YdReportHelper.reportThumbDownDoc(34, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId, card.id, channelId, card.log_meta, card.impId, card.pageId, card.cType, 0);
            ReportProxy.reportThumbDownDoc(null);
        }
        card.thumbDown();
        ThumbDownUseCase useCase = new ThumbDownUseCase(getLifecycleOwner(), Schedulers.io(), AndroidSchedulers.mainThread());
        useCase.execute(CardRequest.create(card, 0, card.channelId), new
                DefaultDisposableObserver<CardResponse>());
    }

    /**
     * Plays a video URL on the UI thread, tagging it with the current card's id and channelFromId
     * when there is a card.
     */
    @JavascriptInterface
    public void playVideo(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Card c = mWebViewContext.card;
        final Activity activity = mWebViewContext.activity;
        ReportProxy.logEvent(activity, "video_play");
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String docId = null, channelFromId = null;
                    if (c != null) {
                        docId = c.id;
                        channelFromId = c.channelFromId;
                    }
                    VideoPlayActivity.playVideo(activity, url, docId, channelFromId);
                }
            });
        }
    }

    /**
     * Shows the page's text as a toast; the post to the UI thread is needed because bridge calls
     * arrive on a background thread.
     */
    @JavascriptInterface
    public void toast(final String str) {
        if (!checkAccessRight("toast")) {
            return;
        }
        final Activity activity = mWebViewContext.activity;

        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomizedToastUtil.showPrompt(str, true);
                }
            });
        }
    }


    /**
     * Only content type 30 has an effect: it turns off swipe-back in a NewsActivity host, and
     * other values are ignored.
     */
    @JavascriptInterface
    public void reportContentType(int type) {
        if (!checkAccessRight("reportContentType")) {
            return;
        }
        if (type == 30) {
            // disable swipe back
            if (mWebViewContext.activity instanceof NewsActivity) {
                NewsActivity newsActivity = (NewsActivity) mWebViewContext.activity;
                newsActivity.enableSwipe(false);
            }
        }
    }

    /**
     * Finishes the host activity after the access check.
     */
    @JavascriptInterface
    public void close() {
        if (!checkAccessRight("close")) {
            return;
        }
        mWebViewContext.activity.finish();
    }

    /**
     * @param content width of the page content
     * @param window  width of the web view
     */
    @JavascriptInterface
    public void contentWidth(int content, int window) {
        // Reports the page's content and window widths for the current document; nothing is sent
        // without a card that has a non-empty id.
        if (!checkAccessRight("contentWidth")) {
            return;
        }
        Card card = mWebViewContext.card;
        if (card == null) {
            return;
        }
        if (TextUtils.isEmpty(card.id)) {
            return;
        }
        Activity activity = mWebViewContext.activity;
        ContentValues contentValues = new ContentValues();
        contentValues.put("docid", card.id);
        contentValues.put("screenWidth", window);
        contentValues.put("pageWidth", content);
        int pageId = getPageEnumbId(activity);
        YdReportHelper.reportActionWithAllParamsCommit(3044, pageId, null, null, contentValues);
        ReportProxy.logEvent(activity, "BadPageWidth", "bad page width", contentValues);
    }

    /**
     * Builds and launches the slide viewer, adding an image transition from the picture's
     * on-screen spot when layout data for this index exists.
     */
    private void showSlideView(String[] imageUrls, int index, int total, int[] flags) {
        Card c = mWebViewContext.card;
        if (c instanceof ContentCard) {
            ContentCard news = (ContentCard) c;
            // Same reload rule as the GIF viewer, but a parse failure is ignored and the viewer
            // still opens with the card as it is.
            if (news.imageUrls == null || news.imageUrls.size() < 1
                    || (news.displayType == 3 && news.imageUrls.size() < 6)) {
                try {
                    JSONObject jsonObj = new JSONObject(news.fullJsonContent);
                    Card card = CardHelper.parseCard(jsonObj);
                    if (card instanceof ContentCard) {
                        ContentCard readCard = (ContentCard) card;
                        news.imageUrls = readCard.imageUrls;
                    }
                } catch (Exception e) {
                    //ignore
                }

            }
        }

        Bundle extraInfo = new Bundle();
        extraInfo.putIntArray("extra_info", flags);
        Intent i = SlideViewActivity.getLaunchIntent(mWebViewContext.activity, imageUrls, c, index, total, extraInfo);

        boolean useTransition = false;
        if (!TextUtils.isEmpty(mPicJson)) {
            ContentWebPicInfo info = ContentWebPicInfo.parse(mPicJson);
            // The transition is used only when the parsed layout has an entry at index; otherwise
            // the viewer opens with the default animation.
            if (info != null && info.pics != null && info.pics.size() > index) {
                // The first image's cache file is decoded as the start bitmap for the transition.
                String key = StorageUtil.getCacheFileName(imageUrls[0], 6, null);
                Bitmap firstBitmap = BitmapFactory.decodeFile(key);

                int[] webViewOffsetLoc = new int[2];
                mWebViewContext.webView.getLocationOnScreen(webViewOffsetLoc);

                // Screen rectangle = WebView origin + page value * density. Example: WebView at
                // (0, 200), density 3, left 10, mCurPicOffset 100, width 100 gives x 30, y 500,
                // width 300.
                int x = (int) (webViewOffsetLoc[0] + info.pics.get(index).left * DensityUtil.getDensity());
                int y = (int) (webViewOffsetLoc[1] + mCurPicOffset * DensityUtil.getDensity());
                int width = (int) (info.pics.get(index).width * DensityUtil.getDensity());
                int height = (int) (info.pics.get(index).height * DensityUtil.getDensity());
                useTransition = ShareTransitionManager.getInstance().fakeTransitionImage(
                        i, firstBitmap, imageUrls[0], ImageView.ScaleType.CENTER_CROP, x, y, width, height);
            }
        }

        // Request code 1002 is where this activity receives the viewer's result.
        mWebViewContext.activity.startActivityForResult(i, 1002);
        if (useTransition) {
            // When the fake transition is set up, the system animation is turned off so the two do
            // not play together.
            mWebViewContext.activity.overridePendingTransition(0, 0); //关闭默认的activity转场动画
        }
    }

    /**
     * 获取当前页面的枚举id
     */
    public int getPageEnumbId(Activity activity) {
        // Only HipuBaseAppCompatActivity hosts are cast to ReportPage; any other activity, or
        // null, gives 0.
        int pageId = 0;
        if (activity instanceof HipuBaseAppCompatActivity) {
            pageId = ((ReportPage) activity).getPageEnumId();
        }
        return pageId;
    }

    @JavascriptInterface
    public int getVersionCode() {
        return 55600;
    }

    @Override
    public void reset() {
        // do nothing
    }

    /**
     * Lets the thumb use cases tie their work to the activity's lifecycle when it has one;
     * otherwise they get null.
     */
    private LifecycleOwner getLifecycleOwner() {
        if (mWebViewContext.activity instanceof LifecycleOwner) {
            return (LifecycleOwner) mWebViewContext.activity;
        }
        return null;
    }

    /**
     * Opens a talk feed only for type "shortvideo" with a numeric id: "123" launches talk 123,
     * while "abc" is ignored without an error.
     */
    @JavascriptInterface
    public void talk(String fromId, String type) {
        if (TextUtils.isEmpty(fromId) || !TextUtils.equals(type, "shortvideo")) {
            return;
        }
        try {
            int talkId = Integer.parseInt(fromId);
            TalkFeedActivity.launch(mWebViewContext.activity, talkId);
        } catch (NumberFormatException e) {
            // ignore invalid talk id
        }
    }

}
