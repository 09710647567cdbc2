/*
 * Drives a media picker grid that keeps an ordered selection of up to mMaxPicAllows items.
 * bindView renders an item with type 0 as a take-picture tile and any other item as a media tile
 * with a numbered check badge. Tapping a badge goes through processCheck to addToCheckedList or
 * removeFromCheckedList. Those methods keep each item's checkPos equal to its index in
 * mCheckedList, or POS_UNCHECKED when it is not selected. They also report the new count to the
 * listener and redraw every tile. Tapping a media tile opens LargePicSelActivity for type 273 or
 * LocalVideoPlayActivity for type 289 on SDK P or lower.
 */
package com.wellatro.news.ui.publishjoke.gallerywall;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.bumptech.glide.Glide;
import com.wellatro.customwidgets.adapter.SimpleListAdapter;
import com.wellatro.news.R;
import com.wellatro.news.common.exception.DebugException;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryWallAdapter extends SimpleListAdapter<LocalMediaData, GalleryWallViewHolder> {
    /**
     * Selected items in the order they were picked; each item's checkPos must equal its index
     * here.
     */
    private final List<LocalMediaData> mCheckedList = new ArrayList<>(9);
    private OnItemCheckChangeListener listener;
    /**
     * Selection cap: processCheck refuses to add once the size reaches it, and the take-picture
     * tile is blocked when the size equals it and it is positive.
     */
    private final int mMaxPicAllows;

    public GalleryWallAdapter(Context context, int resource, int maxPicAllows) {
        super(context, resource);
        mMaxPicAllows = maxPicAllows;
    }

    @Override
    protected GalleryWallViewHolder createViewHolder(View convertView, int position) {
        return new GalleryWallViewHolder(convertView);
    }

    @Override
    protected void bindView(GalleryWallViewHolder holder, int position) {
        // Tiles are recycled, so each branch sets the visibility of takePic, mask and flCheck and
        // its own click listeners rather than relying on a previous binding.
        final LocalMediaData data = mDataList.get(position);
        // type 0 is the "take picture" entry
        if (data.type != 0) {
            holder.takePic.setVisibility(View.INVISIBLE);
            holder.mask.setVisibility(View.VISIBLE);
            holder.flCheck.setVisibility(View.VISIBLE);
            // checkPos -1 shows an empty badge; checkPos 2 shows "3".
            holder.checkWithNum(data.checkPos);
            holder.flCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processCheck(data);
                }
            });
            holder.imgPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processViewPic(data);
                }
            });
            Glide.with(mContext)
                    .load(data.uri)
                    .into(holder.imgPic);
        } else {
            holder.mask.setVisibility(View.INVISIBLE);
            holder.flCheck.setVisibility(View.INVISIBLE);
            holder.takePic.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.color.black).into(holder.imgPic);
            holder.takePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // For example, with 9 allowed and 9 checked a prompt is shown instead of
                        // calling onTakePicClicked; with no listener set the tap does nothing.
                        if (mCheckedList != null && mMaxPicAllows > 0 && mCheckedList.size() == mMaxPicAllows) {
                            CustomizedToastUtil.showPrompt("图片张数已达上限", true);
                        } else {
                            listener.onTakePicClicked();
                        }
                    }
                }
            });
        }
    }

    private void processViewPic(LocalMediaData data) {
        // targetPos is the selection slot the item would hold: with 3 items checked, an unchecked
        // item gets 3 (the next slot) and a checked item gets 2 (size minus one).
        int targetPos = mCheckedList.size();
        if (data.checkPos != -1) {
            targetPos--;
        }
        if (data != null && data.type == 273) {
            // mContext is cast to Activity here, so the adapter must be built with an Activity
            // context for this path; 513 is passed through as the launch request code.
            LargePicSelActivity.launch((Activity) mContext, 513,
                    data, targetPos, mMaxPicAllows);
        } else if (data != null && data.type == 289
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            LocalVideoPlayActivity.launch(mContext, data.fileName, data.filePath);
        }
    }

    private void processCheck(LocalMediaData data) {
        // An unchecked item is added if there is room, otherwise a prompt built from the format
        // string and the cap is shown. A checked item is first looked up in mCheckedList by uri,
        // so the stored instance is the one removed.
        if (data.checkPos == GalleryWallViewHolder.POS_UNCHECKED) {
            if (mCheckedList.size() < mMaxPicAllows) {
                addToCheckedList(data);
            } else {
                CustomizedToastUtil.showPrompt(
                        String.format(mContext.getResources().getString(R.string.gallerywall_selectpic_maxselectnum),
                                mMaxPicAllows),
                        false);
            }
        } else {
            LocalMediaData checkItem = findCheckedImageDataByUri(data.uri);
            removeFromCheckedList(checkItem);
        }
    }

    public void addToCheckedList(LocalMediaData data) {
        // Appending at the end gives the new item the index equal to the old size, keeping
        // checkPos equal to its list index.
        data.checkPos = mCheckedList.size();
        mCheckedList.add(data);
        if (listener != null) {
            listener.onItemCheckChange(mCheckedList.size());
        }
        // Every tile is redrawn because badge numbers are read from checkPos at bind time.
        notifyDataSetChanged();
    }

    public void removeFromCheckedList(LocalMediaData data) {
        // checkPos is reset before removal, so the removed item shows an empty badge on the next
        // redraw.
        data.checkPos = GalleryWallViewHolder.POS_UNCHECKED;
        if (mCheckedList.contains(data)) {
            mCheckedList.remove(data);
        } else {
            DebugException.throwIt("Local Image Data not in List!");
        }
        // Renumbers the remaining items so checkPos stays equal to the list index: removing A from
        // [A, B, C] leaves B at 0 and C at 1, shown as badges "1" and "2".
        for (int i = 0; i < mCheckedList.size(); i++) {
            mCheckedList.get(i).checkPos = i;
        }
        if (listener != null) {
            listener.onItemCheckChange(mCheckedList.size());
        }
        // A full refresh is needed because renumbering changes the badges of tiles other than the
        // removed one.
        notifyDataSetChanged();
    }

    public LocalMediaData findImageDataByUri(Uri uri) {
        for (LocalMediaData data : mDataList) {
            // Returns the first item in the full data list whose uri matches by
            // ObjectUtils.equals, or null when none matches.
            if (ObjectUtils.equals(data.uri, uri)) {
                return data;
            }
        }
        return null;
    }

    public LocalMediaData findCheckedImageDataByUri(Uri uri) {
        for (LocalMediaData data : mCheckedList) {
            // Same match as findImageDataByUri but searches only the selected items.
            if (ObjectUtils.equals(data.uri, uri)) {
                return data;
            }
        }
        return null;
    }

    public List<LocalMediaData> getCheckedList() {
        // Returns the adapter's own list rather than a copy, so changes made by a caller skip the
        // checkPos renumbering and the listener callback.
        return mCheckedList;
    }

    public void setOnItemCheckChangeListener(OnItemCheckChangeListener listener) {
        this.listener = listener;
    }

    public interface OnItemCheckChangeListener {
        /**
         * Called from the take-picture tile only when the selection is below the cap.
         */
        void onTakePicClicked();

        /**
         * Receives the selection size after each add or remove.
         */
        void onItemCheckChange(int checkedCount);
    }
}
