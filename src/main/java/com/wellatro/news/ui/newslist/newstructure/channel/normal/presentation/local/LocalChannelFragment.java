/*
 * Shows a local news channel and, once its list has items, offers the channel's LocalDaoliuDialog.
 * onCreateView injects the presenter, list view and adapter through the refresh component. It then
 * links the presenter back to this fragment before the base class builds the view. On first
 * visibility the dialog is tried at once if the adapter already holds items. Otherwise an adapter
 * observer waits for the first change or insert that leaves the adapter non-empty.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.local;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.localapp.dialog.LocalDaoliuDialog;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;

public class LocalChannelFragment extends BaseNormalChannelFragment {
    /**
     * The ChannelData is kept in the fragment's arguments, so it is still there when Android
     * recreates the fragment.
     */
    public static LocalChannelFragment newInstance(ChannelData data) {
        LocalChannelFragment fragment = new LocalChannelFragment();
        fragment.setArguments(createArgus(data));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must run first because it fills the presenter field that the cast below needs.
        // Each call to onCreateView builds a new ChannelModule from the current arguments.
        RefreshComponentManager.getInstance()
                .plusLocalChannelComponent(new ChannelModule(getContext(), getDataFromArgs()))
                .inject(this);

        ((LocalChannelPresenter) presenter).setLocalChannelView(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onFirstTimeVisibleToUser() {
        super.onFirstTimeVisibleToUser();

        if (!newsAdapter.isEmpty()) {
            tryShowLocalDaoliuDialog();

        } else {
            // An adapter that is not a RecyclerView.Adapter gets no observer, so the dialog is not
            // tried for an empty list of that kind.
            if (newsAdapter instanceof RecyclerView.Adapter) {
                ((RecyclerView.Adapter) newsAdapter).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        tryShowDialog();
                    }

                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        tryShowDialog();
                    }

                    // The observer unregisters itself after the first notification that finds
                    // items, so it tries the dialog at most once.
                    private void tryShowDialog() {

                        if (!newsAdapter.isEmpty()) {
                            tryShowLocalDaoliuDialog();
                            ((RecyclerView.Adapter) newsAdapter).unregisterAdapterDataObserver(this);
                        }
                    }
                });
            }
        }
    }

    private void tryShowLocalDaoliuDialog() {
        Channel channel = getChannel();
        if (channel != null) {
            // A null channel skips the dialog entirely, whether the call came directly or from the
            // observer.
            LocalDaoliuDialog.tryShowFromChannel(getActivity(), channel);
        }
    }

}
