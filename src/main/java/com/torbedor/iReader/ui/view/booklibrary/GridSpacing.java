package com.torbedor.iReader.ui.view.booklibrary;

import com.torbedor.iReader.tools.Util;

/** The gaps between the channel cells of the channel manager's grids, in pixels. */
public final class GridSpacing {
    public static final int horizontalSpacing = Util.dipToPixel2(10);
    public static final int verticalSpacing = Util.dipToPixel2(12);

    private GridSpacing() {
    }
}
