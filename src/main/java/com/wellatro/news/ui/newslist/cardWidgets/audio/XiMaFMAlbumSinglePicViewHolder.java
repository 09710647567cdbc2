/*
 * Large-picture album card that adds nothing to AudioBaseViewHolder except its layout and a new
 * XimaAlbumActiomHelper per holder; XiMaFMAlbumViewHolderFactory picks it for displayType 240.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.XiMaFMAlbumCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.fm.XimaAlbumActiomHelper;

/**
 *
 * 喜马拉雅大图卡片
 *
 */
public class XiMaFMAlbumSinglePicViewHolder extends AudioBaseViewHolder<XiMaFMAlbumCard,
        XimaAlbumActiomHelper> {

    public XiMaFMAlbumSinglePicViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_xima_fm_album_single_picture,
                new XimaAlbumActiomHelper());
    }
}
