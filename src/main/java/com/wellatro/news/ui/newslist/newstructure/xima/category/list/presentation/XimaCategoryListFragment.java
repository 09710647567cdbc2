/*
 * Hosts the category album list by building a Dagger component from the category id argument,
 * injecting presenter, list view and adapter, and linking them to each other before the base
 * refresh fragment inflates its layout. It owns the drop-down filter menu shown over the list. The
 * presenter calls setDownMenuData, setDownMenuVisibility and onScrollDown as the list loads and
 * scrolls. The menu calls back onFilterDone when a choice is made, and the presenter turns that
 * into a new request.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.customwidgets.filter.DropDownMenu;
import com.wellatro.customwidgets.filter.DropMenuAdapter;
import com.wellatro.customwidgets.filter.interfaces.OnFilterDoneListener;
import com.wellatro.news.R;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFilterBean;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.inject.DaggerXimaCategoryListComponent;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.inject.XimaCategoryListModule;
import com.wellatro.news.ui.newslist.newstructure.xima.viewholder.XiMaFMCategoryFilterHolder;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;

import java.util.List;

import javax.inject.Inject;

public class XimaCategoryListFragment extends BaseRefreshReportFragment<AlbumBean> implements OnFilterDoneListener {

    @Inject
    XimaCategoryListPresenter presenter;
    @Inject
    XimaCategoryListRefreshListView listView;
    @Inject
    XimaCategoryListAdapter adapter;

    /**
     * Argument keys read in onCreateView: CATEGORY_ID goes into the injection module, and
     * CATEGORY_NAME goes to the adapter.
     */
    public static final String CATEGORY_NAME = "category_name";
    public static final String CATEGORY_ID = "category_id";
    private DropMenuAdapter dropMenuAdapter;
    private Bundle mBundle;
    private DropDownMenu dropDownMenu;

    /**
     * The bundle must not be null, since onCreateView reads CATEGORY_ID and the
     * media_report_element entry from it directly.
     */
    public static XimaCategoryListFragment newInstance(Bundle bundle) {
        XimaCategoryListFragment fragment = new XimaCategoryListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBundle = getArguments();
        String categoryId = mBundle.getString(CATEGORY_ID);
        // Injection has to run first, because the setters below use the presenter, adapter and
        // list view fields it fills.
        DaggerXimaCategoryListComponent.builder().ximaCategoryListModule(new XimaCategoryListModule(getContext(), categoryId)).build().inject(this);
        presenter.setView(this);
        presenter.setNewsAdapter(adapter);
        presenter.setNewsListView(listView);
        adapter.setCategoryName(mBundle == null ? "" :mBundle.getString(CATEGORY_NAME));
        // Null if the bundle has no entry under this key; the adapter passes it on to album cards
        // as is.
        adapter.setMediaReportElement((MediaReportElement) mBundle.getSerializable("media_report_element"));
        // The base inflates the layout here, and only then can initChildView look up the menu that
        // onDestroyView, onFilterDone and setDownMenuData use.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initChildView(view);
        return view;
    }

    @Override
    public boolean allowPullToRefresh() {
        // Pull-to-refresh is off, so reloads come from filter changes, empty-view clicks and the
        // presenter itself.
        return false;
    }

    @Override
    public void onDestroyView() {
        dropDownMenu.stopAnimation();
        super.onDestroyView();
    }

    private void initChildView(View view) {
        dropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
        // Passes a fixed default label and this fragment as the OnFilterDoneListener, so menu
        // choices reach onFilterDone.
        dropMenuAdapter = new DropMenuAdapter(getContext(), "综合排序", this);
        dropDownMenu.setMenuAdapter(dropMenuAdapter);
    }

    @Override
    public XimaCategoryListPresenter createRefreshPagePresenter() {
        // Registers this fragment as the presenter's view again; it is the same injected presenter
        // set up in onCreateView.
        presenter.setView(this);
        return presenter;
    }

    @Override
    public XimaCategoryListRefreshListView createRefreshList() {
        return listView;
    }

    @Override
    public XimaCategoryListAdapter createRefreshAdapter() {
        return adapter;
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        EmptyRefreshView emptyRefreshView = new EmptyRefreshView(getContext());
        emptyRefreshView.setErrorImg(R.drawable.empty_message);
        // A tap on the empty view runs a reload with a loading animation through onEmptyViewClick.
        emptyRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyViewClick();
            }
        });
        return emptyRefreshView;
    }

    @Override
    protected void onEmptyViewClick() {
        presenter.sendRequestWhenReFetch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.xima_category_fragment_refresh_layout;
    }

    @Override
    public void onFilterDone(List originData) {
        // Clears a static flag that is shared by every filter holder, before the tab indicator is
        // redrawn and the presenter rebuilds the request.
        XiMaFMCategoryFilterHolder.expand = false;
        dropDownMenu.updateTabIndicator();
        presenter.onFilterDone(originData);
    }

    public void setDownMenuVisibility(int visibility) {
        // The presenter calls this on every scroll event, so the visibility is set only when it
        // actually changes.
        if (dropDownMenu.getVisibility() != visibility)
            dropDownMenu.setVisibility(visibility);
    }

    /**
     * Reached through the presenter when the adapter's resetList finds a filter row at
     * FILTER_CARD_POS.
     */
    public void setDownMenuData(List<List<XiMaFilterBean.FilterUnitBean>> data) {
        if (dropMenuAdapter != null)
            dropMenuAdapter.setData(data);
        dropDownMenu.updateTabIndicator();
    }

    public void onScrollDown() {
        // The null check covers calls made before initChildView has found the menu.
        if (dropDownMenu != null)
            dropDownMenu.onScrollDown();
    }

}
