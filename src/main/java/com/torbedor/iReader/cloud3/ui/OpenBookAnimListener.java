package com.torbedor.iReader.cloud3.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torbedor.iReader.cloud3.ui.bookopen.BookOpenHelper;
import com.torbedor.iReader.cloud3.vo.CloudItem;

/**
 * The cover opened: the book opens (request 4; coming back closes the cover again).
 */
class OpenBookAnimListener extends AnimatorListenerAdapter {
    private final CloudFragment fragment;
    private final CloudItem book;

    OpenBookAnimListener(CloudFragment fragment, CloudItem book) {
        this.fragment = fragment;
        this.book = book;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BookOpenHelper.openBook(book, fragment.getActivity(), 4);
    }
}
