package com.torbedor.iReader.read.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.fragment.base.CoverFragmentManager;

/**
 * The reading screen: hosts one BookBrowserFragment. The launch extras (BOOK_PATH or "FilePath",
 * CHAPTER_ID, ...) are handed to the fragment as its EXTRA_* arguments.
 */
public class Activity_BookBrowser_TXT extends ActivityBase {

    public static final String BOOK_PATH = "BookPath";
    public static final String CHAPTER_ID = "ChapterID";
    public static final String POSITION = "Position";
    public static final String READ_POSITION = "ReadPosition";
    public static final String EDITABLE = "Editable";
    public static final String DEBUG_MODE = "DebugMode";
    public static final String EXTRA_FLAG = "ExtraFlag";

    public static final String EXTRA_BOOK_PATH = "bookPath";
    public static final String EXTRA_BOOK_ID = "bookId";
    public static final String EXTRA_CHAPTER_INDEX = "chapterIndex";
    public static final String EXTRA_FROM_TITLE_SEARCH = "fromTitleSearch";
    public static final String EXTRA_SHELF_HIDE = "shelfHide";
    public static final String EXTRA_IS_EPUB = "isEpub";
    public static final String EXTRA_ACTION = "action";

    private static final String FILE_PATH = "FilePath";

    /** Set when a book is opened at a given chapter; the fragment clears it once it has jumped. */
    public static boolean sNeedJumpChapter;
    /** Set by ConfigChanger when the font family changed; checked when the font list returns. */
    public static boolean fontChanged;

    /** The system screen-off timeout in ms; the screen is kept on for this long after the last touch or key. */
    public int mScreenTimeOut = 60000;
    /** Set while auto scroll runs: the screen then stays on until it stops. */
    public boolean mForceScreenOn;
    /** Lets the screen go off again once the reader has been idle for mScreenTimeOut. */
    public Runnable mOffScreenRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mForceScreenOn) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        CoverFragmentManager manager = getCoverFragmentManager();
        manager.onPostCreate();
        if (manager.getFragmentCount() == 0) {
            BookBrowserFragment fragment = new BookBrowserFragment();
            fragment.setArguments(buildArguments(getIntent()));
            manager.startFragment(fragment);
        }
        setBrightnessToConfig();
    }

    static Bundle buildArguments(Intent intent) {
        Bundle args = new Bundle();
        String path = intent.getStringExtra(BOOK_PATH);
        if (path == null) {
            path = intent.getStringExtra(FILE_PATH);
        }
        args.putString(EXTRA_BOOK_PATH, path);
        int chapterId = intent.getIntExtra(CHAPTER_ID, -1);
        args.putInt(EXTRA_CHAPTER_INDEX, chapterId);
        sNeedJumpChapter = chapterId >= 0;
        if (intent.hasExtra(EXTRA_BOOK_ID)) {
            args.putString(EXTRA_BOOK_ID, intent.getStringExtra(EXTRA_BOOK_ID));
        }
        args.putBoolean(EXTRA_FROM_TITLE_SEARCH, intent.getBooleanExtra(EXTRA_FROM_TITLE_SEARCH, false));
        args.putBoolean(EXTRA_SHELF_HIDE, intent.getBooleanExtra(EXTRA_SHELF_HIDE, false));
        args.putBoolean(EXTRA_IS_EPUB, path != null && path.toLowerCase().endsWith(".epub"));
        args.putInt(EXTRA_ACTION, intent.getIntExtra(EXTRA_ACTION, 0));
        return args;
    }

    /**
     * A chapter download's end (111 done, 112 failed) and the store's chapter list (141 it came,
     * -114 the book's state), which APP sends here, go to the reading page.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean forPage = msg.what == 111 || msg.what == 112 || msg.what == 141 || msg.what == -114;
        if (forPage && getCoverFragmentManager().getTopFragment() instanceof BookBrowserFragment) {
            return getCoverFragmentManager().getTopFragment().handleMessage(msg);
        }
        return super.handleMessage(msg);
    }

    /**
     * Called before the font list opens over the reader; the flag tells afterwards whether a new
     * font was picked.
     */
    public void prepareOpenFont() {
        fontChanged = false;
    }

    /** Keeps the screen on from now on. */
    public void setScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** The reader was touched: the screen stays on and the idle countdown starts again. */
    public void restScreenOn() {
        setScreenOn();
        offScreenOn();
    }

    /** Lets the screen go off after mScreenTimeOut of idleness, unless auto scroll forces it on. */
    public void offScreenOn() {
        getHandler().removeCallbacks(mOffScreenRunnable);
        if (!mForceScreenOn) {
            getHandler().postDelayed(mOffScreenRunnable, mScreenTimeOut);
        }
    }

    /** The window state the reader changes: the configured brightness and the screen-on countdown. */
    public void resetViews() {
        setBrightnessToConfig();
        restScreenOn();
    }

    /** The book has opened (or failed to): the opening dialog goes and the screen-on countdown starts. */
    public void onBookOpenFinished() {
        hideProgressDialog();
        try {
            mScreenTimeOut = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            // keeps the default
        }
        restScreenOn();
    }

    public boolean isInMultiWindow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? isInMultiWindowMode() : APP.isInMultiWindowMode;
    }

    /** Shows the status bar over a full-screen reader. */
    public void showSystemStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * Keys go to the reading page first, as its windows take them: back closes the window shown
     * (the menu, the font window, the catalogue), and only a back that none took reaches
     * onBackPressed. A key the page took starts or ends no press here (its other half may come).
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        BaseFragment page = getCoverFragmentManager().getTopFragment();
        if (page != null && page.dispatchKeyEvent(event)) {
            getWindow().getDecorView().getKeyDispatcherState().reset();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseFragment page = getCoverFragmentManager().getTopFragment();
        return page != null && page.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        BaseFragment page = getCoverFragmentManager().getTopFragment();
        return page != null && page.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        CoverFragmentManager manager = getCoverFragmentManager();
        if (manager.getTopFragment() != null && manager.getTopFragment().onBackPress()) {
            return;
        }
        if (manager.getFragmentCount() > 1) {
            manager.finishFragment(manager.getTopFragment());
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getCoverFragmentManager().onActivityResult(requestCode, resultCode, data);
    }
}
