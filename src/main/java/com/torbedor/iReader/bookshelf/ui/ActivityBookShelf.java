package com.torbedor.iReader.bookshelf.ui;

import android.os.Bundle;
import android.os.Message;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.fragment.MainTabFragment;
import com.torbedor.iReader.ui.fragment.base.CoverFragmentManager;

import permission.PermissionHelper;

/**
 * The reader's own launcher screen: its first cover fragment is the main screen (shelf, library,
 * mine). Once storage may be read, it acts on the intent that started it (a book file to open,
 * a reader uri).
 */
public class ActivityBookShelf extends ActivityBase {

    /**
     * Brings the main screen's tab arg1 to the front: sent by the shelf's normal-mode button and by
     * reader uris (UriRouter's main tab).
     */
    static final int MSG_SELECT_TAB = 1028756;

    int requestCode = 4097;
    boolean isRestored;
    private ShelfPermissionCallback permissionCallback;
    private boolean initialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRestored = savedInstanceState != null;
        setContentView(new FrameLayout(this));
        CoverFragmentManager manager = getCoverFragmentManager();
        manager.onPostCreate();
        manager.setGuestureEnable(false);
        if (manager.getFragmentCount() == 0) {
            manager.startFragment(new MainTabFragment());
        }
        IreaderApplication.getInstance().getHandler().post(new ShelfSystemInitTask(this));
        permissionCallback = new ShelfPermissionCallback(this);
        if (PermissionHelper.hasPermission(this, PermissionHelper.PERMISSION_REQUIRED)) {
            permissionCallback.onResult(true);
        } else {
            getHandler().post(new PermissionCheckRunnable(this, PermissionHelper.PERMISSION_REQUIRED));
        }
    }

    /** Storage may be read: work that needs it starts here, once. */
    void initAfterPermission() {
        initialized = true;
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(code, permissions, grantResults);
        if (code == requestCode && !initialized) {
            permissionCallback.onResult(PermissionHelper.isGranted(grantResults));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_SELECT_TAB && getCoverFragmentManager().getTopFragment() instanceof MainTabFragment) {
            ((MainTabFragment) getCoverFragmentManager().getTopFragment()).selectTab(msg.arg1);
            return true;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onBackPressed() {
        if (getCoverFragmentManager().getFragmentCount() > 1 && getCoverFragmentManager().onBackPress()) {
            return;
        }
        if (getCoverFragmentManager().getTopFragment() != null && getCoverFragmentManager().getTopFragment().onBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getCoverFragmentManager().onActivityResult(requestCode, resultCode, data);
    }
}
