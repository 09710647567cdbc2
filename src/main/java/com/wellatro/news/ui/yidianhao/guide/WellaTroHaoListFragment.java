/*
 * Second guide step: a vertical list of channels for the chosen category, with a select-all toggle
 * above it. The selection and the report lists live in the adapter and persist while categories
 * switch, so picks made under one category stay when another loads. Each change updates the count
 * in the fragment and sets the select-all icon to show whether every shown channel is picked. It
 * then calls notifyWhenAdapterChange to pass the count to the presenter. updateCategory saves the
 * scroll spot for the category being left, and the next parse restores the one saved for the new
 * category.
 */
package com.wellatro.news.ui.yidianhao.guide;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.yidianhao.guide.data.YidianhaoReportData;
import com.wellatro.news.ui.yidianhao.guide.viewholder.YidianhaoItem;
import com.wellatro.thor.util.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点点号二级点点号列表选择界面
 *
 */
public class WellaTroHaoListFragment extends BaseYidianhaoGuideFragment<Channel, YidianhaoItem> {

	/**
	 * Total picked across all categories; the adapter sets it before each notifyWhenAdapterChange,
	 * which forwards it.
	 */
	private int numberSelectedYidianhao;

	/**
	 * Mirrors the icon shown by changeSelectAllStatus and decides which way the next tap on the
	 * toggle goes.
	 */
	private boolean isSelectedAll;

	private ImageView vSelectAll;
	private View vSelectAllBg;

	public static WellaTroHaoListFragment newInstance() {
		return new WellaTroHaoListFragment();
	}

	@Override
	public
	@Nullable
	View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_yidianhao_package_guide, container, false);
		initWidgets();
		return mRootView;
	}

	@Override
	protected void initWidgets() {
		mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.yidianhao_grid);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mAdapter = new WellaTroHaoAdapter(this, mRecyclerView);
		mRecyclerView.setAdapter(mAdapter);

		vSelectAll = (ImageView) mRootView.findViewById(R.id.select_all);
		vSelectAllBg = mRootView.findViewById(R.id.bg_select_all);

		vSelectAllBg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSelectedAll) {
					// 如果全部选中的话就变成全部没选中
					((WellaTroHaoAdapter) mAdapter).cancleSelectAll();
				} else {
					// 如果没有全部选中的话就变成全部选中
					((WellaTroHaoAdapter) mAdapter).selectAll();
				}
			}
		});
	}

	/**
	 * Only changes the flag and the icon; the adapter calls it after it has already updated the
	 * selection.
	 */
	public void changeSelectAllStatus(boolean isSelected) {
		isSelectedAll = isSelected;
		vSelectAll.setImageResource(isSelected ?  R.drawable.wemedia_focus_icon : R.drawable.wemedia_un_focus_icon);
	}

	@Override
	public void notifyWhenAdapterChange() {
		mPreseneterListener.updateNumberSelectedYidianhao(numberSelectedYidianhao);
	}

	@Override
	public void update(String json) {
		super.update(json);
	}

	/**
	 * isFirst must be set before parsing, since parseDataJson reads it to decide whether to select
	 * every channel.
	 */
	public void update(String json, boolean isFirst) {
		((WellaTroHaoAdapter) mAdapter).isFirst = isFirst;
		update(json);
	}

	/**
	 * recordPosition runs before the ids change, so the current scroll spot is saved under the
	 * category being left.
	 */
	public void updateCategory(String cateId, String secondCateId) {
		((WellaTroHaoAdapter) mAdapter).recordPosition();
		((WellaTroHaoAdapter) mAdapter).categoryId = cateId;
		((WellaTroHaoAdapter) mAdapter).secondCategoryId = secondCateId;
	}

	public void setNumberSelectedYidianhao(int numberSelectedYidianhao) {
		this.numberSelectedYidianhao = numberSelectedYidianhao;
	}

	public static class WellaTroHaoAdapter extends BaseYidianhaoGuideAdapter<Channel, YidianhaoItem> {

		// 根据不同的分类进行保存滚动到的位置
		private Map<String, Integer[]> positionRecord = new HashMap<>();

		//（点点号推荐点点号上报时候，选中tag和二级tag的id）
		String categoryId;
		String secondCategoryId;

		/**
		 * Channels the user has picked; created on the first parse and kept across later parses.
		 */
		List<Channel> mSelectedList;

		/**
		 * One entry for each channel bound to a row, together with the current category ids.
		 */
		List<YidianhaoReportData> mExposureList;
		/**
		 * Report entries for picked channels, added and removed in step with mSelectedList.
		 */
		List<YidianhaoReportData> mReportSelectedList;

		/**
		 * Applies to the next parse only; a parse with it set picks all channels and then clears
		 * it.
		 */
		boolean isFirst;

		public WellaTroHaoAdapter(BaseYidianhaoGuideFragment fragment, RecyclerView recyclerView) {
			super(fragment, recyclerView);
		}

		/**
		 * Does nothing while categoryId is null, as at the first load.
		 */
		protected void recordPosition() {
			if (categoryId != null) {
				LinearLayoutManager manager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
				View firstChild = manager.getChildAt(0);
				// 列表为空时没有可记录的位置
				if (firstChild == null) {
					return;
				}
				// Saves the first visible adapter position and its top pixel offset, e.g. {5, -40}
				// when row 5 sits 40 pixels above the top edge.
				Integer[] position = new Integer[]{manager.findFirstVisibleItemPosition(), firstChild.getTop()};
				// The key is the two ids joined, e.g. "12" and "34" give "1234"; a null second id
				// appends "null".
				positionRecord.put(new StringBuilder(categoryId).append(secondCategoryId).toString(), position);
			}
		}

		@NonNull
		@Override
		public YidianhaoItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = mInflater.inflate(R.layout.item_batch_follow_yidianhao, parent, false);
			return new YidianhaoItem(view, onItemSelectListener);
		}

		@Override
		public void onBindViewHolder(@NonNull YidianhaoItem holder, int position) {

			Channel channel = mList.get(position);
			updateExposureList(channel);
			// The shown selection comes from mSelectedList.contains, so rebinding always redraws a
			// row from the adapter's state.
			holder.onBind(channel, mSelectedList.contains(channel), position);
		}

		private void updateExposureList(Channel channel) {
			YidianhaoReportData temp = new YidianhaoReportData(channel.id, categoryId, secondCategoryId);
			// contains uses YidianhaoReportData's equals to skip entries that are already present.
			if (!mExposureList.contains(temp)) {
				mExposureList.add(temp);
			}
		}

		@Override
		protected void parseDataJson(String json) {
			mList = new ArrayList<>();
			// These lists are created only if missing, so picks and reports survive a new
			// category's parse while mList is replaced.
			if (mSelectedList == null) {
				mSelectedList = new ArrayList<>();
			}
			if (mExposureList == null) {
				mExposureList = new ArrayList<>();
			}
			if (mReportSelectedList == null) {
				mReportSelectedList = new ArrayList<>();
			}
			if (TextUtils.isEmpty(json)) {
				return;
			}
			try {
				JSONArray array = new JSONArray(json);
				if (array.length() == 0) {
					return;
				}

				for (int i = 0, size = array.length(); i < size; i++) {
					JSONObject object = array.getJSONObject(i);
					mList.add(Channel.fromJSON(object));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// A first load picks every parsed channel, adds a report entry for each, sets the
			// count before notifying and turns the icon on; otherwise the icon shows whether every
			// new channel was already picked, which is also true for an empty list.
			if (isFirst) {
				// 默认全部选中
				mSelectedList.addAll(mList);
				// 默认全部上报
				for (Channel channel : mList) {
					mReportSelectedList.add(new YidianhaoReportData(channel.id, categoryId, secondCategoryId));
				}

				((WellaTroHaoListFragment) mFragment).setNumberSelectedYidianhao(mSelectedList.size());
				mFragment.notifyWhenAdapterChange();
				((WellaTroHaoListFragment) mFragment).changeSelectAllStatus(true);
				isFirst = false;
			} else {
				// 进入有选中过的二级分类，要特处理，检查该二级列表是否选中
				((WellaTroHaoListFragment) mFragment).changeSelectAllStatus(mSelectedList.containsAll(mList));

				// 恢复每一类记住的滚动位置。
				if (categoryId != null) {
					Integer[] position = positionRecord.get(new StringBuilder(categoryId).append(secondCategoryId).toString());
					// The saved offset is restored only if this category pair was recorded before;
					// otherwise the list starts at the top.
					if (position != null) {
						LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
						linearLayoutManager.scrollToPositionWithOffset(position[0], position[1]);
					} else {
						mRecyclerView.scrollToPosition(0);
					}
				}
			}
		}

		/**
		 * 选择回调接口处理
		 */
		private OnItemSelectListener onItemSelectListener = new OnItemSelectListener() {

			@Override
			public void onItemSelected(final boolean isSelected, final int position, final int adaperPosition) {

				// position is the row's bound index, used to look up the channel; adaperPosition
				// is used to find the on-screen holder.
				Channel channel = mList.get(position);
				YidianhaoItem holder = (YidianhaoItem) mRecyclerView.findViewHolderForAdapterPosition(adaperPosition);
				// A tap on a row with no holder on screen changes neither the lists nor the count.
				if (holder == null) {
					return;
				}
				holder.changeSelectedState(isSelected);
				if (isSelected) {
					// These guards keep a channel from being added twice or removed when it was
					// never picked.
					if (mSelectedList.contains(channel)) {
						return;
					}
					mSelectedList.add(channel);
					mReportSelectedList.add(new YidianhaoReportData(channel.id, categoryId, secondCategoryId));
					((WellaTroHaoListFragment) mFragment).setNumberSelectedYidianhao(mSelectedList.size());
					((WellaTroHaoListFragment) mFragment).changeSelectAllStatus(mSelectedList.containsAll(mList));
					mFragment.notifyWhenAdapterChange();
				} else {
					if (!mSelectedList.contains(channel)) {
						return;
					}
					mSelectedList.remove(channel);
					// Removal looks up the entry by equals on a new object built from the channel
					// id and the current category ids.
					mReportSelectedList.remove(new YidianhaoReportData(channel.id, categoryId, secondCategoryId));
					((WellaTroHaoListFragment) mFragment).setNumberSelectedYidianhao(mSelectedList.size());
					((WellaTroHaoListFragment) mFragment).changeSelectAllStatus(mSelectedList.containsAll(mList));
					mFragment.notifyWhenAdapterChange();
				}
			}
		};

		/**
		 * Adds only the shown channels not yet picked and keeps picks from other categories, e.g.
		 * three shown with one already picked adds two and raises the count by two.
		 */
		public void selectAll() {

			for (Channel channel : mList) {
				if (!mSelectedList.contains(channel)) {
					mSelectedList.add(channel);
					mReportSelectedList.add(new YidianhaoReportData(channel.id, categoryId, secondCategoryId));
				}
			}
			((WellaTroHaoListFragment) mFragment).setNumberSelectedYidianhao(mSelectedList.size());
			((WellaTroHaoListFragment) mFragment).changeSelectAllStatus(true);
			mFragment.notifyWhenAdapterChange();
			changeChildViewHolderSelectStatus(true);
		}

		/**
		 * Removes only the shown channels, so picks made under other categories still count.
		 */
		public void cancleSelectAll() {
			for (Channel channel : mList) {
				if (mSelectedList.contains(channel)) {
					mSelectedList.remove(channel);
					mReportSelectedList.remove(new YidianhaoReportData(channel.id, categoryId, secondCategoryId));
				}
			}
			((WellaTroHaoListFragment) mFragment).setNumberSelectedYidianhao(mSelectedList.size());
			((WellaTroHaoListFragment) mFragment).changeSelectAllStatus(false);
			mFragment.notifyWhenAdapterChange();
			changeChildViewHolderSelectStatus(false);
		}

		/**
		 * Updates the highlight of the rows on screen at once, then notifyDataSetChanged rebinds
		 * every row from mSelectedList.
		 */
		private void changeChildViewHolderSelectStatus(boolean isSelect) {
			int childCount = mRecyclerView.getChildCount();
			for (int i = 0; i < childCount; i++) {
				YidianhaoItem holder = (YidianhaoItem) mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
				holder.changeSelectedState(isSelect);
			}
			notifyDataSetChanged();
		}
	}

}
