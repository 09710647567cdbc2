/*
 * Binds one voice album to a download row. It wires the selection and menu listeners, shows the
 * checkbox only in manage mode, picks the cover style and subtitle from the album type, and fills
 * in the title, the episode count and the size.
 */
package com.torbedor.iReader.batch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.batch.model.VoiceAlbumInfo;
import com.torbedor.iReader.batch.ui.view.BookCoverView;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;

/**
 * 声音
 */

class AlbumItemAdapter extends DownloadViewHolder<VoiceAlbumInfo> {
    AlbumItemAdapter(Context context, DownloadItemLayout itemLayout) {
        super(context, itemLayout);
    }

    @Override
    void bindItem(DownloadViewHolder holder, VoiceAlbumInfo albumInfo, boolean isManageMode) {
        BookCoverView mTingCover = holder.coverView;
        mTingCover.setShowMark(false);
        // A new pressed-state drawable is made on each bind, so the row turns light grey only
        // while it is pressed.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#f3f3f3")));
        holder.itemView.setBackgroundDrawable(drawable);
        // Listeners are rebuilt on each bind so they capture this album and the current manage
        // mode, not those of an item the reused row showed earlier.
        holder.checkBox.setCheckListener(new AlbumCheckListener(this, albumInfo));
        holder.itemView.setOnClickListener(new AlbumCheckClickListener(this, isManageMode, albumInfo, holder));
        holder.checkBox.setStatus(albumInfo.getCheckedStatus());
        // While the checkbox is shown, the status block shifts right by MANAGE_VIEW_HEIGHT;
        // otherwise it returns to 0.
        holder.statusLayout.setTranslationX(isManageMode ? MANAGE_VIEW_HEIGHT : 0);
        holder.checkBox.setVisibility(isManageMode ? View.VISIBLE : View.GONE);
        // An empty album type counts as 0, which matches neither 26 nor 27, so the cover type and
        // subtitle keep whatever the reused row last had.
        int albumType = TextUtils.isEmpty(albumInfo.mAlbumType) ? 0 : Integer.parseInt(albumInfo.mAlbumType);
        // Type 27 uses cover type 1 and the speaker description as subtitle, hidden when blank;
        // type 26 uses cover type 2 and the author, hidden when empty.
        if (albumType == 27) {
            mTingCover.setCoverType(1);
            String albumSpeakerDesc = albumInfo.getAlbumSpeakerDesc();
            if (StringUtil.isBlank(albumSpeakerDesc)) {
                holder.subtitleView.setVisibility(View.GONE);
            } else {
                holder.subtitleView.setText(albumSpeakerDesc);
                holder.subtitleView.setVisibility(View.VISIBLE);
            }
        } else if (albumType == 26) {
            mTingCover.setCoverType(2);
            if (TextUtils.isEmpty(albumInfo.getTingAuthor())) {
                holder.subtitleView.setVisibility(View.GONE);
            } else {
                holder.subtitleView.setText(albumInfo.getTingAuthor());
                holder.subtitleView.setVisibility(View.VISIBLE);
            }
        }
        mTingCover.setVisibility(View.VISIBLE);
        Util.setCover(mTingCover, albumInfo.mCoverPic);
        // An empty name is replaced with a single space in the album object itself, not only on
        // screen.
        if (TextUtils.isEmpty(albumInfo.mAlbumName)) {
            albumInfo.mAlbumName = " ";
        }
        holder.titleView.setText(albumInfo.mAlbumName);
        holder.menuView.setVisibility(View.GONE);
        holder.statusView.setVisibility(View.GONE);
        // For example, 12 episodes show as 12, then 集, four spaces, then the size text from
        // Util.fastFileSizeToM.
        holder.infoView.setText(albumInfo.count + "集    " + Util.fastFileSizeToM(albumInfo.storageSpace));
        // INVISIBLE rather than GONE hides the menu icon in manage mode but keeps its space.
        holder.iconView.setVisibility(isManageMode ? View.INVISIBLE : View.VISIBLE);
        holder.iconView.setOnClickListener(new AlbumMenuClickListener(this, albumInfo, holder));
        holder.divider.getLayoutParams().height = DIVIDER_SIZE;
    }

}
