/*
 * Two factories build this footer with its footer type preset, one for IN_CONTENT and one for
 * BOTH_TRANSLATE; all other behaviour is inherited from YdBaseRefreshFooter.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.footer;

import com.wellatro.refreshlayout.FooterType;
import com.wellatro.thor.presentation.IRefreshFooterPresenter;

public class ChannelRefreshFooter extends YdBaseRefreshFooter {

    public static IRefreshFooterPresenter.IRefreshFooterView createInContentFooter() {
        ChannelRefreshFooter footer = new ChannelRefreshFooter();
        footer.setFooterType(FooterType.IN_CONTENT);
        return footer;
    }

    public static IRefreshFooterPresenter.IRefreshFooterView createBothTranslateFooter() {
        ChannelRefreshFooter footer = new ChannelRefreshFooter();
        footer.setFooterType(FooterType.BOTH_TRANSLATE);
        return footer;
    }
}
