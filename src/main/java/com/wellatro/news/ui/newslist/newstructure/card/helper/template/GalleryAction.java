/*
 * Opens a picture-gallery article page. processAction builds a News object from the parsed card
 * fields and puts it in an Intent for NewsActivity. It adds the list's source, channel and keyword
 * extras, then starts the screen with a slide-in animation. updateRefreshDataAndContext must run
 * first, because the Intent is built and started with the context it stores.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newsmain.NewsActivity;

public class GalleryAction implements ITemplateAction<GalleryAction.Data> {

    private Context context;
    private RefreshData refreshData;

    @Override
    public void processAction(IActionDataParser<Data> parser) {
        if (parser == null) {
            return;
        }

        Data data = parser.parse();
        News news = new News();
        // The same docId fills both id and docid on the News object.
        news.id = news.docid = data.docId;
        news.cType = data.cType;
        news.log_meta = data.logMeta;
        news.pageId = data.pageId;
        news.impId = data.impId;

        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("newsData", news);
        // Without refresh data, the source, channel and keyword extras are left out, and the
        // channel id is added only when a channel is set.
        if (refreshData != null) {
            intent.putExtra("source_type", refreshData.sourceType);
            if (refreshData.channel != null) {
                intent.putExtra("channelid", refreshData.channel.id);
            }
            intent.putExtra("keywords", refreshData.keyword);
            intent.putExtra("wordId", refreshData.keywordId);
        }
        // These fixed extras mark the launch as a gallery page that is not live and does not
        // scroll to comments.
        intent.putExtra("video_live", false);
        intent.putExtra("scroll_to_comment", false);
        intent.putExtra("pageType", Card.PageType.PictureGallery);

        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData refreshData, Context context) {
        this.context = context;
        this.refreshData = refreshData;
    }

    /**
     * Filled by the parser, and each field is copied onto the News object.
     */
    public static class Data implements IActionData {
        public String docId;
        public String cType;
        public String logMeta;
        public String pageId;
        public String impId;
    }
}
