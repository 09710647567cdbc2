/*
 * Feeds a RecyclerView with the recommended items shown after a gallery, followed by one footer
 * row. Each list entry maps to a view type by its class, the view type picks which holder and
 * layout to inflate, and binding casts the holder back to match. Gallery holders get the item
 * action handler and ad holders get the ad handler, so clicks go through those handlers. Gallery
 * and ad holders are released when they are recycled.
 */
package com.wellatro.news.image.recommendedGallery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.recommendedGallery.holder.RecommendedAdVH;
import com.wellatro.news.image.recommendedGallery.holder.RecommendedFooterVH;
import com.wellatro.news.image.recommendedGallery.holder.RecommendedGalleryVH;
import com.wellatro.news.image.recommendedGallery.recommendedItems.RecommendedAd;
import com.wellatro.news.image.recommendedGallery.recommendedItems.RecommendedGallery;
import com.wellatro.news.image.recommendedGallery.recommendedItems.RecommendedItemBase;
import com.wellatro.news.ui.comment.data.BaseHolder;

import java.util.ArrayList;

public class RecommendedItemListAdapter extends RecyclerView.Adapter<BaseHolder> {

    private static final int TYPE_UNKNOWN = 0;
    private static final int TYPE_PICTURE_GALLERY = 1;
    private static final int TYPE_FOOTER = 8;
    private static final int TYPE_AD = 10;

    private final RecommendedItemActionHandler mRecommendedItemActionHandler;
    private final RecommendedAdActionHandler mRecommendedAdActionHandler;

    /**
     * The constructor stores the caller's list reference, so the footer position always equals
     * this list's current size.
     */
    private ArrayList<RecommendedItemBase> mRecommendItemList = new ArrayList<>();

    public RecommendedItemListAdapter(ArrayList<RecommendedItemBase> recommendItemList,
                                      RecommendedItemActionHandler recommendedItemActionHandler,
                                      RecommendedAdActionHandler adActionHandler) {
        mRecommendItemList = recommendItemList;
        mRecommendedItemActionHandler = recommendedItemActionHandler;
        mRecommendedAdActionHandler = adActionHandler;

        // Stable ids are the positions themselves (see getItemId), so an item's id changes
        // whenever the list shifts.
        setHasStableIds(true);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case TYPE_PICTURE_GALLERY:
                return new RecommendedGalleryVH(layoutInflater.inflate(R.layout.gallery_recommended_gallery, parent, false), mRecommendedItemActionHandler);

            case TYPE_FOOTER:
                return new RecommendedFooterVH(layoutInflater.inflate(R.layout.gallery_recommended_footer, parent, false));

            case TYPE_AD:
                return new RecommendedAdVH(layoutInflater.inflate(R.layout.gallery_recommended_ad, parent, false), mRecommendedAdActionHandler);

            case TYPE_UNKNOWN:
            default:
                break;
        }

        // Entries that are neither a RecommendedGallery nor a RecommendedAd get no holder here, so
        // the list is expected to hold only those two kinds.
        return null;

    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // The footer position has no list entry and needs no data, so binding stops here.
        if (position == mRecommendItemList.size()) {
            return;
        }

        RecommendedItemBase itemBase = mRecommendItemList.get(position);

        // The cast relies on getItemViewType having chosen the matching holder for the same item
        // class.
        if (itemBase instanceof RecommendedGallery) {
            ((RecommendedGalleryVH) holder).displayRecommendItem((RecommendedGallery) mRecommendItemList.get(position));
        } else if (itemBase instanceof RecommendedAd) {
            ((RecommendedAdVH) holder).displayAdItem((RecommendedAd) itemBase);
        }
    }


    @Override
    public int getItemCount() {
        // one extra position for the footer
        return mRecommendItemList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with three items, positions 0 to 2 map by class and position 3 is the
        // footer.
        if (position == mRecommendItemList.size()) {
            return TYPE_FOOTER;
        }

        RecommendedItemBase itemBase = mRecommendItemList.get(position);

        if (itemBase instanceof RecommendedGallery) {
            return TYPE_PICTURE_GALLERY;
        } else if (itemBase instanceof RecommendedAd) {
            return TYPE_AD;
        }

        return TYPE_UNKNOWN;

    }

    @Override
    public void onViewRecycled(BaseHolder holder) {
        super.onViewRecycled(holder);
        // Only gallery and ad holders are released; the footer holder is left as it is.
        if (holder instanceof RecommendedGalleryVH) {
            ((RecommendedGalleryVH) holder).release();
        } else if (holder instanceof RecommendedAdVH) {
            ((RecommendedAdVH) holder).release();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
