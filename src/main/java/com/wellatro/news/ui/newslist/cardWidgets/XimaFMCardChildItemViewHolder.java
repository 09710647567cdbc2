/*
 * Holder for one album item inside an FM card list. It finds its image and title views once, fills
 * them from an album on each onBind, and forwards taps on the whole item to the XimaFmCardHelper
 * passed in.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.view.View;

import com.wellatro.customwidgets.adapter.BaseRecyclerHolder;
import com.wellatro.news.R;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.data.XiMaFMAlbumCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.fm.XimaFmCardHelper;
import com.wellatro.nightmode.widget.YdTextView;

public class XimaFMCardChildItemViewHolder extends BaseRecyclerHolder implements View.OnClickListener {

    private final XimaFmCardHelper mActionHelper;
    private int mPosition;
    private YdRoundedImageView ivImage;
    private YdTextView tvTitle;
    private XiMaFMAlbumCard xiMaFMAlbumCard;


    public XimaFMCardChildItemViewHolder(View itemView, XimaFmCardHelper actionHelper) {
        super(itemView);
        this.mActionHelper = actionHelper;
        init();
    }

    private void init() {
        ivImage = (YdRoundedImageView) findView(R.id.ivImage);
        tvTitle = (YdTextView) findView(R.id.tvTitle);
        itemView.setOnClickListener(this);
    }

    public void onBind(XiMaFMAlbumCard itemCard, int position) {
        this.xiMaFMAlbumCard = itemCard;
        this.mPosition = position;

        // The image is built with fixed size argument 5, a customized 272 by 272 size and
        // withDirectUrl set to false.
        ivImage.withImageUrl(xiMaFMAlbumCard.image)
                .withImageSize(5)
                .withCustomizedImageSize(272, 272)
                .withDirectUrl(false)
                .build();
        tvTitle.setText(xiMaFMAlbumCard.title);
    }

    @Override
    public void onClick(View v) {
        // With a null helper, taps do nothing. Otherwise the helper gets the item's context and
        // the album bound last.
        if (mActionHelper != null) {
            mActionHelper.onclick(itemView.getContext(), xiMaFMAlbumCard);
        }
    }
}
