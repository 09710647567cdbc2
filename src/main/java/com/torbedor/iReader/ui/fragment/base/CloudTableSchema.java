package com.torbedor.iReader.ui.fragment.base;

/** Posted by BaseFragment.finish: closes the fragment in its cover manager. */
class CloudTableSchema implements Runnable {
    final BaseFragment fragment;

    CloudTableSchema(BaseFragment fragment) {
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
