/*
 * Acts as the filter header row of the album list, which is why it extends ComicAlbum, and
 * converts between server categories and adapter rows. getAdapterData turns each CategoryContext
 * with tags into one row of FilterUnitBean chips, marking each chip selected when its tag matches
 * a server-selected tag. Once the caller stores rows with setAdapterData, those rows are returned
 * instead. getSelectedItem goes the other way, joining the selected chips of each row into request
 * parameters keyed by category name.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.bean;

import android.text.TextUtils;

import com.wellatro.customwidgets.filter.bean.BaseTag;
import com.wellatro.news.data.comic.CategoryContext;
import com.wellatro.news.data.comic.ComicAlbum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComicAlbumFilterBean extends ComicAlbum {

    /**
     * May be null; only read while adapterData is still empty.
     */
    private List<CategoryContext> categoryContexts;
    /**
     * Starts empty and is only filled by setAdapterData; until then getAdapterData builds rows
     * from categoryContexts.
     */
    private List<List<FilterUnitBean>> adapterData = new ArrayList<>();

    public ComicAlbumFilterBean(List<CategoryContext> categoryContexts) {
        this.categoryContexts = categoryContexts;
    }

    /**
     * Matches ignoring case, so with selected ["Action"] the tag "action" is selected; an empty
     * tag or a null or empty selection is never selected.
     */
    private boolean isSelected(List<String> selected, String tag) {
        if (TextUtils.isEmpty(tag) || (selected == null || selected.isEmpty())) {
            return false;
        } else {
            for (String tagN : selected) {
                if (tag.equalsIgnoreCase(tagN)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The built rows are not stored, so each call before setAdapterData builds new objects, and
     * chip changes last only if the rows are passed back through setAdapterData. Categories with
     * null or empty tags are skipped, so a row's index can differ from its category's index.
     * Returns null when categoryContexts is null or empty.
     */
    public List<List<FilterUnitBean>> getAdapterData() {
        if (adapterData == null || adapterData.isEmpty()) {
            if (categoryContexts != null) {
                if (!categoryContexts.isEmpty()) {
                    List<List<FilterUnitBean>> unitBeans = new ArrayList<List<FilterUnitBean>>();
                    for (CategoryContext categoryContext : categoryContexts) {
                        if (categoryContext.tags != null && !categoryContext.tags.isEmpty()) {
                            List<FilterUnitBean> filterUnitBeans = new ArrayList<FilterUnitBean>();
                            FilterUnitBean filterUnitBean;
                            for (String tag : categoryContext.tags) {
                                filterUnitBean = new FilterUnitBean();
                                filterUnitBean.display_name = tag;
                                filterUnitBean.selected = isSelected(categoryContext.selected, tag);
                                filterUnitBean.category_name = categoryContext.categoryName;
                                filterUnitBean.multi = categoryContext.multi;
                                filterUnitBean.stroke = true;
                                filterUnitBeans.add(filterUnitBean);
                            }
                            unitBeans.add(filterUnitBeans);
                        }
                    }
                    return unitBeans;
                }
            }
            return null;
        }
        return adapterData;
    }

    /**
     * adapterData must not be null. Each row's key is the category_name of its last chip; rows
     * from getAdapterData share one name. Example: a row for category "album_tags" with "A" and
     * "B" selected gives {"album_tags": "A,B"}. Rows with nothing selected add no key, and a later
     * row with the same category name replaces an earlier one.
     */
    public static Map<String, String> getSelectedItem(List<List<FilterUnitBean>> adapterData) {
        Map<String, String> requestParams = new HashMap<String, String>();
        StringBuilder album_tags;
        for (List<FilterUnitBean> beans : adapterData) {
            String category_name = "";
            album_tags = new StringBuilder();

            for (FilterUnitBean bean : beans) {
                category_name = bean.category_name;
                if (bean.selected && !com.wellatro.thor.util.TextUtils.isEmpty(bean.display_name)) {
                    // The first selected name starts the builder, so the joined string never
                    // begins with a comma.
                    if (album_tags.length() == 0) {
                        album_tags = new StringBuilder(bean.display_name);
                    } else {
                        album_tags.append(',').append(bean.display_name);
                    }
                }
            }

            if (!album_tags.toString().isEmpty()) {
                requestParams.put(category_name, album_tags.toString());
            }
        }

        return requestParams;
    }

    /**
     * One tag chip; getText shows display_name and getSubTag returns a list that nothing here
     * fills, so chips have no nested tags.
     */
    public static class FilterUnitBean extends BaseTag {

        public String category_name;
        public String display_name;
        private List<List<? extends BaseTag>> filterUnitBeans = new ArrayList<>();

        @Override
        public String getText() {
            return display_name;
        }

        @Override
        public List<List<? extends BaseTag>> getSubTag() {
            return filterUnitBeans;
        }
    }

    /**
     * Copies into the existing list rather than replacing it. Null or empty input keeps the
     * previous rows. The identity check matters because clearing the list that is also the source
     * would leave nothing to copy.
     */
    public void setAdapterData(List data) {
        if (data != null && !data.isEmpty() && data != adapterData) {
            adapterData.clear();
            adapterData.addAll(data);
        }
    }

}
