/*
 * Holder-based counterpart of the description card view. It inflates card_movie_description, finds
 * the description TextView once, and on each bind shows the card's description rendered from HTML.
 */
package com.wellatro.news.ui.newslist.cardWidgets.movie;

import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.MovieDescriptionCard;
import com.wellatro.terra.BaseViewHolder;

public class MovieDescriptionViewHolder extends BaseViewHolder<MovieDescriptionCard> {

    private TextView tvDesc;

    public MovieDescriptionViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_movie_description);
        _init();
    }

    private void _init() {
        tvDesc = findViewById(R.id.txt_movie_description);
    }

    @Override
    public void onBindViewHolder(MovieDescriptionCard movieDescriptionCard) {
        // This is skipped when the description is empty, so a recycled holder keeps its previous
        // text.
        if (!TextUtils.isEmpty(movieDescriptionCard.description))
            tvDesc.setText(Html.fromHtml(movieDescriptionCard.description));
    }
}
