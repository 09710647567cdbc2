/*
 * Immutable pair of the presenter that requested a video and that video's data. It is the entry
 * type stored in VideoStackManager's per-activity stacks, where the presenter is compared by
 * reference.
 */
package com.wellatro.video.intercut;

import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;

public class VideoStackData {
    private final IVideoPresenter mPresenter;
    private final IVideoData mData;

    public VideoStackData(IVideoPresenter presenter, IVideoData data) {
        this.mPresenter = presenter;
        this.mData = data;
    }

    public IVideoPresenter getPresenter() {
        return mPresenter;
    }

    public IVideoData getVideoData() {
        return mData;
    }
}
