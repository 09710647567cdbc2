/*
 * Base row holder for the personal-page movie and TV lists. The constructor looks up the shared
 * child views, makes itself the click listener for the whole row, and hides the check box. Each
 * bind then sets the check box's visibility from the presenter's edit-mode flag. Subclasses
 * override both binding and onClick, and they call super.onBindViewHolder first so the check box
 * is refreshed before they fill in their own content.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguBasePresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListCardActionHelper;
import com.wellatro.nightmode.widget.YdCheckedBox;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.terra.BaseViewHolder;

public class MiguBaseViewHolder extends BaseViewHolder<ContentCard> implements View.OnClickListener {

    protected YdCheckedBox miguCheck;
    protected YdNetworkImageView image;
    protected TextView removed;
    protected YdTextView title;
    protected YdTextView summary;
    protected MiguBasePresenter mPresenter;

    protected MiguTvChannelListCardActionHelper miguTvChannelListCardActionHelper;

    public MiguBaseViewHolder(ViewGroup parent, int layoutId, MiguBasePresenter presenter) {
        super(parent, layoutId);
        mPresenter = presenter;
        miguCheck = (YdCheckedBox) findViewById(R.id.migu_check);
        image = (YdNetworkImageView) findViewById(R.id.card_movie_list_item_cover);
        removed = (TextView) findViewById(R.id.removed);
        title = (YdTextView) findViewById(R.id.title);
        summary = (YdTextView) findViewById(R.id.summary);
        itemView.setOnClickListener(this);
        // The check box stays hidden until the first bind, and updateCheckStatus shows it again
        // only while the presenter is in edit mode.
        miguCheck.setVisibility(View.GONE);
        miguTvChannelListCardActionHelper = new MiguTvChannelListCardActionHelper();
    }

    @Override
    public void onBindViewHolder(ContentCard data) {
        updateCheckStatus();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reads mIsInEditMode on every call, so calling this again after the flag flips refreshes the
     * check box without rebinding any row content.
     */
    public void updateCheckStatus() {
        miguCheck.setVisibility(mPresenter.mIsInEditMode ? View.VISIBLE : View.GONE);
    }
}
