/*
 * Callback that receives every current row of tags after a click changes the selection.
 */
package com.wellatro.customwidgets.filter.interfaces;

import com.wellatro.customwidgets.filter.bean.BaseTag;

import java.util.List;

public interface OnFilterDoneListener<DATA extends BaseTag> {
    void onFilterDone(List<List<DATA>> scrollData);
}
