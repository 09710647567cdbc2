package com.torbedor.iReader.setting.ui;

/**
 * The bookshelf recommend switch was turned while offline: it is turned back, as nothing could
 * be saved.
 */
class RecommendRetryTask implements Runnable {
    final FragmentSettingDefault fragment;
    final boolean isChecked;

    RecommendRetryTask(FragmentSettingDefault fragment, boolean isChecked) {
        this.fragment = fragment;
        this.isChecked = isChecked;
    }

    @Override
    public void run() {
        if (fragment.bookshelfRecommendPref != null) {
            fragment.bookshelfRecommendPref.setChecked(!isChecked);
        }
    }
}
