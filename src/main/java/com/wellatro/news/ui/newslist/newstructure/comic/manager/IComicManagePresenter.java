/*
 * Contract between a comic management page and its screen: the presenter tracks edit mode and the
 * selection and carries out select-all, deselect and delete, while the nested view shows the
 * matching button states.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.manager;

import java.util.List;

public interface IComicManagePresenter<T> {
    void selectAll();

    void deselectAll();

    void delete();

    void setInEditMode(boolean value);

    void updateSelectedList(T item, boolean value);

    void updateSelectedList(List<? extends T> items, boolean value);

    boolean isInEditMode();

    boolean isItemSelected(T item);

    void setComicManageView(IView view);

    void requestEditModeEnabled(boolean enabled);

    boolean isEditModeEnabled();

    /**
     * The presenter argument lets the view ignore updates from presenters of pages that are not
     * current.
     */
    interface IView {
        void setIsInEditMode(boolean isInEditMode);

        void setIsDeletable(boolean deleteable);

        void setIsSelectAll(boolean isSelectAll);

        void setEditModeEnabled(IComicManagePresenter<?> presenter, boolean enabled);
    }
}
