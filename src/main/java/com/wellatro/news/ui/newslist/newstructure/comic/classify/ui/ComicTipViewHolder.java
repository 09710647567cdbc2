/*
 * View holder for the list's tip card, which shows an image and a message from a ComicTipBean, for
 * example when the list is empty. Tapping anywhere on the card asks the presenter passed in at
 * construction to refresh, so the card also works as a retry button.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.ui;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.bean.ComicTipBean;
import com.wellatro.terra.BaseViewHolder;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

public class ComicTipViewHolder extends BaseViewHolder<ComicTipBean> implements View.OnClickListener {

    private final ImageView mEmptyImageView;

    private final TextView mEmptyTextView;

    /**
     * The presenter is supplied by whoever creates this holder, and it receives the refresh
     * request on click.
     */
    private IRefreshPagePresenter<ComicAlbum> mPresenter;

    public ComicTipViewHolder(ViewGroup parent, IRefreshPagePresenter<ComicAlbum> presenter) {
        super(parent, R.layout.refresh_newslist_empty_tip);
        mEmptyImageView = (ImageView) findViewById(R.id.empty_img);
        mEmptyTextView = (TextView) findViewById(R.id.empty_tip);
        mPresenter = presenter;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(ComicTipBean data) {
        super.onBindViewHolder(data);
        // A null bean binds nothing, so the image and text keep whatever they showed before.
        if (data == null) {
            return;
        }

        // getResId must name a drawable resource that exists, because ContextCompat loads it
        // directly.
        mEmptyImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), data.getResId()));
        mEmptyTextView.setText(data.getMessage());
    }

    @Override
    public void onClick(View v) {
        // The click is not checked against the bound data, so a refresh is requested even when no
        // tip bean has been bound.
        mPresenter.clickRefresh();
    }
}
