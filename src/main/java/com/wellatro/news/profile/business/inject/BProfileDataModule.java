/*
 * Dagger module for the profile feed. It hands out the Context and ProfileFeedModuleData given to
 * its constructor, derives RefreshData from that data, and creates a new
 * GenericCardRepositoryHelper. Every provided binding carries RefreshScope. The nested
 * Declarations module maps three interfaces onto BProfileRepository and BProfileFeedPresenter, so
 * consumers depend on the interfaces.
 */
package com.wellatro.news.profile.business.inject;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.business.data.BProfileRepository;
import com.wellatro.news.profile.business.presentation.BProfileFeedPresenter;
import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public class BProfileDataModule {
    private final ProfileFeedModuleData data;
    private final Context context;

    /**
     * Both values are stored as given, with no check. The ProfileFeedModuleData factory rejects a
     * null return with a NullPointerException when the data is first requested.
     */
    public BProfileDataModule(Context context, ProfileFeedModuleData data) {

        this.context = context;
        this.data = data;
    }

    @RefreshScope
    @Provides
    public ProfileFeedModuleData getProfileFeedData() {
        return data;
    }

    @RefreshScope
    @Provides
    public Context getContext() {
        return context;
    }

    @RefreshScope
    @Provides
    public RefreshData getRefreshData(ProfileFeedModuleData profileData){
        return RefreshData.fromProfileTab(profileData);
    }

    @RefreshScope
    @Provides
    public GenericCardRepositoryHelper provideGenericRepositoryHelper() {
        return new GenericCardRepositoryHelper();
    }

    /**
     * Binds methods only alias. A request for IReferenceCounter or IUpdatableCardListRepository
     * yields the BProfileRepository binding, so both interfaces resolve to one object whenever
     * that repository is scoped.
     */
    @Module
    interface Declarations {
        @Binds
        IReferenceCounter bindRefrenceCounter(BProfileRepository repository);

        @Binds
        IRefreshPagePresenter<Card> bindRefreshPagePresenter(BProfileFeedPresenter presenter);

        @Binds
        IUpdatableCardListRepository bindUpdatableRepository(BProfileRepository repository);

    }
}
