/*
 * Adapts the shared comment helper to comic album pages and changes only its reporting. Writing a
 * comment submits one report built from the inherited card and page id plus the current group ids,
 * and the reply-click report hook is left empty here.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import android.content.ContentValues;
import android.support.v7.app.AppCompatActivity;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.comment.utils.CommentHelper;

public class ComicAlbumCommentHelper extends CommentHelper {

    public ComicAlbumCommentHelper(AppCompatActivity context) {
        super(context);
    }

    @Override
    protected void reportOnWriteComment(boolean isCurrentCommentEmoji) {
        String channelFromId = "";
        String channelName = "";

        ContentValues cv = new ContentValues();
        // Group id and group from-id are read from the CommonBusinessModule singleton at submit
        // time, so the report carries whatever group is current when the comment is written.
        YdReportHelper.getReportCommentBuilder(912, getPageEnumId(), card, "inputbox", null,
                0, null, 0, CommonBusinessModule.getInstance().currentGroupId,
                CommonBusinessModule.getInstance().currentGroupFromId, 0)
                .channelFromId(channelFromId)
                .channelName(channelName)
                .submit();

    }

    @Override
    public boolean needReportClickReply() {
        return true;
    }

    @Override
    public void reportClickReply(Card card) {
    }
}
