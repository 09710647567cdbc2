/*
 * Base for picture-click handlers: onBindData stores the card, action helper and page id that
 * subclasses read on a tap, and isFastClick drops a tap arriving under a second after the previous
 * one. Subclasses use these fields without null checks, so binding must come before the first
 * click.
 */
package com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.click;

import android.support.annotation.CallSuper;

import com.wellatro.customwidgets.container.YdPicContainer;
import com.wellatro.news.ui.newslist.cardWidgets.jike.component.JikePicItemView;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.data.JikeImgItemInfo;

public abstract class BaseOnJikeImageViewClickListener<ActionHelper>
        implements YdPicContainer.OnChildClickListener<JikeImgItemInfo, JikePicItemView> {
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    protected ActionHelper actionHelper;
    protected JikeCard card;
    protected int pageId;
    private long sLastClickTime;

    @CallSuper
    public void onBindData(JikeCard card,
                           ActionHelper actionHelper,
                           int pageId) {
        this.card = card;
        this.actionHelper = actionHelper;
        this.pageId = pageId;
    }

    /**
     * The time is stored even when a tap counts as fast, so taps 600 ms apart keep being dropped:
     * a first tap passes, then the next two each have a gap of 600, below 1000, and both return
     * true.
     */
    protected boolean isFastClick() {
        boolean flag = true;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - sLastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = false;
        }
        sLastClickTime = curClickTime;
        return flag;
    }
}
