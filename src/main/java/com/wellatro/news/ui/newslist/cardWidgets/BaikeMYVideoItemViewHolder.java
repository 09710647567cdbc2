/*
 * Shows one video item of a card as a thumbnail and a highlighted title in a RecyclerView row. The
 * constructor inflates the row and registers the holder as its click listener. onBindViewHolder
 * must run before any click, because onClick reports with the bound card and then opens the item's
 * link.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.BaikeMYCard;
import com.wellatro.news.util.BaikePageOpenUtil;
import com.wellatro.news.util.SpanUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;

public class BaikeMYVideoItemViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    private TextView title;
    private YdNetworkImageView videoImage;

    private BaikeMYCard card;
    private BaikeMYCard.BaikeVideoItem videoItem;

    public BaikeMYVideoItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_baike_my_video, parent, false));
        title = itemView.findViewById(R.id.title);
        videoImage =  itemView.findViewById(R.id.image);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        reportClick();
        BaikePageOpenUtil.openBaikePage(itemView.getContext(), videoItem.link, false);
    }

    /**
     * Page id comes from the context when it implements ReportPage, else 0; the event uses action
     * URL and the card's channel and group ids.
     */
    private void reportClick() {
        int page = 0;
        if (itemView.getContext() instanceof ReportPage) {
            page = ((ReportPage) itemView.getContext()).getPageEnumId();
        }
        new Report.Builder(2502)
                .page(page).card(138)
                .channelFromId(card.channelFromId).groupFromId(card.groupFromId)
                .actionId("URL").submit();
    }

    /**
     * Both fields are replaced on every bind because RecyclerView reuses holders for other
     * positions.
     */
    public void onBindViewHolder(BaikeMYCard card, BaikeMYCard.BaikeVideoItem videoItem) {
        this.card = card;
        this.videoItem = videoItem;

        videoImage.withImageUrl(videoItem.image).withDirectUrl(true).build();
        title.setText(SpanUtil.getHighlightString(videoItem.title));
    }
}
