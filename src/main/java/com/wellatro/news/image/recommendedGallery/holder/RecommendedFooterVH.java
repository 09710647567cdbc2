/*
 * Holds the gallery's footer row, which has no data to bind, so it only wraps the view.
 */
package com.wellatro.news.image.recommendedGallery.holder;

import android.view.View;

import com.wellatro.news.ui.comment.data.BaseHolder;

public class RecommendedFooterVH extends BaseHolder {

    public RecommendedFooterVH(View itemView) {
        super(itemView);
    }
}
