/*
 * Shows an empty-state tip: an image and a message, both taken from the tip bean on each bind. The
 * whole row is clickable, and a tap calls clickRefresh on the presenter that was given to the
 * constructor. Every tap on this holder reaches that same presenter.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.viewholder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XimaTipBean;
import com.wellatro.terra.BaseViewHolder;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

public class XimaTipViewHolder extends BaseViewHolder<XimaTipBean> implements View.OnClickListener {

    /**
     * Both views are looked up once in the constructor, so binds only change their contents.
     */
    private final ImageView mEmptyImageView;
    private final TextView mEmptyTextView;

    private IRefreshPagePresenter<AlbumBean> mPresenter;

    public XimaTipViewHolder(ViewGroup parent, IRefreshPagePresenter<AlbumBean> presenter) {
        super(parent, R.layout.refresh_newslist_empty_tip);
        mEmptyImageView = this.findViewById(R.id.empty_img);
        mEmptyTextView = this.findViewById(R.id.empty_tip);
        mPresenter = presenter;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(XimaTipBean ximaTipBean) {
        super.onBindViewHolder(ximaTipBean);
        // A null bean leaves the image and text from the previous bind on screen.
        if (null == ximaTipBean) {
            return;
        }
        // The bean supplies a drawable resource id, which is resolved against the holder's
        // context.
        mEmptyImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), ximaTipBean.getResId()));
        mEmptyTextView.setText(ximaTipBean.getMessage());
    }

    @Override
    public void onClick(View v) {
        // Any tap on the row asks the presenter to reload the page. The bound bean is not passed
        // along.
        mPresenter.clickRefresh();
    }
}
