/*
 * Backs the cartoon reading list with an ordered list of pages that may be bracketed by a head and
 * a tail placeholder. Callers reset the list to the two placeholders and then prepend and append
 * loaded chapters inside them. They remove a placeholder once no more chapters lie beyond it.
 * getView sizes placeholders to the screen and gives each one the chapter id just outside the
 * loaded range. Real pages keep their own size, are bound to a CartoonPageView and are handed to
 * the book view's page cache.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.cartoon.CartoonBookView;
import com.torbedor.iReader.cartoon.CartoonPageModel;
import com.torbedor.iReader.cartoon.CartoonPageModel.CartoonPage;
import com.torbedor.iReader.cartoon.view.CartoonPageView;
import com.torbedor.iReader.cartoon.view.ZoomImageView;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class CartoonPageAdapter extends BaseAdapter implements CartoonPageList {
	private Context context;
	// 将要显示的所有页面
	private List<CartoonPage> pages;
	/**
	 * One placeholder instance per end is reused across resets. It is built with null page data
	 * and is recognised only by its index, HEAD_MARK or TAIL_MARK.
	 */
	private CartoonPage headPlaceholder;
	private CartoonPage tailPlaceholder;
	private CartoonBookView cartoonBook;
	private CartoonPageView.PageViewListener pageListener;
	
	/**
	 * Optional; each newly created page view is added as an observer, so it must be set before
	 * views are first created to reach them.
	 */
	private Observable observable;

	public void setObservable(Observable observable) {
		this.observable = observable;
	}

	public CartoonPageAdapter(Context context, CartoonBookView cartoonBook, CartoonPageView.PageViewListener listener) {
		this.context = context;
		this.cartoonBook = cartoonBook;
		this.pageListener = listener;
		this.pages = new ArrayList<CartoonPageModel.CartoonPage>();
		this.headPlaceholder = new CartoonPageModel.CartoonPage(null);
		this.headPlaceholder.index = HEAD_MARK;
		this.tailPlaceholder = new CartoonPageModel.CartoonPage(null);
		this.tailPlaceholder.index = TAIL_MARK;
	}

	@Override
	public int getCount() {
		return pages == null ? 0 : pages.size();
	}

	@Override
	public Object getItem(int position) {
		if (position < 0 || position >= getCount()) {
			return null;
		}
		return pages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever pages are prepended.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CartoonPageView view = null;
		if (convertView == null) {
			view = new CartoonPageView(context);
			view.setPageViewListener(pageListener);
			view.setActive(false);
			// the list scrolls, zooms and takes the taps on its pages itself
			view.getZoomImageView().setZoomEnabled(false);
			// Only new views are registered, so a recycled view is not added twice.
			if (observable != null) {//添加观察者
				observable.addObserver(view);
			}
		} else {
		    view = (CartoonPageView) convertView;
		}
		// position must be within getCount, or pages.get throws.
		CartoonPage page = pages.get(position);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);
		}
		// 将页面的bean绑定到view上
		view.setTag(R.id.tag_key, page);
		if (page.index == HEAD_MARK) {
			// 开头占位页面Id比当前第一章小一
			view.setChapterId(getFirstChapterId() - 1);
			params.width = DeviceInfor.DisplayWidth(context);
			// 占位页面高度固定
			params.height = DeviceInfor.DisplayHeight(context);
			
			return view;
		} else if (page.index == TAIL_MARK) {
			// 结尾占位页面Id比当前最后一章大一
			view.setChapterId(getLastChapterId() + 1);
			params.width = DeviceInfor.DisplayWidth(context);
			// 占位页面高度固定
			params.height = DeviceInfor.DisplayHeight(context);
			
			return view;
		}

		// 使用页面自身的尺寸
		params.width = page.width;
		params.height = page.height;

		boolean needMargin = false;
		// 章节第1页且不是列表首项时，增加间距
		if (page.index == 1 && position != 0) {
			// Example: a chapter's first page at position 3 gets 8 dp of extra height, converted
			// to pixels. The page at position 0 gets none even when it opens a chapter.
			params.height += Util.dipToPixel2(context, 8);
			needMargin = true;
		}

		// needMargin tells the view whether the extra height above was added.
		view.bindPage(page, needMargin);
		// 缓存页面
		cartoonBook.cachePage(page, 11);

		ZoomImageView zoomView = view.getZoomImageView();
		zoomView.setImageInfo(page.getImageInfo());
		
		return view;
	}

	@Override
	public void resetWithPlaceholders() {
		if (pages == null) {
			pages = new ArrayList<CartoonPage>();
		}
		// Afterwards the list is exactly [head, tail], and it must be non-empty for prependPages
		// and appendPages to insert anything.
		pages.clear();
		pages.add(headPlaceholder);
		pages.add(tailPlaceholder);
	}

	@Override
	public void removeHeadPlaceholder() {
		// Removes only when the first entry really is the head placeholder, so repeated calls do
		// no harm.
		if (pages != null && pages.size() > 0 && pages.get(0).index == HEAD_MARK) {
			pages.remove(0);
		}
	}

	@Override
	public void removeTailPlaceholder() {
		if (pages != null && pages.size() > 0 && pages.get(pages.size()-1).index == TAIL_MARK) {
			pages.remove(pages.size()-1);
		}
	}

	@Override
	public void prependPages(List<CartoonPage> pages) {
		// Does nothing on an empty list, so after clearPages a reset or setPages must run before
		// pages can be added.
		if (pages== null || this.pages == null || this.pages.size() <= 0) {
			return;
		}
		int index = 0;
		// Inserts after the head placeholder when present, else at the front; [head, p1, tail]
		// with [a, b] becomes [head, a, b, p1, tail].
		if (this.pages.get(0).index == HEAD_MARK) {
			index = 1;
		}
		this.pages.addAll(index, pages);
	}

	@Override
	public void appendPages(List<CartoonPage> pages) {
		if (pages== null || this.pages == null || this.pages.size() <= 0) {
			return;
		}
		// Inserts before the tail placeholder when present; [head, p1, tail] with [c] becomes
		// [head, p1, c, tail].
		if (this.pages.get(this.pages.size()-1).index == TAIL_MARK) {
			this.pages.addAll(this.pages.size()-1, pages);
		} else {
			this.pages.addAll(pages);
		}
	}

	@Override
	public void clearPages() {
		if (pages == null || pages.size() <= 0) {
			return;
		}
		// Leaves no placeholders either, so the prepend and append methods ignore input until the
		// list is reset.
		pages.clear();
	}

	@Override
	public int getPageCount() {
		return pages == null ? 0 : pages.size();
	}
	
	@Override
	public int getFirstChapterId() {
		if (pages == null || pages.size() <= 0) {
			return -1;
		}
		// 跳过头部占位页
		CartoonPage page = pages.get(0);
		// Steps past the head only once; if the next entry is the tail, the result is -1.
		if (page.index == HEAD_MARK && pages.size() > 1) {
			page = pages.get(1);
		}
		if (page.index == HEAD_MARK || page.index == TAIL_MARK) {
			return -1;
		}
		// A real page without a header also yields -1.
		return page.header == null ? -1 : page.header.chapterId;
	}

	@Override
	public int getLastChapterId() {
		if (pages == null || pages.size() <= 0) {
			return -1;
		}
		// 跳过尾部占位页
		CartoonPage page = pages.get(pages.size()-1);
		// Mirrors getFirstChapterId: steps back past the tail once, so a list of only the two
		// placeholders gives -1.
		if (page.index == TAIL_MARK && pages.size() > 1) {
			page = pages.get(pages.size()-2);
		}
		if (page.index == HEAD_MARK || page.index == TAIL_MARK) {
			return -1;
		}

		return page.header == null ? -1 : page.header.chapterId;
	}
	
	@Override
	public int findPageIndex(int chapterId, int pageType) {
		if (pages == null || pages.size() <= 0) {
			return -1;
		}
		// Linear scan that returns the first position whose page index equals pageType and whose
		// header names chapterId; for example, (7, 1) finds the first page of chapter 7.
		int size = pages.size();
		for (int i = 0; i < size; i ++) {
			CartoonPage page = pages.get(i);
			if (page.index != pageType || page.header == null || page.header.chapterId != chapterId) {
				continue;
			}
			return i;
		}
		return -1;
	}

	@Override
	public CartoonPage getPage(int index) {
		if (index < 0 || index >= getPageCount()) {
			return null;
		}

		return pages.get(index);
	}

	@Override
	public void setPages(List<CartoonPage> pages) {
		if (pages == null) {
			return;
		}
			
		// Adopts the caller's list itself, so later changes through either reference are shared; a
		// null argument is ignored.
		this.pages = pages;
	}

	@Override
	public List<CartoonPage> getPages() {
		// Returns the live list, so changes made through it alter what the adapter shows.
		return pages;
	}
}
