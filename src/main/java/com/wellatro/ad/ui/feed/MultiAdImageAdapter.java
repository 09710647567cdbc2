/*
 * RecyclerView adapter for the images of one multi-image ad card. The card's template picks the
 * holder kind. Template 80 uses the title-and-image click items counted from multiClickType, and
 * any other template uses plain image items counted from image_urls. Plain items also receive the
 * card action and the picture width and height.
 */
package com.wellatro.ad.ui.feed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.ui.comment.data.BaseHolder;

public class MultiAdImageAdapter extends RecyclerView.Adapter<BaseHolder> {

    private int mPicWidth;
    private int mPicHeight;

    private AdvertisementCard mAdCard;

    private IAdCardAction adCardAction;

    public MultiAdImageAdapter(AdvertisementCard card) {
        // This constructor leaves the action null and both picture sizes at 0.
        this.mAdCard = card;
    }

    public MultiAdImageAdapter(IAdCardAction action, AdvertisementCard card,
                               int picWidth, int picHeight) {
        adCardAction = action;
        mAdCard = card;
        mPicWidth = picWidth;
        mPicHeight = picHeight;
    }

    @Override
    public int getItemViewType(int position) {
        return mAdCard.getTemplate();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder viewHolder;
        // Template 80 gets the title-and-image item layout; every other template uses the
        // template-39 item layout.
        if (viewType == 80) {
            int layoutResId = R.layout.ad_news_list_template_80_item;
            viewHolder = new AdImageItemViewHolder80(LayoutInflater.from(parent.getContext())
                    .inflate(layoutResId, parent, false));
        } else {
            int layoutResId = R.layout.ad_news_list_template_39_item;
            viewHolder = new MultiAdImageItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(layoutResId, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // The holder is matched by its class, so it is bound according to which of the two kinds
        // was created.
        if (holder instanceof AdImageItemViewHolder80) {
            ((AdImageItemViewHolder80) holder).onBind(mAdCard, position);
        } else if (holder instanceof MultiAdImageItemViewHolder) {
            ((MultiAdImageItemViewHolder) holder).onBind(adCardAction, mAdCard, position,
                    mPicWidth, mPicHeight);
        }
    }

    @Override
    public int getItemCount() {
        // Template 80 counts click entries, and other templates count image URLs; a null list or
        // array here would fail.
        if (mAdCard.getTemplate() == 80) {
            return mAdCard.multiClickType.size();
        }
        return mAdCard.image_urls.length;
    }

}
