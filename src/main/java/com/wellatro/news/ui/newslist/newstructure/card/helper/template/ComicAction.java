/*
 * Opens a comic album's detail page from parsed data. It fills a ComicAlbum with the document and
 * log fields from the data, adds the channel and group ids from the stored refresh data, and
 * routes it through ComicRouter. updateRefreshDataAndContext must run first, because processAction
 * reads refreshData without a null check.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.ComicRouter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

/**
 * 跳转到漫画
 */
public class ComicAction implements ITemplateAction<ComicAction.Data> {
    private Context context;
    private RefreshData refreshData;

    @Override
    public void processAction(IActionDataParser<Data> parserData) {
        if (parserData == null) {
            return;
        }
        Data parser = parserData.parse();

        ComicAlbum album = new ComicAlbum();
        album.docid = parser.docId;
        album.pageId = parser.pageId;
        album.impId = parser.impId;
        album.log_meta = parser.logMeta;
        // A refresh data without a channel leaves both channel ids null.
        album.channelId = refreshData.channel != null ? refreshData.channel.id : null;
        album.channelFromId = refreshData.channel != null ? refreshData.channel.fromId : null;
        album.groupId = refreshData.groupId;
        album.groupFromId = refreshData.groupFromId;
        // The two -1 values and false are passed as they stand. The last argument is true only
        // when the context is the home screen activity.
        ComicRouter.toDetail(context,
                album,
                parser.isDefaultSetToCatalog,
                -1,
                -1,
                false,
                context instanceof NavibarHomeActivity);
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData originData, Context context) {
        // A null originData is replaced by empty data, so processAction can read refreshData
        // fields.
        if (originData == null) {
            originData = RefreshData.emptyData("");
        }
        this.context = context;
        this.refreshData = originData;
    }

    public static class Data implements IActionData {
        public String docId;
        public String pageId;
        public String impId;
        public String logMeta;
        public boolean isDefaultSetToCatalog;
    }
}
