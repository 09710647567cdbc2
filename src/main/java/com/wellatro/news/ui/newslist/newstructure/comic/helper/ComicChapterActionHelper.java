/*
 * Handles chapter-list actions for one album. launchChapter reports the tap and opens the web
 * reader for the chosen chapter. The history methods read and write the current reading chapter
 * through a ComicReadingHistoryPresenter. The album comes in at construction, but the presenter
 * arrives later through setPresenter. It must be set before setChapterAsHistory,
 * getCurrentReadingChapterOrderNum or isRealHistory is called.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.helper;

import android.content.Context;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicReadingHistoryPresenter;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import javax.inject.Inject;

public class ComicChapterActionHelper implements IActionHelper<ComicChapter> {
    private Context context;

    //关联的相关数据及其方法执行对象
    private ActionHelperRelatedData relatedData;
    private ComicReadingHistoryPresenter presenter;
    private ComicAlbum comicAlbum;

    @Inject
    public ComicChapterActionHelper(Context context, ComicAlbum comicAlbum) {
        this.context = context;
        this.comicAlbum = comicAlbum;
    }

    public void setPresenter(ComicReadingHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateRelatedData(ActionHelperRelatedData relatedData) {
        this.relatedData = relatedData;
    }


    public void launchChapter(ComicChapter catalog) {
        if (TimeUtil.isFastClickDefault()) {
            return;
        }
        //click , enter
        new Report.Builder(2502)
                .page(5028)
                .docId(catalog.docId)
                .cType("comic")
                .extraParams("comic_id", catalog.albumId)
                .submit();
        ReportProxy.logEvent(context, "ComicCatalogListEnterReader");
        ComicWebReaderActivity.launchActivity(context, comicAlbum, catalog);
    }

    public void setChapterAsHistory(ComicChapter catalog) {
        presenter.setCurrentReadingChapterAndStore(catalog);
        // Stores the chapter first and then sends the update event, so the event follows the saved
        // state.
        presenter.notifyCurrentReadingChapterUpdateEvent(true);
    }

    public int getCurrentReadingChapterOrderNum() {
        // Reads orderNum directly, so the presenter must already hold a current reading chapter.
        return presenter.getCurrentReadingChapter().orderNum;
    }

    public boolean isRealHistory() {
        return presenter.isHasRealHistory();
    }
}
