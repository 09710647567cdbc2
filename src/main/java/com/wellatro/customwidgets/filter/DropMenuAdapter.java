/*
 * Supplies the menu's single tab: a title built from the selected tags, and one panel, a multi-row
 * horizontal scroll view created on first request. The panel receives the tag rows and the
 * filter-done listener when it is built. setData replaces the rows and refreshes the panel only if
 * it already exists. open and close are forwarded to the panel once it exists.
 */
package com.wellatro.customwidgets.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.customwidgets.filter.adapter.IMenuAdapter;
import com.wellatro.customwidgets.filter.bean.BaseTag;
import com.wellatro.customwidgets.filter.interfaces.OnFilterDoneListener;
import com.wellatro.customwidgets.filter.mutliscroll.MutliHorizontalScrollView;
import com.wellatro.news.util.DensityUtil;

import java.util.List;

public class DropMenuAdapter<DATA extends BaseTag> implements IMenuAdapter {

    private final Context mContext;

    private String tabIndicatorText;

    private List<List<DATA>> mScrollData;

    private MutliHorizontalScrollView mutliHorizontalScrollView;
    private final OnFilterDoneListener onFilterDoneListener;

    public DropMenuAdapter(Context context, String tabIndicatorText, List<List<DATA>> data, OnFilterDoneListener onFilterDoneListener) {
        mContext = context;
        this.tabIndicatorText = tabIndicatorText;
        this.onFilterDoneListener = onFilterDoneListener;
        mScrollData = data;
    }

    /**
     * This leaves mScrollData null, so the title is tabIndicatorText and the panel is built
     * without rows until setData runs.
     */
    public DropMenuAdapter(Context context, String tabIndicatorText, OnFilterDoneListener onFilterDoneListener) {
        mContext = context;
        this.tabIndicatorText = tabIndicatorText;
        this.onFilterDoneListener = onFilterDoneListener;
    }

    @Override
    public int getMenuCount() {
        // There is always exactly one menu, so the position argument is ignored by the other
        // methods.
        return 1;//菜单列表
    }

    /**
     * 返回当选在中的选中的tag
     */
    @Override
    public String getMenuTitle(int position) {
        if (mScrollData != null) {
            String selectedTag = "";
            for (int i = 0; i < mScrollData.size(); i++) {
                List<DATA> dataList =  mScrollData.get(i);
                for (int j = 0; j < dataList.size(); j++) {
                    DATA data = dataList.get(j);
                    // Index 0 of every row is skipped even when it is selected. For rows [[All,
                    // A*, B*], [All, C*]], where * marks selected, the title is "A.B.C".
                    if(data.selected && j !=0) {
                        if (TextUtils.isEmpty(selectedTag)) {
                            selectedTag = data.getText();
                        } else {
                            selectedTag = selectedTag + "." + data.getText();
                        }
                    }
                }
            }
            // If nothing past index 0 is selected, the tab shows tabIndicatorText instead of an
            // empty title.
            if(!TextUtils.isEmpty(selectedTag)) {
                return selectedTag;
            }
        }

        return tabIndicatorText;
    }

    @Override
    public int getBottomMargin(int position) {
        // Every position gets the same bottom margin, the value DensityUtil.dp2px returns for 10.
        return DensityUtil.dp2px(10f);
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // The position and container are ignored, and the same panel instance is returned on every
        // call after the first.
        return createMultiScroll();
    }

    @Override
    public void open() {
        if(mutliHorizontalScrollView != null){
            mutliHorizontalScrollView.open();
        }
    }

    @Override
    public void close() {
        if (mutliHorizontalScrollView != null) {
            mutliHorizontalScrollView.close();
        }
    }

    private View createMultiScroll() {
        // The panel is built once. Later row changes must go through setData, because the rows
        // given to the builder here are not re-read.
        if (mutliHorizontalScrollView == null) {
            mutliHorizontalScrollView = new MutliHorizontalScrollView(mContext)
                    .setData(mScrollData)
                    .setOnFilterDoneListener(onFilterDoneListener)
                    .build();
        }

        return mutliHorizontalScrollView;
    }

    /**
     * The tab title is not refreshed here; the menu must re-read its titles to show the new
     * selection text.
     */
    public void setData(List<List<DATA>> data) {
        this.mScrollData = data;

        if(mutliHorizontalScrollView != null){
            mutliHorizontalScrollView.setData(mScrollData);
            mutliHorizontalScrollView.notifyDataSetChanged();
        }
    }
}
