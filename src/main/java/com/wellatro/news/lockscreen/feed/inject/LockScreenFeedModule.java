/*
 * Feeds the lock-screen graph the Context and ChannelData handed in by the caller, and binds the
 * feed's interfaces to concrete lock-screen classes. Provider methods return the stored values
 * as-is. The nested Declarations interface maps IRefreshList, IReferenceCounter,
 * IRefreshPagePresenter<Card> and INewsAdapter to their implementations for anything in the
 * component that asks for the interface.
 */
package com.wellatro.news.lockscreen.feed.inject;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.lockscreen.feed.data.LockScreenChannelRepository;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedAdapter;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedPresenter;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public class LockScreenFeedModule {
    private final Context context;
    private final ChannelData channelData;

    /**
     * The ChannelData provision rejects null when it is first requested, so a null argument fails
     * at injection time rather than here.
     */
    public LockScreenFeedModule(Context context, ChannelData channelData) {
        this.context = context;
        this.channelData = channelData;
    }

    @Provides
    @RefreshScope
    public Context provideContext(){
        return this.context;
    }

    @Provides
    @RefreshScope
    public ChannelData provideChannelData(){
        return this.channelData;
    }

    @Module
    interface Declarations{
        @Binds
        IRefreshList bindNewsListView(LockScreenFeedRefreshListView listView);

        @Binds
        IReferenceCounter bindReferenceCounter(LockScreenChannelRepository repository);

        @Binds
        IRefreshPagePresenter<Card> bindRefreshPagePresenter(LockScreenFeedPresenter presenter);

        @Binds
        INewsAdapter bindNewsAdapter(LockScreenFeedAdapter adapter);
    }
}
