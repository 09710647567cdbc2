/*
 * Runs a backup or a restore of the reading database and three preference files on its own thread.
 * A backup copies the database and the ReadSetting, theme_user and GeneralSetting XML files from
 * app storage into backupDir; a restore copies them back. A restore also re-creates tables,
 * reloads cartoon data, and migrates shelf items when the backed-up database has no shelf table.
 * Each branch stops at the first failed copy and shows a failure toast chosen by action, "bak" or
 * "restore". Success sends a message to the current handler and shows a success toast.
 */
package com.torbedor.iReader.setting.ui;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.TableCreator;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.ui.ShelfItemMigration;
import com.torbedor.iReader.cartoon.CartoonDataManager;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.media.VoicePlayerManager;

import java.io.File;

import files.FileHelper;
import app.cloudsync.BookshelfSync;

public class BackupRestoreThread extends Thread {
    private boolean isBackup;
    private String backupDir;
    private String action;
    private Handler handler;
    public BackupRestoreThread(boolean isBackup,String backupDir,String action){
        this.isBackup = isBackup;
        this.backupDir = backupDir;
        this.action = action;
        // Bound to the main looper, so the voice stop posted after a restore runs on the UI
        // thread, not on this worker thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public void run(){
        FileHelper cf = new FileHelper();
        // backupDir is joined by plain concatenation, so it must end with a separator; "bak/"
        // gives "bak/iReader.db".
        String backupDatabasePath = backupDir + "iReader.db";
        // backupReadSettingFile is the live file in app storage and readsettingPath is its copy in
        // backupDir. The restore branch uses them the other way round.
        String backupReadSettingFile = PATH.getSharePrefsDir() + "ReadSetting.xml";
        String readsettingPath = backupDir + "ReadSetting.xml";
        String resGeneralSettingName = PATH.getSharePrefsDir() + "GeneralSetting.xml";
        File themeFile = new File(PATH.getSharePrefsDir()+"theme_user.xml");
        File backUpThemeFile = new File(backupDir+"theme_user.xml");
        String resGeneralSettingBakName = backupDir + "GeneralSetting.xml";
        if (isBackup) {
            // A failed database copy ends the backup before any settings file is touched. This
            // case always shows the backup failure text, whatever the action.
            boolean dbExist = cf.copy(new File(PATH.getDataBaseDir() + "iReader.db"), new File(backupDatabasePath));
            if (!dbExist) {
                APP.showToast(APP.getAppContext().getResources().getString(R.string.backup_data_fail));
                return;
            }
            File readSetting = new File(backupReadSettingFile);
            File backReadsettingFile = new File(readsettingPath);
            if (readSetting.exists()) {
                if (!cf.copy(readSetting, backReadsettingFile)) {
                    showBackupResult();
                    return;
                }
            } else {
                // With no live settings file, any old copy in the backup folder is removed. A
                // later restore then falls back to resetting the read config instead of bringing
                // back old settings.
                cf.delete(backReadsettingFile);
            }
            if (themeFile.exists()) {
                if (!cf.copy(themeFile,backUpThemeFile)) {
                    showBackupResult();
                    return;
                }
            }else {
                cf.delete(backUpThemeFile);
            }

            File generalSetting = new File(resGeneralSettingName);
            File generalSettingBack = new File(resGeneralSettingBakName);
            if (generalSetting.exists()){
                if (!cf.copy(generalSetting,generalSettingBack)){
                    showBackupResult();
                    return;
                }
            }else {
                cf.delete(generalSettingBack);
            }
            // Notifies whichever screen's handler is current; nothing is sent when there is none.
            Handler currHandler = APP.getCurrHandler();
            if (null != currHandler) {
                currHandler.sendEmptyMessage(2005);
            }
            showSuccessToast();
        } else {
            // A restore starts by overwriting the live database; if that copy fails, nothing else
            // is changed.
            boolean dbExist = cf.copy(new File(backupDatabasePath), new File(PATH.getDataBaseDir() + "iReader.db"));
            if (!dbExist) {
                showBackupResult();
                return;
            }
            // The create flags are cleared before the create calls, which then run against the
            // database just copied in. The cartoon data is reloaded from it as well.
            TableCreator.resetCreateFlags();
            TableCreator.createSignTable();
            TableCreator.createIdeaTable();
            TableCreator.createPercentIdeaTable();
            CartoonDataManager.getInstance().reload();

            File readSetting = new File(readsettingPath);
            File backReadsettingFile = new File(backupReadSettingFile);
            if (readSetting.exists()) {
                if (!cf.copy(readSetting, backReadsettingFile)) {
                    showBackupResult();
                    return;
                }
            } else {
                // A backup without ReadSetting.xml resets the read config instead of copying.
                ConfigMgr.getInstance().getReadConfig().reset();
            }
            File themeUserFile =new File(backupDir+"theme_user.xml");
            File themeFilePath = new File(PATH.getSharePrefsDir()+"theme_user.xml");
            if (themeUserFile.exists()){
                if (!cf.copy(themeUserFile,themeFilePath)){
                    showBackupResult();
                    return;
                }
            }else {
                // When the backup holds no theme_user.xml, the general config is reset.
                ConfigMgr.getInstance().getGeneralConfig().reset();
            }
            File generalSetting = new File(backupDir + "GeneralSetting.xml");
            File generalSettingPath = new File(resGeneralSettingName);
            // A backup without GeneralSetting.xml leaves the live file as it is.
            if (generalSetting.exists()){
                if (!cf.copy(generalSetting,generalSettingPath)){
                    showBackupResult();
                    return;
                }
            }
            // Bookshelf sync state is invalidated once the restored files are in place.
            BookshelfSync.getInstance().invalidate();
            // backups without the shelf table need their shelf items migrated
            if(!hasShelfTable(backupDatabasePath)) {
                ShelfItemMigration si_migration = new ShelfItemMigration();
                si_migration.migrateShelfItems();
            }
            Handler currHandler = APP.getCurrHandler();
            if (null != currHandler) {
                currHandler.sendEmptyMessage(2004);
            }
            // For "restore", the success toast step also finishes ActivityMySetting if it is the
            // current activity.
            showSuccessToast();
            // If a voice chapter is loaded and its book is found in the restored database,
            // playback is stopped on the main thread through VoiceResumeRunnable.
            ChapterBean currentChapter = VoicePlayerManager.getInstance().currentChapter;
            if(currentChapter!=null){
                if (DBAdapter.getInstance().queryBookID(currentChapter.mBookId,currentChapter.mType)!=null){
                    handler.post(new VoiceResumeRunnable(this));
                }

            }



        }
    }



    /**
     * Shows the failure toast for the current action; an action other than "bak" or "restore"
     * shows nothing.
     */
    private void showBackupResult() {
        if (action.equals("bak")) {
            APP.showToast(APP.getAppContext().getResources().getString(R.string.backup_data_fail));
        } else if (action.equals("restore")) {
            APP.showToast(APP.getAppContext().getResources().getString(R.string.restore_data_fail));
        }
    }

    /**
     * On restore success, it also calls DBAdapter.addOtherMagazine and closes the settings screen
     * with a slide-out animation when that screen is current. It then sends a message through APP.
     */
    private void showSuccessToast() {
        if (action.equals("bak")) {
            APP.showToast(APP.getAppContext().getResources().getString(R.string.backup_data_succ));
        } else if (action.equals("restore")) {
            APP.showToast(APP.getAppContext().getResources().getString(R.string.restore_data_succ));
            DBAdapter.getInstance().addOtherMagazine();
            Activity currActivity = APP.getCurrActivity();
            if (currActivity instanceof ActivityMySetting) {
                currActivity.finish();
                Util.overridePendingTransition(currActivity, R.anim.push_right_in, R.anim.push_right_out);
            }
            Message msg = Message.obtain();
            msg.what = 910037;
            APP.sendMessage(msg);
        }
    }

    /**
     * Opens the backup database read-only and counts sqlite_master rows of type table named
     * "shelfitem". Only a count above zero returns true. A failed open or query leaves -1, which
     * gives false.
     */
    private synchronized boolean hasShelfTable(String bakpath)
    {
        int table_count = -1;

        Cursor cursor = null;
        SQLiteDatabase db = null;

        try
        {
            db = SQLiteDatabase.openDatabase(bakpath, null, SQLiteDatabase.OPEN_READONLY);
            cursor = db.rawQuery("select count(*) from sqlite_master where type == ? and name == ?", new String[]
                    { "table", "shelfitem" });
            if (cursor.moveToNext())
            {
                // count(*) returns a single row, and table names are unique, so this reads 0 or 1.
                table_count = cursor.getInt(0);
            }
            cursor.close();
            db.close();

        }
        catch (Exception e)
        {
            LOG.E("SQL", e.getMessage());
        }
        finally
        {
            // Closes the cursor and database when the query throws before the closes above.
            Util.close(cursor);
            if (db != null && db.isOpen())
            {
                db.close();
            }
        }

        return table_count > 0;
    }

}
