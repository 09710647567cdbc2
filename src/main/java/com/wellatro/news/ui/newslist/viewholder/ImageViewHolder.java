/*
 * Shows a single picture card in a staggered grid cell, sizing the image to a static column width
 * derived once from the screen width. Clicking anywhere on the cell passes the bound position to
 * the action helper, which opens the picture detail.
 */
package com.wellatro.news.ui.newslist.viewholder;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.PictureCardViewActionHelper;

public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private static final String TAG = ImageViewHolder.class.getSimpleName();

    private Card mNewsData;
    private int mPosition;

    /**
     * Shared column width; -1 until the first instance computes it.
     */
    private static int mWidth = -1;

    private YdNetworkImageView mImageView;

    private final PictureCardViewActionHelper mActionHelper;

    public ImageViewHolder(View itemView, PictureCardViewActionHelper helper) {
        super(itemView);
        mActionHelper = helper;
        init();
        if (mWidth == -1) {
            getScreenParameters(itemView.getContext());
        }
    }

    private void init() {
        mImageView = (YdNetworkImageView) itemView.findViewById(R.id.img);
        // The whole item view is clickable, not just the image.
        itemView.setOnClickListener(this);
    }

    public void onBind(Card item, int position) {
        mNewsData = item;
        mPosition = position;

        PictureCard pictureCard = (PictureCard) item;
        if (pictureCard == null) {
            return;
        }

        if (TextUtils.isEmpty(pictureCard.image)) {
            mImageView.setVisibility(View.GONE);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
            // Integer arithmetic, so the result truncates. Example: mWidth 512 and a 300x200 card
            // give 512*200/300 = 341.
            layoutParams.height = mWidth * pictureCard.height / pictureCard.width;
            layoutParams.width = mWidth;
            mImageView.setLayoutParams(layoutParams);
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageUrl(pictureCard.image, 7, false);
        }
    }

    private static void getScreenParameters(Context context) {
        WindowManager wmg = (WindowManager) (context.getSystemService(Context.WINDOW_SERVICE));
        Display display = wmg.getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        int width = screenSize.x;
        // Integer half of the screen minus two cell paddings and one side padding. Example: 1080
        // px, 8 px cell padding and 12 px side padding give 540 - 16 - 12 = 512.
        mWidth = (int) (width / 2 - 2 * context.getResources().getDimension(R.dimen.staggeredview_cell_padding) - context.getResources().getDimension(R.dimen.staggeredview_side_padding));
    }

    @Override
    public void onClick(View view) {
        // With no helper a click does nothing.
        if (mActionHelper != null) {
            mActionHelper.showPictureDetail(mPosition);
        }
    }
}
