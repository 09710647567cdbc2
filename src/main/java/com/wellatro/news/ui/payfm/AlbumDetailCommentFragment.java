/*
 * Shows the comments for an item whose global id comes from the fragment arguments, asking for a
 * fixed count of five. onCreateView reads the id, then wires the RecyclerView to an
 * AlbumDetailCommentAdapter, and only then starts a GetDocCommentListApi request. This order
 * matters because the request callback writes into views and the adapter that must already exist.
 * On a successful response, a non-empty list goes to the adapter and an empty or null one switches
 * to the empty-state view. The background colour is chosen on each resume from the night-mode
 * setting.
 */
package com.wellatro.news.ui.payfm;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.api.doc.GetDocCommentListApi;
import com.wellatro.news.data.Comment;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.nightmode.preference.NightModeConfig;

import java.util.List;

public class AlbumDetailCommentFragment extends Fragment {
    public static final String KEY_BUNDLE_GLOBALID = "key_bundle_globalid";

    private List<Comment> mComments;

    private NestedScrollView rootView;
    private View contentView;
    private View emptyView;

    /**
     * Passed as the count argument of the comment list request.
     */
    private static final int FETCH_COMMENT_COUNT = 5;

    private String global_id;
    private AlbumDetailCommentAdapter adapter;
    private RecyclerView recyclerView;
    private View fragmentView;

    public AlbumDetailCommentFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_album_detail_comment, container, false);
        initData();
        initWidgets();
        // Must run after initWidgets, because the callback uses emptyView, contentView and
        // adapter.
        requestData();

        return fragmentView;
    }

    @Override
    public void onResume() {
        // Checked on every resume, so the colour follows the night-mode setting current at that
        // moment.
        if (NightModeConfig.getInstance().getNightMode()) {
            rootView.setBackgroundColor(getResources().getColor(R.color.list_bgd_nt));
        } else {
            rootView.setBackgroundColor(getResources().getColor(R.color.list_bgd));
        }
        super.onResume();
    }
    private void requestData() {
        GetDocCommentListApi api = new GetDocCommentListApi(new BaseTaskListener() {

            @Override
            public void onAllFinish(BaseTask task) {
                GetDocCommentListApi gdcApi = (GetDocCommentListApi) task;
                // Both the task result and the API result must succeed. Otherwise nothing changes,
                // and the empty view stays hidden as initWidgets left it.
                if (gdcApi.getResult().isSuccessful() &&
                        gdcApi.getAPIResult().isSuccessful()) {
                    mComments = gdcApi.getCommentList();
                    if (mComments==null || mComments.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                        contentView.setVisibility(View.GONE);
                    }
                    else {
                        updateList();
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        // global_id is null here when the arguments carried no id key.
        api.setQueryParameters(global_id, "", FETCH_COMMENT_COUNT);
        api.dispatch();
    }

    private void updateList() {
        emptyView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        adapter.setComments(mComments);
    }

    private void initWidgets() {
        rootView = (NestedScrollView) fragmentView.findViewById(R.id.rootView);
        contentView = fragmentView.findViewById(R.id.ll_album_detail_comment_content);
        emptyView = fragmentView.findViewById(R.id.txt_album_detail_comment_empty);
        recyclerView = (RecyclerView) fragmentView.findViewById(R.id.recycler_album_detail_comment);
        adapter = new AlbumDetailCommentAdapter(getActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Kept hidden until a successful response returns no comments.
        emptyView.setVisibility(View.GONE);
        // Both views take part in nested scrolling, so they scroll together with the enclosing
        // NestedScrollView.
        ViewCompat.setNestedScrollingEnabled(emptyView, true);
        ViewCompat.setNestedScrollingEnabled(recyclerView, true);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle!=null) {
            // Without the key, global_id stays null. With the key but a null value, getString
            // falls back to the empty string.
            if (bundle.containsKey(KEY_BUNDLE_GLOBALID))
                global_id = bundle.getString(KEY_BUNDLE_GLOBALID, "");
        }
    }
}
