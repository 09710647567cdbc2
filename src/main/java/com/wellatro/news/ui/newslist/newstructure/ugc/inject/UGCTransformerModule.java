/*
 * Supplies the ordered sets of stream transformers for update, refresh and load-more responses in
 * the UGC list. A separate qualifier on each set keeps the three apart. Every set drops invalid
 * cards, and the refresh set also rewrites the error tips on fetch failures. Each provider builds
 * a fresh LinkedHashSet, so iteration follows insertion order.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.RemoveInvalidCardTransformer;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.annotation.LoadMoreUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.RefreshUseCaseTransformers;
import com.wellatro.thor.annotation.UpdateUseCaseTransformers;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.bean.UpdateResponse;
import com.wellatro.thor.domain.exception.FetchDataFailException;

import dagger.Provides;

import io.reactivex.ObservableTransformer;

import java.util.LinkedHashSet;
import java.util.Set;

@dagger.Module
public class UGCTransformerModule {

    @Provides
    @RefreshScope
    @UpdateUseCaseTransformers
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideUpdateUseCaseTransformer() {
        Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<UpdateResponse<Card>>());
        return transformers;
    }

    @Provides
    @RefreshScope
    @RefreshUseCaseTransformers
    public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideRefreshUseCaseTransformer() {
        // Insertion order is kept, so iteration yields the invalid-card filter before the tips
        // transformer.
        Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<RefreshResponse<Card>>());
        // Anonymous subclass that overrides only the network-error message hook; everything else
        // comes from GenericRefreshExceptionTipsTransformer.
        transformers.add(new GenericRefreshExceptionTipsTransformer<RefreshResponse<Card>>() {
            @Override
            protected void changeNetworkErrorMessage(int errorCode, FetchDataFailException e) {
                // For any error code other than 3, both the refresh tip and the content tip are
                // replaced with the default service error string. With code 3, the exception keeps
                // whatever tips it already carries.
                if (errorCode != 3) {
                    e.setRefreshTip(ResourceUtil.getString(com.wellatro.news.R.string.default_service_error_tip));
                    e.setContentTip(ResourceUtil.getString(com.wellatro.news.R.string.default_service_error_tip));
                }
            }
        });
        return transformers;
    }

    @Provides
    @LoadMoreUseCaseTransformers
    @RefreshScope
    public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideLoadMoreUseCaseTransformer() {
        // Unlike refresh, load-more only filters invalid cards and leaves error tips as they are.
        Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> transformers = new LinkedHashSet<>();
        transformers.add(new RemoveInvalidCardTransformer<RefreshResponse<Card>>());
        return transformers;
    }
}
