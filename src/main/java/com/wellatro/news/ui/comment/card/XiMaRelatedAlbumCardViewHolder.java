/*
 * Binds one related audio album card into a row of a comment screen and opens that album's detail
 * page when the row is tapped. The constructor looks up the image and content views once and makes
 * the whole row its click target. onBind stores the card and fills the views. onClick reads the
 * stored card to launch the page and submit a click report, so a tap before any successful bind
 * does nothing.
 */
package com.wellatro.news.ui.comment.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.newslist.data.XiMaFMAlbumCard;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.util.PlayUtil;
import com.wellatro.news.widget.xima.XiMaFMVerticalChildListContentLayout;
import com.wellatro.report.Report;

public class XiMaRelatedAlbumCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private YdNetworkImageView ivImage;
    private XiMaFMVerticalChildListContentLayout contentLayout;
    private XiMaFMAlbumCard mCard;

    public XiMaRelatedAlbumCardViewHolder(View itemView) {
        super(itemView);
        ivImage = (YdNetworkImageView) itemView.findViewById(R.id.ivImage);
        contentLayout = (XiMaFMVerticalChildListContentLayout) itemView.findViewById(R.id.content_layout);
        itemView.setOnClickListener(this);
    }

    public void onBind(CommentViewItem<?> item) {
        // Items whose data is not an album card are skipped and leave the earlier card and views
        // in place, so a later tap still opens the album bound before.
        if (item == null || !(item.data instanceof XiMaFMAlbumCard)) {
            return;
        }
        mCard = (XiMaFMAlbumCard) item.data;
        ivImage.withImageUrl(mCard.image)
                .withImageSize(5).withCustomizedImageSize(272, 272).withDirectUrl(false).build();
        contentLayout.setTitle(mCard.title)
                .setContent(mCard.summary, 2)
                .setListeners(PlayUtil.getPlayCount(mCard.playNumber))
                .setEpisodes(PlayUtil.getEpisodesCount(mCard.includeTrackCount));
    }

    @Override
    public void onClick(View v) {
        if (mCard == null) {
            return;
        }
        MediaReportElement element = MediaReportElement.newInstance().fromAudioCard(mCard).actionSrc(13);
        XimaRouterActivity.launchToAlbumDetailPage(itemView.getContext(), mCard.docid, mCard.cType, mCard, null, element);
        new Report.Builder(26)
                .page(302)
                .card(102)
                .cType(mCard.cType)
                .docId(mCard.docid)
                .pageId(mCard.pageId)
                .channelName(mCard.channelName)
                .submit();
    }
}
