/*
 * Shared base for the guide's list steps: a fragment that holds a RecyclerView and an adapter
 * which fills itself from a JSON string. Callers pass JSON to update, which has the adapter parse
 * it through the subclass's parseDataJson and then redraw every row. Adapters call back into the
 * fragment, and its notifyWhenAdapterChange reports the change to the host activity's presenter.
 */
package com.wellatro.news.ui.yidianhao.guide;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.yidianhao.guide.viewholder.BaseGuideItem;

import java.util.List;

public abstract class BaseYidianhaoGuideFragment<T, VH extends BaseGuideItem<T>> extends HipuBaseFragment {

	protected WellaTroHaoNewUserGuidePresenterInterface mPreseneterListener;

	protected BaseYidianhaoGuideAdapter<T, VH> mAdapter;
	protected RecyclerView mRecyclerView;

	protected View mRootView;

	/**
	 * The adapter calls this after its selection changes; each subclass decides what it reports to
	 * the presenter.
	 */
	public abstract void notifyWhenAdapterChange();

	protected abstract void initWidgets();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity must implement WellaTroHaoNewUserGuidePresenterInterface, or this cast
		// throws ClassCastException. Subclasses reach the presenter only through this field, so it
		// is null before onActivityCreated.
		mPreseneterListener = (WellaTroHaoNewUserGuidePresenterInterface) getActivity();
	}

	/**
	 * Needs mAdapter, which subclasses create in initWidgets during onCreateView, so calling this
	 * earlier throws NullPointerException.
	 */
	public void update(String json) {
		mAdapter.update(json);
	}

	public static abstract class BaseYidianhaoGuideAdapter<T, VH extends BaseGuideItem<T>> extends RecyclerView.Adapter<VH> {

		protected BaseYidianhaoGuideFragment mFragment;
		protected RecyclerView mRecyclerView;

		protected LayoutInflater mInflater;
		protected List<T> mList;
		
		public BaseYidianhaoGuideAdapter(BaseYidianhaoGuideFragment fragment, RecyclerView recyclerView) {
			this.mFragment = fragment;
			this.mRecyclerView = recyclerView;
			this.mInflater = LayoutInflater.from(mRecyclerView.getContext());
		}

		public void update(String json) {
			parseDataJson(json);
			notifyDataSetChanged();
		}
		
		@Override
		public int getItemCount() {
			// mList stays null until the first update, so the list shows no rows before then.
			if (mList == null) {
				return 0;
			}
			return mList.size();
		}

		/**
		 * Must replace mList with the parsed items, because update redraws right after it returns.
		 */
		protected abstract void parseDataJson(String json);

		/**
		 * 选择改变接口
		 */
		public interface OnItemSelectListener {
			void onItemSelected(boolean isSelected, int position, int adaperPosition);
		}
	}
}
