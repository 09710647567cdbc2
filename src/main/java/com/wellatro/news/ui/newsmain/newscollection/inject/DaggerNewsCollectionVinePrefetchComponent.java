/*
 * Satisfies the vine prefetch component interface with no bindings: inject leaves the holder
 * unchanged, and the builder's module setters only reject null and then discard the module.
 */
package com.wellatro.news.ui.newsmain.newscollection.inject;

import com.wellatro.news.ui.content.video.vine.holder.VineHolder;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.internal.Preconditions;

public final class DaggerNewsCollectionVinePrefetchComponent implements NewsCollectionVinePrefetchComponent {
  private DaggerNewsCollectionVinePrefetchComponent(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Equivalent to builder().build(); this works because no module is required.
   */
  public static NewsCollectionVinePrefetchComponent create() {
    return new Builder().build();
  }

  /**
   * No fields are set on the holder, so calling this has no effect.
   */
  @Override
  public void inject(VineHolder vineHolder) {
  }

  public static final class Builder {
    private Builder() {
    }

    /**
     * The builder keeps no state, so every call returns a new, identical component.
     */
    public NewsCollectionVinePrefetchComponent build() {
      return new DaggerNewsCollectionVinePrefetchComponent(this);
    }

    /**
     * The argument is null-checked and otherwise ignored; the built component never uses it.
     */
    @Deprecated
    public Builder newsCollectionModule(NewsCollectionModule newsCollectionModule) {
      Preconditions.checkNotNull(newsCollectionModule);
      return this;
    }

    @Deprecated
    public Builder newsCollectionPrefetchModule(
        NewsCollectionPrefetchModule newsCollectionPrefetchModule) {
      Preconditions.checkNotNull(newsCollectionPrefetchModule);
      return this;
    }

    @Deprecated
    public Builder schedulerModule(SchedulerModule schedulerModule) {
      Preconditions.checkNotNull(schedulerModule);
      return this;
    }

    @Deprecated
    public Builder newsCollectionListTransformerModule(
        NewsCollectionListTransformerModule newsCollectionListTransformerModule) {
      Preconditions.checkNotNull(newsCollectionListTransformerModule);
      return this;
    }
  }
}
