/*
 * Binds one recommended channel entry as an image and a name, and forwards a click on the item
 * layout to the processor supplied at construction.
 */
package com.wellatro.news.ui.newslist.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.nightmode.widget.YdTextView;

public class RecommendedImageChannelViewHolder extends BaseHolder {
    private LinearLayout mItemAll;
    private YdRoundedImageView mImageView;
    private YdTextView mNameTextView;

    public interface FullContentNaviItemProcess {
        void doWhat(FullContentNaviItem item);
    }

    private FullContentNaviItemProcess mProcessor;

    public RecommendedImageChannelViewHolder(Context context) {
        super(context);
    }

    /**
     * Only this constructor looks up the views and stores the processor; the Context constructor
     * leaves them unset, so onBind needs a holder built this way.
     */
    public RecommendedImageChannelViewHolder(View itemView, FullContentNaviItemProcess processor) {
        super(itemView);
        mProcessor = processor;
        mImageView = (YdRoundedImageView) itemView.findViewById(R.id.imv_bg);
        mNameTextView = (YdTextView) itemView.findViewById(R.id.name);
        mItemAll = (LinearLayout) itemView.findViewById(R.id.item);
    }

    public void onBind(final FullContentNaviItem item) {
        if (item == null) return;

        mImageView.setImageUrl(item.icon, 4, true);
        mNameTextView.setText(item.title);
        // The whole item layout takes the click, not just the image. The listener is rebuilt on
        // each bind so that it reports the most recently bound item.
        mItemAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no processor a click does nothing.
                if (mProcessor != null) {
                    mProcessor.doWhat(item);
                }
            }
        });
    }
}
