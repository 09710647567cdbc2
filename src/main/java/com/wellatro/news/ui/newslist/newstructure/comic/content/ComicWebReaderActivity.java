/*
 * Hosts a web view that shows one comic chapter and keeps the album's reading history in step with
 * what the page reports. launchActivity packs the chapter URL and album into the Intent, and
 * onCreate injects the history presenter, hands it the album and keeps the URL for reloads. Each
 * chapter callback decodes a URL-encoded JSON chapter, stores it through the presenter and logs
 * one event.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.content.web.YdContentWebView;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicUtils;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicReadingHistoryPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

import java.net.URLDecoder;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ConstantConditions")
public class ComicWebReaderActivity extends HipuWebViewActivity implements ReportPage {

    @Inject
    ComicReadingHistoryPresenter comicReadingHistoryPresenter;

    public String chapterUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before the next line: comicReadingHistoryPresenter stays null until
        // inject fills it, so moving this later would throw NullPointerException.
        RefreshComponentManager.getInstance().plusComicWebReaderComponent()
                .inject(this);
        // The cast throws ClassCastException if mCard is not a ComicAlbum.
        comicReadingHistoryPresenter.setAlbum((ComicAlbum) mCard, null);

        chapterUrl = getIntent().getStringExtra("url");

        registerReload();

        ComicUtils.umengReport(this, "pageWebReader");
        stayElement = StayReportElement.newBuilder(31).cType("comic").fromId(mCard.channelFromId).impId(mCard.impId).pageId(mCard.id).build();
    }

    private void registerReload() {
        // Only a YdContentWebView takes a reload listener; any other web view is left without one.
        if (mWebFragment.getWebView() instanceof YdContentWebView) {
            final YdContentWebView webContentView = (YdContentWebView) mWebFragment.getWebView();
            webContentView.setReloadUrlListener(new YdContentWebView.ReloadUrlListener() {
                @Override
                public boolean reloadUrl() {
                    // Reads chapterUrl when a reload happens, not when the listener is set, so it
                    // loads whatever the public field holds at that moment.
                    webContentView.loadUrl(chapterUrl);
                    return true;
                }

                @Override
                public void onWebContentSizeChange() {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CardClickReporter.getInstance()
                .pushSingleTaskPageStack(31);

    }

    @SuppressWarnings("unused")
    public void onIqiyiNextChapter(String encodeJson) {
        updateReadingHistory(encodeJson);

        ReportProxy.logEvent(this, "ComicWebReaderNextChapter");
    }

    @SuppressWarnings("unused")
    public void onIqiyiPreviousChapter(String encodeJson) {
        updateReadingHistory(encodeJson);

        ReportProxy.logEvent(this, "ComicWebReaderPreviousChapter");
    }

    @SuppressWarnings("unused")
    public void onIqiyiGotoChapter(String encodeJson) {
        updateReadingHistory(encodeJson);

        ReportProxy.logEvent(this, "ComicWebReaderGotoChapter");
    }

    @SuppressWarnings("unused")
    public void onIqiyiLaunchApp(String encodeJson) {

    }

    /**
     * Turns a callback argument into a chapter by URL-decoding it and then parsing it as JSON; for
     * example %7B%22a%22%3A1%7D decodes to {"a":1} before parsing.
     */
    private ComicChapter convertJsonToChapter(String encodeJson) {
        try {
            String json = URLDecoder.decode(encodeJson);
            JSONObject jsonObject = new JSONObject(json);
            return ComicChapter.fromJson(jsonObject);
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
            return ComicChapter.Dummy;
        }


    }

    /**
     * All three chapter callbacks funnel here, so next, previous and goto update history the same
     * way and differ only in the event they log.
     */
    private void updateReadingHistory(String encodeJson) {
        comicReadingHistoryPresenter.setCurrentReadingChapterAndStore(convertJsonToChapter(encodeJson));
        comicReadingHistoryPresenter.notifyCurrentReadingChapterUpdateEvent(true);
        comicReadingHistoryPresenter.notifyCurrentReadingChapterUpdateEvent(false);
    }

    public static void launchActivity(Context context, ComicAlbum comicAlbum, ComicChapter chapter) {
        Intent intent = new Intent(context, ComicWebReaderActivity.class);
        // onCreate reads this "url" extra back into chapterUrl; chapter must be non-null or this
        // line throws NullPointerException.
        intent.putExtra("url", chapter.url);
        intent.putExtra("card", comicAlbum);
        intent.putExtra("webview_toolbar_type", "none");
        context.startActivity(intent);
        // Runs after startActivity returns, which only queues the launch, so the click is reported
        // before the new screen is created.
        CardClickReporter.getInstance().reportClickComicAlbumSessionEvent(4, 31, comicAlbum, chapter);
    }

    @Override
    public int getPageEnumId() {
        return 5029;
    }

    @Override
    public void addOnlineEventParams(ReadDocReportApi api) {

    }

    @Override
    public void addOfflineEventParams(Report.Builder builder) {
        builder
                .cType("comic")
                .docId(mCard.docid);
        // Unlike onCreate, this checks the type, so a non-album card still gets cType and docId,
        // only without comic_id.
        if (mCard instanceof ComicAlbum) {
            builder.extraParams("comic_id", ((ComicAlbum) mCard).albumId);
        }
    }

}
