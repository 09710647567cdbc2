package com.torbedor.iReader.ui.fragment.base;

/** Posted by BaseFragment.finishWithoutAnimation: removes the fragment from its cover manager. */
class BookPlayLauncher implements Runnable {
    final BaseFragment fragment;

    BookPlayLauncher(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CoverFragmentManager manager = fragment.getCoverFragmentManager();
        if (manager != null) {
            manager.finishFragment(fragment);
        }
    }
}
