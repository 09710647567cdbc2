/*
 * Shows a drop-down filter card for the category list: a toggle text that opens or closes the
 * menu, and a container holding the menu view that DropMenuAdapter builds from the bean's adapter
 * data. Each bind rebuilds the adapter, clears the container and inserts the view for menu
 * position 0, then collapses it unless the shared expand flag is set. When the user finishes
 * filtering, the adapter calls back onFilterDone, which hands the selection to
 * XimaCategoryListPresenter.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.customwidgets.filter.DropMenuAdapter;
import com.wellatro.customwidgets.filter.adapter.IMenuAdapter;
import com.wellatro.customwidgets.filter.interfaces.OnFilterDoneListener;
import com.wellatro.customwidgets.filter.view.FilterCheckedTextView;
import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFilterBean;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation.XimaCategoryListPresenter;
import com.wellatro.terra.BaseViewHolder;

import java.util.List;

public class XiMaFMCategoryFilterHolder extends BaseViewHolder<XiMaFilterBean> implements OnFilterDoneListener {
    /**
     * Static, so the open or closed state is shared by every instance and carries over rebinds and
     * new holders.
     */
    public static boolean expand = false;
    private FilterCheckedTextView filterCheckedTextView;
    private Context mContext;
    private FrameLayout frameLayoutContainer;
    private View cardDivide;
    private List<List<XiMaFilterBean.FilterUnitBean>> datas;
    private IMenuAdapter mMenuAdapter;
    private XimaCategoryListPresenter presenter;
    private XiMaFilterBean card;

    public XiMaFMCategoryFilterHolder(ViewGroup parent, XimaCategoryListPresenter presenter) {
        super(parent, R.layout.card_xima_fm_filter);
        mContext = parent.getContext();
        this.presenter = presenter;
        initWidgets();
    }

    private void initWidgets() {
        frameLayoutContainer = (FrameLayout) findViewById(R.id.frameLayoutContainer);
        filterCheckedTextView = (FilterCheckedTextView) findViewById(R.id.filter_controller);
        filterCheckedTextView.setSelected(true);
        filterCheckedTextView.setText(R.string.xima_filter_open);
        cardDivide = findViewById(R.id.card_divide);


        filterCheckedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on mMenuAdapter, which exists only after onBind has run with a non-null
                // card.
                expand = !expand;
                if (expand) {
                    cardDivide.setVisibility(View.VISIBLE);
                    filterCheckedTextView.setText(R.string.xima_filter_close);
                    mMenuAdapter.open();
                } else {
                    filterCheckedTextView.setText(R.string.xima_filter_open);
                    mMenuAdapter.close();
                    cardDivide.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onBindViewHolder(XiMaFilterBean entityData) {
        super.onBindViewHolder(entityData);
        this.card = entityData;
        onBind();
    }


    private void onBind() {

        if (card == null) {
            return;
        }
        datas = card.getAdapterData();
        // This holder is passed as the listener, so filter results come back through onFilterDone.
        mMenuAdapter = new DropMenuAdapter<>(mContext, "", datas, this);
        frameLayoutContainer.removeAllViews();
        setPositionView(0);
        // In the collapsed state the menu is closed and the divider hidden; when expanded, neither
        // is touched here.
        if (!expand) {
            mMenuAdapter.close();
            cardDivide.setVisibility(View.GONE);
        }
    }

    private void setPositionView(int position) {
        setPositionView(position, findViewAtPosition(position), mMenuAdapter.getBottomMargin(position));
    }

    private void setPositionView(final int position, View view, int bottomMargin) {
        // A null view or a negative position throws IllegalStateException instead of adding a
        // child.
        if (view == null || position > mMenuAdapter.getMenuCount() || position < 0) {
            throw new IllegalStateException("the view at " + position + " cannot be null");
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = bottomMargin;
        frameLayoutContainer.addView(view, position, lp);
    }

    private View findViewAtPosition(int position) {
        View v;
        // Reuses an existing child at that index; after the removeAllViews in onBind, position 0
        // is empty, so the adapter builds a new view.
        View view = frameLayoutContainer.getChildAt(position);
        if (view == null) {
            v = mMenuAdapter.getView(position, frameLayoutContainer);
        } else {
            v = view;
        }
        return v;
    }

    @Override
    public void onFilterDone(List data) {
        // The presenter first records the selection, then reacts to it.
        presenter.setDownMenuData(data);
        presenter.onFilterDone(data);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
