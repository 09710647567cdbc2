/*
 * Handles a tap on a recommended gallery item by opening the related document in NewsActivity. It
 * returns early if the activity is missing or finishing, if the item is null, or if either the
 * related document or the host card is absent. Otherwise it reports the click and stores the host
 * card's type and id in UserConfig. It then picks one of two launch calls depending on whether the
 * host card counts as a picture gallery.
 */
package com.wellatro.news.image.recommendedGallery;

import android.app.Activity;

import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.recommendedGallery.recommendedItems.RecommendedGallery;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newsmain.NewsActivity;

public class RecommendedItemActionHandler {
    private final Activity mActivity;

    public RecommendedItemActionHandler(Activity activity) {
        mActivity = activity;
    }

    /**
     * 点击推荐
     *
     * @param recommendedGallery 数据
     */
    public void click(RecommendedGallery recommendedGallery) {
        clickRecommendedGallery(recommendedGallery);
    }

    /**
     * 点击推荐图集
     *
     * @param recommendedGallery 数据
     */
    private void clickRecommendedGallery(RecommendedGallery recommendedGallery) {
        if (null == mActivity) {
            return;
        }

        if (mActivity.isFinishing()) {
            return;
        }

        if (recommendedGallery == null) {
            return;
        }

        CommentViewItem<Card> relatedDocsEntry = recommendedGallery.getRelatedDocsEntry();
        Card relatedDoc = null;
        if (relatedDocsEntry != null) {
            relatedDoc = relatedDocsEntry.data;
        }

        Card hostCard = recommendedGallery.getHostCard();
        if (relatedDoc == null || hostCard == null) {
            return;
        }

        // The report is filed against the host card, while the related document's id and
        // impression id identify the item that was clicked.
        reportRelatedGalleryClick(hostCard, relatedDoc.id, relatedDoc.impId);

        //记录Refresh是的参数
        UserConfig.getInstance().setReadDocIdForRefresh(hostCard.cType,hostCard.id);

        boolean isPictureGallery = isPictureGallery(hostCard);

        // A picture-gallery host passes the whole related card; any other host passes only the
        // related id, the impression id and the host's title_sn.
        if (isPictureGallery) {
            NewsActivity.launchActivity(mActivity, relatedDoc, 0, 0, null, null, null, Card.PageType.PictureGallery, 47, null, "relatedNews");
        } else {
            NewsActivity.launchActivity(mActivity, relatedDoc.id, 0, 0, null, null, null, null, relatedDoc.impId, Card.PageType.PictureGallery, 56, hostCard.title_sn, "relatedNews");
        }
    }

    private static boolean isPictureGallery(Card card) {
        if (card instanceof PictureGalleryCard) {
            return true;
        }

        // A host that is not a PictureGalleryCard must be a ContentCard for this cast to succeed.
        int displayType = ((ContentCard) card).displayType;
        // Display types 49 through 55, plus 58 on the next line, count as picture galleries; for
        // example 56 and 57 fall through to false.
        boolean isPictureGallery = (49 == displayType || (50 == displayType || (51 == displayType || (52 == displayType || (53 == displayType || (54 == displayType || (55 == displayType)))))));
        if (isPictureGallery || 58 == displayType) {
            return true;
        }

        return false;
    }

    /**
     * 上报点击图集事件
     */
    private static void reportRelatedGalleryClick(Card card, String relatedDocId, String relatedDocImpId) {
        ReadDocReportApi api = new ReadDocReportApi(null);
        api.reportRelatedGalleryClick(card, relatedDocId, 0, "relatedNews", card.id,
                relatedDocImpId, card.factor);
        api.dispatch();
    }
}
