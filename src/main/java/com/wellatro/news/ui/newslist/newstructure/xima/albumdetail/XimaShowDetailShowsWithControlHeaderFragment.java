/*
 * Shows an album's episode list under a header that holds a play/pause control and a picker for
 * 20-episode ranges. Nothing in the header is filled until an album-data event arrives on the
 * event bus. That event binds the album id, doc id and paid state, and it either hides the header
 * or sets the count text, builds the range grid and applies colors. A player status listener and
 * onResume keep the control's icon and label in step with the shared player, and the click handler
 * branches on that label text. The episodes themselves are shown by a child fragment placed in a
 * container, and picking a range posts a select event for it.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.wellatro.news.R;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.xima.XimaAlbumDetailGetDataEvent;
import com.wellatro.news.event.xima.XimaAlbumDetailSelectShowsEvent;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation.XimaDetailShowsFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.IXmPlayerStatusListenerWarpper;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.nightmode.widget.YdRecyclerView;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电台节目列表fragment
 */
public class XimaShowDetailShowsWithControlHeaderFragment extends HipuBaseFragment {
    /**
     * Its visibility gates the refresh in onResume; it is set to GONE for a paid, unbought album
     * whose price type is 2.
     */
    private YdRelativeLayout headerLayout;
    private YdRelativeLayout audioControlLayout;
    private YdImageView play;
    private YdTextView playDesc;
    private YdLinearLayout listNumLayout;
    private YdTextView listSize;
    private YdImageView arrow;
    /**
     * A four-column grid of episode ranges, toggled between VISIBLE and INVISIBLE by the count row
     * and hidden after a range is picked.
     */
    private YdRecyclerView list;
    private MyAdapter myAdapter;

    /**
     * Reused from the child fragment manager after recreation; its first visible track order
     * number seeds the grid's highlighted range.
     */
    private XimaDetailShowsFragment listFragment;//电台节目列表fragment

    /**
     * Stays empty until the first data event; after that, events for any other album id are
     * ignored.
     */
    private String currAlbumId;
    private boolean isAlbumPaid;
    /**
     * Static, so every instance shares it. Each accepted data event overwrites it, and every
     * report from this fragment carries it.
     */
    public static String docId = "";
    private Bundle mBundle;

    private IXmPlayerStatusListener mIXmPlayerStatusListener;
    private XimaPlayerHelper.XimaPlayEventParams ximaPlayParams;//点击上报params

    /**
     * Set from the data event; while true both header clicks return early and updateUI greys the
     * header.
     */
    private boolean removed;

    /**
     * The bundle is expected to carry a "media_report_element" entry, which onCreateView reads and
     * hands on to the list fragment and the player helper.
     */
    public static XimaShowDetailShowsWithControlHeaderFragment newInstance(Bundle bundle) {
        XimaShowDetailShowsWithControlHeaderFragment instance = new XimaShowDetailShowsWithControlHeaderFragment();
        instance.setArguments(bundle);
        return instance;
    }

    private MediaReportElement mediaReportElement;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View pageView = inflateView(inflater, container, R.layout.fragment_show_list);
        mBundle = this.getArguments();
        mediaReportElement = (MediaReportElement) mBundle.getSerializable("media_report_element");
        initView(pageView);

        // EventBus throws if an object registers twice, so the check stops a recreated view from
        // registering again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return pageView;
    }

    private void initView(View pageView) {
        headerLayout = pageView.findViewById(R.id.headerLayout);
        audioControlLayout = pageView.findViewById(R.id.audioControlLayout);
        play = pageView.findViewById(R.id.play);
        playDesc = pageView.findViewById(R.id.playDesc);
        listNumLayout = pageView.findViewById(R.id.listNumLayout);
        listSize = pageView.findViewById(R.id.listSize);
        arrow = pageView.findViewById(R.id.arrow);
        list = pageView.findViewById(R.id.list);
        // Four columns, which matches MyItemDecoration treating adapter positions 0 to 3 as the
        // top row.
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        list.addItemDecoration(new MyItemDecoration(DensityUtil.dp2px(5)));
        listNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (removed) {
                    return;
                }
                // When the grid opens, the highlight is recomputed from the list's scroll
                // position; for example, order number 45 gives 45 / 20 = 2, the third cell.
                if (list.getVisibility() == View.VISIBLE) {
                    list.setVisibility(View.INVISIBLE);
                    arrow.setImageResource(R.drawable.xima_arrow_down);
                } else {
                    if (myAdapter != null) {
                        myAdapter.setSelectedPosition(listFragment.getRefreshListFirstVisibleTrackOrderNum());
                    }
                    list.setVisibility(View.VISIBLE);
                    arrow.setImageResource(R.drawable.xima_arrow_up);
                }

                // Submitted on every toggle, both opening and closing.
                new Report.Builder(801).page(310).actionId("audio_selections").docId(docId)
                        .submit();
            }
        });
        // Built once; each play click only replaces its action id before handing it to the player
        // helper.
        ximaPlayParams = new XimaPlayerHelper.XimaPlayEventParams().setPage(310).setCType("Album").setChannelName("电台");
        audioControlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (removed) {
                    return;
                }
                XimaPlayerHelper.getInstance().setXimaPlayParams(ximaPlayParams.setActionId("play_widget"));
                // The label doubles as the play state, so these three texts must match the ones
                // updateAudioControlLayout writes. Icon and label change at once here, and the
                // status listener later rewrites them from the player's real state.
                if (TextUtils.equals(playDesc.getText(), "全部播放")) {
                    // "全部播放" means the player is not on this album, so playback of the album
                    // starts from the track id and request start held in the activity's statics.
                    XimaPlayerHelper.getInstance().click_Nth_Track_In_Album(null, false, Long.parseLong(currAlbumId), isAlbumPaid, XimaAlbumDetailActivity.trackIdReadyToPlay, XimaAlbumDetailActivity.requestStart, 1, docId, "album", null, mediaReportElement);
                    play.setImageDrawable(getResources().getDrawable(R.drawable.xima_pause));
                    playDesc.setText("暂停播放");
                } else if (TextUtils.equals(playDesc.getText(), "继续播放")) {
                    XimaPlayerHelper.getInstance().play();
                    play.setImageDrawable(getResources().getDrawable(R.drawable.xima_pause));
                    playDesc.setText("暂停播放");
                } else if (TextUtils.equals(playDesc.getText(), "暂停播放")) {
                    XimaPlayerHelper.getInstance().pause();
                    play.setImageDrawable(getResources().getDrawable(R.drawable.xima_play));
                    playDesc.setText("继续播放");
                }

                new Report.Builder(801).page(310).actionId("play_widget").docId(docId)
                        .submit();
            }
        });

        // The helper is a singleton; detaching the old listener first keeps a rebuilt view from
        // leaving a second listener attached that updates stale views.
        if (mIXmPlayerStatusListener != null) {
            XimaPlayerHelper.getInstance().removePlayerStatusListener(mIXmPlayerStatusListener);
        }
        // Each callback, including errors, recomputes the control from the player rather than
        // flipping it, so no transition can leave it out of step.
        mIXmPlayerStatusListener = new IXmPlayerStatusListenerWarpper() {
            @Override
            public void onPlayStart() {
                updateAudioControlLayout();
            }

            @Override
            public void onPlayPause() {
                updateAudioControlLayout();
            }

            @Override
            public void onPlayStop() {
                updateAudioControlLayout();
            }

            @Override
            public boolean onError(XmPlayerException e) {
                updateAudioControlLayout();
                return super.onError(e);
            }
        };
        XimaPlayerHelper.getInstance().addPlayerStatusListener(mIXmPlayerStatusListener);


        // After recreation the manager has already restored the list fragment, so it is reused and
        // nothing more is added.
        if (getChildFragmentManager().findFragmentById(R.id.content_container) instanceof XimaDetailShowsFragment) {
            listFragment = (XimaDetailShowsFragment) getChildFragmentManager().findFragmentById(R.id.content_container);
            return;
        }
        Bundle b = new Bundle();
        // The doc id passed on comes from the activity's static field, not this class's, because
        // this one is still empty before the first data event.
        b.putString("docId", XimaAlbumDetailActivity.docId);
        b.putSerializable("media_report_element", mediaReportElement);
        b.putInt("request_start", XimaAlbumDetailActivity.requestStart);
        listFragment = XimaDetailShowsFragment.newInstance(b);
        // Adds a new child list fragment unless the container holds one. commitAllowingStateLoss
        // lets this run even after state has been saved.
        getChildFragmentManager().beginTransaction().add(R.id.content_container, listFragment).commitAllowingStateLoss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * Empty; all data arrives through onEventComming.
     */
    private void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Player state may have changed while the page was paused, but a hidden header has nothing
        // to refresh.
        if (headerLayout.getVisibility() == View.VISIBLE) {
            updateAudioControlLayout();
            updateUI();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XimaPlayerHelper.getInstance().removePlayerStatusListener(mIXmPlayerStatusListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscribes to the base event type and filters by class, so every bus event of that family
     * reaches this method on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComming(IBaseEvent event) {
        if (event instanceof XimaAlbumDetailGetDataEvent) {
            XimaAlbumDetailGetDataEvent e = (XimaAlbumDetailGetDataEvent) event;
            // An empty currAlbumId accepts any album; once bound, only events carrying the same id
            // pass.
            if (!TextUtils.isEmpty(currAlbumId) && !TextUtils.equals(currAlbumId, e.albumId)) {
                return;
            }

            currAlbumId = e.albumId;
            docId = e.docId;
            isAlbumPaid = e.isPaid;
            removed = e.removed;
            // Price type 2 with paid and not bought hides the whole header; other combinations
            // show it.
            if (e.isPaid && e.priceType == 2 && !e.isBought) {
                //隐藏header
                headerLayout.setVisibility(View.GONE);
            } else {
                listSize.setText("共" + e.trackCount + "集");
                updateAudioControlLayout();
                // The adapter is created only once, so the grid keeps the first event's track
                // count even if later events for the same album report a different one.
                if (myAdapter == null) {
                    myAdapter = new MyAdapter(e.trackCount);
                    list.setAdapter(myAdapter);
                }
                headerLayout.setVisibility(View.VISIBLE);
                arrow.setImageResource(R.drawable.xima_arrow_down);

                updateUI();
            }
        }
    }

    /**
     * Chooses icon tints from two booleans: removed gives muted greys, otherwise normal tints,
     * each in a night or day variant.
     */
    private void updateUI() {
        if (removed) {
            if (NightModeConfig.getInstance().getNightMode()) {
                play.setColorFilter(getResources().getColor(R.color.gray_666666));
                arrow.setColorFilter(getResources().getColor(R.color.gray_666666));
            } else {
                play.setColorFilter(getResources().getColor(R.color.white_bfbfbf));
                arrow.setColorFilter(getResources().getColor(R.color.white_bfbfbf));
            }
            playDesc.setTextColorAttr(R.attr.subTitle_light_text);
            listSize.setTextColorAttr(R.attr.subTitle_light_text);
        } else {
            if (NightModeConfig.getInstance().getNightMode()) {
                play.setColorFilter(getResources().getColor(R.color.white_bfbfbf));
                arrow.setColorFilter(getResources().getColor(R.color.gray_888888));
            } else {
                play.setColorFilter(getResources().getColor(R.color.black_222222));
                arrow.setColorFilter(getResources().getColor(R.color.gray_919191));
            }
            playDesc.setTextColorAttr(R.attr.summary_text);
            listSize.setTextColorAttr(R.attr.summary_text);
        }
    }

    /**
     * Compares as strings because the player exposes the album id as a number; a null albumId
     * never matches, since String.valueOf never returns null.
     */
    public boolean isCurrAlbum(String albumId) {
        PlayableModel temp = XimaPlayerHelper.getInstance().getCurrSound();
        // With nothing loaded, or a track without album, the album counts as not current, and the
        // control shows "全部播放".
        if (temp == null || ((Track) temp).getAlbum() == null) {
            return false;
        }
        String looperPlayerAlbumId = String.valueOf(((Track) temp).getAlbum().getAlbumId());
        return TextUtils.equals(albumId, looperPlayerAlbumId);
    }

    /**
     * Maps player state to three labels: this album playing gives "暂停播放", this album stopped or
     * paused gives "继续播放", any other album or none gives "全部播放".
     */
    private void updateAudioControlLayout() {
        if (isCurrAlbum(currAlbumId)) {
            if (XimaPlayerHelper.getInstance().isPlaying()) {
                play.setImageDrawable(getResources().getDrawable(R.drawable.xima_pause));
                playDesc.setText("暂停播放");
            } else {
                play.setImageDrawable(getResources().getDrawable(R.drawable.xima_play));
                playDesc.setText("继续播放");
            }
        } else {
            play.setImageDrawable(getResources().getDrawable(R.drawable.xima_play));
            playDesc.setText("全部播放");
        }
    }

    /**
     * Gives every cell spacePadding on the left, right and bottom, and extra top padding only in
     * the first row. With 5dp, cells sit 10dp apart horizontally, rows 10dp apart, and the top row
     * is 10dp from the edge.
     */
    private static class MyItemDecoration extends RecyclerView.ItemDecoration {
        private int spacePadding;

        public MyItemDecoration(int spacePadding) {
            this.spacePadding = spacePadding;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int top = 0;
            int index = parent.getChildAdapterPosition(view);
            // Positions 0 to 3 form the first row of the four-column grid; a view with no adapter
            // position yields -1 and also gets the top padding.
            if (index <= 4 - 1) {
                top = spacePadding * 2;
            }
            outRect.set(spacePadding, top, spacePadding, spacePadding * 2);
        }
    }

    /**
     * One cell per 20 tracks, labelled with a one-based inclusive range of track numbers.
     */
    private class MyAdapter extends RecyclerView.Adapter {
        private int mTotalSize;
        /**
         * -1 highlights no cell until a range is clicked or the grid is opened.
         */
        private int mSelectedPosition = -1;

        public MyAdapter(int totalSize) {
            mTotalSize = totalSize;
        }

        public void setSelectedPosition(int pos) {
            // Turns an order number into a cell index by integer division, e.g. 45 gives 2 and 19
            // gives 0.
            mSelectedPosition = pos / 20;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.column_show_num, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            final MyViewHolder vh = (MyViewHolder) holder;
            // Position 2 gives start 41 and end 60; with 53 tracks the end is clipped and the
            // label reads "41-53".
            int start = position * 20 + 1;
            int end = start + 20 - 1;
            if (end > mTotalSize) {
                end = mTotalSize;
            }
            vh.selectedTitle.setText(start + "-" + end);
            vh.unSelectedTitle.setText(start + "-" + end);
            // Holders are recycled, so the highlight must be set from mSelectedPosition on every
            // bind and not left from an earlier row.
            if (position == mSelectedPosition) {
                vh.setSelected();
            } else {
                vh.setUnSelected();
            }
            final int finalStart = start;
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Storing position before notifyDataSetChanged means the rebind highlights
                    // this cell and clears the others, whatever the toggle just below did.
                    mSelectedPosition = position;
                    if (vh.hasSelected()) {
                        vh.setUnSelected();
                    } else {
                        vh.setSelected();
                    }
                    notifyDataSetChanged();
                    // The 300 ms delay lets the new highlight show before the grid is hidden.
                    ThreadUtils.postDelayed2UI(new Runnable() {
                        @Override
                        public void run() {
                            list.setVisibility(View.INVISIBLE);
                        }
                    }, 300);//延时隐藏选集列表
                    // Sends a zero-based start index: the "41-60" cell posts 40.
                    EventBus.getDefault().post(new XimaAlbumDetailSelectShowsEvent(finalStart - 1));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Rounds up, so 53 tracks give 2 + 1 = 3 cells, 40 give 2, and 0 give none.
            int totalPageSize = mTotalSize / 20;
            if (mTotalSize % 20 != 0) {
                totalPageSize += 1;
            }
            return totalPageSize;
        }
    }

    /**
     * Holds two overlapping titles; which of them is visible is the holder's selection state.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView selectedTitle;
        private YdTextView unSelectedTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            selectedTitle = itemView.findViewById(R.id.selectedTitle);
            unSelectedTitle = itemView.findViewById(R.id.unSelectedTitle);
        }

        /**
         * Reads selection from visibility, so setSelected and setUnSelected are the only ones that
         * should change these views.
         */
        public boolean hasSelected() {
            return selectedTitle.getVisibility() == View.VISIBLE;
        }

        public void setSelected() {
            selectedTitle.setVisibility(View.VISIBLE);
            unSelectedTitle.setVisibility(View.INVISIBLE);
        }

        public void setUnSelected() {
            selectedTitle.setVisibility(View.INVISIBLE);
            unSelectedTitle.setVisibility(View.VISIBLE);
        }
    }
}
