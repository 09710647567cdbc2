/*
 * Fills the folder list shown in the folder popup with each folder's name, item count and cover
 * image. It marks the row whose directory equals mCurrentDir as checked. setCurrentDir moves that
 * mark when the user picks another folder.
 */
package com.wellatro.news.ui.publishjoke.gallerywall;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.wellatro.customwidgets.adapter.SimpleListAdapter;

public class ImageFolderAdapter extends SimpleListAdapter<LocalFolderData, ImageFolderViewHolder> {
    private String mCurrentDir;
    private final int mMediaType;

    public ImageFolderAdapter(Context context, int resource, String curDir, int mediaType) {
        super(context, resource);
        mCurrentDir = curDir;
        mMediaType = mediaType;
    }

    @Override
    protected ImageFolderViewHolder createViewHolder(View convertView, int position) {
        return new ImageFolderViewHolder(convertView);
    }

    @Override
    protected void bindView(ImageFolderViewHolder holder, int position) {
        LocalFolderData data = mDataList.get(position);
        holder.tvName.setText(data.getFolderName());
        // TextUtils.equals compares by content and treats two nulls as equal, so a null current
        // directory matches a folder whose getDir is null.
        holder.setCheck(TextUtils.equals(mCurrentDir, data.getDir()));
        holder.setImgCount(data.getPicCount());
        Glide.with(mContext).load(data.getCoverImageUri()).into(holder.imgPic);
    }

    public void setCurrentDir(@NonNull String dir) {
        // The list is redrawn only when the directory actually changes.
        if (!TextUtils.equals(dir, mCurrentDir)) {
            mCurrentDir = dir;
            notifyDataSetChanged();
        }
    }
}
