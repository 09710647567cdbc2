/*
 * Renders an AlbumBean as a card and opens that album when the card is tapped. The constructor
 * inflates the layout, adjusts the padding and configures the content layout once.
 * onBindViewHolder fills the image and text, and stores the album, category name and report
 * element, which onClick later hands to XiMaFMAlbumListViewActionHelper.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.viewholderHelper.XiMaFMAlbumListViewActionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.PlayUtil;
import com.wellatro.news.widget.xima.XiMaFMVerticalChildListContentLayout;
import com.wellatro.terra.BaseViewHolder;

public class XiMaFMAlbumListCardViewHolder extends BaseViewHolder<AlbumBean> implements View.OnClickListener {
    private TextView mRankNumber;
    private YdNetworkImageView ivImage;
    private XiMaFMVerticalChildListContentLayout contentLayout;
    private AlbumBean albums;
    private String mCategoryName;
    private MediaReportElement mediaReportElement;
    private XiMaFMAlbumListViewActionHelper actionHelper;

    public XiMaFMAlbumListCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_xima_rank_list_card);
        // Only the left padding changes, to 15dp converted to pixels; top, right and bottom keep
        // the layout's own values.
        itemView.setPadding(DensityUtil.dp2px(15.0f), itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
        actionHelper = new XiMaFMAlbumListViewActionHelper();
        itemView.setOnClickListener(this);
        initWidgets();
    }

    private void initWidgets() {
        mRankNumber = (TextView) findViewById(R.id.rank);
        // The layout's rank label is hidden for this card type.
        mRankNumber.setVisibility(View.GONE);
        ivImage = (YdNetworkImageView) findViewById(R.id.ivImage);

        contentLayout = (XiMaFMVerticalChildListContentLayout) findViewById(R.id.content_layout);
        contentLayout.setBottomLayoutTopMargin(DensityUtil.dp2pxUsingDimenId(R.dimen.xima_rank_list_bottom_top_margin));
        contentLayout.setTitleSummaryLayoutMinHeight(DensityUtil.dp2pxUsingDimenId(R.dimen.xima_rank_list_title_summary_min_height));
    }

    public void onBindViewHolder(AlbumBean albums, String mCategoryName, MediaReportElement mediaReportElement) {
        // A null album returns before anything is stored, so the views and the fields used by
        // onClick keep the previous binding.
        if (albums == null) {
            return;
        }
        this.mCategoryName = mCategoryName;
        this.mediaReportElement = mediaReportElement;
        super.onBindViewHolder(albums);
        this.albums = albums;
        //布局:左边是一个图片，右边的描述是标题，播放量，集数
        ivImage.withImageUrl(albums.getImage()).withDirectUrl(false).build();

        // Play times and track count are formatted by PlayUtil before display.
        contentLayout.setTitle(albums.getTitle())
                .setContent(albums.getSummary(), 1)
                .setListeners(PlayUtil.getPlayCount(albums.getPlay_times()))
                .setEpisodes(PlayUtil.getEpisodesCount(albums.getInclude_track_count()));
    }


    @Override
    public void onClick(View v) {
        if (albums == null) {
            return;
        }
        // Sends the album's docid with the fixed type "album", plus the category name and report
        // element captured at bind time.
        actionHelper.onClick(v.getContext(), albums.getDocid(), "album", mCategoryName, mediaReportElement);
    }
}
