/*
 * First tutorial step: shows the categories from a JSON array argument in a four-column grid. The
 * user must pick at least one before going on. The arguments carry the JSON into onCreate, and
 * onCreateView then builds the widgets before the adapter that parses it. Pressing next step
 * reports the chosen names, locks the button and the grid, and passes the selection to the
 * presenter.
 */
package com.wellatro.news.ui.yidianhao.tutorial;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.WellatroCategory;
import com.wellatro.news.ui.IBackHandler;
import com.wellatro.news.ui.yidianhao.tutorial.viewholder.CategoryItem;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CategoryChooseFragment extends BaseTutorialFragment<WellatroCategory, CategoryItem> {
    /**
     * Used both for the grid's span count and for the spacing arithmetic.
     */
    private static final int COL_NUM = 4;
    private String mCategoryJson;

    /**
     * The JSON travels in the arguments under "json" and is read back in onCreate.
     */
    public static CategoryChooseFragment newInstance(@NonNull String jsonArr) {
        Bundle bundle = new Bundle();
        bundle.putString("json", jsonArr);
        CategoryChooseFragment categoryChooseFragment = new CategoryChooseFragment();
        categoryChooseFragment.setArguments(bundle);
        return categoryChooseFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)   mCategoryJson = bundle.getString("json");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment with the activity's back handling each time it resumes.
        if (getActivity() instanceof IBackHandler) {
            ((IBackHandler) getActivity()).setSelectedFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_category_choose,container,false);
        // initWidgets must run first: the adapter's constructor calls disableNextStep, which needs
        // mNextStep.
        initWidgets();
        mAdapter = new CategoryAdapter(this, mRecyclerView, mCategoryJson);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        return mRootView;
    }

    @Override
    protected void initWidgets() {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.category_grid);
        GridLayoutManager glm = new GridLayoutManager(getContext(), COL_NUM);
        glm.setAutoMeasureEnabled(false);
        mRecyclerView.setLayoutManager(glm);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration());
        // Starts unlocked so taps can change the selection.
        mRecyclerView.setTag("enable");

        mNextStep = (TextView) mRootView.findViewById(R.id.next_step);
        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<WellatroCategory> list = mAdapter.mSelectedList;
                // With nothing chosen, a toast asks for at least one category and nothing else
                // happens.
                if (list != null && list.size() >= 1) {
                    logPressNextButton(buildStringForCategories(list));
                    // Locks the button and the grid before handing off, so later taps change
                    // neither the selection nor the flow.
                    disableNextStep();
                    disableRecyclerView();
                    mPreseneterListener.onFinishChooseCategory(list);
                } else {
                    CustomizedToastUtil.showPrompt(R.string.select_at_least_one_category,false);
                }
            }
        });

        // header keeps a 1080:207 aspect ratio based on the shorter screen side
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRootView.findViewById(R.id.header).getLayoutParams();
        // Width is the shorter screen side and height scales by 207/1080; for example, 720 px wide
        // gives 720 / 1080 * 207 = 138 px.
        lp.width = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
        lp.height = (int) (lp.width / 1080f * 207);
        mRootView.findViewById(R.id.header).setLayoutParams(lp);
    }

    private void logPressNextButton(String recommendCat) {
        new Report.Builder(801)
                .page(84)
                .word(recommendCat)
                .submit();
        ReportProxy.logEvent(getContext(), "seletedYidianhaoCategory");
    }

    /**
     * Builds a JSON array string of the names of categories with a non-empty id, such as
     * ["Sports","Tech"]; null or empty input gives "".
     */
    private String buildStringForCategories(List<WellatroCategory> selectedCategories) {
        if (selectedCategories == null || selectedCategories.isEmpty()) {
            return "";
        }
        JSONArray json = new JSONArray();
        for (WellatroCategory cat : selectedCategories) {
            if (cat != null && !TextUtils.isEmpty(cat.getCategoryId())) {
                json.put(cat.getCategoryName());
            }
        }
        return json.toString();
    }

    @Override
    public boolean onFragmentBackPressed() {
        return false;
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int horizontalSpace;
        private final int verticalSpace;

        public SpaceItemDecoration() {
            int width = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
            // Spare width split across the columns. For example, a 1080 px short side, 200 px
            // items and 40 px padding give (1080 - 800 - 80) / 4 = 50 px, so 25 px per side.
            horizontalSpace = (int) ((width - ResourceUtil.getDimension(R.dimen.wellatro_hao_category_width) * COL_NUM - ResourceUtil.getDimension(R.dimen.news_list_padding_left) * 2) / COL_NUM);
            verticalSpace = (int) ResourceUtil.getDimension(R.dimen.wellatro_hao_category_vertical_space);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int childPosition = parent.getChildAdapterPosition(view);
            // Positions 3, 7, 11 and so on also get a right gap; every item gets a left half-gap
            // and a bottom gap.
            if ((childPosition + 1) % COL_NUM == 0) {// last one in each row
                outRect.right = horizontalSpace / 2;
            }
            outRect.bottom = verticalSpace;
            outRect.left = horizontalSpace / 2;
        }
    }

    public static class CategoryAdapter extends BaseTutorialAdapter<WellatroCategory, CategoryItem> {
        public CategoryAdapter(CategoryChooseFragment fragment, RecyclerView recyclerView, String json) {
            super(fragment, recyclerView, json);
            // Starts with next step disabled, because nothing is selected yet.
            mFragment.disableNextStep();
        }

        @Override
        protected void parseDataJson(String json) {
            // Both lists exist before parsing, so empty or malformed JSON leaves an empty grid;
            // after a JSONException, the items parsed so far are kept.
            this.mSelectedList = new ArrayList<>();
            this.mList = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(json);
                if (array.length() == 0) return;
                for (int i = 0, size = array.length(); i < size; i++) {
                    mList.add(WellatroCategory.fromJson(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public CategoryItem onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.item_wellatro_hao_category,parent,false);
            return new CategoryItem(v, mDefaultListener);
        }
    }
}
