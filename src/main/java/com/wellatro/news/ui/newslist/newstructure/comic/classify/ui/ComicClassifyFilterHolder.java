package com.wellatro.news.ui.newslist.newstructure.comic.classify.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.customwidgets.filter.DropMenuAdapter;
import com.wellatro.customwidgets.filter.adapter.IMenuAdapter;
import com.wellatro.customwidgets.filter.interfaces.OnFilterDoneListener;
import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.bean.ComicAlbumFilterBean;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.bean.ComicAlbumFilterEvent;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation.ComicClassifyPresenter;
import com.wellatro.terra.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Filter card at the top of the comic classify list. The open state is the static expand flag,
 * which the activity's toolbar toggle flips and then announces with a ComicAlbumFilterEvent.
 */
public class ComicClassifyFilterHolder extends BaseViewHolder<ComicAlbum> implements OnFilterDoneListener {
    public static boolean expand = false;
    private final Context mContext;
    private final ComicClassifyPresenter presenter;
    private FrameLayout frameLayoutContainer;
    private View cardDivide;
    private IMenuAdapter mMenuAdapter;
    private ComicAlbumFilterBean card;

    public ComicClassifyFilterHolder(ViewGroup parent, ComicClassifyPresenter presenter) {
        super(parent, R.layout.card_xima_fm_filter);
        mContext = parent.getContext();
        this.presenter = presenter;
        frameLayoutContainer = (FrameLayout) findViewById(R.id.frameLayoutContainer);
        cardDivide = findViewById(R.id.card_divide);
        findViewById(R.id.filter_controller).setVisibility(View.GONE);
        // The toggle lives in the activity's toolbar; the card follows it while it is on screen.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(ComicClassifyFilterHolder.this)) {
                    EventBus.getDefault().register(ComicClassifyFilterHolder.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(ComicClassifyFilterHolder.this);
            }
        });
    }

    @Override
    public void onBindViewHolder(ComicAlbum entityData) {
        super.onBindViewHolder(entityData);
        if (!(entityData instanceof ComicAlbumFilterBean)) {
            return;
        }
        card = (ComicAlbumFilterBean) entityData;
        List<List<ComicAlbumFilterBean.FilterUnitBean>> datas = card.getAdapterData();
        mMenuAdapter = new DropMenuAdapter<>(mContext, "", datas, this);
        frameLayoutContainer.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = mMenuAdapter.getBottomMargin(0);
        frameLayoutContainer.addView(mMenuAdapter.getView(0, frameLayoutContainer), 0, lp);
        applyExpand();
    }

    private void applyExpand() {
        if (mMenuAdapter == null) {
            return;
        }
        if (expand) {
            cardDivide.setVisibility(View.VISIBLE);
            mMenuAdapter.open();
        } else {
            mMenuAdapter.close();
            cardDivide.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterToggled(ComicAlbumFilterEvent event) {
        applyExpand();
    }

    @Override
    public void onFilterDone(List data) {
        presenter.setDownMenuData(data);
        presenter.onFilterDone(data);
    }

}
