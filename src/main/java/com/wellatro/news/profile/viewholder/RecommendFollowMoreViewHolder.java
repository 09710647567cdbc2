/*
 * Holds the fixed "more" row layout under follow recommendations, with no helper and no binding
 * logic.
 */
package com.wellatro.news.profile.viewholder;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.wellatro.news.R;

public class RecommendFollowMoreViewHolder extends BaseViewHolder {

    public RecommendFollowMoreViewHolder(@NonNull ViewGroup parent) {
        super(null, R.layout.profile_feed_recommend_follow_more_layout, parent);
    }

}
