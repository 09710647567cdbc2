/*
 * Creates the views of one download tab without attaching any of them to a parent: a RecyclerView
 * for the given adapter, a manage bar, a bottom delete bar and an empty-state view. The
 * constructor stores the tab label before building the views, because setupViews reads it to tell
 * the manage bar whether this is the TAB_LABEL_1 tab. Callers reach the views through the getters.
 */
package com.torbedor.iReader.batch.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.batch.ui.view.DeleteView;
import com.torbedor.iReader.batch.ui.view.EmptyView;
import com.torbedor.iReader.batch.ui.view.ManageView;

public class DownloadListController {

    /**
     * The manage bar is told it is on the downloaded tab only when the label equals TAB_LABEL_1
     * exactly.
     */
    public static final String TAB_LABEL_1 = "已下载";
    public static final String TAB_LABEL_2 = "下载中";
    public static final String TAG = DownloadListController.class.getSimpleName();


    private Context context;
    private String tab;
    private RecyclerView recyclerView;
    private ManageView manageView;
    private EmptyView emptyView;
    private DeleteView deleteView;
    private RecyclerView.Adapter adapter;

    public DownloadListController(Context context, String tab, RecyclerView.Adapter adapter) {
        this.tab = tab;
        this.context = context;
        setupRecyclerView(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * Only stores the label; the manage bar keeps the flag it was given at construction.
     */
    public void setTab(String tab){
        this.tab = tab;
    }

    public EmptyView getEmptyView(){
        return emptyView;
    }

    public String getTab(){
        return tab;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ManageView getManageView() {
        return manageView;
    }

    private void setupRecyclerView(RecyclerView.Adapter adapter) {
        this.adapter = adapter;

        recyclerView = new RecyclerView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin equals the manage bar height, so inside a FrameLayout the list starts
        // below the bar.
        params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.download_manage_view_height);
        recyclerView.setLayoutParams(params);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // With no item animator, rows change without animations when the data is refreshed.
        recyclerView.setItemAnimator(null);

        setupViews();
    }

    private void setupViews() {
        manageView = new ManageView(context);
        manageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.download_manage_view_height)));
        // A null or empty tab leaves the manage bar's tab flag at its own default.
        if (!TextUtils.isEmpty(tab)) {
            manageView.setDownloadedTab(tab.equals(TAB_LABEL_1));
        }
        manageView.setManageViewCallback(new ManageClickListener(this));

        deleteView = new DeleteView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.download_delete_view_height));
        // The delete bar is pinned to the bottom and starts hidden, as does the empty view.
        params.gravity = Gravity.BOTTOM;
        deleteView.setLayoutParams(params);
        deleteView.setVisibility(View.GONE);

        emptyView = new EmptyView(context);
        emptyView.setVisibility(View.GONE);
    }

    public DeleteView getDeleteView() {
        return deleteView;
    }


}
