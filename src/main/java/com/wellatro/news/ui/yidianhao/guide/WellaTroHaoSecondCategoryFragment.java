/*
 * Shows the second-level categories of the current first category in a horizontal list and passes
 * the chosen one to the activity. update(json, category) saves the selected position for the
 * outgoing first category, and parseDataJson rebuilds the list, restores the saved position or
 * picks the first item, and calls notifyWhenAdapterChange. That callback hands the selection to
 * launchYidianhaoList. An empty list selects a blank category and asks the activity to hide this
 * fragment. Taps change the selection through onItemSelectListener.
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

import com.wellatro.news.R;
import com.wellatro.news.data.WellatroCategory;
import com.wellatro.news.ui.yidianhao.guide.viewholder.SecondCategoryItem;
import com.wellatro.thor.util.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 点娃二级分类 fragment
 */

public class WellaTroHaoSecondCategoryFragment
        extends BaseYidianhaoGuideFragment<WellatroCategory, SecondCategoryItem> {

    public static WellaTroHaoSecondCategoryFragment newInstance() {
        return new WellaTroHaoSecondCategoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_yidianhao_second_category_guide, container, false);
        initWidgets();
        return mRootView;
    }

    @Override
    protected void initWidgets() {
        mRecyclerView = mRootView.findViewById(R.id.second_category_grid);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal layout, so the categories scroll sideways in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter keeps this fragment so it can call notifyWhenAdapterChange and
        // noneSecondCategory.
        mAdapter = new SecondCategoryAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void notifyWhenAdapterChange() {
        // After an empty parse this passes the blank WellatroCategory, not null.
        mPreseneterListener.launchYidianhaoList(((SecondCategoryAdapter) mAdapter).mSelectedCategory);
    }

    public void noneSecondCategory() {
        mPreseneterListener.noneSecondCategory();
    }

    public void update(String json, WellatroCategory category) {
        ((SecondCategoryAdapter) mAdapter).update(json, category);
    }

    /**
     * 点娃二级分类adapter
     */
    public static class SecondCategoryAdapter
            extends BaseYidianhaoGuideAdapter<WellatroCategory, SecondCategoryItem> {

        /**
         * Compared by reference in onBindViewHolder and in the tap handler, so it must be an
         * element of mList to mark a row as selected.
         */
        protected WellatroCategory mSelectedCategory;
        private WellatroCategory firstCategory;
        /**
         * Holder of the selected row, captured in onBindViewHolder or on a tap; its position is
         * what update saves.
         */
        private SecondCategoryItem vSelectedCategory;
        /**
         * Maps a first-category id to the last selected position under that category.
         */
        private final Map<String, Integer> recordIndexOfFirstCate = new HashMap<>();

        public SecondCategoryAdapter(BaseYidianhaoGuideFragment fragment, RecyclerView recyclerView) {
            super(fragment, recyclerView);
        }

        public void update(String json, WellatroCategory category) {
            // Saves the position before switching. Example: at position 2 under first category A,
            // switching to B stores A→2, and a later return to A selects index 2 again.
            if (firstCategory != null && vSelectedCategory != null) {
                recordIndexOfFirstCate.put(firstCategory.getCategoryId(), vSelectedCategory.getmPosition());
            }
            firstCategory = category;
            update(json);
        }

        @Override
        protected void parseDataJson(String json) {
            // The list is reset first, so blank, empty or unparsable json leaves it empty.
            mList = new ArrayList<>();
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONArray array = new JSONArray(json);
                    WellatroCategory item;
                    for (int i = 0, size = array.length(); i < size; i++) {
                        item = WellatroCategory.secondFormJson(array.getJSONObject(i));
                        // Skips items whose id is empty or is the literal text "null".
                        if (!TextUtils.isEmpty(item.getCategoryId()) && !item.getCategoryId().equals("null")) {
                            mList.add(item);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 恢复该一级分类上次选中的位置，默认选中第一个
            Integer position = recordIndexOfFirstCate.get(firstCategory.getCategoryId());
            if (!mList.isEmpty()) {
                if (position == null) {
                    mSelectedCategory = mList.get(0);
                    mRecyclerView.scrollToPosition(0);
                } else {
                    mSelectedCategory = mList.get(position);
                    mRecyclerView.scrollToPosition(position);
                }
            } else {
                // A fresh, blank category stands in as the selection, so notifyWhenAdapterChange
                // still has an object to pass on.
                mSelectedCategory = new WellatroCategory();
                ((WellaTroHaoSecondCategoryFragment) mFragment).noneSecondCategory();
            }
            // Runs on every parse, including an empty one, so the list fragment always follows the
            // new selection.
            mFragment.notifyWhenAdapterChange();
        }

        @NonNull
        @Override
        public SecondCategoryItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_batch_follow_yidianhao_second_category, parent, false);
            return new SecondCategoryItem(view, onItemSelectListener);
        }

        @Override
        public void onBindViewHolder(@NonNull SecondCategoryItem holder, int position) {
            WellatroCategory item = mList.get(position);
            // The row is marked selected by reference equality with mSelectedCategory.
            holder.onBind(item, mSelectedCategory == item, position);
            if (mSelectedCategory == item) {
                vSelectedCategory = holder;
            }
        }

        private OnItemSelectListener onItemSelectListener = new OnItemSelectListener() {
            @Override
            public void onItemSelected(boolean isSelected, int cateIndex, int indexOfAdapter) {
                WellatroCategory item = mList.get(cateIndex);
                SecondCategoryItem holder = (SecondCategoryItem) mRecyclerView.findViewHolderForAdapterPosition(indexOfAdapter);
                // 点击已选中的分类时不做处理
                if (holder != null && item != mSelectedCategory) {
                    holder.changeSelectedState(isSelected);
                    if (vSelectedCategory != null) {
                        // Clears the old row before the new holder and item become the selection,
                        // then the fragment is notified.
                        vSelectedCategory.changeSelectedState(false);
                    }
                    vSelectedCategory = holder;
                    mSelectedCategory = item;
                    mFragment.notifyWhenAdapterChange();
                }
            }
        };
    }
}
