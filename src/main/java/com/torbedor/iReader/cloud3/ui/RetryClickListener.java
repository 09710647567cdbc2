package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.torbedor.iReader.ui.extension.view.MaterialProgressBar;

/**
 * A page that failed to load, tapped: it shows the spinner and loads again.
 */
class RetryClickListener implements View.OnClickListener {
    private final CloudFragment fragment;
    private final View pageView;
    private final int pageType;
    private final View loadingContainer;
    private final MaterialProgressBar progressBar;

    RetryClickListener(CloudFragment fragment, View pageView, int pageType, View loadingContainer,
                       MaterialProgressBar progressBar) {
        this.fragment = fragment;
        this.pageView = pageView;
        this.pageType = pageType;
        this.loadingContainer = loadingContainer;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View v) {
        pageView.findViewById(com.chaozh.iReaderFree.R.id.error).setVisibility(View.GONE);
        loadingContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.startProgressAnim();
        if (fragment.mPresenter != null) {
            fragment.mPresenter.reloadPage(pageType, fragment.getFilterType());
        }
    }
}
