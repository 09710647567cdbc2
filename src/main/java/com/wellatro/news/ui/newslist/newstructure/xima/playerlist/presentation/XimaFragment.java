/*
 * Shows an album's track list in a pull-to-refresh list, highlights the track the shared player is
 * on, and starts playback of the list when a track is tapped. onCreateView reads the album
 * arguments, builds the Dagger component that injects the presenter, list and adapter, and
 * registers a player listener that onDestroyView removes again. The presenter loads data and then
 * calls back into scrollToCurrentPlayingPositionWhenFirstTimeGetData and adjustSortOrder. The two
 * sort buttons switch the request's order through the presenter.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.wellatro.news.R;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.IXmPlayerStatusListenerWarpper;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.inject.DaggerXimaComponent;
import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.inject.XimaModule;
import com.wellatro.thor.presentation.IRefreshFooterPresenter;

import java.util.List;

import javax.inject.Inject;

public class XimaFragment extends BaseRefreshReportFragment<Track> {
    /**
     * Bundle keys used by both ArgumentBuilder, which writes them, and onCreateView, which reads
     * them back, so each side must use the same constant.
     */
    private static final String ALBUMIsPaid = "isPaid";
    private static final String ALBUM_DOCID = "albunDodId";
    private static final String ALBUMIDInXima = "album";

    @Inject
    XimaPresenter presenter;
    @Inject
    XimaRefreshListView listView;

    @Inject
    XimalayaPlayListAdapter adapter;
    /**
     * Cleared after the first non-empty data set, so later refreshes, load-mores or reorders do
     * not jump the list back to the playing track.
     */
    private boolean isFirstTimeGetData = true;
    private Bundle mBundle;
    private TextView orderAscBtn;
    private TextView orderDescBtn;
    /**
     * Set by the presenter through adjustSortOrder and read in onViewCreated to decide which of
     * the two sort buttons is visible.
     */
    private boolean mIsAsc = true;
    private MediaReportElement mediaReportElement;

    /**
     * Each time the player switches sound, the adapter gets the new current model and rebinds all
     * rows, so the highlight moves to the new track.
     */
    private IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListenerWarpper() {
        @Override
        public void onSoundSwitch(PlayableModel laModel, PlayableModel curModel) {
            if (adapter != null) {
                adapter.setCurrentPlayableModel(curModel);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * The arguments bundle is the one ArgumentBuilder filled; with a null builder no arguments are
     * set.
     */
    public static XimaFragment newInstance(ArgumentBuilder argumentBuilder) {
        XimaFragment f = new XimaFragment();
        if (argumentBuilder != null) {
            f.setArguments(argumentBuilder.build());
        }
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBundle = getArguments();
        // The same key string is written by ArgumentBuilder.setMediaReportElement.
        mediaReportElement = (MediaReportElement) mBundle.getSerializable("media_report_element");
        AlbumInitialInfo albumInitialInfo = new AlbumInitialInfo(mBundle.getString(ALBUMIDInXima),
                mBundle.getBoolean(ALBUMIsPaid), mBundle.getString(ALBUM_DOCID));
        // Injection has to run before the lines below, which call methods on the injected
        // presenter and adapter, and before super.onCreateView, which comes after it.
        DaggerXimaComponent.builder().ximaModule(new XimaModule(getContext(), albumInitialInfo)).build().inject(this);
        presenter.setView(this);
        // Registered here and removed in onDestroyView, so the listener lives only as long as the
        // view.
        XimaPlayerHelper.getInstance().addPlayerStatusListener(mPlayerStatusListener);
        // Seeds the highlight with whatever the player holds now, since the listener only reports
        // later switches.
        adapter.setCurrentPlayableModel(XimaPlayerHelper.getInstance().getCurrSound());
        adapter.setXimaPlayList(new IXimaPlayList() {
            @Override
            public void playList(List<Track> trackList, int index) {
                String s = mBundle.getString(ALBUMIDInXima);
                // If the album id is null or not numeric, or no report element was passed, the
                // exception is swallowed and no report element is stored, but playback below still
                // starts.
                try {
                    XimaPlayerHelper.getInstance().putMediaReportElement(Long.parseLong(s), mediaReportElement.playMethod(2));
                } catch (Exception e) {

                }
                XimaPlayerHelper.getInstance().playList(trackList, index);
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orderAscBtn = view.findViewById(R.id.sort_asc);
        orderDescBtn = view.findViewById(R.id.sort_desc);
        // Exactly one button is visible: the ascending button while the order is ascending, the
        // descending one otherwise.
        orderAscBtn.setVisibility(mIsAsc ? View.VISIBLE : View.INVISIBLE);
        orderDescBtn.setVisibility(mIsAsc ? View.INVISIBLE : View.VISIBLE);
        // Tapping the visible ascending button swaps the buttons and reloads the list in
        // descending order; the descending button does the reverse.
        orderAscBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderAscBtn.setVisibility(View.INVISIBLE);
                orderDescBtn.setVisibility(View.VISIBLE);
                presenter.changeDataListOrder(false);

            }
        });
        orderDescBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDescBtn.setVisibility(View.INVISIBLE);
                orderAscBtn.setVisibility(View.VISIBLE);
                presenter.changeDataListOrder(true);

            }
        });
    }

    @Override
    public XimaPresenter createRefreshPagePresenter() {
        return presenter;
    }

    @Override
    public XimaRefreshListView createRefreshList() {
        return listView;
    }

    @Override
    public XimalayaPlayListAdapter createRefreshAdapter() {
        return adapter;
    }

    @Override
    protected void onEmptyViewClick() {
        presenter.sendRequestWhenReFetch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_ximalaya_playlist_bottom_dlg;
    }

    @Nullable
    @Override
    public IRefreshFooterPresenter.IRefreshFooterView createRefreshFooter() {
        // footerView is the base class field; only the finished-loading text is overridden.
        footerView = super.createRefreshFooter();
        if (footerView != null) {
            footerView.setLoadFinishText(R.string.list_load_finished);
        }
        return footerView;
    }

    public void scrollToCurrentPlayingPositionWhenFirstTimeGetData() {
        // Does nothing on an empty list, so the one-time scroll waits for the first load that
        // actually has rows.
        if (isFirstTimeGetData && adapter.getDataList().size() > 0) {
            // A height of zero means the list is not laid out yet, and the centring offset
            // computed from that height would be wrong, so the scroll waits for the next global
            // layout.
            if (listView.getMeasuredHeight() != 0) {
                scrollToCurrentPlayingPosition();
            } else {
                listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    @SuppressWarnings("deprecation")
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call so it scrolls only once;
                        // the remove method was renamed in API 16, so older releases use the old
                        // name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        scrollToCurrentPlayingPosition();
                    }
                });
            }
            // Cleared right away, even when the scroll is deferred, so a second data callback
            // before layout does not add another listener.
            isFirstTimeGetData = false;
        }
    }

    private void scrollToCurrentPlayingPosition() {
        PlayableModel currSound = XimaPlayerHelper.getInstance().getCurrSound();
        // Walks the adapter rows comparing data ids with the current sound; for example, if the
        // playing track is the third row, the loop breaks with targetPosition 2.
        int targetPosition = 0;
        if (currSound != null) {
            for (Track track : adapter.getDataList()) {
                if (currSound.getDataId() == track.getDataId()) {
                    break;
                }
                targetPosition++;
            }
        }
        // The offset of half the measured height puts the target row near the middle; with a
        // height of 800 px, row 2 is placed 400 px from the top. With no current sound, row 0 is
        // used.
        listView.getLinearLayoutManager().scrollToPositionWithOffset(targetPosition, listView.getMeasuredHeight() / 2);
    }

    @Override
    public void onDestroyView() {
        XimaPlayerHelper.getInstance().removePlayerStatusListener(mPlayerStatusListener);
        super.onDestroyView();
    }

    /**
     * Only stores the flag; the buttons pick it up in onViewCreated.
     */
    public void adjustSortOrder(boolean isAsc) {
        mIsAsc = isAsc;
    }

    /**
     * Fluent builder for the fragment's arguments bundle; each setter writes under the key that
     * onCreateView reads. build is package-private, so the bundle is reached through newInstance.
     */
    public static class ArgumentBuilder {
        private final Bundle bundle = new Bundle();

        public ArgumentBuilder albumId(String albumId) {
            bundle.putString(ALBUMIDInXima, albumId);
            return this;
        }

        public ArgumentBuilder setPaidOrNot(boolean isPaidOrNot) {
            bundle.putBoolean(ALBUMIsPaid, isPaidOrNot);
            return this;
        }

        public ArgumentBuilder setAlbumDocId(String albumDocId) {
            bundle.putString(ALBUM_DOCID, albumDocId);
            return this;
        }

        public ArgumentBuilder setMediaReportElement(MediaReportElement mediaReportElement) {
            bundle.putSerializable("media_report_element", mediaReportElement);
            return this;
        }

        Bundle build() {
            return bundle;
        }
    }
}
