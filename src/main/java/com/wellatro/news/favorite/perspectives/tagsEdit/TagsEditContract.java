/*
 * Pairs a tag-editing view, which renders tags, new-tag input, loading state and selection
 * changes, with a presenter whose only own call loads tags.
 */
package com.wellatro.news.favorite.perspectives.tagsEdit;

import com.wellatro.news.favorite.content.Tag;
import com.wellatro.news.favorite.infrastructure.BasePresenter;
import com.wellatro.news.favorite.infrastructure.BaseView;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface TagsEditContract {
    interface View extends BaseView<Presenter> {
        void showTags(List<Tag> tags);

        void inputNewTag(String tag);

        void inputNewTagDone(String currentInputTitle);

        void setLoadingIndicator(boolean active);

        void onSelectedTagsChange(boolean selectedOrCancelSelected);
    }

    interface Presenter extends BasePresenter {

        void loadTags();
    }
}
