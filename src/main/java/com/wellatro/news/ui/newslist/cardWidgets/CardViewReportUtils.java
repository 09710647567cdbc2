/*
 * Reporting helpers for feed card clicks. convertImageUrlsToString turns an item's displayed cover
 * URLs into a JSON array string. reportClick gathers the ids of the visible news items and an
 * action source, then reports a document click and a document read. Any exception during
 * reportClick falls back to a minimal report with no extras.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.news.report.YdReportConstants;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class CardViewReportUtils {

    /**
     * A null item, or a null or empty URL list, gives "". Otherwise the URLs come back as a JSON
     * array in list order, for example two URLs become a two-element array string.
     */
    public static String convertImageUrlsToString(IReportCoverImage reportItem) {
        if (reportItem == null) {
            return "";
        }

        List<String> displayedImageUrls = reportItem.getDisplayesImages();
        if (displayedImageUrls == null || displayedImageUrls.isEmpty()) {
            return "";
        } else {
            JSONArray reportJson = new JSONArray();
            for (String imageUrl : displayedImageUrls) {
                reportJson.put(imageUrl);
            }
            return reportJson.toString();
        }
    }

    /**
     * Visible list positions become adapter indices by subtracting the header count. For example,
     * first 2, last 5 and one header scan indices 1 through 4 into a four-slot array, and returns
     * "[id1, id2, id3, id4]" when all four are News with ids. Any slot left null, or holding an
     * empty id, makes the result null: a non-News item, an index outside the adapter, or a first
     * visible position that is a header all do this. A null adapter throws, and reportClick
     * catches it.
     */
    private static String getListVisibleScope(INewsAdapter adapter) {
        INewsListV2 newslist = adapter.getNewsList();
        int firstVisiblePos = newslist.getFirstVisiblePos();
        int lastVisiblePos = newslist.getLastVisiblePos();

        // Sized for the whole visible range, so each skipped item leaves an empty slot that the
        // check below turns into a null result.
        String[] allScope = new String[lastVisiblePos - firstVisiblePos + 1];
        int k = 0;
        int headerOffset = newslist.getHeaderCounts();
        int NewsCount = adapter.getNewsCount();

        // stops at the first index outside the adapter range
        for (int i = firstVisiblePos - headerOffset; i <= lastVisiblePos - headerOffset && i >= 0 && i < NewsCount; i++) {
            Object tmpItem = adapter.getNewsItem(i);
            if (tmpItem instanceof News) {
                News tmpCard = (News) tmpItem;
                allScope[k] = tmpCard.id;
                k++;
            }
        }
        boolean bReport = true;
        // All-or-nothing: a partial list of ids is never reported.
        for (String anAllScope : allScope) {
            if (TextUtils.isEmpty(anAllScope)) {
                bReport = false;
                break;
            }
        }

        if (bReport) {
            return Arrays.deepToString(allScope);
        } else {
            return null;
        }
    }

    /**
     * A null card is ignored. The action source comes from pageId and becomes "topic" for display
     * types 4 and 5. The document-click report needs a non-null context, and its from-page id
     * stays 0 unless the context is a ReportPage. The read-doc report is sent either way.
     */
    public static void reportClick(Context context, Card card, INewsAdapter adapter, int pageId, String keyword) {
        if (card == null) {
            return;
        }
        try {
            String allScope = getListVisibleScope(adapter);
            String actionSrc = YdReportConstants.getActionSrcByTypeForList(pageId);
            if (card instanceof ContentCard) {
                ContentCard contentCard = (ContentCard) card;
                if (contentCard.displayType == 4
                        || contentCard.displayType == 5) {
                    actionSrc = "topic";
                }
            }

            {
                if (context != null) {
                    int fromPageId = 0;
                    if (context instanceof ReportPage) {
                        fromPageId = ((ReportPage) context).getPageEnumId();
                    }
                    ContentValues extraValues = new ContentValues();
                    // 如果allscope为空不需要上报这个字段
                    if (!TextUtils.isEmpty(allScope)) {
                        extraValues.put("scope", allScope);
                    }
                    if (!TextUtils.isEmpty(card.newsListType)) {
                        extraValues.put("newslist_type", card.newsListType);
                    }
                    // Separate from the pageId parameter: 90 for display type 13 cards, otherwise
                    // 0.
                    int pageid = 0;
                    if (card instanceof ContentCard && ((ContentCard) card).displayType == 13) {
                        pageid = 90;
                    }
                    YdReportHelper.reportClickDoc(fromPageId, card, pageId, keyword, extraValues, pageid, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
                }
                ReportProxy.reportReadDoc(context, actionSrc);
            }
        } catch (Exception e) {
            // Fallback after any exception: page ids 0, no extras, and "newslist" as the read
            // source.
            YdReportHelper.reportClickDoc(0, card, pageId, keyword, null, 0, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
            ReportProxy.reportReadDoc(null, "newslist");
        }
    }

    /**
     * Implemented by items that can list the image URLs they actually displayed, so the report
     * covers only those.
     */
    public interface IReportCoverImage {
        List<String> getDisplayesImages();
    }
}
