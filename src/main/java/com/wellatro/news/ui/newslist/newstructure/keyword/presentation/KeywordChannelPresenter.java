/*
 * Concrete keyword channel presenter, scoped with @RefreshScope. It inherits the refresh and
 * exposure logic and also forwards the Channel from each successful refresh or load-more to an
 * optional listener. It keeps the fragment itself as its lifecycle owner.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordResponse;
import com.wellatro.thor.annotation.RefreshScope;

import javax.inject.Inject;

@RefreshScope
public class KeywordChannelPresenter extends BaseKeywordChannelPresenter {
    private KeywordChannelFragment view;

    private OnKeywordInfoUpdateListener onKeywordInfoUpdateListener;

    @Inject
    KeywordChannelPresenter(KeywordData keywordData,
                                KeywordRefreshPresenter refreshPresenter,
                                IncreaseRefCountUseCase increaseRefCountUseCase, DecreaseRefCountUseCase decreaseRefCountUseCase) {
        super(keywordData, refreshPresenter, increaseRefCountUseCase, decreaseRefCountUseCase);
    }

    /**
     * Only this overload records the fragment; a caller that uses just the base setView signature
     * leaves getLifecycleOwner returning null.
     */
    public void setView(KeywordChannelFragment view) {
        super.setView(view);
        this.view = view;
    }

    void setOnKeywordInfoUpdateListener(OnKeywordInfoUpdateListener listener) {
        onKeywordInfoUpdateListener = listener;
    }

    @Override
    public void onRefreshSuccess(KeywordResponse response) {
        // The base exposure report runs first. The listener is optional and receives
        // response.channel as it is, with no null check.
        super.onRefreshSuccess(response);
        if (onKeywordInfoUpdateListener != null) {
            onKeywordInfoUpdateListener.onUpdate(response.channel);
        }
    }

    @Override
    public void onLoadMoreSuccess(KeywordResponse response) {
        super.onLoadMoreSuccess(response);
        if (onKeywordInfoUpdateListener != null) {
            onKeywordInfoUpdateListener.onUpdate(response.channel);
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // Because the listener is cleared after the reference count is lowered, any success
        // callback that arrives later skips it.
        onKeywordInfoUpdateListener = null;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return view;
    }

    public interface OnKeywordInfoUpdateListener {
        void onUpdate(Channel channel);
    }
}
