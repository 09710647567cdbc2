/*
 * Feeds a RecyclerView with a mixed list of ComicAlbum items in which the item's subclass picks
 * the row: a ComicAlbumFilterBean becomes a filter card bound to the presenter, a ComicTipBean
 * becomes a tip row, and anything else becomes an album card. getUserItemViewType maps each item
 * to an ordinal of the private enum, and onCreateUserViewHolder maps that ordinal back to a holder
 * class, so the two must stay in step. New data enters through resetList. It takes the filter bean
 * from the head of the list, pushes that bean's menu data to the presenter, and then diffs the old
 * list against the new one.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.bean.ComicAlbumFilterBean;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.bean.ComicTipBean;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.ui.ComicClassifyFilterHolder;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.ui.ComicClassifyViewHolder;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.ui.ComicTipViewHolder;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshAdapter;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class ComicClassifyAdapter extends RefreshDiffRecyclerViewAdapter<ComicAlbum> implements IRefreshAdapter<ComicAlbum> {
	private ComicClassifyPresenter presenter;
	private ActionHelperRelatedData actionHelperRelatedData;
	private ComicAlbumFilterBean comicAlbumFilterBean;

	@Inject
	ComicClassifyAdapter(ComicClassifyPresenter presenter, Context context) {
		this.presenter = presenter;

		// One action helper is built per adapter, with this adapter as its refresh target, and it
		// is handed to every album holder at bind time.
		actionHelperRelatedData = new ActionHelperRelatedData(null, context);
		actionHelperRelatedData.setRefreshAdapter(this);
	}

	/**
	 * View types are the enum ordinals: album 0, meta data 1 and tip 2. Both the type lookup and
	 * the holder creation read ordinal(), so reordering the constants changes the numbers but not
	 * the mapping.
	 */
	private enum ITEM_TYPE {
		ITEM_TYPE_ALBUM,
		ITEM_TYPE_META_DATA,
		ITEM_TYPE_TIP
	}

	@Override
	public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewhold;
		if (viewType == ITEM_TYPE.ITEM_TYPE_ALBUM.ordinal()) {
			viewhold = new ComicClassifyViewHolder(parent);
		} else if (viewType == ITEM_TYPE.ITEM_TYPE_META_DATA.ordinal()) {
			viewhold = new ComicClassifyFilterHolder(parent, presenter);
		} else if (viewType == ITEM_TYPE.ITEM_TYPE_TIP.ordinal()) {
			viewhold = new ComicTipViewHolder(parent,presenter);
		} else {
			viewhold = new ComicClassifyViewHolder(parent);
		}
		return viewhold;
	}

	@Override
	public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Dispatch goes by holder class, not by view type. The tip cast holds because
		// getUserItemViewType gives the tip type only to ComicTipBean items.
		if (holder instanceof ComicClassifyViewHolder) {
			ComicAlbum data = dataList.get(position);
			((ComicClassifyViewHolder)holder).onBindViewHolder(data, actionHelperRelatedData);
		} else if (holder instanceof ComicClassifyFilterHolder) {
			((ComicClassifyFilterHolder)holder).onBindViewHolder(dataList.get(position));
		} else if (holder instanceof ComicTipViewHolder) {
			((ComicTipViewHolder)holder).onBindViewHolder((ComicTipBean) dataList.get(position));
		}
	}

	@Override
	public void resetList(List<ComicAlbum> selectedData, boolean refresh) {
		// Only the first element is checked. If the new list is null or empty, or starts with
		// another kind of item, the stored filter bean is kept and the drop-down menu is not
		// updated.
		if (selectedData != null && !selectedData.isEmpty()) {
			ComicAlbum first = selectedData.get(0);
			if (first instanceof ComicAlbumFilterBean) {
				comicAlbumFilterBean = (ComicAlbumFilterBean) first;
				presenter.setDownMenuData(comicAlbumFilterBean.getAdapterData());
			}
		}
		// The callback captures the current dataList as the old list before updateData swaps in
		// selectedData.
		updateData(selectedData, new DiffCallBack(dataList, selectedData));
	}

	@Override
	public boolean isEmpty() {
		return dataList.isEmpty();
	}

	@Override
	public int getUserItemViewType(int position) {
		ComicAlbum data = dataList.get(position);
		if (data instanceof ComicAlbumFilterBean) {
			return ITEM_TYPE.ITEM_TYPE_META_DATA.ordinal();
		} else if (data instanceof ComicTipBean) {
			return ITEM_TYPE.ITEM_TYPE_TIP.ordinal();
		}
		return ITEM_TYPE.ITEM_TYPE_ALBUM.ordinal();
	}

	/**
	 * Both identity and content equality use plain equals(). An item that no longer equals its old
	 * self is handled as a removal plus an insertion, never as an in-place change.
	 */
	private static class DiffCallBack extends DiffUtil.Callback {
		private final List<ComicAlbum> oldList;
		private final List<ComicAlbum> newList;

		public DiffCallBack(List<ComicAlbum> oldList, List<ComicAlbum> newList) {
			this.oldList = oldList;
			this.newList = newList;
		}

		@Override
		public int getOldListSize() {
			return oldList.size();
		}

		@Override
		public int getNewListSize() {
			return newList.size();
		}

		@Override
		public boolean areItemsTheSame(int oldIndex, int newIndex) {
			ComicAlbum oldItem = oldList.get(oldIndex);
			ComicAlbum newItem = newList.get(newIndex);
			return oldItem.equals(newItem);
		}

		@Override
		public boolean areContentsTheSame(int oldIndex, int newIndex) {
			return areItemsTheSame(oldIndex, newIndex);
		}
	}

	/**
	 * Returns the backing list itself, which the presenter reads to find the filter card at index
	 * 0.
	 */
	public List<ComicAlbum> getData() {
		return dataList;
	}

	public ComicAlbumFilterBean getComicAlbumFilterBean() {
		return comicAlbumFilterBean;
	}
}
