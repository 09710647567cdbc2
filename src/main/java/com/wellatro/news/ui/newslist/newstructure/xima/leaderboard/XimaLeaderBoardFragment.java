/*
 * Shows one leaderboard page: a category list built from the Result passed in the arguments, with
 * a child XimaRankFragment in content_container. Tapping a category moves the adapter's selection
 * and posts XimaRankCategorySelectEvent with the kind and rank list id over EventBus. It also
 * stores the category name in the shared XimaLeaderBoardDataHelper and submits a report. When the
 * page becomes visible, it writes its key and selected category name into the helper and reports
 * an exposure. In onCreateView, initData must run before initView, because the adapter and child
 * fragment are built from the argument data.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SafeLinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.apidatasource.api.xima.reponse.XimaRankData;
import com.wellatro.news.R;
import com.wellatro.news.event.xima.XimaRankCategorySelectEvent;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation.XimaRankFragment;
import com.wellatro.nightmode.widget.YdRecyclerView;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 喜马拉雅排行榜列表
 */
public class XimaLeaderBoardFragment extends HipuBaseFragment {
    /**
     * Bundle key for the serialized Result; the same bundle is handed unchanged to the child
     * XimaRankFragment.
     */
    public static final String XIMARANKDATA_RESULT = "ximarankdata_result";
    private View mView;
    private Bundle mBundle;

    private XimaRankData.Result ximaRankDataResult;
    private YdRecyclerView categoryListView;
    private CategoryAdapter categoryAdapter;

    /**
     * Taken from the helper only for the page visible at creation; other pages start at position
     * 0.
     */
    private int selectIndex;//默认选中位置

    public static XimaLeaderBoardFragment newInstance(Bundle args) {
        XimaLeaderBoardFragment fragment = new XimaLeaderBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // setUserVisibleHint can arrive before onCreateView; the null check skips it until
        // initData has run. The category name comes from the adapter's current selection, so it
        // follows taps made earlier on this page.
        if (ximaRankDataResult != null && isVisibleToUser) {
            XimaLeaderBoardDataHelper.getInstance().setCurrentPageKey(ximaRankDataResult.getKey());
            XimaLeaderBoardDataHelper.getInstance().setCurrentCategryName(ximaRankDataResult.getRankList().get(categoryAdapter.mSelectedCategoryIndex).getName());
            reportExposeLog();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflateView(inflater, container, R.layout.fragment_leaderboard);
        // Read before initView so that the adapter is created with this selection.
        if (getUserVisibleHint()) {
            selectIndex = XimaLeaderBoardDataHelper.getInstance().getInitCategryIndex();
        }
        initData();
        initView();
        // Covers a page that was already visible before its view existed, whose earlier
        // setUserVisibleHint call was skipped.
        if (getUserVisibleHint() && ximaRankDataResult != null) {
            XimaLeaderBoardDataHelper.getInstance().setCurrentCategryName(ximaRankDataResult.getRankList().get(selectIndex).getName());
            XimaLeaderBoardDataHelper.getInstance().setCurrentPageKey(ximaRankDataResult.getKey());
            reportExposeLog();
        }
        // Stay-time reporting is keyed by this page's key.
        stayElement = StayReportElement.newBuilder(38).pageId(ximaRankDataResult.getKey()).build();
        return mView;
    }

    private void reportExposeLog() {
        // Reads the category name back from the helper, so the caller must set it first, as both
        // call sites do.
        new Report.Builder(2301)
                .page(307)
                .extraParams("rank_type", XimaLeaderBoardDataHelper.getInstance().getCurrentCategryName())
                .extraParams("rank_page", ximaRankDataResult.getKey())
                .submit();
    }

    private void initData() {
        mBundle = getArguments();
        // Restores the page's Result from the serialized arguments.
        ximaRankDataResult = (XimaRankData.Result) mBundle.getSerializable(XIMARANKDATA_RESULT);
    }

    private void initView() {
        categoryListView = mView.findViewById(R.id.categoryList);
        categoryListView.setLayoutManager(new SafeLinearLayoutManager(mView.getContext()));
        categoryAdapter = new CategoryAdapter(ximaRankDataResult.getKind(), selectIndex);
        categoryListView.setAdapter(categoryAdapter);
        categoryAdapter.setList(ximaRankDataResult.getRankList());

        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost that the change may be lost on restore.
        Fragment categoryFragment = XimaRankFragment.newInstance(mBundle);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.content_container, categoryFragment)
                .commitAllowingStateLoss();

    }

    /**
     * Each row holds two overlaid layouts, one selected and one unselected, toggled with INVISIBLE
     * so that the row keeps its size.
     */
    private static class CategoryViewHolder extends RecyclerView.ViewHolder {
        private YdTextView selectedTitle, unSelectedTitle;
        private YdRelativeLayout selectedLayout, unSelectedLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            selectedTitle = itemView.findViewById(R.id.selectedTitle);
            unSelectedTitle = itemView.findViewById(R.id.unSelectedTitle);
            selectedLayout = itemView.findViewById(R.id.selectedLayout);
            unSelectedLayout = itemView.findViewById(R.id.unSelectedLayout);
        }

        /**
         * Selection is read from the visibility of the selected layout, not from the adapter
         * index.
         */
        public boolean hasSelected() {
            return selectedLayout.getVisibility() == View.VISIBLE;
        }

        public void setSelected() {
            selectedLayout.setVisibility(View.VISIBLE);
            unSelectedLayout.setVisibility(View.INVISIBLE);
        }

        public void setUnSelected() {
            selectedLayout.setVisibility(View.INVISIBLE);
            unSelectedLayout.setVisibility(View.VISIBLE);
        }

    }

    private static class CategoryAdapter extends RecyclerView.Adapter {
        private String mRankKind;
        private ArrayList<XimaRankData.Result.RankList> dataList = new ArrayList<>();
        /**
         * Also read by the fragment to name the current category when the page becomes visible.
         */
        private int mSelectedCategoryIndex;//记录当前选中的频道

        public CategoryAdapter(String mRankKind, int selectIndex) {
            this.mRankKind = mRankKind;
            this.mSelectedCategoryIndex = selectIndex;
        }

        /**
         * Copies into the adapter's own list; null or empty input gives an empty list.
         */
        public void setList(List<XimaRankData.Result.RankList> list) {
            dataList.clear();
            if (list != null && !list.isEmpty()) {
                dataList.addAll(list);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.column_leaderboard_categorylist, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            // Names are trimmed for display only; the click handler stores the untrimmed name in
            // the helper.
            categoryViewHolder.selectedTitle.setText(dataList.get(position).getName().trim());
            categoryViewHolder.unSelectedTitle.setText(dataList.get(position).getName().trim());
            if (position == mSelectedCategoryIndex) {
                categoryViewHolder.setSelected();
            } else {
                categoryViewHolder.setUnSelected();
            }
            // Each bind attaches a new listener that captures this bind's position.
            categoryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing: it posts no event and
                    // sends no report.
                    if (mSelectedCategoryIndex == position) {
                        return;
                    }
                    mSelectedCategoryIndex = position;
                    // Toggles this row at once; notifyDataSetChanged then rebinds every row from
                    // mSelectedCategoryIndex, so the earlier row is unselected too.
                    if (categoryViewHolder.hasSelected()) {
                        categoryViewHolder.setUnSelected();
                    } else {
                        categoryViewHolder.setSelected();
                    }
                    notifyDataSetChanged();
                    // Notifies subscribers of the new rank list id for this kind.
                    EventBus.getDefault().post(new XimaRankCategorySelectEvent(mRankKind, dataList.get(position).getRank_list_id()));

                    // The page key in this report is the one the helper holds, which was set when
                    // a page last became visible.
                    XimaLeaderBoardDataHelper.getInstance().setCurrentCategryName(dataList.get(position).getName());
                    new Report.Builder(2301)
                            .page(307)
                            .extraParams("rank_type", XimaLeaderBoardDataHelper.getInstance().getCurrentCategryName())
                            .extraParams("rank_page", XimaLeaderBoardDataHelper.getInstance().getCurrentPageKey())
                            .submit();
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

}
