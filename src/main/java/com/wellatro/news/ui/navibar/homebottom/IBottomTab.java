/*
 * Contract for a bottom tab that exposes its data and whether it shows an update count.
 */
package com.wellatro.news.ui.navibar.homebottom;

import com.wellatro.news.ui.navibar.homebottom.bean.BottomTabItemData;

public interface IBottomTab {
    boolean showUpdateCountView();

    BottomTabItemData getBottomTabData();
}
