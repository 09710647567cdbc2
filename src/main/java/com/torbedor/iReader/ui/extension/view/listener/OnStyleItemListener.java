package com.torbedor.iReader.ui.extension.view.listener;

import com.torbedor.iReader.read.Config.ConfigItem;

/** A reading style (type 2) or theme (type 1) was chosen in the font panel. */
public interface OnStyleItemListener {
    void onStyleItemChanged(ConfigItem item, int type);
}
