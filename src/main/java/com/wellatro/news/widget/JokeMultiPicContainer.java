/*
 * Fills each cell of a grid of joke images. onDisplayImage clears the cell's corner rounding,
 * rounds the corners that the cell's position in the rows and columns calls for, then loads the
 * image and sets the long-image icon. Cells are new JokeMultiPicItemView objects, and recycleChild
 * releases the bitmap of the cell it is given.
 */
package com.wellatro.news.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.wellatro.customwidgets.container.YdPicContainer;
import com.wellatro.news.ui.newslist.cardWidgets.joke.JokeMultiPicItemView;
import com.wellatro.news.ui.newslist.data.JokeImgItemInfo;
import com.wellatro.news.util.DensityUtil;

import java.util.List;

public class JokeMultiPicContainer extends YdPicContainer<JokeImgItemInfo, JokeMultiPicItemView> {
    public JokeMultiPicContainer(Context context) {
        super(context);
    }

    public JokeMultiPicContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDisplayImage(Context context,
                                  JokeMultiPicItemView view, int index, List<JokeImgItemInfo> data) {
        int dataSize = data.size();
        int imgRowSize = getRowCount();
        int imgColumnSize = getColumnCount();
        // First index of the last row; for example, 2 rows of 3 columns give (2 - 1) * 3 = 3.
        int bottomLeftIndex = (imgRowSize - 1) * imgColumnSize;
        view.getItemImageView().withRadius(DensityUtil.dp2px(0.0F));
        // Up to three images fit one row, so only a lone image or the first and last cells are
        // rounded; more than nine images get no rounding beyond the reset.
        if (dataSize <= 3 && dataSize > 0) {
            if (dataSize == 1) {
                view.getItemImageView().withRadius(DensityUtil.dp2px(4.0F));
            } else {
                if (index == 0) {
                    view.getItemImageView().withRadius(DensityUtil.dp2px(4.0F), 2);
                }
                if (index == (dataSize - 1)) {
                    view.getItemImageView().withRadius(DensityUtil.dp2px(4.0F), 4);
                }
            }
        } else if (dataSize >= 4 && dataSize <= 9) {
            if (index == 0) {
                view.getItemImageView().withRadius(DensityUtil.dp2px(4.0F), 5);
            }
            if (dataSize == 4 && index == 1) {
                view.getItemImageView().withRadius(DensityUtil.dp2px(4.0F), 6);
            } else if (dataSize > 4 && index == 2) {
                view.getItemImageView().withRadius(DensityUtil.dp2px(4.0F), 6);
            }
            // If the last image starts the last row, that cell takes code 1 in place of codes 7
            // and 8; for example, 4 images in 2 rows of 3 columns give bottomLeftIndex 3, which
            // equals dataSize - 1.
            if ((bottomLeftIndex == (dataSize - 1)) && (index == bottomLeftIndex)) {
                view.getItemImageView().withRadius(DensityUtil.dp2px(4.0F), 1);
            } else {
                if (index == bottomLeftIndex) {
                    view.getItemImageView().withRadius(DensityUtil.dp2px(4.0F), 7);
                }
                if (index == (dataSize - 1)) {
                    view.getItemImageView().withRadius(DensityUtil.dp2px(4.0F), 8);
                }
            }
            // For 5, 7 or 8 images, one more corner code goes to index 2 when there are 2 rows, or
            // to index 5 when there are 3.
            if (dataSize > 4 && dataSize % 3 != 0) {
                if (imgRowSize == 2 && index == 2) {
                    view.getItemImageView().withRadius(DensityUtil.dp2px(4.0F), 4);
                }
                if (imgRowSize == 3 && index == 5) {
                    view.getItemImageView().withRadius(DensityUtil.dp2px(4.0F), 8);
                }
            }
        }

        if (data == null || index > data.size() - 1) {
            return;
        }
        if (view == null) {
            return;
        }
        String url = data.get(index).imgUrl;

        // An empty URL leaves the cell with neither a new image nor a change to its long-image
        // icon.
        if (!TextUtils.isEmpty(url)) {
            view.setItemImageData(url);
            view.showLongImgIcon(data.get(index).isLongImg);
        }
    }

    @Override
    protected JokeMultiPicItemView generateChildView(Context context) {
        return new JokeMultiPicItemView(context);
    }

    @Override
    public void recycleChild(JokeMultiPicItemView view) {
        if (view != null) {
            view.releaseBitmap();
        }
    }


}
