package com.torbedor.iReader.online;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.uploadicon.UploadIconHelper;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

/**
 * The avatar dialog of a store page (OnlineHelper.showPhotoDialog): item 1 takes a photo, 2 picks
 * a picture of the device (both come back to the page as REQUEST_PICK), 3 (avatar only) lets the
 * page choose a frame.
 */
class PhotoDialogListenerImpl implements OnZYItemClickListener {
    final OnlineHelper helper;
    final int position;

    PhotoDialogListenerImpl(OnlineHelper helper, int position) {
        this.helper = helper;
        this.position = position;
    }

    @Override
    public void onItemClick(ZYDialog dialog, AdapterView<?> parent, View view, int pos, long id) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (id == 1) {
            helper.startActivityForResultSafely(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), UploadIconHelper.REQUEST_PICK);
        } else if (id == 2) {
            helper.startActivityForResultSafely(UploadIconHelper.createPickIntent(), UploadIconHelper.REQUEST_PICK);
        } else if (id == 3 && position == 2) {
            helper.loadUrl("javascript:selectAvatarFrame()");
        }
    }
}
