package dialog;

import android.app.Dialog;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Knows which of the reader's dialogs are on screen, so that a global pop-up or a bookshelf hint
 * waits while another dialog shows. A dialog is pending from its show() until its window is up,
 * then showing until it closes.
 */
public final class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();

    private final Set<Dialog> pending = Collections.newSetFromMap(new WeakHashMap<Dialog, Boolean>());
    private final Set<Dialog> showing = Collections.newSetFromMap(new WeakHashMap<Dialog, Boolean>());

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onShowRequested(Dialog dialog) {
        if (!showing.contains(dialog)) {
            pending.add(dialog);
        }
    }

    public synchronized void onShown(Dialog dialog) {
        pending.remove(dialog);
        showing.add(dialog);
    }

    public synchronized void onClosed(Dialog dialog) {
        pending.remove(dialog);
        showing.remove(dialog);
    }

    public synchronized boolean hasShowingDialog() {
        return !showing.isEmpty();
    }

    public synchronized boolean hasPendingDialog() {
        return !pending.isEmpty();
    }

    /** A dialog is showing or about to show. */
    public synchronized boolean isShowing() {
        return hasShowingDialog() || hasPendingDialog();
    }
}
