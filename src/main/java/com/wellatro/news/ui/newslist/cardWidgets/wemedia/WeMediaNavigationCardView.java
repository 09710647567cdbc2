/*
 * A LinearLayout version of the self-media navigation card. It is not a list view holder.
 * Construction, with any of the three constructors, inflates the layout through FeedUiController
 * and sets click listeners on two entries: my followed self-media and follow more. Both clicks and
 * setItemData go to mPresenter, which is null until setPresenter is called, so a presenter must be
 * set before data or taps arrive.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.WeMediaNavigationCard;
import com.wellatro.news.ui.yidianhao.feed.viewholder.WeMediaCardContract;

public class WeMediaNavigationCardView extends LinearLayout implements WeMediaCardContract.View,
        View.OnClickListener, FeedUiController.ISupportPaddingAdjustment {

    private View mBookMoreWeMedia;
    private View mMineBookedWeMedia;
    protected WeMediaCardContract.Presenter mPresenter;

    public WeMediaNavigationCardView(Context context) {
        super(context);
        initWidgets();
    }

    public WeMediaNavigationCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidgets();
    }

    public WeMediaNavigationCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidgets();
    }

    private void initWidgets() {
        // FeedUiController inflates the layout into this view, and the two lookups below depend on
        // its content.
        FeedUiController.getInstance().inflateLayout(this);

        mBookMoreWeMedia = findViewById(R.id.book_more_wemedia_layout);
        mMineBookedWeMedia = findViewById(R.id.my_booked_wemedia_layout);

        // Both entries must exist in the inflated layout, or these calls throw
        // NullPointerException.
        mMineBookedWeMedia.setOnClickListener(this);
        mBookMoreWeMedia.setOnClickListener(this);
    }

    /**
     * Cards that are not WeMediaNavigationCard are ignored; only the card itself reaches the
     * presenter.
     */
    public void setItemData(Card card, int position, boolean hideTopLine) {
        if (!(card instanceof WeMediaNavigationCard)) {
            return;
        }
        mPresenter.setData(card);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Any other view id does nothing.
        switch (viewId) {
            case R.id.my_booked_wemedia_layout:
                mPresenter.showMyFollowed();
                break;
            case R.id.book_more_wemedia_layout:
                mPresenter.showMoreWellatroHao();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(WeMediaCardContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isAlive() {
        // Always reports alive.
        return true;
    }

    @Override
    public void updateThumbUI() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.yidianhao_attention_card_view;
    }

    /**
     * Padding adjustment does nothing for this card.
     */
    @Override
    public void adjustCardViewPadding() {

    }
}
