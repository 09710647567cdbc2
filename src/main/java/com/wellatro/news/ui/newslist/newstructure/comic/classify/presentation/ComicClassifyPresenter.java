/*
 * Coordinates the comic classification list. It keeps one mutable ComicClassifyRequest, sets its
 * page and filter fields, and hands it to ComicClassifyRefreshPresenter for refreshes and page
 * loads. The fragment must call setView, setNewsAdapter and setNewsListView before scrolling or
 * filtering, because those paths read the fields without null checks. Filter choices flow from the
 * fragment's menu into onFilterDone, which rewrites the request, refreshes from page 1 and reports
 * the selection. Scroll events decide whether the sticky drop-down menu or the in-list filter card
 * is shown.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.bean.ComicAlbumFilterBean;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.domain.ComicClassifyRequest;
import com.wellatro.report.Report;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

@RefreshScope
public class ComicClassifyPresenter implements IRefreshPagePresenter<ComicAlbum>, RefreshPresenter.OnReadyToFetchDataListener{

	private ComicClassifyFragment view;
	private ComicClassifyRefreshPresenter refreshPresenter;
	private ComicClassifyRequest request;

	private ComicClassifyAdapter newsAdapter;
	private ComicClassifyRefreshListView listView;
	public static final int FILTER_CARD_POS = 0;

	@Inject
	ComicClassifyPresenter(ComicClassifyRefreshPresenter refreshPresenter) {
		this.refreshPresenter = refreshPresenter;
		// Starts at page 1 with no tag, finished state or order. This single object is mutated and
		// reused for every later fetch.
		request = new ComicClassifyRequest(1, null, null, null);
		this.refreshPresenter.setOnReadyToFetchDataListener(this);
	}

	public void setView(ComicClassifyFragment view) {
		this.view = view;
	}

	public void updateClassifyInfo(String albumTag, String isFinished, String albumOrder){
		request.setAlbumTags(albumTag);
		request.setIsFinished(isFinished);
		request.setAlbumOrder(albumOrder);
	}

	@Override
	public void bindRefreshViewToPresenter(RefreshView<ComicAlbum> refreshView) {
		refreshPresenter.setView(refreshView);
	}

	@Override
	public void initialize() {
		refreshPresenter.refreshDataWithRequest(getRequest(true));
	}

	@Override
	public void updateData() {
		refreshPresenter.updateData();
	}

	@Override
	public void clickRefresh() {
		refreshPresenter.refreshDataWithRequest(getRequest(true));
	}

	protected void sendRequestWhenReFetch(){
		// Sends the request as it stands, without touching the page, so a refetch repeats the last
		// page asked for.
		refreshPresenter.refreshWithLoadingAnimation(request);
	}

	@Override
	public void onRefresh() {
		refreshPresenter.refreshDataWithRequest(getRequest(true));
	}

	@Override
	public void onLoadMore() {
		refreshPresenter.loadMoreDataWithRequest(getRequest(false));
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
		return view;
	}

	public ComicClassifyRequest getRequest(boolean reset) {
		// With reset true the page becomes 1, and with false it is incremented. After a refresh,
		// two load-more calls ask for pages 2 and 3. The shared object is returned each time.
		request.page = reset ? 1 : request.page + 1;
		return request;
	}

	private int getFirstVisiblePos() {
		// Stays -1 when the layout manager is none of the handled types. For a staggered grid, the
		// first span's entry is used.
		int pos = -1;
		RecyclerView.LayoutManager lm = listView.getLayoutManager();
		if (lm instanceof LinearLayoutManager) {
			pos = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
		} else if (lm instanceof GridLayoutManager) {
			pos = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
		} else if (lm instanceof StaggeredGridLayoutManager) {
			int[] lastPositions = new int[((StaggeredGridLayoutManager) lm).getSpanCount()];
			((StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(lastPositions);
			pos = lastPositions[0];
		}
		return pos;
	}

	private int getLastVisiblePos() {
		int pos = -1;
		RecyclerView.LayoutManager lm = listView.getLayoutManager();
		if (lm instanceof LinearLayoutManager) {
			pos = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
		} else if (lm instanceof GridLayoutManager) {
			pos = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
		} else if (lm instanceof StaggeredGridLayoutManager) {
			int[] lastPositions = new int[((StaggeredGridLayoutManager) lm).getSpanCount()];
			((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(lastPositions);
			// A staggered grid takes the last span's entry: two spans reporting {7, 8} give 8.
			pos = lastPositions[lastPositions.length-1];
		}
		return pos;
	}

	public void setDownMenuData(List data) {
		view.setDownMenuData(data);
	}

	public void onFilterDone(List data) {
		Map<String, String> params = ComicAlbumFilterBean.getSelectedItem(data);

		// The filter bean is updated only when the list is non-empty and starts with one, but the
		// request params are set either way.
		if (!newsAdapter.getData().isEmpty()) {
			ComicAlbum instance = newsAdapter.getData().get(0);
			if (instance instanceof ComicAlbumFilterBean) { // 第一项不一定是过滤器
				ComicAlbumFilterBean o = (ComicAlbumFilterBean) instance;
				o.setAdapterData(data);
				request.setFilterBean(o);
			}
		}
		request.setRequestParams(params);
		// Refreshes through getRequest, so the page number is reset to 1 here.
		refreshPresenter.refreshDataWithRequest(getRequest(true));
		reportExposeSelectedPage(params);
	}

	private void reportExposeSelectedPage(Map<String, String> map) {
		Report.Builder builder = new Report.Builder(2301)
				.page(5024);
		// Each selected filter entry becomes an extra parameter on the event. An empty map submits
		// the event with none.
		Set<Map.Entry<String, String>> sets = map.entrySet();
		for (Map.Entry<String, String> entry : sets) {
			builder.extraParams(entry.getKey(), entry.getValue());
		}
		builder.submit();
	}

	public void setNewsAdapter(ComicClassifyAdapter newsAdapter) {
		this.newsAdapter = newsAdapter;
	}

	public void setNewsListView(final ComicClassifyRefreshListView listView) {
		this.listView = listView;
		// Zeroing every item animation duration makes diff updates from the adapter appear at
		// once.
		closeDefaultAnimator(listView);
		listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// Scroll handling applies only while the list's first item is the filter card.
				if (hasFilterCard()) {
					int firstVisibleItem = getFirstVisiblePos();
					// Once the filter card scrolls out (first visible position above 0), the
					// drop-down menu shows and the activity's filter text hides. Back at position
					// 0 with real movement, the two swap again. A zero dy at position 0 leaves
					// both unchanged.
					if (firstVisibleItem > 0) {
						view.setDownMenuVisibility(View.VISIBLE);
						view.setFilterCheckedTextViewVisibility(View.INVISIBLE);
					} else if (firstVisibleItem == 0 && dy != 0) {
						view.setDownMenuVisibility(View.INVISIBLE);
						view.setFilterCheckedTextViewVisibility(View.VISIBLE);
					}
					if (dy != 0) {
						view.onScrollDown();
					}
					int lastVisiblePos;
					// When the list is idle at the top, the menu is hidden if the last visible
					// position is at or past the item count. For example, with 5 items and a last
					// visible position of 5, the menu hides.
					if (firstVisibleItem == 0 && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
						lastVisiblePos = getLastVisiblePos();
						if (lastVisiblePos >= newsAdapter.getData().size() && view.getDownMenuVisibility() == View.VISIBLE) {
							view.setDownMenuVisibility(View.INVISIBLE);
						}
					}
				}
			}

		});
	}

	private boolean hasFilterCard() {
		// The filter card is recognised only at index FILTER_CARD_POS, which is 0.
		return !newsAdapter.getData().isEmpty() && newsAdapter.getData().get(FILTER_CARD_POS) instanceof ComicAlbumFilterBean;
	}

	private void closeDefaultAnimator(final ComicClassifyRefreshListView listView) {
		listView.getItemAnimator().setAddDuration(0);
		listView.getItemAnimator().setChangeDuration(0);
		listView.getItemAnimator().setMoveDuration(0);
		listView.getItemAnimator().setRemoveDuration(0);
		((SimpleItemAnimator) listView.getItemAnimator()).setSupportsChangeAnimations(false);
	}
}
