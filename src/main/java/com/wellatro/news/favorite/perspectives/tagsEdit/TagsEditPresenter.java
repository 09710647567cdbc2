/*
 * Loads tags from the DataSupplier and hands them to the view. A loaded list goes to showTags as
 * is, while the no-tag case sends null, which the view treats as empty. The constructor registers
 * the presenter with its view, and start simply triggers a load.
 */
package com.wellatro.news.favorite.perspectives.tagsEdit;

import com.wellatro.news.favorite.content.Tag;
import com.wellatro.news.favorite.data.DataSource;
import com.wellatro.news.favorite.data.DataSupplier;

import java.util.List;

public class TagsEditPresenter implements TagsEditContract.Presenter {
    private final DataSupplier mDataSupplier;
    private final TagsEditContract.View mView;

    public TagsEditPresenter(DataSupplier dataSupplier, TagsEditContract.View view) {
        mDataSupplier = dataSupplier;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        loadTags();
    }

    @Override
    public void loadTags() {
        mDataSupplier.getTags(new DataSource.TagsReadCallback() {
            @Override
            public void onTagsLoaded(List<Tag> tagList) {
                mView.showTags(tagList);
            }

            @Override
            public void onNoTag() {
                mView.showTags(null);

            }
        });
    }
}
