/*
 * Shows one item of a column card as an image with the source text over it and the title below.
 * Taps go to the shared ColumnCardViewHelper with the position stored at bind time. Text size and
 * title color are fixed once in the constructor, so a night-mode change is not reflected until a
 * new holder is created.
 */
package com.wellatro.news.ui.newslist.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.ColumnItemCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.ColumnCardViewHelper;
import com.wellatro.news.util.FontUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdTextView;

public class ColumnItemViewHolder extends RecyclerView.ViewHolder{
    private ColumnItemCard mColumnItemCard;
    private final ColumnCardViewHelper mActionHelper;
    private int mPosition;

    private final View mViewAsWhole;
    private final YdNetworkImageView mImageView;
    private final TextView mTextViewInImage;
    private final YdTextView mTextViewBelowImage;

    public ColumnItemViewHolder(View itemView, ColumnCardViewHelper actionHelper) {
        super(itemView);
        mActionHelper = actionHelper;
        mViewAsWhole = itemView;
        mImageView = (YdNetworkImageView) itemView.findViewById(R.id.columnItemImage);
        mTextViewInImage = (TextView) itemView.findViewById(R.id.columnItemTitle);
        mTextViewBelowImage = (YdTextView) itemView.findViewById(R.id.columnItemDescription);
        // Both texts use the adjusted size derived from a base of 11.
        float smallTextSize = FontUtil.getAdjustFixedFontSize(11);
        mTextViewInImage.setTextSize(smallTextSize);
        mTextViewBelowImage.setTextSize(smallTextSize);
        mTextViewBelowImage.setTextColor(NightModeConfig.getInstance().getNightMode() ?
                ResourceUtil.getColor(R.color.title_text_nt) : ResourceUtil.getColor(R.color.title_text));
        mViewAsWhole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps that TimeUtil.isFastClick(1000) reports as too quick are dropped,
                // so the helper is not called twice.
                if (TimeUtil.isFastClick(1000)) {
                    return;
                }
                // The helper receives only the position, so onBind must have run for that position
                // first.
                if (mActionHelper != null) {
                    mActionHelper.clickItemDoc(mPosition);
                }
            }
        });
    }

    public void onBind(ColumnItemCard columnItemCard, int position) {
        mColumnItemCard = columnItemCard;
        mPosition = position;

        // The image string is passed with the third argument false whatever its prefix.
        mImageView.setImageUrl(mColumnItemCard.image, 4, false);
        mTextViewInImage.setText(mColumnItemCard.mSource);
        mTextViewBelowImage.setText(mColumnItemCard.title);
    }
}
