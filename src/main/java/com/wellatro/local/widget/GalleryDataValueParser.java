package com.wellatro.local.widget;

import com.wellatro.chameleon.IDataParser;
import com.wellatro.refreshlayout.content.RefreshWithFooterRecyclerView;

import org.json.JSONArray;

/**
 * Data parser that pairs a JSONArray with a RefreshWithFooterRecyclerView; bindDataToView only
 * reads the adapter and reset has no body, so the view's contents stay as they are.
 */
public class GalleryDataValueParser implements IDataParser<JSONArray, RefreshWithFooterRecyclerView> {
    @Override
    public void bindDataToView(JSONArray jsonObject, RefreshWithFooterRecyclerView refreshWithFooterRecyclerView) {
        refreshWithFooterRecyclerView.getAdapter();
    }

    @Override
    public void reset(RefreshWithFooterRecyclerView refreshWithFooterRecyclerView) {

    }
}
