package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A cover in a folder's own grid and in the move-to-folder grid (layout bookshelf_grid_folder_item):
 * drawn as the shelf draws its covers.
 */
public class BookImageFolderView extends BookImageView {

    public BookImageFolderView(Context context) {
        super(context);
    }

    public BookImageFolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
