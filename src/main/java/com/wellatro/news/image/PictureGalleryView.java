package com.wellatro.news.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.content.toolbar.ContentViewToolBarPresenter;
import com.wellatro.news.ui.newsmain.NewsRelatedContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The native picture-gallery page of an article, between the article's top and bottom bars. It
 * keeps the related items the presenter loads; while it holds some, the recommendation page is
 * shown and the listener is told, so the page's own tool bar can give way.
 */
public class PictureGalleryView extends FrameLayout {

    /** Told when the recommendation page comes up and goes away. */
    public interface OnRecommendView {
        void onAttach();

        void onDetach();
    }

    private NewsRelatedContract.Presenter mPresenter;
    private ContentViewToolBarPresenter mTopBarPresenter;
    private View mBottomBar;
    private OnRecommendView mOnRecommendView;
    private final List<CommentViewItem<Card>> mRelated = new ArrayList<>();

    public PictureGalleryView(Context context) {
        super(context);
    }

    public PictureGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPresenter(NewsRelatedContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void setTopBar(ContentViewToolBarPresenter topBarPresenter) {
        mTopBarPresenter = topBarPresenter;
    }

    public void setBottomBar(View bottomBar) {
        mBottomBar = bottomBar;
    }

    public void setOnRecommendView(OnRecommendView onRecommendView) {
        mOnRecommendView = onRecommendView;
    }

    /** The gallery shows pictures only, so a font size change has nothing to resize. */
    public void updateFontSize() {
    }

    public boolean isAlive() {
        return isAttachedToWindow();
    }

    public void updateRelated(List<CommentViewItem<Card>> items) {
        boolean hadRelated = !mRelated.isEmpty();
        mRelated.clear();
        if (items != null) {
            mRelated.addAll(items);
        }
        if (mOnRecommendView != null && hadRelated != !mRelated.isEmpty()) {
            if (mRelated.isEmpty()) {
                mOnRecommendView.onDetach();
            } else {
                mOnRecommendView.onAttach();
            }
        }
    }
}
