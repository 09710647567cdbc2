/*
 * Shows an overlay after a video finishes, with a replay button and a grid of share targets. The
 * player drives it through IBaseVideoControllerView callbacks, and most of them do nothing.
 * onVideoComplete stores the finished video and makes the overlay visible, while onVideoPreparing
 * and hideVideoView hide it again. A tap on replay goes to the presenter given to setPresenter. A
 * tap on a share cell goes to the listener given to setOnVideoShareItemClickListener, together
 * with the stored video.
 */
package com.wellatro.news.view.controller;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.wellatro.nightmode.widget.YdConstraintLayout;
import com.wellatro.report.Report;
import com.wellatro.share2.business.ShareItem;
import com.wellatro.video.R;
import com.wellatro.video.VideoManager;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.controller.IBaseVideoControllerView;

import java.util.ArrayList;
import java.util.List;

public class VideoShareControllerView extends YdConstraintLayout implements IBaseVideoControllerView, View.OnClickListener {

  /**
   * Last completed video, set in onVideoComplete and passed along with share clicks, so it is null
   * until a video has completed.
   */
  private IVideoData videoData;
  /**
   * Receives replay requests; onClick calls it without a null check, so setPresenter must run
   * before the replay button can be tapped.
   */
  private IVideoPresenter mPresenter;

  /**
   * Optional; share taps are dropped while this is null.
   */
  private OnVideoShareItemClickListener onVideoShareItemClickListener;

  public VideoShareControllerView(Context context) {
    super(context);
    init();
  }

  public VideoShareControllerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public VideoShareControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * Shared by all three constructors: inflates the layout into this view, tints the background,
   * starts hidden, then wires up the share grid and the replay button.
   */
  private void init() {
    inflate(getContext(), R.layout.video_share_layout, this);

    setBackgroundColor(getResources().getColor(R.color.black_40000000));

    // Stays hidden until onVideoComplete calls showVideoView.
    setVisibility(GONE);

    final TextView mReplay = (TextView) findViewById(R.id.replay);
    final GridView mItemContainer = (GridView) findViewById(R.id.itemContainer);
    final List<ShareItem> list;
    // The version check picks the share targets: when it is true only QQ and QQ_ZONE are offered
    // (2 items); otherwise MOMENTS and WECHAT come first, giving 4 in that order.
    if (VideoManager.getInstance().isHuaweiProVersion()) {
      list = new ArrayList<>(2);
    } else {
      list = new ArrayList<>(4);
      list.add(ShareItem.MOMENTS);
      list.add(ShareItem.WECHAT);
    }
    list.add(ShareItem.QQ);
    list.add(ShareItem.QQ_ZONE);
    // The adapter is an inner class, so its cells read this view's listener and videoData when
    // they are clicked.
    final ListAdapter mAdapter = new ShareItemAdapter(getContext(), list);
    mItemContainer.setAdapter(mAdapter);

    mReplay.setOnClickListener(this);
  }

  public void setOnVideoShareItemClickListener(OnVideoShareItemClickListener onVideoShareItemClickListener) {
    this.onVideoShareItemClickListener = onVideoShareItemClickListener;
  }

  @Override
  public boolean isNullable() {
    return false;
  }

  @Override
  public void onVideoVolumeMute() {

  }

  @Override
  public void onVideoVolumeUnMute() {

  }

  @Override
  public boolean onConfirmBeforePlay(IVideoData videoData) {
    return true;
  }

  @Override
  public void showQualities() {

  }

  @Override
  public void hideQualities() {

  }

  @Override
  public void canFullScreen(boolean canFullScreen) {

  }

  @Override
  public void setPresenter(IVideoPresenter presenter) {
    mPresenter = presenter;
  }

  @Override
  public void inflateLayout() {

  }

  @Override
  public void inflateWidgets() {

  }

  @Override
  public void initWidgets() {

  }

  @Override
  public void onActivityResume() {

  }

  @Override
  public void onActivityPause() {

  }

  @Override
  public void onPreProcessVideoUrl(IVideoData videoData) {

  }

  @Override
  public void switchFullScreen(IVideoData videoData, boolean isVideoSizeOverMax) {

  }

  @Override
  public void switchNormalScreen(IVideoData videoData, boolean isVideoSizeOverMax) {

  }

  @Override
  public void onVideoSwitch(IVideoData videoData) {

  }

  @Override
  public void onVideoRelease() {

  }

  @Override
  public void onVideoPreparing(IVideoData videoData) {
    // Hides the overlay as soon as the next video starts preparing, including a replay, so it no
    // longer covers playback.
    setVisibility(GONE);
  }

  @Override
  public void onVideoPlay(IVideoData videoData) {

  }

  @Override
  public void onVideoPrepared() {

  }

  @Override
  public void onVideoResume(IVideoData videoData) {

  }

  @Override
  public void onVideoPause() {

  }

  @Override
  public void onVideoComplete(IVideoData videoData) {
    // Stored before the overlay is shown, so share taps made from it carry this video.
    this.videoData = videoData;
    showVideoView();
    // Sends a report event with fixed codes and this video's doc id on each completion; videoData
    // must be non-null because getVideoDocId is called on it.
    Report.Builder builder = new Report.Builder(3247)
        .page(17)
        .docId(videoData.getVideoDocId());
    builder.submit();
  }

  @Override
  public void onVideoError() {

  }

  @Override
  public void onVideoSizeChanged() {

  }

  @Override
  public void onVideoBufferStart() {

  }

  @Override
  public void onVideoBufferEnd(boolean isControllerPanelVisible, boolean isVideoOverSizeMax) {

  }

  @Override
  public void onVideoDragStart() {

  }

  @Override
  public void onVideoDragEnd(int targetProgress) {

  }

  @Override
  public void onVideoSeek(long targetProgress) {

  }

  @Override
  public void onVideoProgress(long newPosition, long duration, int percentage) {

  }

  @Override
  public void show(boolean canConfirm, int nextVideoStatus) {

  }

  @Override
  public void hide(boolean isOnVideoComplete) {

  }

  @Override
  public boolean isShown() {
    return false;
  }

  @Override
  public void onWifiPlayRefused() {

  }

  @Override
  public void onConfirmed(IVideoData videoData) {

  }

  @Override
  public void onConfirmFailed() {

  }

  @Override
  public void onTouchProgressChange(String time) {

  }

  @Override
  public void onTouchProgressStart(String currentPostionStr, String targetPositionStr) {

  }

  @Override
  public void onTouchProgressStop() {

  }

  @Override
  public void onVolumeChangeStart() {

  }

  @Override
  public void onBrightChangeStart() {

  }

  @Override
  public void hideVideoView() {
    setVisibility(GONE);
  }

  @Override
  public void showVideoView() {
    setVisibility(VISIBLE);
  }

  @Override
  public void onSingleTap() {

  }

  @Override
  public void onDoubleTap(MotionEvent e) {

  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void onClick(View v) {
    // Only the replay button is registered with this listener; replayVideo needs an Activity, so
    // the tap is ignored when getContext() is not one.
    if (v.getId() == R.id.replay) {
      if (getContext() instanceof Activity) {
        mPresenter.replayVideo((Activity) getContext());
      }
    }
  }

  /**
   * Callback for share-cell taps; videoData is the last completed video, or null if none has
   * completed yet.
   */
  public interface OnVideoShareItemClickListener {
    void onItemClicked(ShareItem item, @Nullable IVideoData videoData);
  }

  /**
   * Binds one ShareItem per grid cell from the list built in init.
   */
  class ShareItemAdapter extends BaseAdapter {

    private final Context mContext;
    List<ShareItem> mDataList;

    ShareItemAdapter(Context context, List<ShareItem> datas) {

      mContext = context;
      mDataList = datas;
    }

    @Override
    public int getCount() {
      if (mDataList == null) {
        return 0;
      } else {
        return mDataList.size();
      }
    }

    @Override
    @Nullable
    public ShareItem getItem(int position) {
      // Returns null for a null list or a position that is negative or past the end, instead of
      // throwing; getView relies on this check.
      if (mDataList == null || position >= mDataList.size()) {
        return null;
      } else {
        if (position < 0) {
          return null;
        }

        return mDataList.get(position);
      }
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    @Nullable
    public View getView(final int position, View convertView, ViewGroup parent) {
      // A position with no item produces no view.
      if (getItem(position) == null) {
        return null;
      }
      // Recycled cells are reused, and the icon, name and click handler are rebound below on every
      // call, so a reused cell never keeps the previous item.
      if (convertView == null) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.video_share_item,
            parent, false);
      }
      ((ImageView) convertView.findViewById(R.id.shareIcon)).setImageResource(getItem(position).getResId());
      ((TextView) convertView.findViewById(R.id.shareName)).setText(getItem(position).getDisplayName());

      // A new listener is set on each bind; it captures this position and looks the item up again
      // when clicked.
      convertView.findViewById(R.id.shareItem).setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onVideoShareItemClickListener != null) {
            onVideoShareItemClickListener.onItemClicked(getItem(position), videoData);
          }
        }
      });

      return convertView;
    }
  }
}
