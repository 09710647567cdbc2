/*
 * Pairs the manager screen's view with its presenter. The view exposes setters for the edit-bar
 * state, and the presenter handles delete, select-all, edit mode and per-item selection of items
 * of type T, reporting whether editing is possible.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage;

public interface MiguManagerContract {
    interface View<Presenter> {
        void setPresenter(Presenter presenter);

        void setIsSelectAll(boolean isSelectAll);

        void setIsDeletable(boolean isDeletable);

        void setIsInEditMode(boolean isInEditMode);

        void setEditModeEnabled(boolean enabled);
    }

    interface Presenter<T> {
        void delete();

        void setIsSelectAll(boolean isSelectAll);

        void setInEditMode(boolean isInEditMode);

        void updateSelectedCard(T t, boolean isSelected);

        void updateEditModeEnabled();
    }
}
