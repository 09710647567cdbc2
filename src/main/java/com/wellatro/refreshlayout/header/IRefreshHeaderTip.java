/*
 * Header tip contract on top of IRefreshInternal: show and hide each take a duration, plus a delay
 * read after refresh completes.
 */
package com.wellatro.refreshlayout.header;

import com.wellatro.refreshlayout.IRefreshInternal;

public interface IRefreshHeaderTip extends IRefreshInternal {

    void show(int duration);

    void hide(int duration);

    /**
     * 刷新完成后延迟显示的时长
     */
    int getDelayShowDurationAfterRefreshComplete();

}
