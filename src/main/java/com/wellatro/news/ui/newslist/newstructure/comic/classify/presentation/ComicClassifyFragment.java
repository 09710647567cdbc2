/*
 * Hosts the comic classification list together with a sticky drop-down filter menu. onCreate
 * injects the presenter, list view and adapter. createRefreshPagePresenter wires them together,
 * and the other create* overrides hand them out. The presenter drives the menu through
 * setDownMenuData, setDownMenuVisibility and onScrollDown, and a finished filter choice returns
 * through onFilterDone.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.filter.DropDownMenu;
import com.wellatro.customwidgets.filter.DropMenuAdapter;
import com.wellatro.customwidgets.filter.interfaces.OnFilterDoneListener;
import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.ComicClassifyActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.inject.ComicClassifyModule;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.inject.DaggerComicClassifyComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.ui.ComicClassifyFilterHolder;
import com.wellatro.report.Report;
import com.wellatro.thor.presentation.IRefreshFooterPresenter;

import java.util.List;

import javax.inject.Inject;

public class ComicClassifyFragment extends BaseRefreshReportFragment<ComicAlbum> implements OnFilterDoneListener {
	@Inject
	ComicClassifyPresenter presenter;

	@Inject
	ComicClassifyRefreshListView listView;

	@Inject
	ComicClassifyAdapter adapter;
	private DropDownMenu dropDownMenu;
	private DropMenuAdapter dropMenuAdapter;

	public ComicClassifyFragment() {
		super();
	}

	public static ComicClassifyFragment newInstance() {
		return new ComicClassifyFragment();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The create* overrides dereference the injected fields, so they depend on this having
		// run.
		injectFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		initChildView(view);
		return view;
	}

	@Override
	public boolean allowPullToRefresh() {
		return false;
	}

	private void initChildView(View view) {
		// With no view, dropDownMenu and dropMenuAdapter stay unset.
		if (view == null) {
			return;
		}

		dropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
		// The fragment is the filter-done listener, so menu choices arrive at onFilterDone.
		dropMenuAdapter = new DropMenuAdapter(getContext(), "全部", this);
		dropDownMenu.setMenuAdapter(dropMenuAdapter);
	}

	private void injectFragment() {
		DaggerComicClassifyComponent.builder()
				.comicClassifyModule(new ComicClassifyModule(getContext()))
				.build()
				.inject(this);
	}

	@Override
	public ComicClassifyPresenter createRefreshPagePresenter() {
		// setNewsListView also installs the scroll listener that toggles the menu. It receives the
		// same injected listView that createRefreshList returns.
		presenter.setView(this);
		presenter.setNewsAdapter(adapter);
		presenter.setNewsListView(listView);
		return presenter;
	}

	@Override
	public ComicClassifyRefreshListView createRefreshList() {
		return listView;
	}

	@Override
	public ComicClassifyAdapter createRefreshAdapter() {
		return adapter;
	}

	@Override
	protected void onEmptyViewClick() {
		presenter.sendRequestWhenReFetch();
	}

	@Override
	public int getLayoutId() {
		return R.layout.xima_category_fragment_refresh_layout;
	}

	public void setDownMenuVisibility(int visibility) {
		// The presenter calls this on every scroll event, so the setter is skipped when nothing
		// changes.
		if (dropDownMenu.getVisibility() != visibility) {
			dropDownMenu.setVisibility(visibility);
		}
	}

	public int getDownMenuVisibility() {
		return dropDownMenu.getVisibility();
	}

	public void setFilterCheckedTextViewVisibility(int visibility) {
		// The activity's filter text changes only under a ComicClassifyActivity host; in any other
		// host this does nothing.
		if (getActivity() instanceof ComicClassifyActivity) {
			((ComicClassifyActivity) getActivity()).setFilterCheckedTextViewVisibility(visibility);
		}
	}

	public void onScrollDown() {
		if (dropDownMenu != null) {
			dropDownMenu.onScrollDown();
		}
	}

	public void setDownMenuData(List data) {
		if (dropMenuAdapter != null) {
			dropMenuAdapter.setData(data);
		}
		dropDownMenu.updateTabIndicator();
	}

	@Override
	public void onFilterDone(List data) {
		// Clears the static expand flag shared by the filter holder class before the presenter
		// refreshes with the chosen filter.
		ComicClassifyFilterHolder.expand = false;
		dropDownMenu.updateTabIndicator();
		presenter.onFilterDone(data);
	}

	@Override
	protected void onFirstTimeVisibleToUser() {
		super.onFirstTimeVisibleToUser();
		// Sent once on first visibility. The presenter sends event 2301 with page 5024 after each
		// filter.
		new Report.Builder(2301)
				.page(5023)
				.submit();
	}

	@Nullable
	@Override
	public IRefreshFooterPresenter.IRefreshFooterView createRefreshFooter() {
		IRefreshFooterPresenter.IRefreshFooterView footerView = super.createRefreshFooter();
		// When the base class supplies a footer, both the finished text and the no-more text use
		// the same string.
		if (footerView != null) {
			footerView.setLoadFinishText(R.string.comic_no_more);
			footerView.setNoMoreDataResId(R.string.comic_no_more);
		}
		return footerView;
	}
}
