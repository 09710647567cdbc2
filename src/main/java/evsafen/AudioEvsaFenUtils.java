/*
 * Keeps one shared play-entry state and pushes it to every registered PlayTrendsView. Three
 * methods change the state: play records a book entry while nothing is active, syncWithPlayer
 * copies the player's current chapter and marks it active, and playWithBundle installs an
 * extra-type entry that carries a Bundle. Views are held through weak references: registerView
 * adds one and forces a sync, and unregisterView drops it along with any cleared references. After
 * each change, refreshViews shows, recolors and animates the views and gives them one shared click
 * listener, which reads this same state. Every public method except toggleAnim throws when called
 * off the main thread.
 */
package evsafen;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.torbedor.iReader.crashcollect.CrashHandler;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.reject.VersionCode;
import com.torbedor.iReader.ui.view.widget.PlayTrendsView;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.media.VoicePlayerManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AudioEvsaFenUtils {

    /**
     * 当前播放入口的状态。
     */
    static EvsaFenState state;
    /**
     * 需要设置状态的显示控制view。
     */
    private static List<WeakReference<PlayTrendsView>> views;

    /**
     * 播放入口的点击事件。
     */
    private static View.OnClickListener clickListener;

    /**
     * 设置播放入口的类型和书籍id。
     *
     * @param type   1、2 会被转换为对应的请求类型
     * @param bookId 书籍id
     */
    public static void play(int type, int bookId) {
        // CrashHandler.throwCustomCrash receives the exception first, and the method then throws
        // it itself, so execution stops here either way.
        if (!isMainThread()) {
            RuntimeException exp = new RuntimeException("AudioEvsaFenUtils.addView method should call in MainThread");
            CrashHandler.throwCustomCrash(exp);
            throw exp;
        }

        // Maps the two short codes to request types: play(1, id) stores type 26 and play(2, id)
        // stores 27, while any other value passes through unchanged.
        if (type == 1) {
            type = 26;
        } else if (type == 2) {
            type = 27;
        }

        // For either request type, the download manager's record for this book's file path is
        // removed before the state changes.
        if (26 == type ||
                27 == type) {
            String filePath = FileDownloadManager.getFilePath(type, String.valueOf(bookId));
            FileDownloadManager.getInstance().removeRecommedDb(filePath, type, bookId);
        }
        ensureState();
        // An active entry, set by syncWithPlayer or playWithBundle, is not overwritten here. The
        // call only records the type and book while nothing is playing, and views are refreshed
        // only in that case.
        if (!state.active) {
            state.type = type;
            state.bookId = bookId;
            refreshViews();
        }
    }

    /**
     * This is the public entry point for player changes. It skips the refresh when nothing differs
     * from the stored state.
     */
    public static void updateFromPlayer() {
        syncWithPlayer(false);
    }

    /**
     * @param force true: addView强制刷新。
     */
    private static void syncWithPlayer(boolean force) {
        if (!isMainThread()) {
            RuntimeException exp = new RuntimeException("AudioEvsaFenUtils.addView method should call in MainThread");
            CrashHandler.throwCustomCrash(exp);
            throw exp;
        }
        // Only player state 3 yields a current chapter; any other state is handled as no chapter
        // playing.
        int playState = VoicePlayerManager.getInstance().getPlayState();
        ChapterBean current = null;
        if (playState == 3) {
            current = VoicePlayerManager.getInstance().currentChapter;
            if (26 == current.mType ||
                    27 == current.mType) {
                String filePath = FileDownloadManager.getFilePath(current.mType, String.valueOf(current.mBookId));
                FileDownloadManager.getInstance().removeRecommedDb(filePath, current.mType, current.mBookId);
            }
        }
        // 非强制刷新时，状态没有变化则不刷新
        if (!force && state != null) {
            // Both early returns need a non-null state. When a first call finds nothing playing,
            // state stays null and refreshViews hides every view.
            if (current == null && !state.active) {
                return;
            }
            if (current != null && state.active && current.mType == state.type && current.mBookId == state.bookId) {
                return;
            }
        }
        // A playing chapter always wins: it overwrites any entry, including an extra-type one, and
        // marks it active.
        if (current != null) {
            ensureState();
            state.type = current.mType;
            state.bookId = current.mBookId;
            state.active = true;
        } else if (state != null && EvsaFenState.TYPE_EXTRA != state.type) {
            state.active = false;
        }
        refreshViews();
    }

    @VersionCode(720)
    public static void playWithBundle(boolean active, Bundle extras) {
        if (!isMainThread()) {
            RuntimeException exp = new RuntimeException("AudioEvsaFenUtils.addView method should call in MainThread");
            CrashHandler.throwCustomCrash(exp);
            throw exp;
        }
        // A null Bundle is ignored entirely, so it can neither set nor clear the extra entry.
        if (extras == null)
            return;
        // A false call applies only when there is no state or the stored entry is already
        // extra-type, so it never touches a book entry. When there is no state, nothing is stored,
        // but refreshViews still runs and hides the views.
        if (!active) {
            if (state == null || EvsaFenState.TYPE_EXTRA == state.type) {
            } else {
                return;
            }
        }
        if (active) {
            ensureState();
            state.type = EvsaFenState.TYPE_EXTRA;
            state.extras = extras;
            state.active = true;
        } else if (state != null) {
            state.type = EvsaFenState.TYPE_EXTRA;
            state.extras = extras;
            state.active = false;
        }
        refreshViews();
    }

    /**
     * Compares each referent by identity; a cleared reference never matches a live view.
     */
    private static boolean containsView(PlayTrendsView view) {
        for (WeakReference<PlayTrendsView> wf : views) {
            if (wf != null && wf.get() == view) {
                return true;
            }
        }
        return false;
    }

    /**
     * 注册当前view到集合中，并强制刷新状态
     */
    public static void registerView(PlayTrendsView view) {
        if (!isMainThread()) {
            RuntimeException exp = new RuntimeException("AudioEvsaFenUtils.addView method should call in MainThread");
            CrashHandler.throwCustomCrash(exp);
            throw exp;
        }
        if (view == null) {
            return;
        }
        // The list is created on first registration, and the other methods treat a null list as
        // empty.
        if (views == null) {
            views = new ArrayList<>();
        }
        // Registering the same view twice is a no-op, so that view is not refreshed again.
        if (containsView(view)) {
            return;
        }
        views.add(new WeakReference<>(view));
        // Forcing the sync brings the new view up to date even when the state has not changed;
        // without force, the early returns would skip refreshViews.
        syncWithPlayer(true);
    }

    /**
     * 移除view，同时清理已被回收的引用
     */
    public static void unregisterView(PlayTrendsView view) {
        if (!isMainThread()) {
            RuntimeException exp = new RuntimeException("AudioEvsaFenUtils.removeView method should call in MainThread");
            CrashHandler.throwCustomCrash(exp);
            throw exp;
        }
        if (view == null || views == null || views.size() < 1) {
            return;
        }
        // Walks backwards so that removing an index does not shift the entries still to be
        // visited. Null and cleared references are pruned in the same pass.
        for (int index = views.size() - 1; index >= 0; index -= 1) {
            if (views.get(index) == null || views.get(index).get() == null || views.get(index).get() == view) {
                views.remove(index);
            }
        }
    }

    /**
     * @param end true 停止动画，false 开始动画
     */
    public static void toggleAnim(boolean end) {
        // A missing or inactive state leaves every view untouched, so animation never starts for
        // an entry that is not playing.
        if (views == null || views.size() < 1 || state == null) {
            return;
        }
        if (!state.active) {
            return;
        }
        for (WeakReference<PlayTrendsView> wf : views) {
            if (wf == null || wf.get() == null) {
                continue;
            }
            // Stopping needs an attached animation that is running, and starting happens only when
            // no animation is attached, so a running one is not restarted.
            if (end) {
                if (wf.get().getAnimation() != null && wf.get().getIsAniming()) {
                    wf.get().endAnim();
                }
            } else {
                if (wf.get().getAnimation() == null) {
                    wf.get().startAnim();
                }
            }
        }
    }

    private static void refreshViews() {
        if (views == null || views.size() < 1) {
            return;
        }
        // Cleared references are skipped here but stay in the list until unregisterView prunes
        // them.
        for (WeakReference<PlayTrendsView> wf : views) {
            if (wf.get() == null) {
                continue;
            }
            // With no state there is no entry to show, so each view is hidden.
            if (state == null) {
                wf.get().setVisibility(View.GONE);
                continue;
            }
            wf.get().setVisible();
            wf.get().updateThemeColor();
            if (state.active) {
                wf.get().startAnim();
            } else {
                wf.get().endAnim();
            }
            // All views share one listener, built on first use, which reads the static state at
            // click time rather than at registration.
            wf.get().setOnClickListener(getClickListener());
        }
    }

    private static View.OnClickListener getClickListener() {
        if (clickListener == null) {
            clickListener = new EvsaFenClickListener();
        }
        return clickListener;
    }

    private static void ensureState() {
        if (state == null) {
            state = new EvsaFenState();
        }
    }

    private static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    static class EvsaFenState {
        /**
         * Marks an entry built from a Bundle rather than a book. syncWithPlayer leaves such an
         * entry active when no chapter is playing.
         */
        public static final int TYPE_EXTRA = 99;
        public int type;
        public int bookId;
        public boolean active;
        public Bundle extras;
    }

}
