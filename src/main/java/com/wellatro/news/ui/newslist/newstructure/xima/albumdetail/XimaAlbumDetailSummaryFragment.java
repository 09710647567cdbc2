/*
 * Shows an album's summary, or an empty-state message, taken from the first
 * XimaAlbumDetailGetDataEvent posted on EventBus after the view is created. It registers in
 * onCreateView and unregisters either after handling that event or in onDestroyView, so later data
 * events leave the text unchanged.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.xima.XimaAlbumDetailGetDataEvent;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XimaAlbumDetailSummaryFragment extends BaseFragment {

    public static XimaAlbumDetailSummaryFragment newInstance(Bundle bundle) {
        XimaAlbumDetailSummaryFragment instance = new XimaAlbumDetailSummaryFragment();
        instance.setArguments(bundle);
        return instance;
    }

    private YdTextView summary;
    private YdLinearLayout contentlayout;
    private YdTextView noMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, container, R.layout.fragment_album_detail_summary);
        initView(view);

        // Registers once per created view; the guard skips registering when an earlier
        // registration is still active.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Checked first because onEventComming may already have unregistered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    private void initView(View view) {
        summary =  view.findViewById(R.id.summary);
        contentlayout = view.findViewById(R.id.contentlayout);
        noMessage = view.findViewById(R.id.noMessage);
    }

    /**
     * Runs on the main thread and ignores other event types. An empty summary hides the content
     * layout, keeping its space, and shows the no-message view; otherwise the summary text is
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComming(IBaseEvent iBaseEvent) {
        if (iBaseEvent instanceof XimaAlbumDetailGetDataEvent) {
            XimaAlbumDetailGetDataEvent event = (XimaAlbumDetailGetDataEvent) iBaseEvent;
            if (TextUtils.isEmpty(event.summary)){
                contentlayout.setVisibility(View.INVISIBLE);
                noMessage.setVisibility(View.VISIBLE);
            }else{
                contentlayout.setVisibility(View.VISIBLE);
                noMessage.setVisibility(View.INVISIBLE);
                summary.setText(event.summary);
            }
            // Unregistering after the first data event fixes the summary for the life of this
            // view.
            EventBus.getDefault().unregister(this);
        }
    }
}
