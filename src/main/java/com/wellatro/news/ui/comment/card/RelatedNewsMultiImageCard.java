/*
 * Binds a related news item with its publish time and a row of three cover images. The row is
 * shown only when the data is a News item with at least three coverImages; otherwise it is hidden.
 * The picture-number view is hidden once, at construction.
 */
package com.wellatro.news.ui.comment.card;

import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.News;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.util.ViewHolderImageUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdTextView;

public class RelatedNewsMultiImageCard extends BaseRelatedNewsCard {

    private View imgLine;
    private YdNetworkImageView img1;
    private YdNetworkImageView img2;
    private YdNetworkImageView img3;
    private YdTextView time;

    public RelatedNewsMultiImageCard(View itemView) {
        super(itemView);
        imgLine = itemView.findViewById(R.id.imgLine);
        img1 = (YdNetworkImageView) itemView.findViewById(R.id.news_img1);
        img2 = (YdNetworkImageView) itemView.findViewById(R.id.news_img2);
        img3 = (YdNetworkImageView) itemView.findViewById(R.id.news_img3);
        // Hidden once here because this holder never shows a picture count, so onBind does not
        // need to touch it.
        itemView.findViewById(R.id.picture_number).setVisibility(View.GONE);
        time = (YdTextView) itemView.findViewById(R.id.time);
    }

    @Override
    void onBind() {
        time.setText(TimeUtil.convertNewsListTime(mNewsData.date, time.getContext(),
                GlobalDataCache.getInstance().mServerTimeOffset));
        updateImages();
    }


    private void updateImages() {
        if (!(mNewsData instanceof News)) {
            imgLine.setVisibility(View.GONE);
            return;
        }
        imgLine.setVisibility(View.VISIBLE);
        News news = (News) mNewsData;
        // A null list or fewer than three images hides the whole row. Images after the third are
        // ignored, so five covers show only the first three.
        if (news.coverImages == null || news.coverImages.size() < 3) {
            imgLine.setVisibility(View.GONE);
            return;
        }
        imgLine.setVisibility(View.VISIBLE);
        ViewHolderImageUtil.setImageUrl(img1, news,  news.coverImages.get(0), 3);
        ViewHolderImageUtil.setImageUrl(img2, news,  news.coverImages.get(1), 3);
        ViewHolderImageUtil.setImageUrl(img3, news,  news.coverImages.get(2), 3);
    }
}
