package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.uploadicon.UploadIconHelper;

class WebFragmentUploadRunnable implements Runnable {

    private final WebFragment fragment;

    WebFragmentUploadRunnable(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The picked image returns to this fragment's onActivityResult under REQUEST_PICK.
        this.fragment.startActivityForResult(UploadIconHelper.createPickIntent(), UploadIconHelper.REQUEST_PICK);
    }

}
