/*
 * Binds one album tile of the boutique grid, showing its cover, its title and a play count only
 * when that count is positive. Taps anywhere on the tile are forwarded, together with the bound
 * album, to the shared XimaHotBoutiqueAudiosHelper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import android.view.View;

import com.wellatro.customwidgets.adapter.BaseRecyclerHolder;
import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.XiMaFMAlbumCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.fm.XimaHotBoutiqueAudiosHelper;
import com.wellatro.news.util.PlayUtil;
import com.wellatro.nightmode.widget.YdTextView;

public class XiMaFMHotBoutiqueAudiosChildViewHolder extends BaseRecyclerHolder implements View.OnClickListener {

    private final XimaHotBoutiqueAudiosHelper mActionHelper;
    private YdNetworkImageView imgCover;
    private YdTextView programName;
    private YdTextView playCount;

    private XiMaFMAlbumCard mCard;
    private int mPosition;

    public XiMaFMHotBoutiqueAudiosChildViewHolder(View itemView, XimaHotBoutiqueAudiosHelper helper) {
        super(itemView);
        mActionHelper = helper;
        init();
    }

    private void init() {
        imgCover = (YdNetworkImageView) itemView.findViewById(R.id.image);
        programName = (YdTextView) itemView.findViewById(R.id.name);
        playCount = (YdTextView) itemView.findViewById(R.id.play_count);
        itemView.setOnClickListener(this);
    }

    public void onBind(XiMaFMAlbumCard itemCard, int position) {

        // A null item returns early, so the holder keeps showing, and clicking through to,
        // whatever album it was last bound to.
        if (itemCard == null) {
            return;
        }

        mCard = itemCard;
        mPosition = position;

        imgCover.withImageUrl(mCard.image).withImageSize(5).withCustomizedImageSize(272, 272).withDirectUrl(false).build();

        // A count of zero or less hides the label entirely; for example, 0 hides it, while 1500
        // shows whatever text PlayUtil formats from 1500.
        if (mCard.playNumber <= 0) {
            playCount.setVisibility(View.GONE);
        } else {
            playCount.setVisibility(View.VISIBLE);
            playCount.setText(PlayUtil.getPlayCount(mCard.playNumber));
        }
        programName.setText(mCard.title);
    }


    @Override
    public void onClick(View v) {
        // mCard stays null until the first non-null bind, so taps before then do nothing.
        if (mActionHelper != null && mCard != null) {
            mActionHelper.onclick(v.getContext(), mCard);
        }

    }
}
