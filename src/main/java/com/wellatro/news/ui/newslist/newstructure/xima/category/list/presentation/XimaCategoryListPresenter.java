/*
 * Drives the category album list by handing every fetch to XimaCategoryListRefreshPresenter with
 * one XimaCategoryListRequest built from the category id. It holds the fragment, adapter and list
 * view, which the fragment sets before any scroll or filter event reaches this class. A scroll
 * listener shows the fragment's floating drop-down menu once the inline filter row at
 * FILTER_CARD_POS has scrolled out of view. onFilterDone turns the menu's selected units into
 * request fields and reloads, so each filter change replaces the list.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFilterBean;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.domain.XimaCategoryListRequest;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;
import com.wellatro.thor.util.TextUtils;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class XimaCategoryListPresenter implements IRefreshPagePresenter<AlbumBean>, RefreshPresenter.OnReadyToFetchDataListener {


    private XimaCategoryListRefreshPresenter refreshPresenter;
    /**
     * One request object is reused for the first load, refreshes, load-more and filtering, so the
     * filter fields set in onFilterDone carry over into every later fetch.
     */
    private XimaCategoryListRequest request;

    private XimaCategoryListFragment view;
    private XimaCategoryListAdapter newsAdapter;
    private XimaCategoryListRefreshListView newsListView;

    /**
     * The index the filter row is expected at; the adapter, this presenter's scroll listener and
     * onFilterDone all check this same slot.
     */
    public static final int FILTER_CARD_POS = 1;

    @Inject
    XimaCategoryListPresenter(XimaCategoryListRefreshPresenter refreshPresenter, String categoryId) {
        this.refreshPresenter = refreshPresenter;
        request = new XimaCategoryListRequest(categoryId);
        this.refreshPresenter.setOnReadyToFetchDataListener(this);
    }

    public void setView(XimaCategoryListFragment view) {
        this.view = view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<AlbumBean> refreshView) {
        refreshPresenter.setView(refreshView);
    }

    @Override
    public void initialize() {
        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public void clickRefresh() {
        sendRequestWhenReFetch();
    }

    /**
     * Called from the fragment's empty-view click and from clickRefresh; unlike onRefresh it
     * reloads with a loading animation.
     */
    protected void sendRequestWhenReFetch() {
        refreshPresenter.refreshWithLoadingAnimation(request);
    }

    @Override
    public void onRefresh() {
        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void onLoadMore() {
        refreshPresenter.loadMoreDataWithRequest(request);
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Null until setView has been called.
        return view;
    }

    public void setNewsAdapter(XimaCategoryListAdapter newsAdapter) {
        this.newsAdapter = newsAdapter;
    }

    public void setNewsListView(XimaCategoryListRefreshListView newsListView) {
        this.newsListView = newsListView;
        // A new listener is added on every call, so setting the list view twice adds two
        // listeners.
        newsListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Lists without a filter row at FILTER_CARD_POS leave the menu untouched.
                if (hasFilterCard()) {//有分类动态栏
                    int firstVisibleItem = getFirstVisiblePos();
                    // Example: a first visible item of 2 shows the menu, 1 hides it, 0 hides it
                    // only while dy is nonzero, and -1 (unsupported layout manager) with no
                    // vertical movement changes nothing.
                    if (firstVisibleItem > FILTER_CARD_POS)
                        view.setDownMenuVisibility(View.VISIBLE);
                    else if (firstVisibleItem == FILTER_CARD_POS || dy != 0)
                        view.setDownMenuVisibility(View.INVISIBLE);
                    // Any vertical movement is passed on to the menu through the fragment.
                    if (dy != 0)
                        view.onScrollDown();
                }
            }
        });
    }

    /**
     * For staggered grids only the first span's first visible position is used; any other layout
     * manager gives -1, which never exceeds FILTER_CARD_POS.
     */
    private int getFirstVisiblePos() {
        RecyclerView.LayoutManager lm = newsListView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        } else if (lm instanceof GridLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) lm;
            int[] pos = new int[manager.getSpanCount()];
            manager.findFirstVisibleItemPositions(pos);
            return pos[0];
        }
        return -1;
    }

    public void onFilterDone(List originData) {
        // Defaults for no selection: no attribute pairs, calcDimension 1 and containsPaid -1.
        String metadata_attributes = "";
        int calcDimension = 1;
        int containsPaid = -1;
        // Unchecked cast: originData must hold lists of FilterUnitBean, or the loop below throws
        // ClassCastException.
        List<List<XiMaFilterBean.FilterUnitBean>> array = (List<List<XiMaFilterBean.FilterUnitBean>>) originData;
        for (List<XiMaFilterBean.FilterUnitBean> beans : array) {
            for (XiMaFilterBean.FilterUnitBean bean : beans) {
                if (bean.selected) {
                    // Each selected unit feeds only the first matching field: attribute pair, then
                    // calcDimension, then containsPaid. Pairs join as key:value with semicolons,
                    // so selected units (3,"a") and (5,"b") give "3:a;5:b". A later calcDimension
                    // or containsPaid selection overwrites an earlier one.
                    if (bean.attr_key != 0 && !TextUtils.isEmpty(bean.attr_value))
                        metadata_attributes = metadata_attributes.isEmpty() ? metadata_attributes = "" + bean.attr_key + ":" + bean.attr_value :
                                metadata_attributes + ";" + bean.attr_key + ":" + bean.attr_value;
                    else if (bean.calcDimension != 0)
                        calcDimension = bean.calcDimension;
                    else if (bean.containsPaid != -1)
                        containsPaid = bean.containsPaid;
                }
            }
        }
        // Stores the new selections on the loaded filter row and gives that bean to the request;
        // this step is skipped when no filter row is present.
        if (newsAdapter.getData().size() > FILTER_CARD_POS && newsAdapter.getData().get(FILTER_CARD_POS) instanceof XiMaFilterBean) {
            XiMaFilterBean xiMaFilterBean = (XiMaFilterBean) newsAdapter.getData().get(FILTER_CARD_POS);
            xiMaFilterBean.setAdapterData(originData);
            request.setXiMaFilterBean(xiMaFilterBean);
        }
        request.setMetadataAttributes(metadata_attributes);
        request.setCalcDimension(calcDimension);
        request.setContainsPaid(containsPaid);
        // A full reload with the new fields, which later load-more calls keep using.
        refreshPresenter.refreshDataWithRequest(request);
    }

    /**
     * Called from the adapter's resetList with the filter row's choices.
     */
    public void setDownMenuData(List<List<XiMaFilterBean.FilterUnitBean>> data) {
        view.setDownMenuData(data);
    }

    private boolean hasFilterCard() {
        // Same test the adapter's resetList and onFilterDone use: at least two items, with a
        // filter bean second.
        return newsAdapter.getData().size() > FILTER_CARD_POS && newsAdapter.getData().get(FILTER_CARD_POS) instanceof XiMaFilterBean;
    }
}
