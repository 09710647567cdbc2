/*
 * When an Animator ends, sets animationFinished on the grid bookshelf, then defers to the
 * adapter's default end handling.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ShelfAnimatorListener extends AnimatorListenerAdapter {
    final AbsViewGridBookShelf shelf;

    ShelfAnimatorListener(AbsViewGridBookShelf shelf) {
        super();
        this.shelf = shelf;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        shelf.animationFinished = true;
        super.onAnimationEnd(animation);
    }
}
