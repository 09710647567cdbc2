/*
 * Handles taps on the single-album card. launchChapter records the given chapter as the current
 * reading chapter, sends the update event, opens the web reader and logs an event. The report
 * methods send click reports, and launchComicApp opens the album's fromAction URL through
 * SchemeUtil. The reading-history presenter is supplied later by a setter and must be set before
 * launchChapter.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.helper;

import android.content.Context;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicReadingHistoryPresenter;
import com.wellatro.news.util.SchemeUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

public class ComicSingleCardActionHelper implements IActionHelper<ComicAlbum> {
    private Context context;
    private ComicReadingHistoryPresenter comicReadingHistoryPresenter;

    public static ComicSingleCardActionHelper createFrom(Context context) {
        return new ComicSingleCardActionHelper(context);
    }

    /**
     * Private, so instances come only from createFrom.
     */
    private ComicSingleCardActionHelper(Context context) {
        this.context = context;
    }

    /**
     * Related data is ignored; nothing in this helper reads an adapter.
     */
    @Override
    public void updateRelatedData(ActionHelperRelatedData relatedData) {
    }

    public void setComicReadingHistoryPresenter(ComicReadingHistoryPresenter comicReadingHistoryPresenter) {
        this.comicReadingHistoryPresenter = comicReadingHistoryPresenter;
    }


    public void launchChapter(ComicChapter newestChapter, ComicAlbum comicAlbum) {
        if (TimeUtil.isFastClickDefault()) {
            return;
        }
        // History is saved and the update event sent before the reader activity starts; the event
        // log comes last.
        comicReadingHistoryPresenter.setCurrentReadingChapterAndStore(newestChapter);
        comicReadingHistoryPresenter.notifyCurrentReadingChapterUpdateEvent(true);
        ComicWebReaderActivity.launchActivity(context, comicAlbum, newestChapter);
        ReportProxy.logEvent(context, "ComicDetailPageLatestChapterEnterReader");
    }

    public void reportClickWidget(ComicAlbum comicAlbum) {
        new Report.Builder(801)
                .page(5027)
                .docId(comicAlbum.docid)
                .submit();
    }

    /**
     * Unlike reportClickWidget, this report also carries the content type and the album id as
     * comic_id.
     */
    public void reportClickCard(ComicAlbum comicAlbum) {
        new Report.Builder(2502)
                .page(5027)
                .docId(comicAlbum.docid)
                .cType("comic")
                .extraParams("comic_id", comicAlbum.albumId)
                .submit();
    }

    public void launchComicApp(ComicAlbum comicAlbum) {
        SchemeUtil.openAppWithUrl(context, comicAlbum.fromAction);
    }
}
