/*
 * Inflates an author header toolbar into the activity's address bar container, replacing any
 * earlier toolbar, and shows the author name and image from the data it is given. Only the more
 * button reacts to clicks. Every loading, visibility and content-state call is a no-op, so the bar
 * stays as inflated.
 */
package com.wellatro.news.ui.content.toolbar.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.content.toolbar.ContentViewToolBarPresenter;
import com.wellatro.news.ui.content.toolbar.data.ContentViewToolBarDuanneirongData;
import com.wellatro.news.ui.content.toolbar.data.IContentViewToolBarData;

public class DuanneirongContentViewToolBar implements IContentViewToolBar, View.OnClickListener {
    private final TextView vTitle;
    private YdNetworkImageView vImage;
    private final ImageView vMore;

    private final ContentViewToolBarPresenter mPresenter;

    public DuanneirongContentViewToolBar(Activity activity, ContentViewToolBarPresenter presenter) {

        if (activity == null) {
            throw new NullPointerException("activity is null");
        }

        // The container must exist, because frm is used with no null check.
        FrameLayout frm = (FrameLayout) activity.findViewById(R.id.addressBar_container);

        frm.removeAllViews();

        // With attach set to true, inflate returns the container itself, so the lookups below
        // search the whole container.
        View view = LayoutInflater.from(activity).inflate(R.layout.toolbar_content_view_duanneirong, frm, true);
        mPresenter = presenter;

        vTitle = (TextView) view.findViewById(R.id.txtTitle);
        vMore = (ImageView) view.findViewById(R.id.more_button);
        vImage = (YdNetworkImageView) view.findViewById(R.id.image);

        if (vMore != null) {
            vMore.setOnClickListener(this);
        }
    }

    @Override
    public void updateContentView(IContentViewToolBarData data) {
        // The data must be a ContentViewToolBarDuanneirongData or null. Any other type makes this
        // cast throw ClassCastException, and null returns without changes.
        ContentViewToolBarDuanneirongData d = (ContentViewToolBarDuanneirongData) data;
        if (d == null) {
            return;
        }
        String name = d.getAuthorName();
        String img = d.getAuthorImage();
        // vTitle and vImage are used without null checks, so the layout must provide txtTitle and
        // image.
        vTitle.setText(name);
        vImage.setImageUrl(img, 3, false);
    }

    /**
     * Loading and visibility calls leave this toolbar unchanged.
     */
    @Override
    public void startLoading() {

    }

    @Override
    public void loadingSuccess() {

    }

    @Override
    public void loadingFail() {

    }

    @Override
    public void invisible() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

    @Override
    public void showContent(boolean booked) {

    }

    @Override
    public void hideContent() {

    }

    @Override
    public void onClick(View v) {
        if (v == vMore) {
            Context ctx = v.getContext();

            if (ctx instanceof HipuBasedCommentActivity) {
                ((HipuBasedCommentActivity) ctx).onMoreClicked(v);
            }
        }
    }
}
