/*
 * Shows one list of blocked items, either users or keywords depending on the type string in its
 * arguments, inside a StateLayout that switches between loading, empty, offline and content views.
 * The list is filled from outside through setDatas, and reloads go through the DataChangePresenter
 * handed to newInstance. Only the keyword instance starts a load on creation, because one load
 * fills both lists. Block and unblock actions are forwarded to the same presenter.
 */
package com.wellatro.news.ui.settings.block.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.layout.StateLayout;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.settings.block.adapter.BlockContentKeywordAdapter;
import com.wellatro.news.ui.settings.block.adapter.BlockContentUserAdapter;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;

import java.util.List;

//屏蔽内容
public class BlockContentFragment extends HipuBaseFragment implements View.OnClickListener {

    /**
     * These two strings are stored as the type argument and compared with TextUtils.equals, and
     * the report helper also takes them as topMenuName.
     */
    public static final String TYPE_USER = "用户";
    public static final String TYPE_KEYWORD = "关键词";
    private static final String TYPE = "type";
    private StateLayout vStateLayout;
    private DataChangePresenter presenter;
    private RecyclerView vList;
    private RecyclerView.Adapter adapter;
    private String type;


    /**
     * The presenter is kept in a field on the new instance, while the type goes into the argument
     * bundle.
     */
    public static BlockContentFragment newInstance(String tpye, DataChangePresenter presenter) {
        BlockContentFragment fragment = new BlockContentFragment();
        fragment.presenter = presenter;
        Bundle args = new Bundle();
        args.putString(TYPE, tpye);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        vStateLayout = (StateLayout) inflater.inflate(R.layout.statelayout_block_management_common,
                container, false);
        final Bundle args = getArguments();
        // Without arguments no type is known, so init is skipped and no view is returned.
        if (args == null) {
            return null;
        }
        type = args.getString(TYPE);
        init();
        return vStateLayout;
    }


    private void init() {
        vList = (RecyclerView) vStateLayout.findViewById(R.id.recycle);
        vList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The user list gets 2 dp of top padding and every other type gets 10 dp.
        vList.setPadding(0, DensityUtil.dp2px(TextUtils.equals(TYPE_USER, type) ? 2.0f : 10.0f), 0, 0);
        final EmptyRefreshView emptyView = new EmptyRefreshView(getContext());
        emptyView.setErrorImg(R.drawable.empty_message);
        emptyView.setErrorStr(getResources().getString(R.string.profile_empty_message));
        vStateLayout.setEmptyView(emptyView);
        vStateLayout.setOfflineClickListener(this);
        vStateLayout.showLoading();
        // A user-type fragment keeps showing the loading view until the parent routes data or the
        // offline state to it.
        if (TextUtils.equals(type, TYPE_KEYWORD)) {
            presenter.loadData();
        }
    }

    /**
     * A null or empty list shows the empty view. Otherwise the type picks the adapter, and an
     * unknown type also ends on the empty view.
     */
    public void setDatas(List<Channel> datas) {
        if (datas == null || datas.isEmpty()) {
            vStateLayout.showEmpty();
            return;
        }
        if (TextUtils.equals(TYPE_USER, type)) {
            adapter = new BlockContentUserAdapter(datas, this);
        } else if (TextUtils.equals(TYPE_KEYWORD, type)) {
            adapter = new BlockContentKeywordAdapter(datas, this);
        } else {
            vStateLayout.showEmpty();
            return;
        }
        vList.setAdapter(adapter);
        vStateLayout.showContent();
    }

    public void showOffline() {
        vStateLayout.showOffline();
    }

    @Override
    public void onClick(View v) {
        // Only the retry view is handled: it shows loading again and reloads both lists through
        // the presenter.
        switch (v.getId()) {
            case R.id.empty_bg:
                vStateLayout.showLoading();
                presenter.loadData();
                break;
            default:
                break;
        }
    }


    /**
     * The presenter implementation shown treats type 1 as a user (wemedia) and type 2 as a keyword
     * channel.
     */
    public void deleteBlock(Channel channel, int type) {
        presenter.deleteBlock(channel, type);
    }

    public void addBlock(Channel channel, int type) {
        presenter.addBlock(channel, type);
    }

    //解除用户屏蔽的客户端状态管理
    public interface DataChangePresenter {
        /**
         * Expected to fetch both lists and deliver them back through the host's setDatas.
         */
        void loadData();

        /**
         * Re-blocks an item, cancelling any unblock still pending for it.
         */
        void addBlock(Channel channel, int type);

        /**
         * Queues an item to be unblocked.
         */
        void deleteBlock(Channel channel, int type);
    }
}
