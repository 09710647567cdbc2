/*
 * Click handler that retries loading a cartoon page: it reads the page tagged on the view, resets
 * the view's state, asks its page listener to retry, then hides the status view. A page that
 * CartoonBookUtil reports as unset is replaced by the view's currentPage.
 */
package com.torbedor.iReader.cartoon.view;

import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonPageModel;

class PageClickListener implements View.OnClickListener {
    final CartoonPageView  pageView;

    PageClickListener(CartoonPageView  pageView) {
        this.pageView =  pageView;
    }

    @Override
    public void onClick(View v) {
        CartoonPageModel.CartoonPage tag = (CartoonPageModel.CartoonPage) pageView.getTag(R.id.tag_key);
        // Without a listener the click does nothing, not even the state reset.
        if (pageView.pageListener == null) {
            return;
        }

        pageView.resetState();
        if (CartoonBookUtil.isUnsetPage(tag)) {
            pageView.pageListener.onRetryPage(pageView.currentPage);
        } else {
            pageView.pageListener.onRetryPage(tag);
        }
        pageView.statusView.setVisibility(View.GONE);
    }
}
