/*
 * Renders a small-picture album card: a cover image plus a content layout with title, summary, a
 * play count and an episode count formatted by PlayUtil. Binding keeps the card in mCard, and a
 * tap anywhere on the item hands it to the XimaAlbumActiomHelper along with the context.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.XiMaFMAlbumCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.fm.XimaAlbumActiomHelper;
import com.wellatro.news.util.PlayUtil;
import com.wellatro.news.widget.xima.XiMaFMVerticalChildListContentLayout;

/**
 * 喜马拉雅小图卡片
 */
public class XiMaFMAlbumViewHolder extends BaseItemViewHolderWithExtraData<XiMaFMAlbumCard,
        XimaAlbumActiomHelper> implements View.OnClickListener {

    private YdNetworkImageView ivImage;
    private XiMaFMVerticalChildListContentLayout contentLayout;
    private XiMaFMAlbumCard mCard;

    public XiMaFMAlbumViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_xima_fm_album, new XimaAlbumActiomHelper());
        init();
    }

    @Override
    public void onBindViewHolder(XiMaFMAlbumCard data, @Nullable ActionHelperRelatedData extra) {
        // A null card returns before the base bind, leaving the views and mCard on the previous
        // card.
        if (null == data) {
            return;
        }
        super.onBindViewHolder(data, extra);

        // Kept for onClick, which passes it to the action helper.
        mCard = data;

        // The builder collects image type 5, a 272 by 272 size and a false direct-URL flag, and
        // applies them on build().
        ivImage.withImageUrl(mCard.image)
                .withImageSize(5)
                .withCustomizedImageSize(272, 272)
                .withDirectUrl(false)
                .build();

        contentLayout.setTitle(mCard.title)
                .setContent(mCard.summary, 2)
                .setListeners(PlayUtil.getPlayCount(mCard.playNumber))
                .setEpisodes(PlayUtil.getEpisodesCount(mCard.includeTrackCount));
    }

    private void init() {
        ivImage = (YdNetworkImageView) findViewById(R.id.ivImage);
        contentLayout = (XiMaFMVerticalChildListContentLayout) findViewById(R.id.content_layout);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps before the first bind, while mCard is still null, do nothing.
        if (null != actionHelper && null != mCard) {
            actionHelper.onclick(getContext(), mCard);
        }
    }

}
