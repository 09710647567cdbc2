package com.torbedor.iReader.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookLibrary.model.Channel;
import com.torbedor.iReader.bookLibrary.model.ChannelManager;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The book store tab: a row with the user's channels (ChannelManager's "my" list) and a button
 * that opens ChannelManagerFragment to arrange them; under it the store page of the chosen channel
 * (a WebFragment of the channel's url). refreshData fetches the channel list again.
 */
public class BookLibraryFragment extends BaseFragment implements ChannelManagerFragment.ChannelChangeListener {

    private static final int TEXT_NORMAL = 0xFF666666;
    private static final int TEXT_SELECTED = 0xFFE8554D;

    LinearLayout mTabRow;
    FrameLayout mPageContainer;
    final ArrayList<Channel> mChannels = new ArrayList<>();
    int mSelected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(inflater.getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(inflater.getContext());
        scroll.setHorizontalScrollBarEnabled(false);
        mTabRow = new LinearLayout(inflater.getContext());
        scroll.addView(mTabRow);
        bar.addView(scroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView manage = tab(inflater, "+");
        manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChannelManager();
            }
        });
        Util.setContentDesc(manage, "channel_manager_button");
        bar.addView(manage);
        root.addView(bar);
        mPageContainer = new FrameLayout(inflater.getContext());
        mPageContainer.setId(View.generateViewId());
        root.addView(mPageContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        showChannels();
        return root;
    }

    private TextView tab(LayoutInflater inflater, String text) {
        TextView view = new TextView(inflater.getContext());
        int padding = Util.dipToPixel(inflater.getContext(), 12);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(16);
        view.setText(text);
        view.setTextColor(TEXT_NORMAL);
        return view;
    }

    /** Fetches the channel list again; the tabs follow once it is there. */
    public void refreshData() {
        ChannelManager.getInstance().loadChannelsWithCallbacks(null, new Runnable() {
            @Override
            public void run() {
                IreaderApplication.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            showChannels();
                        }
                    }
                });
            }
        }, null);
    }

    /** Lays out a tab per "my" channel and shows the chosen one's page. */
    @SuppressWarnings("unchecked")
    void showChannels() {
        mChannels.clear();
        List<Channel> mine = ChannelManager.getInstance().getChannelMap().get(ChannelManager.KEY_MY_CHANNEL);
        if (mine != null) {
            mChannels.addAll(mine);
        }
        mTabRow.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mTabRow.getContext());
        for (int i = 0; i < mChannels.size(); i++) {
            TextView tab = tab(inflater, mChannels.get(i).name);
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectChannel(index);
                }
            });
            mTabRow.addView(tab);
        }
        if (!mChannels.isEmpty()) {
            selectChannel(Math.max(0, Math.min(mSelected, mChannels.size() - 1)));
        }
    }

    void selectChannel(int index) {
        mSelected = index;
        for (int i = 0; i < mTabRow.getChildCount(); i++) {
            ((TextView) mTabRow.getChildAt(i)).setTextColor(i == index ? TEXT_SELECTED : TEXT_NORMAL);
        }
        Channel channel = mChannels.get(index);
        Bundle args = new Bundle();
        args.putString("url", URL.appendURLParam(channel.url));
        args.putString("channelName", channel.name);
        args.putBoolean("isHomePage", true);
        getChildFragmentManager().beginTransaction()
                .replace(mPageContainer.getId(), WebFragment.newInstance(args)).commitAllowingStateLoss();
    }

    void openChannelManager() {
        Bundle args = new Bundle();
        args.putInt(ChannelManagerFragment.ARG_CURRENT_SELECTED, mSelected);
        args.putParcelableArrayList(ChannelManagerFragment.ARG_ORIGINAL_CHANNELS, new ArrayList<>(mChannels));
        ChannelManagerFragment manager = ChannelManagerFragment.newInstance(args);
        manager.setChannelCallback(this);
        if (getCoverFragmentManager() != null) {
            getCoverFragmentManager().startFragment(manager);
        }
    }

    @Override
    public void onChannelsChanged(ArrayList<Channel> channels, int newChannelIndex, boolean listChanged) {
        mSelected = Math.max(0, newChannelIndex);
        if (getView() != null) {
            showChannels();
        }
    }
}
