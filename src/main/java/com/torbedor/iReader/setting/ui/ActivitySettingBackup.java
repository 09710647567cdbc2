package com.torbedor.iReader.setting.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.view.widget.titlebar.TitleBar;

/**
 * Backs the shelf and the reading settings up into the backup folder, or restores them from it,
 * on a BackupRestoreThread.
 */
public class ActivitySettingBackup extends ActivityBase {

    static final String ACTION_BACKUP = "bak";
    static final String ACTION_RESTORE = "restore";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setNavigationIconDefault();
        titleBar.setNavigationOnClickListener(new BackupCloseListener(this));
        titleBar.setTitle(R.string.setting_backup_restore);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.general_titlebar_height)));
        root.addView(createButton(R.string.setting_backup, true));
        root.addView(createButton(R.string.setting_restore, false));
        setContentView(root);
    }

    private View createButton(int textRes, final boolean isBackup) {
        Button button = new Button(this);
        button.setText(textRes);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBackupRestore(isBackup);
            }
        });
        return button;
    }

    void startBackupRestore(boolean isBackup) {
        new BackupRestoreThread(isBackup, PATH.getBackupDir(), isBackup ? ACTION_BACKUP : ACTION_RESTORE).start();
    }
}
