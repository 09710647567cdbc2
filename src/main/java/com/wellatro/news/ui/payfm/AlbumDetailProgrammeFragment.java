/*
 * Lists an album's programmes in a vertical RecyclerView and builds its adapter with the rid and
 * cp number from the fragment arguments. addDataList only stores the entries. They reach the
 * adapter when initWidgets runs inside onCreateView, so addDataList must be called before the view
 * is created for its entries to appear. If it is never called, the list starts empty.
 */
package com.wellatro.news.ui.payfm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.payfm.AlbumDetailData;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailProgrammeFragment extends Fragment {
    public static final String KEY_BUNDLE_RID = "key_bundle_rid";
    public static final String KEY_BUNDLE_CPNUMBER = "key_bundle_cpnumber";

    private View fragmentView;
    private List<AlbumDetailData.SubInfoEntity> mDatas;
    private RecyclerView mRecyclerView;
    private AlbumDetailProgrammeAdapter adapter;
    private String rid;
    private String cp_number;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_album_detail_programme, container, false);
        // Falls back to an empty list, so the adapter is handed a list even when addDataList was
        // never called.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        initData();
        initWidgets();

        return fragmentView;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle!=null) {
            // Both keys must be present. Otherwise rid and cp_number stay null and are passed to
            // the adapter that way.
            if (bundle.containsKey(KEY_BUNDLE_CPNUMBER) && bundle.containsKey(KEY_BUNDLE_RID)) {
                rid = bundle.getString(KEY_BUNDLE_RID, "");
                cp_number = bundle.getString(KEY_BUNDLE_CPNUMBER, "");
            }
        }
    }

    private void initWidgets() {
        mRecyclerView = (RecyclerView) fragmentView.findViewById(R.id.list_album_detail_programme);
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new AlbumDetailProgrammeAdapter(getActivity(), R.layout.item_album_detail_programme, cp_number, rid);
        mRecyclerView.setAdapter(adapter);
        adapter.setDataList(mDatas);
    }

    public void addDataList(List<AlbumDetailData.SubInfoEntity> entities) {
        // Only the reference is stored and the adapter is not notified, so a call made after the
        // view exists does not change the rows shown.
        mDatas = entities;
    }

}
