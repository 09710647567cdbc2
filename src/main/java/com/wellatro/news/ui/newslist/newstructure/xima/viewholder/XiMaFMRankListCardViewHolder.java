/*
 * Binds one album to a row of a ranked list. On each bind it loads the cover, shows a numbered
 * badge for ranks 1 to 10 and fills the title, summary, listener count and episode count. The
 * zero-based adapter position becomes a one-based rank, and getRankingBg picks the badge
 * background for that rank. The album and the action helper passed at bind time are kept in fields
 * so that a tap on the row can hand the album's docid to that helper.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.viewholder;

import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.viewholderHelper.XiMaFMRankListViewActionHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.PlayUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.widget.xima.XiMaFMVerticalChildListContentLayout;
import com.wellatro.terra.BaseViewHolder;

public class XiMaFMRankListCardViewHolder extends BaseViewHolder<AlbumBean> implements View.OnClickListener {

    private AlbumBean mAlbums;
    private XiMaFMVerticalChildListContentLayout contentLayout;
    private TextView mRankNumber;
    private YdNetworkImageView ivImage;
    private XiMaFMRankListViewActionHelper actionHelper;

    public XiMaFMRankListCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_xima_rank_list_card);
        initWidgets();
        itemView.setOnClickListener(this);
    }

    private void initWidgets() {
        mRankNumber = findViewById(R.id.rank);
        ivImage = findViewById(R.id.ivImage);
        contentLayout = findViewById(R.id.content_layout);
        // Both spacing values come from dimension resources and are set once here, so every bind
        // reuses them.
        contentLayout.setBottomLayoutTopMargin(DensityUtil.dp2pxUsingDimenId(R.dimen.xima_rank_list_bottom_top_margin));
        contentLayout.setTitleSummaryLayoutMinHeight(DensityUtil.dp2pxUsingDimenId(R.dimen.xima_rank_list_title_summary_min_height));
    }

    /**
     * This takes the position and the helper in addition to the album. A null album returns before
     * any field changes, so the row keeps showing, and a tap still acts on, the album from the
     * previous bind.
     */
    public void onBindViewHolder(AlbumBean albums, int position, XiMaFMRankListViewActionHelper actionHelper) {
        if (null == albums) {
            return;
        }

        super.onBindViewHolder(albums);

        mAlbums = albums;
        this.actionHelper = actionHelper;
        ivImage.withImageUrl(albums.getImage())
                .withDirectUrl(false)
                .build();

        // The position is zero-based. Position 0 gives rank 1 and ranking_one, position 9 gives
        // rank 10 and ranking_other, and position 10 gives rank 11, which gets no badge.
        int realPosition = position + 1;
        int rankDrawableBg = getRankingBg(realPosition);
        if (rankDrawableBg != -1) {
            // Visibility is set to VISIBLE every time because a recycled holder may still be
            // INVISIBLE from an unranked row.
            mRankNumber.setVisibility(View.VISIBLE);
            mRankNumber.setText(String.valueOf(realPosition));
            mRankNumber.setBackground(ResourceUtil.getDrawable(rankDrawableBg));
        } else {
            // INVISIBLE keeps the badge's space in the layout, so unranked rows line up with
            // ranked ones.
            mRankNumber.setVisibility(View.INVISIBLE);
        }

        // Play counts and track counts are formatted by PlayUtil before they reach the layout.
        contentLayout.setTitle(albums.getTitle())
                .setContent(albums.getSummary(), 1)
                .setListeners(PlayUtil.getPlayCount(albums.getPlay_times()))
                .setEpisodes(PlayUtil.getEpisodesCount(albums.getInclude_track_count()));
    }

    // Ranks 1-10 get a badge background; -1 means no badge
    @DrawableRes
    private int getRankingBg(int rankNumber) {
        if (rankNumber == 1) {
            return R.drawable.ranking_one;
        } else if (rankNumber == 2) {
            return R.drawable.ranking_two;
        } else if (rankNumber == 3) {
            return R.drawable.ranking_three;
        } else if (4 <= rankNumber && rankNumber <= 10) {
            return R.drawable.ranking_other;
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        if (null == mAlbums) {
            return;
        }
        // The helper gets only the album's docid and the tapping view's context.
        actionHelper.onClick(v.getContext(), mAlbums.getDocid());
    }
}
