/*
 * Binds one recommended channel entry as a round image and forwards a click on that image to the
 * processor supplied at construction.
 */
package com.wellatro.news.ui.newslist.viewholder;

import android.content.Context;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;

public class RecommendedChannelWithImageItemViewHolder extends BaseHolder {

    private YdRoundedImageView mImageView;

    public interface FullContentNaviItemProcess {
        void doWhat(FullContentNaviItem item);
    }

    private FullContentNaviItemProcess mProcessor;

    public RecommendedChannelWithImageItemViewHolder(Context context) {
        super(context);
    }

    /**
     * Only this constructor looks up the image view and stores the processor, so onBind depends on
     * a holder built this way.
     */
    public RecommendedChannelWithImageItemViewHolder(View itemView, FullContentNaviItemProcess processor) {
        super(itemView);
        mProcessor = processor;
        mImageView = (YdRoundedImageView) itemView.findViewById(R.id.imv_bg);
    }

    public void onBind(final FullContentNaviItem item) {
        if (item == null) return;

        mImageView.setImageUrl(item.icon, 4, true);
        // The listener is replaced on each bind and captures that bind's item; with no processor a
        // click does nothing.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProcessor != null) {
                    mProcessor.doWhat(item);
                }
            }
        });
    }
}
