/*
 * Shows the picked media of a publish page as grid tiles, keeping one ADDITION tile after the
 * NORMAL items while there is room. notifyDataSetChanged recounts the NORMAL items into mPicCount
 * and adds or drops that trailing tile, and bindView wires each tile's delete, retry and add taps.
 * mMediaType is shared state: it picks which BasePublishActivity upload call a retry makes and
 * whether a delete must go to the server first, and it goes back to 257 once one entry is left.
 * The adapter casts mContext to BasePublishActivity, FragmentActivity or Activity, so it must be
 * built with such an activity.
 */
package com.wellatro.news.ui.publishjoke;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.wellatro.customwidgets.adapter.SimpleListAdapter;
import com.wellatro.news.R;
import com.wellatro.news.api.ugc.UgcDeleteImageApi;
import com.wellatro.news.common.exception.DebugException;
import com.wellatro.news.common.util.PermissionUtil;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.publishjoke.gallerywall.GalleryWallActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:用户勾选图文发布后的图片展示
 */
public class TuwenPublishAdapter extends SimpleListAdapter<TuWenPublishData, TuwenPublishViewHolder> {
    /**
     * Also the fixed limit handleAddPic counts free slots against when video is not supported,
     * whatever mMaxPicCount holds.
     */
    private static final int MAX_PIC_COUNT = 9;
    private final int mPageId;
    /**
     * Count of NORMAL items, rebuilt on each notifyDataSetChanged and read by handleAddPic.
     */
    private int mPicCount;
    /**
     * Starts at 257 and is set back to 257 after a delete leaves one entry; 273 routes retries to
     * imgCompressAndUpload and 289 to videoUpload.
     */
    private int mMediaType = 257;
    /**
     * Caps the list size including the ADDITION tile, checked in notifyDataSetChanged.
     */
    private int mMaxPicCount = MAX_PIC_COUNT;
    private final boolean supportPublishVideo;

    TuwenPublishAdapter(Context context, int resource, int pageId, boolean supportPublishVideo) {
        super(context, resource);
        mPageId = pageId;
        this.supportPublishVideo = supportPublishVideo;
    }

    @Override
    protected TuwenPublishViewHolder createViewHolder(View view, final int position) {
        return new TuwenPublishViewHolder(view);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is NORMAL and 1 is anything else, matching the two types given by
        // getViewTypeCount.
        return getItem(position).type == TuWenPublishData.Type.NORMAL ? 0 : 1;
    }

    @Override
    protected void bindView(TuwenPublishViewHolder holder, final int position) {
        final TuWenPublishData data = mDataList.get(position);
        switch (data.type) {
            case NORMAL:
                // Clears any click listener the recycled image view still carries, so only the
                // delete and cover views react on a NORMAL tile.
                holder.vPic.setOnClickListener(null);
                holder.vDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleDeletePic(data);

                    }
                });
                Glide.with(mContext).load(data.uri).into(holder.vPic);
                holder.setStatus(data.status);
                holder.vCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a failed item retries the upload
                        if (data.status == TuWenPublishData.Status.STATUS_UPLOAD_ERR && mContext instanceof BasePublishActivity) {
                            // The status changes and the list redraws before the upload starts, so
                            // the cover reads uploading and later taps no longer match
                            // STATUS_UPLOAD_ERR and cannot start a second upload.
                            data.status = TuWenPublishData.Status.STATUS_UPLOADING;
                            TuwenPublishAdapter.this.notifyDataSetChanged();
                            if (mMediaType == 273) {
                                ((BasePublishActivity) mContext).imgCompressAndUpload(data);
                            } else if (mMediaType == 289) {
                                ((BasePublishActivity) mContext).videoUpload(data);
                            }
                        }
                    }
                });
                break;
            case ADDITION:
                // The add tile shows no delete button or status cover, and its cover listener is
                // cleared because the view may be recycled.
                holder.vDelete.setVisibility(View.GONE);
                holder.vCover.setVisibility(View.GONE);
                holder.vCover.setOnClickListener(null);
                if (NightModeConfig.getInstance().getNightMode()) {
                    holder.vPic.setImageResource(R.drawable.ugc_addphoto_nt);
                    holder.vPic.withLocalDrawable(R.drawable.ugc_addphoto_nt).build();
                }else {
                    holder.vPic.setImageResource(R.drawable.ugc_addphoto);
                    holder.vPic.withLocalDrawable(R.drawable.ugc_addphoto).build();
                }

                holder.vPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleAddPic();
                    }
                });
                break;
            default:
                DebugException.throwIt("未指定type");
        }
    }

    private void handleDeletePic(final TuWenPublishData data) {
        // An uploaded item under media type 273 is first deleted on the server; it leaves the list
        // only if that call succeeds, otherwise a toast shows and the item stays.
        if (mMediaType == 273 && data.status == TuWenPublishData.Status.STATUS_UPLOAD_SUCC) {
            List<String> picUrls = new ArrayList<>();
            picUrls.add(data.picUrl);

            final UgcDeleteImageApi ugcDeleteImageApi = new UgcDeleteImageApi(picUrls, new BaseTaskListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onAllFinish(BaseTask task) {
                    UgcDeleteImageApi api = (UgcDeleteImageApi) task;
                    if (api.getAPIResult().isSuccessful()) {
                        int index = mDataList.indexOf(data);
                        if (index >= 0) {
                            remove(index);
                        }

                        if (mDataList != null && mDataList.size() == 1) {
                            mMediaType = 257;
                        }
                        if (mContext instanceof BasePublishActivity) {
                            ((BasePublishActivity) mContext).handleDeleteSuccess(data);
                        }
                    } else {
                        CustomizedToastUtil.showPrompt(R.string.joke_publish_delete_failed, false);
                    }
                }
            });
            ugcDeleteImageApi.dispatch();
            return;
        }
        // Other deletes are local only: any item under type 289, or a failed upload. For any other
        // item, such as one still uploading, the tap does nothing.
        if (mMediaType == 289 || data.status == TuWenPublishData.Status.STATUS_UPLOAD_ERR) {
            int index = mDataList.indexOf(data);
            if (index >= 0) {
                remove(index);
            }

            // Same as the server path: with one entry left the media type goes back to 257, and
            // the activity is told of the delete.
            if (mDataList != null && mDataList.size() == 1) {
                mMediaType = 257;
            }
            if (mContext instanceof BasePublishActivity) {
                ((BasePublishActivity) mContext).handleDeleteSuccess(data);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // mPicCount counts only NORMAL items, so adding or dropping the tile below does not change
        // it.
        mPicCount = 0;

        boolean hasAddItem = false;
        for (TuWenPublishData data : mDataList) {
            if (data.type == TuWenPublishData.Type.ADDITION) {
                hasAddItem = true;
            } else {
                mPicCount++;
            }
        }
        // The get on the last item is reached only for a non-empty list, since the first test
        // catches an empty one. With a limit of 9, eight NORMAL items give size 8, below 9 with a
        // NORMAL last item, so a tile is appended for nine entries; nine NORMAL items get none.
        if ((!hasAddItem && mDataList.isEmpty())
                || (mDataList.size() < mMaxPicCount
                && mDataList.get(mDataList.size() - 1).type == TuWenPublishData.Type.NORMAL)) {
            TuWenPublishData data = new TuWenPublishData();
            data.type = TuWenPublishData.Type.ADDITION;
            data.status = TuWenPublishData.Status.STATUS_UNDEFINED;
            mDataList.add(data);
        }
        // With nine NORMAL items and the tile at the end the size is 10, above 9, so the tile is
        // dropped.
        if (mDataList.size() > mMaxPicCount && mDataList.get(mDataList.size() - 1).type == TuWenPublishData.Type.ADDITION) {
            mDataList.remove(mDataList.size() - 1);
        }

        super.notifyDataSetChanged();
    }

    private void handleAddPic() {
        // Without storage permission the method ends here with a toast and sends no report.
        if (!PermissionUtil.hasPermissionGroup(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            CustomizedToastUtil.showPrompt(R.string.user_need_turn_on_storage_permission, false);
            return;
        }

        if (supportPublishVideo) {
            ChoiceFragment choiceFragment = ChoiceFragment.newInstance(mMediaType, mPicCount);
            choiceFragment.show(((FragmentActivity)mContext).getSupportFragmentManager(), null);
        } else {
            // Free slots are MAX_PIC_COUNT minus mPicCount: with 3 items picked the gallery may
            // add 6, and at 9 a toast shows instead.
            if ((MAX_PIC_COUNT - mPicCount) > 0) {
                GalleryWallActivity.launchGalleryWall((Activity) mContext,
                        (MAX_PIC_COUNT - mPicCount), 257);
            } else {
                CustomizedToastUtil.showPrompt("无法选择图片", false);
            }
        }

        // The report is sent after either picker branch, also when the no-room toast was shown.
        new Report.Builder(801)
                .page(mPageId)
                .card(0)
                .actionId("AddPicture")
                .submit();
    }

    public int getMediaType() {
        return mMediaType;
    }

    public void setMediaType(int mediaType) {
        this.mMediaType = mediaType;
    }

    public int getMaxPicCount() {
        return mMaxPicCount;
    }

    public void setMaxPicCount(int maxPicCount) {
        // Takes effect on the next notifyDataSetChanged, which enforces it.
        this.mMaxPicCount = maxPicCount;
    }
}
