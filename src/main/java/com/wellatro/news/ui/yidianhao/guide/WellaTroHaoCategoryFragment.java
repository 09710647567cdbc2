/*
 * First guide step: a vertical list of top-level categories parsed from a JSON array, with one of
 * them selected. Parsing selects the first category and reports it to the presenter. Tapping
 * another row moves the highlight, launches the second-level list for that category through
 * notifyWhenAdapterChange, and reports the new selection again.
 */
package com.wellatro.news.ui.yidianhao.guide;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.WellatroCategory;
import com.wellatro.news.ui.yidianhao.guide.viewholder.FirstCategoryItem;
import com.wellatro.thor.util.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点点号第一类别选择界面
 *
 */
public class WellaTroHaoCategoryFragment extends BaseYidianhaoGuideFragment<WellatroCategory, FirstCategoryItem> {

	public static WellaTroHaoCategoryFragment newInstance() {
		return new WellaTroHaoCategoryFragment();
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_yidianhao_category_guide, container, false);
		initWidgets();
		return mRootView;
	}

	@Override
	protected void initWidgets() {
		mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.category_grid);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mAdapter = new FirstCategoryAdapter(this, mRecyclerView);
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public void notifyWhenAdapterChange() {
		// The cast holds because initWidgets creates a FirstCategoryAdapter.
		mPreseneterListener.launchSecondCategoryList(((FirstCategoryAdapter) mAdapter).mSelectedCategory);
	}

	public static class FirstCategoryAdapter extends BaseYidianhaoGuideAdapter<WellatroCategory, FirstCategoryItem> {

		// 默认同步选中数据第一条
		public WellatroCategory mSelectedCategory;

		/**
		 * Holder last seen showing the selected row, kept so its highlight can be cleared when
		 * another row is picked; it is null if that row was off screen when chosen.
		 */
		private FirstCategoryItem vSelectedCategory;

		public FirstCategoryAdapter(WellaTroHaoCategoryFragment fragment, RecyclerView recyclerView) {
			super(fragment, recyclerView);
		}

		@Override
		protected void parseDataJson(final String json) {
			// An empty string or an empty array leaves no rows; if an element fails to parse, the
			// elements before it are kept.
			mList = new ArrayList<>();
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
					mList.add(WellatroCategory.firstFormJson(object));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// With items present the first becomes selected, e.g. for categories A, B, C it is A;
			// an empty result leaves the previous selection as it was.
			if (!mList.isEmpty()) {
				mSelectedCategory = mList.get(0);
				mFragment.mPreseneterListener.updateSelectedCategory(mSelectedCategory);
			}
		}

		@NonNull
		@Override
		public FirstCategoryItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View view = mInflater.inflate(R.layout.item_batch_follow_yidianhao_category, parent, false);
			return new FirstCategoryItem(view, onItemSelectListener);
		}

		@Override
		public void onBindViewHolder(@NonNull FirstCategoryItem holder, int position) {
			WellatroCategory category = mList.get(position);
			// 【同步选中】
			holder.onBind(category, mSelectedCategory == category, position);
			// Remembering the bound holder lets a later tap clear this row's highlight directly,
			// without rebinding.
			if (mSelectedCategory == category) {
				vSelectedCategory = holder;
			}
		}

		private OnItemSelectListener onItemSelectListener = new OnItemSelectListener() {

			@Override
			public void onItemSelected(final boolean isSelected, final int position, final int adaperPosition) {

				WellatroCategory category = mList.get(position);

				// May be null when the row is off screen; the selection still changes and only the
				// highlight update is skipped.
				FirstCategoryItem holder = (FirstCategoryItem) mRecyclerView.findViewHolderForAdapterPosition(adaperPosition);
				// Tapping the row that is already selected does nothing, so a category cannot be
				// deselected.
				if (category != mSelectedCategory) {
					// 将需要选中的view变成选中效果
					if (holder != null) {
						holder.changeSelectedState(isSelected);
					}
					if (vSelectedCategory != null) {
						vSelectedCategory.changeSelectedState(false);
					}
					vSelectedCategory = holder;
					mSelectedCategory = category;
					mFragment.notifyWhenAdapterChange();
					// 【同步选中】
					mFragment.mPreseneterListener.updateSelectedCategory(mSelectedCategory);
				}
			}
		};
	}

}
