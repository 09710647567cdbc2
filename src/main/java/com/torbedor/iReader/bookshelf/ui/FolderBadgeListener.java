package com.torbedor.iReader.bookshelf.ui;

/**
 * The folder's count badge has popped up to 1.3 times its size: it settles back to its own size,
 * and the given end action runs after that.
 */
class FolderBadgeListener implements Runnable {
    final BookImageView view;
    final Runnable endAction;

    FolderBadgeListener(BookImageView view, Runnable endAction) {
        this.view = view;
        this.endAction = endAction;
    }

    @Override
    public void run() {
        view.startScaleAnimation(1.3f, 1f, 1.3f, 1f, 255, 255, endAction);
    }
}
