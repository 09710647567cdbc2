package com.torbedor.iReader.ui.extension.pop.item;

import android.view.View;

/**
 * An item of a reading menu: its id (which action it stands for), name, icon and visibility.
 */
public class MenuItem {
    public int mId;
    public String mName;
    public int mImageId;
    public int mVISIBLE = View.VISIBLE;
}
