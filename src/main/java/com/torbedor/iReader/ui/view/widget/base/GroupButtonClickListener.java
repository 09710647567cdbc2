package com.torbedor.iReader.ui.view.widget.base;

import android.view.View;

/**
 * A tap on a button of the group checks it alone and, when it was not the checked one already,
 * tells the group's CompoundChangeListener its value.
 */
class GroupButtonClickListener implements View.OnClickListener {
    final BaseGroupButton group;

    GroupButtonClickListener(BaseGroupButton group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        int index = group.checkChild(v);
        if (index < 0 || index == group.selectedIndex) {
            return;
        }
        group.selectedIndex = index;
        if (group.compoundChangeListener != null) {
            group.compoundChangeListener.onCompoundChanged(v, group.getValue());
        }
    }
}
