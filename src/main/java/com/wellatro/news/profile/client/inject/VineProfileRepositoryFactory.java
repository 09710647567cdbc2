package com.wellatro.news.profile.client.inject;

import android.util.LruCache;

import com.wellatro.news.profile.data.source.VineWrapper;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import javax.inject.Inject;

/**
 * Holds the vine repositories in a small LRU cache keyed by the profile's utk.
 * The object is kept in @UserScope.
 */
@UserScope
public class VineProfileRepositoryFactory {
    /**
     * Holds at most two entries. Putting a third evicts the least recently used utk, after which
     * get returns null for it.
     */
    private final LruCache<String, VineWrapper> vineProfileRepositoryCache = new LruCache<>(2);

    @Inject
    public VineProfileRepositoryFactory() {
    }

    /**
     * Wraps the given repository and caches it under the given utk.
     *
     * @param myProfileUtk the user's utk associated with this repository
     * @param repository   The vine repository object which produce the profile feed list.
     */
    public void create(String myProfileUtk, IRefreshListRepository repository) {
        // A second create with the same utk replaces the earlier wrapper. LruCache throws a
        // NullPointerException for a null key or value.
        vineProfileRepositoryCache.put(myProfileUtk, new VineWrapper(repository));
    }

    /**
     * Get the cached vine repository.
     *
     * @param myProfileUtk , the my profile utk
     * @return the requested vine repository, null is returned if there is no corresponding object found.
     */
    public VineWrapper get(String myProfileUtk) {
        return vineProfileRepositoryCache.get(myProfileUtk);
    }
}
