/*
 * Use case for refreshing the history list, built on RefreshUseCase with MiguHistoryRepository and
 * I/O and UI schedulers, plus a history-specific error tip.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.data.MiguHistoryRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class MiguHistoryRefreshUseCase extends RefreshUseCase<Card, MiguHistoryRequest, MiguHistoryResponse> {
    @Inject
    public MiguHistoryRefreshUseCase(MiguHistoryRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        // Registers the tips transformer, so the NullDataException raised for an empty history
        // carries the no-history message.
        addTransformer(new MiguHistoryExceptionTipsTransformer());
    }
}
