package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.widget.SmoothProgressArc;

import java.util.List;

/**
 * The album tab's loading arc reached its end: the result held back for it is shown.
 */
class LoadProgressEndListener implements SmoothProgressArc.OnProgressEndListener {
    private final CloudFragment fragment;
    private final SmoothProgressArc progressArc;
    private final boolean isFinish;
    private final boolean isEmpty;
    private final List data;

    LoadProgressEndListener(CloudFragment fragment, SmoothProgressArc progressArc, boolean isFinish, boolean isEmpty,
                            List data) {
        this.fragment = fragment;
        this.progressArc = progressArc;
        this.isFinish = isFinish;
        this.isEmpty = isEmpty;
        this.data = data;
    }

    @Override
    public void onProgressEnd() {
        progressArc.setOnProgressEndListener(null);
        fragment.showPageState(CloudFragment.FILTER_PURCHASED, fragment.albumPage, isFinish, isEmpty);
        fragment.albumAdapter.setItems(data);
    }
}
